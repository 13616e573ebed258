/*
 * Holds one boolean praise, which is false when unset.
 */
package com.jalverix.platform.entry;

public class PraiseData {
    private boolean praise;

    public boolean isPraise() {
        return praise;
    }
}
