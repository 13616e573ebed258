package com.jalverix.platform.utils;

import android.content.Context;
import android.graphics.Color;

/**
 * Colour arithmetic.
 */
public class ColorUtils {

    /**
     * Mixes two colour resources: ratio 0 gives the first, 1 the second, channel by channel
     * (alpha included).
     */
    public static int blendColors(Context context, float ratio, int colorRes1, int colorRes2) {
        int from = context.getResources().getColor(colorRes1);
        int to = context.getResources().getColor(colorRes2);
        float inverse = 1f - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }
}
