/*
 * Lists the four password input types a password view can use.
 */
package com.jalverix.platform.widget.gridpasswordview;

/**
 * password type
 */
public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB,
}
