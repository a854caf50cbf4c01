package com.github.florent37.expectanim;

import android.view.View;

import com.github.florent37.expectanim.core.AnimExpectation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExpectAnim (not served): collects, per view, the expected end state and moves the
 * views between their start state and that end state with {@link #setPercent(float)}. Start and end
 * states are taken the first time setPercent runs once the views are laid out.
 */
public class ExpectAnim {

    private final List<View> views = new ArrayList<>();
    private final List<List<AnimExpectation>> expectations = new ArrayList<>();
    private List<float[]> starts;
    private List<float[]> targets;

    public ExpectAnim expect(View view) {
        views.add(view);
        expectations.add(new ArrayList<AnimExpectation>());
        return this;
    }

    public ExpectAnim toBe(AnimExpectation... wanted) {
        if (views.isEmpty()) {
            throw new IllegalStateException("expect(view) must come before toBe(...)");
        }
        List<AnimExpectation> list = expectations.get(expectations.size() - 1);
        for (AnimExpectation e : wanted) {
            list.add(e);
        }
        starts = null;
        return this;
    }

    public ExpectAnim toAnimation() {
        return this;
    }

    public void setPercent(float percent) {
        if (starts == null && !computeStates()) {
            return;
        }
        float p = Math.max(0f, Math.min(1f, percent));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            float[] s = starts.get(i);
            float[] t = targets.get(i);
            view.setTranslationX(s[AnimExpectation.TX] + (t[AnimExpectation.TX] - s[AnimExpectation.TX]) * p);
            view.setTranslationY(s[AnimExpectation.TY] + (t[AnimExpectation.TY] - s[AnimExpectation.TY]) * p);
            view.setScaleX(s[AnimExpectation.SX] + (t[AnimExpectation.SX] - s[AnimExpectation.SX]) * p);
            view.setScaleY(s[AnimExpectation.SY] + (t[AnimExpectation.SY] - s[AnimExpectation.SY]) * p);
            view.setAlpha(s[AnimExpectation.ALPHA] + (t[AnimExpectation.ALPHA] - s[AnimExpectation.ALPHA]) * p);
        }
    }

    /** False while a view's parent has not been laid out yet. */
    private boolean computeStates() {
        for (View view : views) {
            if (!(view.getParent() instanceof View)) {
                return false;
            }
            View parent = (View) view.getParent();
            if (parent.getWidth() == 0 && parent.getHeight() == 0) {
                return false;
            }
        }
        starts = new ArrayList<>();
        targets = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            float[] start = {view.getTranslationX(), view.getTranslationY(), view.getScaleX(), view.getScaleY(), view.getAlpha()};
            float[] target = start.clone();
            for (AnimExpectation e : expectations.get(i)) {
                if (!e.isPosition()) e.applyTo(view, target);
            }
            for (AnimExpectation e : expectations.get(i)) {
                if (e.isPosition()) e.applyTo(view, target);
            }
            starts.add(start);
            targets.add(target);
        }
        return true;
    }
}
