package com.facebook.ads;

/**
 * Stand-in for Audience Network's banner sizes (the served 5.1.0 fails under Robolectric with a
 * VerifyError): only the one the code asks for.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
