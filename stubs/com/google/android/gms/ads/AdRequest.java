package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request: it carries nothing, as there is no ad network to ask here.
 */
public class AdRequest {

    /**
     * The code a load reports when no network answers.
     */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
