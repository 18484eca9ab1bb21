/*
 * Relays every broadcast it receives, whatever its action or data, to the one listener set through
 * the setter. Until a listener is set, or after it is set to null, broadcasts are dropped.
 */
package io.github.melmerex.quicklaunch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by MainActivity for packages added, removed or replaced; tells its listener.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    public interface PackageChangeListener {
        void onPackageChanged();
    }

    private PackageChangeListener listener;

    public void setPackageChangeListener(PackageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onPackageChanged();
        }
    }
}
