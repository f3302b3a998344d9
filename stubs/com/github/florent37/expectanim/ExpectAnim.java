// Stand-in for ExpectAnim (com.github.florent37:expectanim), which Maven Central does not serve.
package com.github.florent37.expectanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.github.florent37.expectanim.core.Expectations;
import com.github.florent37.expectanim.listener.AnimationEndListener;
import com.github.florent37.expectanim.listener.AnimationStartListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes what views should become and animates them there: start() runs the animation,
 * reset() puts the views back as they were, setPercent(p) sets them part way.
 */
public class ExpectAnim {
    private final Map<View, List<Expectations.Expectation>> expectations = new LinkedHashMap<>();
    private final Map<View, Expectations.ViewState> originals = new LinkedHashMap<>();
    private final List<AnimationStartListener> startListeners = new ArrayList<>();
    private final List<AnimationEndListener> endListeners = new ArrayList<>();
    private View current;
    private long duration = 300;
    private ValueAnimator animator;

    public ExpectAnim expect(View view) {
        current = view;
        if (!expectations.containsKey(view)) {
            expectations.put(view, new ArrayList<Expectations.Expectation>());
        }
        return this;
    }

    public ExpectAnim toBe(Expectations.Expectation... list) {
        expectations.get(current).addAll(Arrays.asList(list));
        return this;
    }

    /**
     * Returns this unchanged, because expect and toBe here already return the ExpectAnim itself;
     * in the library, expect and toBe return a per-view builder, and toAnimation leads back from
     * it to the ExpectAnim.
     */
    public ExpectAnim toAnimation() {
        return this;
    }

    public ExpectAnim setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ExpectAnim addStartListener(AnimationStartListener listener) {
        startListeners.add(listener);
        return this;
    }

    public ExpectAnim addEndListener(AnimationEndListener listener) {
        endListeners.add(listener);
        return this;
    }

    public void start() {
        cancel();
        rememberOriginals();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                apply((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (AnimationStartListener listener : startListeners) {
                    listener.onAnimationStart(ExpectAnim.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (AnimationEndListener listener : endListeners) {
                    listener.onAnimationEnd(ExpectAnim.this);
                }
            }
        });
        animator.start();
    }

    /** Puts the views back as they were before the animation. */
    public void reset() {
        cancel();
        if (!originals.isEmpty()) {
            apply(0f);
        }
    }

    /** Sets the views part way, 0 as they were, 1 as expected. */
    public void setPercent(float percent) {
        rememberOriginals();
        apply(Math.max(0f, Math.min(1f, percent)));
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void rememberOriginals() {
        for (View view : expectations.keySet()) {
            if (!originals.containsKey(view)) {
                originals.put(view, stateOf(view));
            }
        }
    }

    private Expectations.ViewState stateOf(View view) {
        return Expectations.ViewState.of(view);
    }

    private void apply(float percent) {
        for (Map.Entry<View, List<Expectations.Expectation>> entry : expectations.entrySet()) {
            View view = entry.getKey();
            Expectations.ViewState original = originals.get(view);
            Expectations.ViewState target = Expectations.ViewState.target(view, original, entry.getValue());
            Expectations.ViewState.applyTo(view, original, target, percent);
        }
    }
}
