// Stand-in for ExpectAnim (com.github.florent37:expectanim), which Maven Central does not serve.
package com.github.florent37.expectanim.core;

import android.view.View;

/**
 * The expectations the app uses: what a view should become (alpha, position, scale, background alpha).
 */
public class Expectations {

    /** A change to apply to a view: the target values, worked out when the animation runs. */
    public abstract static class Expectation {
        /** Writes its target into the state, from the view's original state. */
        abstract void apply(View view, ViewState original, ViewState target);
    }

    /** The animatable properties of a view. */
    public static class ViewState {
        float alpha;
        float translationX;
        float translationY;
        float scaleX;
        float scaleY;
        float backgroundAlpha;

        public static ViewState of(View view) {
            ViewState state = new ViewState();
            state.alpha = view.getAlpha();
            state.translationX = view.getTranslationX();
            state.translationY = view.getTranslationY();
            state.scaleX = view.getScaleX();
            state.scaleY = view.getScaleY();
            state.backgroundAlpha = view.getBackground() == null ? 1f : view.getBackground().getAlpha() / 255f;
            return state;
        }

        /** What the expectations make of the view, last one winning for each property. */
        public static ViewState target(View view, ViewState original, java.util.List<Expectation> expectations) {
            ViewState target = original.copy();
            for (Expectation expectation : expectations) {
                expectation.apply(view, original, target);
            }
            return target;
        }

        /** Sets the view between the two states. */
        public static void applyTo(View view, ViewState from, ViewState to, float percent) {
            view.setAlpha(from.alpha + (to.alpha - from.alpha) * percent);
            view.setTranslationX(from.translationX + (to.translationX - from.translationX) * percent);
            view.setTranslationY(from.translationY + (to.translationY - from.translationY) * percent);
            view.setScaleX(from.scaleX + (to.scaleX - from.scaleX) * percent);
            view.setScaleY(from.scaleY + (to.scaleY - from.scaleY) * percent);
            if (view.getBackground() != null) {
                float alpha = from.backgroundAlpha + (to.backgroundAlpha - from.backgroundAlpha) * percent;
                view.getBackground().setAlpha((int) (alpha * 255));
            }
        }

        ViewState copy() {
            ViewState state = new ViewState();
            state.alpha = alpha;
            state.translationX = translationX;
            state.translationY = translationY;
            state.scaleX = scaleX;
            state.scaleY = scaleY;
            state.backgroundAlpha = backgroundAlpha;
            return state;
        }
    }

    public static Expectation alpha(final float alpha) {
        return new Expectation() {
            @Override
            void apply(View view, ViewState original, ViewState target) {
                target.alpha = alpha;
            }
        };
    }

    public static Expectation visible() {
        return alpha(1f);
    }

    public static Expectation invisible() {
        return alpha(0f);
    }

    public static Expectation toHaveBackgroundAlpha(final float alpha) {
        return new Expectation() {
            @Override
            void apply(View view, ViewState original, ViewState target) {
                target.backgroundAlpha = alpha;
            }
        };
    }

    /** Back where the layout put it: no translation. */
    public static Expectation atItsOriginalPosition() {
        return new Expectation() {
            @Override
            void apply(View view, ViewState original, ViewState target) {
                target.translationX = 0;
                target.translationY = 0;
            }
        };
    }

    /** At the left edge of its parent. */
    public static Expectation leftOfParent() {
        return new Expectation() {
            @Override
            void apply(View view, ViewState original, ViewState target) {
                target.translationX = -view.getLeft();
            }
        };
    }

    /** At the bottom edge of its parent. */
    public static Expectation bottomOfParent() {
        return new Expectation() {
            @Override
            void apply(View view, ViewState original, ViewState target) {
                View parent = (View) view.getParent();
                target.translationY = parent == null ? 0 : parent.getHeight() - view.getBottom();
            }
        };
    }

    public static Expectation sameCenterVerticalAs(final View other) {
        return new Expectation() {
            @Override
            void apply(View view, ViewState original, ViewState target) {
                float otherCenter = other.getTop() + other.getTranslationY() + other.getHeight() / 2f;
                target.translationY = otherCenter - (view.getTop() + view.getHeight() / 2f);
            }
        };
    }

    public static Expectation scale(final float scaleX, final float scaleY) {
        return new Expectation() {
            @Override
            void apply(View view, ViewState original, ViewState target) {
                target.scaleX = scaleX;
                target.scaleY = scaleY;
            }
        };
    }
}
