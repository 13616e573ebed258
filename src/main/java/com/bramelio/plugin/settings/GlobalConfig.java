/*
 * Static global settings: a ConfigStore instance, an enabled flag and a channel string.
 */
package com.bramelio.plugin.settings;

/**
 * 全局配置类
 */
public final class GlobalConfig {
	private static ConfigStore settings = new ConfigStore();
	
	public static boolean enabled = true;
	
	public static String channel = "";
}
