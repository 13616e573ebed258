/*
 * Callback pair notified on sign-in and sign-out.
 */
package com.garletor.callback;

public interface LoginStatusListener {
    public void onLogin();
    public void onLogout();
}
