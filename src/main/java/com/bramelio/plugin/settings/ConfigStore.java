package com.bramelio.plugin.settings;

/**
 * 配置存储; GlobalConfig keeps one, and no setting is stored in it yet.
 */
final class ConfigStore {
}
