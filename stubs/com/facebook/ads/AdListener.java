package com.facebook.ads;

/**
 * Stand-in for Audience Network's ad listener (the served 5.1.0 fails under Robolectric with a
 * VerifyError).
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
