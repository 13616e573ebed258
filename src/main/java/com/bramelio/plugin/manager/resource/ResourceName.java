/*
 * Names accepted by ResourceManager.getDrawable; only SHADOW_BG yields a drawable.
 */
package com.bramelio.plugin.manager.resource;

/**
 * 插件资源名
 */
public final class ResourceName {
    public static final String SHADOW_BG = "shadow_bg";
}
