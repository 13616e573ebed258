package com.flyco.banner.a.a;

import android.view.View;

import com.flyco.banner.a.a_2;
import com.nineoldandroids.animation.ObjectAnimator;

public class b extends a_2 {
    public b() {
        a = 200;
    }

    @Override
    public void a(View view) {
        // scaleX and scaleY run together from 1 to 1.5, so the view grows evenly by half.
        b.playTogether(ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, 1.5f}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, 1.5f}));
    }
}
