/*
 * Spins the view half a turn, with rotation going from 0 to 180 degrees.
 */
package com.flyco.banner.a.a;

import android.view.View;

import com.flyco.banner.a.BaseAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class RotateEnter extends BaseAnimator {
    public RotateEnter() {
        // Uses 200 instead of the inherited 500; setDuration(long) still overrides it.
        duration = 200;
    }

    @Override
    public void setAnimation(View view) {
        // The view ends turned 180 degrees; reset puts it back to 0 before the next play.
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotation", new float[]{0f, 180f}));
    }
}
