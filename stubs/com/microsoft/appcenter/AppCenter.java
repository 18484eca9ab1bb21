/*
 * Stand-in for Microsoft App Center's SDK, whose analytics and crash service cannot be reached
 * here: it logs what it is given and contacts nothing.
 */
package com.microsoft.appcenter;

import android.app.Application;
import android.util.Log;

import java.util.Arrays;

public final class AppCenter {
    private AppCenter() {
    }

    public static void start(Application application, String appSecret, Class<?>... services) {
        Log.i("AppCenter", "start " + Arrays.toString(services));
    }
}
