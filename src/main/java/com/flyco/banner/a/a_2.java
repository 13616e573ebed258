package com.flyco.banner.a;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.a.d;

/**
 * Subclasses supply a(View). Callers chain the setters and then run the animation with d(View).
 */
public abstract class a_2 {
    protected d b;
    /**
     * The default is 500; subclasses or a(long) replace it.
     */
    protected long a = 500;
    private Interpolator c;
    private a e;
    private long d;

    public a_2() {
        b = new d();
    }

    /**
     * c resets the view before the subclass adds its part, and every setting is applied before
     * b.a(), which comes last.
     */
    protected void b(View view) {
        c(view);
        a(view);
        b.c(a);
        if (c != null) {
            b.a(c);
        }
        // A delay is applied only when it is positive, so the default 0 leaves it unset.
        if (d > 0) {
            b.a(d);
        }
        if (e != null) {
            // Each of the four callbacks is forwarded to the same-named method of e.
            b.a(new com.nineoldandroids.a.a.a_2() {
                @Override
                public void a(com.nineoldandroids.a.a animation) {
                    a_2.this.e.a(animation);
                }

                @Override
                public void b(com.nineoldandroids.a.a animation) {
                    a_2.this.e.b(animation);
                }

                @Override
                public void c(com.nineoldandroids.a.a animation) {
                    a_2.this.e.c(animation);
                }

                @Override
                public void d(com.nineoldandroids.a.a animation) {
                    a_2.this.e.d(animation);
                }
            });
        }
        b.a();
    }

    /**
     * Writes fixed values into the view, 1f in three places and 0f in five, so every run starts
     * from the same state.
     */
    public static void c(View view) {
        com.nineoldandroids.b.a_2.a(view, 1f);
        com.nineoldandroids.b.a_2.g(view, 1f);
        com.nineoldandroids.b.a_2.h(view, 1f);
        com.nineoldandroids.b.a_2.i(view, 0f);
        com.nineoldandroids.b.a_2.j(view, 0f);
        com.nineoldandroids.b.a_2.d(view, 0f);
        com.nineoldandroids.b.a_2.f(view, 0f);
        com.nineoldandroids.b.a_2.e(view, 0f);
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
        void a(com.nineoldandroids.a.a animation);

        void b(com.nineoldandroids.a.a animation);

        void c(com.nineoldandroids.a.a animation);

        void d(com.nineoldandroids.a.a animation);
    }
}
