/*
 * Publishes the apps opened most often, as counted in a local SQLite table, to the Android TV home
 * screen. On API 26 and later, onHandleIntent looks for a preview channel named "Most Used Apps",
 * then either clears that channel's programs or recreates the channel, and inserts up to seven
 * preview programs ranked by open count. On older versions it instead posts recommendation
 * notifications for at most the first seven rows. Both paths read the UsageCount table sorted by
 * numeric open count and resolve each stored package name through the PackageManager for labels,
 * art and launch intents. openAppIntent raises a package's count and last-opened time before
 * returning its launch intent.
 */
package io.github.melmerex.quicklaunch;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.recommendation.app.ContentRecommendation;
import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.ChannelLogoUtils;
import androidx.tvprovider.media.tv.PreviewProgram;
import androidx.tvprovider.media.tv.TvContractCompat;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpdateRecommendationService extends IntentService {

    /**
     * Cached in onCreate and used only by the notification path. It must be set before
     * onHandleIntent calls postRecommendations.
     */
    private NotificationManager notificationManager;
    /**
     * Program weight counter kept for the life of this service instance and never reset. For
     * example, programs published by one run get weights 0, 1 and 2, and the next run continues
     * from 3.
     */
    int rank=0;
    /**
     * Holds -5 as a "not found" marker between updateRecommendations and findMostUsedChannel.
     */
    long mostUsedChannelId;
    public UpdateRecommendationService() {
        super("RecommendationService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started with intents and never bound.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppCenter.start(getApplication(), "<APP_CENTER_SECRET>",
                Analytics.class, Crashes.class);
        // API 26 (O) introduced preview channels, so older devices fall back to recommendation
        // notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try{
                updateRecommendations();
            } catch (Throwable e) {
                // A crash occurred, handle it !
                logError("service_error");

            }
        } else {
            try{
                postRecommendations();
            } catch (Throwable e) {
                // A crash occurred, handle it !
                logError("service_error");

            }
        }
    }

    // Looks up the id of the existing "Most Used Apps" channel, if any.
    private void findMostUsedChannel() {
        Cursor cursor = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The query runs only on API 26+, so on older devices the cursor stays null and the
            // loop is skipped.
            cursor = getContentResolver().query(TvContractCompat.Channels.CONTENT_URI, null, null, null);
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Channel channel = Channel.fromCursor(cursor);
                    PreviewProgram.fromCursor(cursor);
                    // Matching is by the exact display name set in createPreviewChannel. If
                    // several channels match, the last one in cursor order wins. If none match,
                    // the field keeps whatever value the caller preset.
                    if (channel.getDisplayName().equals("Most Used Apps")) {
                        mostUsedChannelId = channel.getId();
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Sets the -5 marker first, because findMostUsedChannel only writes the field when it finds a
     * match.
     */
    private void updateRecommendations() {
        // If the channel exists, remove its programs and republish; otherwise recreate the channel.
        mostUsedChannelId=-5;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findMostUsedChannel();
        }
        // An existing channel is kept and republished in place, so only its programs are cleared.
        if(mostUsedChannelId!=-5){
            getContentResolver().delete(TvContractCompat.buildPreviewProgramsUriForChannel(mostUsedChannelId), null, null);
            publishProgram(null,mostUsedChannelId);
        }else {
            // Deletes channels through the provider with no selection before creating a new
            // channel, so earlier channel rows do not pile up.
            getContentResolver().delete(TvContract.Channels.CONTENT_URI , null, null);
            Uri previewChannelUri = createPreviewChannel(1);
            // The 0 passed here is replaced inside publishProgram by the id parsed from the new
            // channel's URI.
            publishProgram(previewChannelUri,0);

        }

    }
    private Intent getContentIntent(String packagename) {
        // Falls back to MainActivity when the package has neither launch intent. Building the
        // intent opens nothing, so no open is recorded here.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packagename);
        if (launchIntent == null) {
            launchIntent = getPackageManager().getLeanbackLaunchIntentForPackage(packagename);
        }
        // The regular launcher intent is tried before the leanback one.
        return (launchIntent ==null)? new Intent(this, MainActivity.class) :launchIntent;
    }
    private void postRecommendations() {

        PackageManager packageManager = getPackageManager();

        // Build a notification.
        ContentRecommendation.Builder builder = new ContentRecommendation.Builder();

        // The builder is reused for every row, and each iteration overwrites its id tag, title,
        // text, intent and image.
        builder.setBadgeIcon(R.mipmap.ic_launcher);

        // Uses the same database and table as publishProgram and openAppIntent. Creating the table
        // if it is missing means a fresh install simply returns no rows. Column 1 holds the
        // package name.
        SQLiteDatabase mydatabase = openOrCreateDatabase("UptimeDB.db", Context.MODE_PRIVATE, null);
        mydatabase.execSQL("CREATE TABLE IF NOT EXISTS UsageCount(id INTEGER PRIMARY KEY AUTOINCREMENT,nameofapp VARCHAR,nooftopened VARCHAR,lastopened VARCHAR,labelofapp VARCHAR);");
        // The count is stored as text, so it is compared as a number.
        Cursor resultSet = mydatabase.rawQuery("SELECT * FROM UsageCount ORDER BY CAST(nooftopened AS INTEGER) DESC",null);
        if (resultSet.moveToFirst()){
            int count=0;  do{
                PackageInfo packageInfo = null;

                try {
                    packageInfo = getPackageManager().getPackageInfo(resultSet.getString(1), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if(packageInfo !=null) {
                    // The id tag and notification id both come from count, so a later run reuses
                    // ids 0 to 6 and replaces the earlier notifications.
                    builder.setIdTag("App#" + count);
                    builder.setTitle(removeSpecialChars(packageInfo.applicationInfo.loadLabel(packageManager).toString()));
                    builder.setText(resultSet.getString(1));

                    // Intent that opens the app when the recommendation is tapped.
                    Intent contentIntent = getContentIntent(resultSet.getString(1));
                    builder.setContentIntentData(ContentRecommendation.INTENT_TYPE_ACTIVITY, contentIntent, 0, null);

                    builder.setContentImage(getAppBanner(resultSet.getString(1)));

                    Notification notification = builder.build().getNotificationObject(getApplicationContext());
                    notificationManager.notify(count, notification);
                }
                // count also advances for rows whose package is no longer installed, so at most
                // seven rows are examined and fewer than seven notifications may be posted.
                count++;
                if (count >= 7) {
                    break;
                }
            }while(resultSet.moveToNext());
        }
        resultSet.close();
        mydatabase.close();
    }

    private Bitmap getAppBanner(String packageName) {


        Drawable mDrawable=null;
        PackageManager pm = getApplicationContext().getPackageManager();
        try{
            // Prefers the TV banner and falls back to the launcher icon when the app has no
            // banner.
            mDrawable=pm.getApplicationBanner(packageName);
        }catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        if (null == mDrawable){
            try{
                mDrawable=pm.getApplicationIcon(packageName);
            }catch(PackageManager.NameNotFoundException e){
                e.printStackTrace();
            }
        }

        return BitmapUtils.drawableToBitmap(mDrawable);
    }

    Uri createPreviewChannel(int channelid) {
        // Create a preview channel and publish it to Android TV.
        Channel.Builder builder = new Channel.Builder();
        builder.setType(TvContractCompat.Channels.TYPE_PREVIEW);


        // findMostUsedChannel relies on this exact name to find the channel again.
        builder.setDisplayName("Most Used Apps");
        // Stored as text, so channelid 1 becomes "1".
        builder.setInternalProviderId(""+channelid );


        Uri uri = getContentResolver().insert(TvContract.Channels.CONTENT_URI,
                builder.build().toContentValues());


        // Returns the inserted channel's content URI, which publishProgram parses for the numeric
        // id.
        return uri;
    }
    public String getCurrentTimestamp() {
        // This is a 24-hour clock, so that these strings sort as the times do, with two spaces
        // between date and time and the device default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm", Locale.getDefault());
        return dateFormat.format(new Date());
    }
    public String removeSpecialChars(String srgText){
        // Every occurrence of each listed character is removed, in array order. For example, "Foo
        // (Beta) - TV" becomes "Foo Beta  TV", leaving the spaces around the dash.
        String[] arrSpecialChars = {"\\", "^", "$", "{", "}", "[", "]", "(", ")", ".", "*", "+", "?", "|", "<", ">", "-", "&", "%","'"};

        for(int i=0;i<arrSpecialChars.length;i++){
            // The contains check only skips replace calls that would change nothing.
            if (srgText.contains(arrSpecialChars[i])){
                srgText = srgText.replace(arrSpecialChars[i], "");
            }
        }

        return srgText;
    }
    void publishProgram(Uri uri,long channelId) {

        // A non-null Uri takes precedence over the channelId given; parseId reads the trailing
        // numeric id.
        if(uri!= null){
            channelId = ContentUris.parseId(uri);
        }

        PreviewProgram.Builder builder = new PreviewProgram.Builder();

        SQLiteDatabase mydatabase = openOrCreateDatabase("UptimeDB.db", Context.MODE_PRIVATE, null);
        mydatabase.execSQL("CREATE TABLE IF NOT EXISTS UsageCount(id INTEGER PRIMARY KEY AUTOINCREMENT,nameofapp VARCHAR,nooftopened VARCHAR,lastopened VARCHAR,labelofapp VARCHAR);");
        Cursor resultSet = mydatabase.rawQuery("SELECT * FROM UsageCount ORDER BY CAST(nooftopened AS INTEGER) DESC",null);
        if (resultSet.moveToFirst()){
            int count=0;
            do{
                //                    Fetch app Title,Label
                PackageInfo packageInfo = null;

                try {
                    packageInfo = getPackageManager().getPackageInfo(resultSet.getString(1), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if(packageInfo !=null) {
                    // Weight comes from the instance-wide rank, so it is not reset per channel.
                    builder.setChannelId(channelId).setType(TvContractCompat.PreviewPrograms.TYPE_CLIP).setWeight(this.rank++ );
                    builder.setPosterArtUri(getAppIconUri(resultSet.getString(1))).setIntent(getContentIntent(resultSet.getString(1))).setPosterArtAspectRatio(TvContractCompat.PreviewPrograms.ASPECT_RATIO_1_1);


                    getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, builder.build().toContentValues());

                    // Unlike the notification path, count only advances for installed packages, so
                    // up to seven programs are inserted, skipping missing apps.
                    count++;

                }


                if (count >= 7) {
                    break;
                }
            }while(resultSet.moveToNext());
        }
        resultSet.close();
        mydatabase.close();


        // Request the user make this app their default for the channel.
        TvContractCompat.requestChannelBrowsable(getApplicationContext(),channelId);



        try {
            // The channel logo is this app's own launcher icon, not that of any listed app.
            ChannelLogoUtils.storeChannelLogo(getApplicationContext(), channelId, BitmapUtils.drawableToBitmap(getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.loadIcon(getPackageManager())));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


}
    Uri getAppIconUri(String appname){

        PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo appinfo = null;
        try {
            appinfo = pm.getApplicationInfo(appname, 0);
            if(appinfo.icon != 0){
                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                        + appname + "/" + appinfo.icon);
            }else if(appinfo.banner != 0){
                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                        + appname + "/" + appinfo.banner);
            }else{
                return null;
            }
        } catch (final PackageManager.NameNotFoundException e) {
            // Invalid package name
            e.printStackTrace();
            return null;
        }
    }
    void trackEvent(String event){
        // Sends the event through the analytics library started in onHandleIntent.
        Analytics.trackEvent(event) ;
    }
    void logError(String error){
        Log.d("Taotlus",error);
        }

Intent openAppIntent(String packageName){
    trackEvent("RAppOpen");
    SQLiteDatabase mydatabase = openOrCreateDatabase("UptimeDB.db", Context.MODE_PRIVATE, null);
    mydatabase.execSQL("CREATE TABLE IF NOT EXISTS UsageCount(id INTEGER PRIMARY KEY AUTOINCREMENT,nameofapp VARCHAR,nooftopened VARCHAR,lastopened VARCHAR,labelofapp VARCHAR);");
    Cursor resultSet = mydatabase.rawQuery("SELECT * FROM UsageCount",null);
    if (resultSet.moveToFirst()){
        do{
            // Open counts are stored as text and parsed for every row, so a non-numeric count
            // makes parseInt throw. The incremented value is only written for matching rows.
            String nooftimes=""+(Integer.parseInt(resultSet.getString(2))+1);
            // Every row holding this package name is updated, so duplicate rows are each
            // incremented.
            if(packageName.equals(resultSet.getString(1))) {
                mydatabase.execSQL("UPDATE UsageCount  SET lastopened ='" + getCurrentTimestamp() + "', nooftopened='" + nooftimes + "' WHERE id ='" + resultSet.getInt(0)+ "'");
            }
        }while(resultSet.moveToNext());
    }
    resultSet.close();
    mydatabase.close();



    Intent launchIntent= getPackageManager().getLaunchIntentForPackage(packageName);
    if(launchIntent==null){
        launchIntent= getPackageManager().getLeanbackLaunchIntentForPackage(packageName);
    }

    // May return null when the package has neither a launcher nor a leanback launch intent. The
    // usage count has been updated by then either way.
    return launchIntent;
}
    }
