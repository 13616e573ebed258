// Stand-in for youth banner 1.x (com.youth.banner.BannerConfig): the style and indicator position the app sets.
package com.youth.banner;

public class BannerConfig {
    /** Style: a row of dots marks the page shown. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator position: centred at the bottom. */
    public static final int CENTER = 6;
}
