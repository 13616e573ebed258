/*
 * Callback with one no-argument method, run when some work finishes.
 */
package com.jalverix.platform.listener;

public interface Completion {
    void onComplete();
}
