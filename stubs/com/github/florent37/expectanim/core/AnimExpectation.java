package com.github.florent37.expectanim.core;

import android.view.View;

/**
 * Stand-in for ExpectAnim's expectation type (not served): one wanted end state of a view. It writes
 * its part of the target into a state array {translationX, translationY, scaleX, scaleY, alpha};
 * position expectations read the target scale, so they are applied after the others.
 */
public abstract class AnimExpectation {

    public static final int TX = 0;
    public static final int TY = 1;
    public static final int SX = 2;
    public static final int SY = 3;
    public static final int ALPHA = 4;

    public abstract boolean isPosition();

    public abstract void applyTo(View view, float[] target);
}
