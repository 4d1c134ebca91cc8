package com.facebook.ads;

/**
 * Stand-in for Audience Network's load error (the served 5.1.0 fails under Robolectric with a
 * VerifyError).
 */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
