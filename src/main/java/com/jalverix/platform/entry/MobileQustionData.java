/*
 * Pairs a question string with a token string, both read-only.
 */
package com.jalverix.platform.entry;

public class MobileQustionData {
    private String question;
    private String token;

    public String getQuestion() {
        return question;
    }

    public String getToken() {
        return token;
    }
}
