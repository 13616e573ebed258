/*
 * Grows the view to one and a half times its size, animating scaleX and scaleY together from 1 to
 * 1.5, in 200 ms by default.
 */
package com.flyco.banner.a.a;

import android.view.View;

import com.flyco.banner.a.BaseAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomInEnter extends BaseAnimator {
    public ZoomInEnter() {
        duration = 200;
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, 1.5f}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, 1.5f}));
    }
}
