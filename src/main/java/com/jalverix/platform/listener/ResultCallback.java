/*
 * Callback that receives one result as a file URI string.
 */
package com.jalverix.platform.listener;

public interface ResultCallback {
    void onResult(String fileUri);
}
