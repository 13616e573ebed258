package com.flyco.banner.a.a;

import android.view.View;

import com.flyco.banner.a.a_2;
import com.nineoldandroids.animation.ObjectAnimator;

public class a extends a_2 {
    public a() {
        // Uses 200 instead of the inherited 500; a(long) still overrides it.
        a = 200;
    }

    @Override
    public void a(View view) {
        // The "rotation" property goes from 0 to 180, half a turn.
        b.playTogether(ObjectAnimator.ofFloat(view, "rotation", new float[]{0f, 180f}));
    }
}
