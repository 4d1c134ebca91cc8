package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's banner sizes: only the one the code asks for.
 */
public enum AdSize {
    BANNER
}
