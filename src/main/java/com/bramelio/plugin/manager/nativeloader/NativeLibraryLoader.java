/*
 * Lazily held singleton. Its static loadNativeLibrary loads the plugin_phone native library and
 * reports success as a boolean instead of throwing.
 */
package com.bramelio.plugin.manager.nativeloader;

public final class NativeLibraryLoader {

    private NativeLibraryLoader() {

    }

    /**
     * Package-visible route to the private constructor, used by the holder class below.
     */
    NativeLibraryLoader(byte ignored) {
        this();
    }

    public static NativeLibraryLoader getInstance() {
        return NativeLibraryLoaderHolder.INSTANCE;
    }

    public static boolean loadNativeLibrary() {
        try {
            System.loadLibrary("plugin_phone");
            return true;
        } catch (Throwable ex) {
            // Any Throwable, such as an UnsatisfiedLinkError when the library is missing, turns
            // into false.
            return false;
        }
    }

    static final class NativeLibraryLoaderHolder {
        static final NativeLibraryLoader INSTANCE = new NativeLibraryLoader((byte) 0);
    }
}
