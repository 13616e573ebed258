package com.flyco.banner.a;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

/**
 * Subclasses supply a(View). Callers chain the setters and then run the animation with d(View).
 */
public abstract class a_2 {
    protected AnimatorSet b;
    /**
     * The default is 500; subclasses or a(long) replace it.
     */
    protected long a = 500;
    private Interpolator c;
    private a e;
    private long d;

    public a_2() {
        b = new AnimatorSet();
    }

    /**
     * c resets the view before the subclass adds its part, and every setting is applied before
     * b.start(), which comes last.
     */
    protected void b(View view) {
        c(view);
        a(view);
        b.setDuration(a);
        if (c != null) {
            b.setInterpolator(c);
        }
        // A delay is applied only when it is positive, so the default 0 leaves it unset.
        if (d > 0) {
            b.setStartDelay(d);
        }
        if (e != null) {
            // Each of the four callbacks is forwarded to its method of e (a start, b end, c cancel, d repeat).
            b.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    a_2.this.e.a(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    a_2.this.e.b(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    a_2.this.e.c(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    a_2.this.e.d(animation);
                }
            });
        }
        b.start();
    }

    /**
     * Writes fixed values into the view, 1f in three places and 0f in five, so every run starts
     * from the same state.
     */
    public static void c(View view) {
        ViewHelper.setAlpha(view, 1f);
        ViewHelper.setScaleX(view, 1f);
        ViewHelper.setScaleY(view, 1f);
        ViewHelper.setTranslationX(view, 0f);
        ViewHelper.setTranslationY(view, 0f);
        ViewHelper.setRotation(view, 0f);
        ViewHelper.setRotationY(view, 0f);
        ViewHelper.setRotationX(view, 0f);
    }

    public abstract void a(View view);

    public a_2 a(long duration) {
        this.a = duration;
        return this;
    }

    public a_2 b(long delay) {
        this.d = delay;
        return this;
    }

    public a_2 a(Interpolator interpolator) {
        this.c = interpolator;
        return this;
    }

    public a_2 a(a listener) {
        this.e = listener;
        return this;
    }

    public void d(View target) {
        b(target);
    }

    public interface a {
        void a(Animator animation);

        void b(Animator animation);

        void c(Animator animation);

        void d(Animator animation);
    }
}
