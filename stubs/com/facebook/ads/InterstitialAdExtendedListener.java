package com.facebook.ads;

/**
 * Stand-in for Audience Network's interstitial listener (the served 5.1.0 fails under Robolectric
 * with a VerifyError).
 */
public interface InterstitialAdExtendedListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onInterstitialActivityDestroyed();
}
