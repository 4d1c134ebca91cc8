package com.crashlytics.android;

import android.content.Context;

/**
 * Stand-in for Crashlytics' init provider: only its interface `a`, the check that tells whether
 * crash collection is enabled for a context.
 */
public class CrashlyticsInitProvider {

    public interface a {
        boolean a(Context context);
    }
}
