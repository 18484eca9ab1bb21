/*
 * Reacts to the boot-completed broadcast by starting the Onboot activity in a new, cleared task.
 * It then resolves a launch intent for one fixed package, falling back to a second fixed package
 * when the first gives none. On devices with the fire_tv feature it asks for a leanback launch
 * intent, which is requested only from API 21, and on other devices it asks for a normal launch
 * intent. The resolved intent is started unless "startupvalue" in the "OpenSUP" preferences is
 * false; it defaults to true.
 */
package io.github.melmerex.quicklaunch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver
{
    SharedPreferences prefs;
    String prefsName = "OpenSUP";
    // Auto start on boot.
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Any other broadcast action is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
        {
            // Any Throwable from starting Onboot is caught and dropped, so the launch steps below
            // still run.
            try {
                Intent activityIntent = new Intent(context, Onboot.class);
                // NEW_TASK is required to start an activity from a receiver's context.
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(activityIntent);
            }
            catch (Throwable t)
            {
            }
            Intent i = null;


            if(context.getPackageManager().
                    hasSystemFeature("amazon.hardware.fire_tv")){
                // Below API 21 on these devices i stays null, so the fallback below is tried and
                // also yields null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    i = context.getPackageManager().getLeanbackLaunchIntentForPackage("com.example.quicklaunch");
                }
            }
            else{
                 i = context.getPackageManager().getLaunchIntentForPackage("com.example.quicklaunch");
            }
            if (i==null) {
                if (context.getPackageManager().
                        hasSystemFeature("amazon.hardware.fire_tv")) {
                    Log.v("ContentValues", "Yes, this is a Fire TV device.");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                         i = context
                                 .getPackageManager()
                                 .getLeanbackLaunchIntentForPackage("com.example.backgroundprocesslist");
                    }
                }
                else {
                    Log.v("ContentValues", "No, this is not a Fire TV device.");
                    i = context.getPackageManager().getLaunchIntentForPackage("com.example.backgroundprocesslist");
                }
            }
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
             // With no stored value the default is true, so the launch happens until the
             // preference is written as false.
             if (prefs.getBoolean("startupvalue" , true)) {
            if (i!=null) {
                context.startActivity(i);
            }
             }
        }
    }
}
