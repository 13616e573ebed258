/*
 * Pairs two ints, person and star, both of which are zero when unset.
 */
package com.jalverix.platform.entry;

public class CommentStarInfo {
    private int person;
    private int star;

    public int getPerson() {
        return person;
    }

    public int getStar() {
        return star;
    }
}
