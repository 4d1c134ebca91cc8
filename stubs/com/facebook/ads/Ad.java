package com.facebook.ads;

/**
 * Stand-in for Audience Network's ad type (the served 5.1.0 fails under Robolectric with a
 * VerifyError): what its listeners are handed.
 */
public interface Ad {
}
