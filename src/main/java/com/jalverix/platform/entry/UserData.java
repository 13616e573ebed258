/*
 * Wraps one User, read through getUser; it is null if never set.
 */
package com.jalverix.platform.entry;

public class UserData {
    private User user;

    public User getUser() {
        return user;
    }
}
