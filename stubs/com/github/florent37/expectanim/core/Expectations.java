package com.github.florent37.expectanim.core;

import android.view.View;

/**
 * Stand-in for ExpectAnim's expectation factory (not served): edge-of-parent positions (with a
 * margin), scale and invisibility. Positions account for the view's target scale around its
 * centre, the default pivot.
 */
public class Expectations {

    public static PositionExpectation bottomOfParent() {
        return new PositionExpectation(PositionExpectation.BOTTOM);
    }

    public static PositionExpectation leftOfParent() {
        return new PositionExpectation(PositionExpectation.LEFT);
    }

    public static PositionExpectation rightOfParent() {
        return new PositionExpectation(PositionExpectation.RIGHT);
    }

    public static AnimExpectation scale(final float scaleX, final float scaleY) {
        return new AnimExpectation() {
            @Override
            public boolean isPosition() {
                return false;
            }

            @Override
            public void applyTo(View view, float[] target) {
                target[SX] = scaleX;
                target[SY] = scaleY;
            }
        };
    }

    public static AnimExpectation invisible() {
        return new AnimExpectation() {
            @Override
            public boolean isPosition() {
                return false;
            }

            @Override
            public void applyTo(View view, float[] target) {
                target[ALPHA] = 0f;
            }
        };
    }

    public static class PositionExpectation extends AnimExpectation {
        static final int BOTTOM = 0;
        static final int LEFT = 1;
        static final int RIGHT = 2;

        private final int edge;
        private float margin;

        PositionExpectation(int edge) {
            this.edge = edge;
        }

        public PositionExpectation withMargin(float margin) {
            this.margin = margin;
            return this;
        }

        @Override
        public boolean isPosition() {
            return true;
        }

        @Override
        public void applyTo(View view, float[] target) {
            if (!(view.getParent() instanceof View)) {
                return;
            }
            View parent = (View) view.getParent();
            float w = view.getWidth();
            float h = view.getHeight();
            if (edge == BOTTOM) {
                // visual bottom = top + ty + h/2 + sy*h/2
                target[TY] = parent.getHeight() - margin - (view.getTop() + h / 2f + target[SY] * h / 2f);
            } else if (edge == LEFT) {
                // visual left = left + tx + w/2 - sx*w/2
                target[TX] = margin - (view.getLeft() + w / 2f - target[SX] * w / 2f);
            } else {
                // visual right = left + tx + w/2 + sx*w/2
                target[TX] = parent.getWidth() - margin - (view.getLeft() + w / 2f + target[SX] * w / 2f);
            }
        }
    }
}
