/*
 * Builds and plays a one-shot view animation on one AnimatorSet per instance. A subclass adds its
 * property animators in setAnimation, and start resets the view, applies the stored duration,
 * interpolator, delay and listener, then starts the set. The setters only store values, so they
 * take effect on the next playOn.
 */
package com.flyco.banner.a;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

/**
 * Subclasses supply setAnimation(View). Callers chain the setters and then run the animation with
 * playOn(View).
 */
public abstract class BaseAnimator {
    protected AnimatorSet animatorSet;
    /**
     * The default is 500; subclasses or setDuration(long) replace it.
     */
    protected long duration = 500;
    private Interpolator interpolator;
    private AnimatorListener listener;
    private long delay;

    public BaseAnimator() {
        // Created once per instance, so every playOn on this object works on this same set.
        animatorSet = new AnimatorSet();
    }

    /**
     * reset clears the view before the subclass adds its part, and every setting is applied before
     * animatorSet.start(), which comes last.
     */
    protected void start(View view) {
        reset(view);
        setAnimation(view);
        animatorSet.setDuration(duration);
        // Without an interpolator the set keeps its own default.
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        // A delay of zero or less leaves the set's start delay untouched.
        if (delay > 0) {
            animatorSet.setStartDelay(delay);
        }
        if (listener != null) {
            // Each of the four callbacks is forwarded to the same-named method of listener.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    BaseAnimator.this.listener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    BaseAnimator.this.listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    BaseAnimator.this.listener.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    BaseAnimator.this.listener.onAnimationRepeat(animation);
                }
            });
        }
        animatorSet.start();
    }

    /**
     * Sets alpha and scale back to 1 and translation and rotation back to 0, so each play starts
     * from the unmoved view, whatever an earlier play left behind.
     */
    public static void reset(View view) {
        ViewHelper.setAlpha(view, 1f);
        ViewHelper.setScaleX(view, 1f);
        ViewHelper.setScaleY(view, 1f);
        ViewHelper.setTranslationX(view, 0f);
        ViewHelper.setTranslationY(view, 0f);
        ViewHelper.setRotation(view, 0f);
        ViewHelper.setRotationY(view, 0f);
        ViewHelper.setRotationX(view, 0f);
    }

    /**
     * Must add the subclass's animators for view to animatorSet; start calls it after reset on
     * every play.
     */
    public abstract void setAnimation(View view);

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimator setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public BaseAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * While the listener is null, start adds no forwarding listener to the set.
     */
    public BaseAnimator setAnimatorListener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The public entry point; it only runs start on the given view.
     */
    public void playOn(View target) {
        start(target);
    }

    /**
     * An implementer must supply all four callbacks, since start forwards each one.
     */
    public interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }
}
