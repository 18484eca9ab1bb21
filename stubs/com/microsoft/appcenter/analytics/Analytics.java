/*
 * Stand-in for App Center Analytics: it logs each event and sends nothing.
 */
package com.microsoft.appcenter.analytics;

import android.util.Log;

public final class Analytics {
    private Analytics() {
    }

    public static void trackEvent(String name) {
        Log.i("AppCenter", "event " + name);
    }
}
