package com.bramelio.plugin.manager.resource;

import android.graphics.drawable.GradientDrawable;

import com.bramelio.plugin.utils.DisplayUtils;

/**
 * 插件资源管理: the plugin ships no resource files, so its art is drawn in code.
 */
public final class ResourceManager {

    private static final ResourceManager INSTANCE = new ResourceManager();

    private ResourceManager() {

    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * SHADOW_BG is a rounded dark panel that keeps the loading dialog's white text readable;
     * the view sizes it (its one caller asks for 0 x 0). Unknown names give null.
     */
    public GradientDrawable getDrawable(String name, int width, int height) {
        if (!ResourceName.SHADOW_BG.equals(name)) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xCC333333);
        drawable.setCornerRadius(DisplayUtils.dpToPx(8));
        return drawable;
    }
}
