package com.jalverix.platform.library;

/**
 * Loader of SessionStore's cards. SessionStore keeps the loaded cards itself (slide ads, first
 * cards) and nothing loads through this class, so reset, which would drop what it loaded, has
 * nothing to drop.
 */
public class CardLoader {

    public void reset() {
    }
}
