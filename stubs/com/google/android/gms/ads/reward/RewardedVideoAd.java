package com.google.android.gms.ads.reward;

/**
 * Stand-in for AdMob's rewarded video ad: the two members the code calls.
 */
public interface RewardedVideoAd {

    boolean isLoaded();

    void show();
}
