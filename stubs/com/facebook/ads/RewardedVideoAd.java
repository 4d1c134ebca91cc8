package com.facebook.ads;

/**
 * Stand-in for Audience Network's rewarded video (the served 5.1.0 fails under Robolectric with a
 * VerifyError): with no ad network nothing is ever loaded, so there is nothing to show.
 */
public class RewardedVideoAd implements Ad {

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
