/*
 * Runs a launcher screen that lists installed apps from the UsageCount table in UptimeDB.db and
 * opens them when clicked. LoadAppsTask scans launcher and leanback launcher activities in the
 * background and inserts a row for each package not yet stored. Its onPostExecute sets initialized
 * and calls loadApps, which reads the table ordered by the choice expression, keeps installed apps
 * in allApps (disabled ones only on request) and passes them to showApps. showApps draws either an
 * AppListAdapter grid or rows of label buttons, whichever layout applyLayoutMode made visible, and
 * records the list as shownApps, which clicks and the fuzzy search in filterApps work from. Each
 * open goes through openApp and then bumps the row's count and last-opened time, which the sort
 * buttons order by, while view settings persist in the default preferences and the WFirstTime
 * preferences.
 */
package io.github.melmerex.quicklaunch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.squareup.picasso.Picasso;

import me.xdrop.fuzzywuzzy.FuzzySearch;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MainActivity extends Activity implements AppListAdapter.OnItemClickListener {

    public static boolean enabled = true;
    AppListAdapter adapter;
    /**
     * Number of character columns one label row in showPills may fill, set there as screen width
     * divided by the measured pixel width of one character.
     */
    int columnCount;
    String currentTime;
    PackageChangeReceiver packageReceiver;
    Handler timeHandler;
    SQLiteDatabase db;
    ProgressDialog progressDialog;
    /**
     * Apps read from UsageCount in the current sort order. It is rebuilt from scratch on each
     * loadApps call that reads the table, and is null until the first scan has finished.
     */
    List<AppInfo> allApps;
    /**
     * The list currently on screen, either allApps itself or a filtered, rating-sorted copy.
     * showApps assigns it the list it drew, so onItemClick positions index the same entries the
     * adapter shows.
     */
    List<AppInfo> shownApps;
    /**
     * The scan inserts rows for newly found packages only while this is 0.
     */
    int skipInsert = 0;
    EditText inputSearch;
    /**
     * itemWidth and itemHeight are handed to AppListAdapter and stored as "winc" and "hinc" in the
     * WFirstTime preferences. sizeIncr is stored as "sinc" in the default preferences from the
     * third seek bar.
     */
    int itemWidth = 150, itemHeight = 150, sizeIncr = 0;
    public String prefsNameForFirstTime = "WFirstTime";
    String prefsNameForOpenOnStart = "OpenSUP";
    SharedPreferences firstTimePrefs;
    CheckBox startupCheckBox;
    SharedPreferences prefs;
    /**
     * True launches the clicked app; false opens its system app details page instead. Stored as
     * "oaon", default true.
     */
    boolean openapp=false;
    boolean picassoAdded = false;
    /**
     * Read from "poi": 0 shows the icon grid and 1 shows the rows of label buttons.
     */
    int viewmode=0;
    /**
     * carMode is passed to the adapter and flipped by the carmode button. hideLabels is stored as
     * "sname" and also hides the nsc panel.
     */
    boolean carMode = false,hideLabels=true;
    /**
     * increment is the pixel width of one label character and minimum the smallest column count a
     * label is charged, both measured in showPills. disped counts the columns already used in the
     * row being filled.
     */
    int increment=16, disped =0,minimum=8;
    /**
     * Package of the most recently clicked app, checked in onResume to detect that it was
     * uninstalled.
     */
    String packagename="";
    /**
     * 0 until a scan has finished; loadApps starts a scan while it is 0 and reads the table once
     * it is 1.
     */
    int initialized=0;
    /**
     * When true, loadApps also lists apps whose ApplicationInfo reports them disabled; the show
     * all button flips it.
     */
    boolean disabledapps=false;
    /**
     * totalcnt is allapps plus leanbackapps, the launcher and leanback activity counts from the
     * scan, and serves as the progress maximum.
     */
    int totalcnt=0;
    int allapps=0;
    int leanbackapps=0;
    /**
     * ORDER BY expression for loadApps. It is one of the four expressions the sort buttons set and
     * is persisted as "choice".
     */
    String choice;
    /**
     * Banner text view filled by companionAppsText; it is hidden whenever that text is blank.
     */
    TextView adtv;
    /**
     * Grid column count, stored as "noi" and set by the second seek bar. computeColumnCount raises
     * values below 2 to 2.
     */
    int noi;

    /**
     * The dialog is built once and reused for later scans. Its maximum is taken from totalcnt only
     * at creation, and it cannot be cancelled, so it stays up until onPostExecute dismisses it.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading. Please wait...");
            progressDialog.setMax(totalcnt);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }
    
    /**
     * Progress that arrives while the dialog is not showing is dropped.
     */
    private void updateProgress(Integer progress) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(progress);
        }
    }
    
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    /**
     * Stores "poi" as 0 for the grid and 1 otherwise, then shows or hides the grid views and the
     * label-row view. Every caller passes opposite values for the two flags. showApps picks its
     * renderer from the rvApps visibility, so this must run before showApps.
     */
    private void applyLayoutMode(boolean showGrid, boolean showLabelRows) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefEditor = sharedPreferences.edit();

        prefEditor.putInt("poi", showGrid ? 0 : 1);
        prefEditor.apply();

        findViewById(R.id.rvApps).setVisibility(showGrid ? View.VISIBLE : View.GONE);
        findViewById(R.id.iconsize).setVisibility(showGrid ? View.VISIBLE : View.GONE);
        findViewById(R.id.nsc).setVisibility(showGrid ? View.VISIBLE : View.GONE);
        findViewById(R.id.svpills).setVisibility(showLabelRows ? View.VISIBLE : View.GONE);
    }
    
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * the only case that returns false.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        boolean found = true;
        try {
            packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }
    
    /**
     * True only when the package has neither a normal nor a leanback launch intent, which includes
     * a package that is not installed at all.
     */
    private boolean hasNoLaunchIntent(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = getPackageManager().getLeanbackLaunchIntentForPackage(packageName);
        }
        return intent == null;
    }
    
    /**
     * Must run before loadApps, because loadApps reads "choice" back from the preferences and
     * overwrites the field. apply updates the in-memory preferences at once, so that read already
     * sees the new value.
     */
    private void saveSortOrder() {
        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefEditor = sh.edit();
        prefEditor.putString("choice", choice);
        prefEditor.apply();
    }
    /**
     * Returns noi raised to at least 2: a stored 0 or 1 gives a 2-column grid, and 5 gives 5.
     */
    public int computeColumnCount(Context context) {
        // at least two columns
        return Math.max(noi, 2);
    }

    /**
     * Removes each of the 20 characters in chars.
     * For example, "Tom's (Beta)" becomes "Toms Beta". Shown, searched and stored labels all pass
     * through here.
     */
    public String stripRegexChars(String inputString) {
        String outputString = inputString;
        String[] chars = {"\\", "^", "$", "{", "}", "[", "]", "(", ")", ".", "*", "+", "?", "|", "<", ">", "-", "&", "%", "'"};
        // replace removes every occurrence of the character, so "a..b" becomes "ab"; each
        // character is checked once, in array order.
        for (int i = 0; i < chars.length; i++) {
            if (outputString.contains(chars[i])) {
                outputString = outputString.replace(chars[i], "");
            }
        }

        return outputString;
    }
    /**
     * Either starts a scan or builds allApps from the table. On the first call initialized is 0,
     * so only the task runs; its onPostExecute sets initialized to 1 and calls back here, and that
     * call takes the reading path.
     */
    void loadApps() {
        SharedPreferences s= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // choice is concatenated into the ORDER BY clause, so it must be one of the ordering
        // expressions the sort buttons store. The default lists the most opened apps first; the
        // count is stored as text, so it is compared as a number.
        choice = s.getString("choice", "CAST(nooftopened AS INTEGER) DESC");
        if (initialized==0) {
            new LoadAppsTask().execute("");
        } else {
            // pm is used by loadLabel below.
            pm = getPackageManager();
            allApps = new ArrayList<AppInfo>();
            db = openOrCreateDatabase("UptimeDB.db", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS UsageCount(id INTEGER PRIMARY KEY AUTOINCREMENT,nameofapp VARCHAR,nooftopened VARCHAR,lastopened VARCHAR,labelofapp VARCHAR);");
            // By the CREATE TABLE statement, the columns are 0 id, 1 nameofapp, 2 nooftopened, 3
            // lastopened and 4 labelofapp.
            Cursor resultSet = db.rawQuery("SELECT * FROM UsageCount ORDER BY " + choice, null);
            if (resultSet.moveToFirst()) {
                do {
                    PackageInfo packageinfo = null;
                    try {
                        // A row for a package that is no longer installed leaves packageinfo null
                        // and is skipped here, but the row stays in the table.
                        packageinfo = getPackageManager().getPackageInfo(resultSet.getString(1), 0);

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (packageinfo != null) {
                        // If the lookup fails the app counts as enabled, so it is still shown.
                        boolean builtIn = true;
                        try {
                            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(resultSet.getString(1), 0);
                            builtIn = appInfo.enabled;
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        // Disabled apps appear only while show all is on.
                        if (builtIn || disabledapps) {
                            AppInfo appInfo =new AppInfo();
                            appInfo.packageName=resultSet.getString(1);

                            // Rating matters only for search results, so a plain listing gives
                            // every entry 0.
                            appInfo.rating=0.0;
                            appInfo.label =stripRegexChars(packageinfo.applicationInfo.loadLabel(pm).toString());
                            // The scan inserts the literal text "null" as the label, so each such
                            // row gets its real label written once here. The ORDER BY ran before
                            // this update, so a name sort orders these rows by "null" until the
                            // next load.
                            if (resultSet.getString(4).equals("null")) {
                                db.execSQL("UPDATE UsageCount  SET labelofapp ='" + stripRegexChars(packageinfo.applicationInfo.loadLabel(pm).toString()) + "' WHERE id ='" + resultSet.getInt(0) + "'");
                            }
                            allApps.add(appInfo);
                        }
                    }
                } while (resultSet.moveToNext());
                resultSet.close();
                showApps(allApps);
            } else {
                resultSet.close();
                initialized = 0;
                loadApps();
            }
        }
    }
    /**
     * Opens the app at the clicked grid position, then adds one to its open count and stamps
     * lastopened. If openApp could not start it, openApp has already deleted the row, so nothing
     * matches in the loop.
     */
    @Override
    public void onItemClick(View view, final int position) {
        // Remembered so onResume can trigger a rescan once this package is uninstalled.
        packagename = shownApps.get(position).packageName.toString();

        openApp(shownApps.get(position).packageName.toString());
        db = openOrCreateDatabase("UptimeDB.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS UsageCount(id INTEGER PRIMARY KEY AUTOINCREMENT,nameofapp VARCHAR,nooftopened VARCHAR,lastopened VARCHAR,labelofapp VARCHAR);");
        Cursor resultSet = db.rawQuery("SELECT * FROM UsageCount", null);
        if (resultSet.moveToFirst()) {
            do {
                // Every row's count is parsed, including rows that do not match. The scan stores
                // "0" and updates store the incremented number, so for example a stored "4" is
                // written back as "5".
                int counter = Integer.parseInt(resultSet.getString(2));
                counter += 1;
                if (shownApps.get(position).packageName.toString().equals(resultSet.getString(1))) {
                    db.execSQL("UPDATE UsageCount  SET lastopened ='" + currentTimestamp() + "', nooftopened='" + counter + "' WHERE id ='" + resultSet.getInt(0) + "'");
                }
            } while (resultSet.moveToNext());
        }
        resultSet.close();

    }

    /**
     * Focused views are raised to elevation 99 and grown to 1.3 times size so the D-pad focus
     * stands out; losing focus restores elevation 10 and normal size.
     */
    public void animateFocus(View v ,boolean hasfocus){
        if (hasfocus) {
            v.setTranslationZ(99);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
            animator.scaleX(1.3f);
            animator.scaleY(1.3f);
            animator.start();
        } else {
            v.setTranslationZ(10);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
            animator.scaleX(1f);
            animator.scaleY(1f);
            animator.start();
        }
    }

    /**
     * Draws apps as horizontal rows of buttons inside pillapplist, fitting as many labels per row
     * as the character-column budget allows.
     */
    void showPills(List<AppInfo> apps){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The measuring buttons are shown only while their widths are read. getWidth reports the
        // size from the last layout pass, so it is 0 before the first one.
        findViewById(R.id.measuresize).setVisibility(View.VISIBLE);
        int screenWidth = dm.widthPixels;
        Button oneto8;
        // measure how much one more character widens a button
        if ((oneto8 = findViewById(R.id.oneto8))!=null){
            Log.d("test-----1to8",""+oneto8.getWidth());
            Button oneto9=findViewById(R.id.oneto9);
            Log.d("test-----1to9",""+oneto9.getWidth());
            Button oneto1=findViewById(R.id.one);
            // The two measuring buttons differ by one character, so their width difference is the
            // pixel width of one character. For example, widths 180 and 200 give 20. minimum
            // becomes the one-character button's width in characters, less 3: 200/20-3 = 7. A zero
            // difference, as before the buttons are laid out, leaves both values as they were
            // (defaults 16 and 8).
            if (oneto9.getWidth() != oneto8.getWidth()) {
                increment = oneto9.getWidth() - oneto8.getWidth();
                minimum=(oneto1.getWidth()/increment)-3;
            }
        }
        findViewById(R.id.measuresize).setVisibility(View.GONE);
        // Converts the screen width into character columns; for example 1920 pixels at the default
        // increment of 16 gives 120 columns.
        if (increment!=0){
            columnCount = screenWidth / increment;
        }
        LinearLayout ll_main = findViewById(R.id.pillapplist);
        // Clearing first makes every call replace the previous rows instead of adding to them.
        ll_main.removeAllViews();
        ll_main.setOrientation(LinearLayout.VERTICAL);
        int i=0;
        // Each pass of the outer loop builds one row and adds it; i carries over, so the next row
        // starts with the first label that did not fit.
        while (i < apps.size()) {
            // Each new row starts with no columns used.
            disped =0;
            LinearLayout ll_name = new LinearLayout(this);
            ll_name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // fill the row while the labels fit in the remaining character columns
            while(disped<columnCount && i < apps.size()) {
                final AppInfo app = apps.get(i);
                // This is the fit test, measured in character columns. A label of length L needs
                // max(0.75·L, minimum) columns, plus a 2-column margin still free. For example,
                // with columnCount 96 and 90 already used, "Settings" (8 chars, minimum 7) needs 7
                // > 96-90-2 = 4, so the row ends and the label starts the next row. A label that
                // does not fit even an empty row takes that row alone.
                if (disped > 0 && columnCount-disped-2<(int)Math.max( app.getLabel().toString().length()*0.75,minimum)){
                    break;
                }
                Button pill = new Button(this);
                pill.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                pill.setText(app.getLabel());
                // The row is charged the full label length, while the fit test used three quarters
                // of it. For example, a 20-character label is tested against 15 columns but adds
                // 22 to disped.
                disped += Math.max(app.getLabel().toString().length(),minimum)+2;
                pill.setSingleLine(true);

                // Does the same as onItemClick, but for the app captured by this button rather
                // than a list position.
                pill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        packagename = app.getPackageName().toString();
                        openApp(app.getPackageName().toString());
                        db = openOrCreateDatabase("UptimeDB.db", Context.MODE_PRIVATE, null);
                        db.execSQL("CREATE TABLE IF NOT EXISTS UsageCount(id INTEGER PRIMARY KEY AUTOINCREMENT,nameofapp VARCHAR,nooftopened VARCHAR,lastopened VARCHAR,labelofapp VARCHAR);");
                        Cursor resultSet = db.rawQuery("SELECT * FROM UsageCount", null);
                        if (resultSet.moveToFirst()) {
                            do {
                                int counter = Integer.parseInt(resultSet.getString(2));
                                counter += 1;
                                if (app.getPackageName().toString().equals(resultSet.getString(1))) {
                                    db.execSQL("UPDATE UsageCount  SET lastopened ='" + currentTimestamp() + "', nooftopened='" + counter + "' WHERE id ='" + resultSet.getInt(0) + "'");
                                }
                            } while (resultSet.moveToNext());
                        }
                        resultSet.close();

                    }
                });
                ll_name.addView(pill);
                // i advances only after a button is added, so a label that breaks the row is
                // placed on the next row.
                i++;
            }
            ll_main.addView(ll_name);

        }
    }
    /**
     * Format of the lastopened values: 24-hour clock with two spaces between date and time. The
     * "lastopened DESC" sort compares these strings, so they must sort as the times do.
     */
    public String currentTimestamp() {
        return new SimpleDateFormat("yyyy/MM/dd  HH:mm", Locale.getDefault()).format(new Date());
    }
    /**
     * Used for the seek bars: a smaller 1.05 scale than the buttons get, and elevation stays at 10
     * in both states.
     */
    public void animateFocusScale(View v, boolean hasFocus) {
        v.setTranslationZ(10);
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
        if (hasFocus) {
            animator.scaleX(1.05f);
            animator.scaleY(1.05f);
            animator.start();
        } else {
            animator.scaleX(1f);
            animator.scaleY(1f);
            animator.start();
        }
    }


        /**
         * The caller lowercases the search text. An empty search shows allApps itself; otherwise
         * each app gets copied into shownApps when its blended fuzzy score passes 20.
         */
        void filterApps(String search) {


            if (!search.isEmpty()) {
                shownApps = new ArrayList<>();
                for (AppInfo val : allApps) {
                    // weightedRatio scores from 0 to 100, once against the label and once against
                    // the package name.
                    Integer labelsmatched =FuzzySearch.weightedRatio(search,val.getLabel().toString());
                    Integer packagematched =FuzzySearch.weightedRatio(search,val.getPackageName().toString());
                    Double weight=0.6;
                    Double maxscore = (double) Math.max(labelsmatched,packagematched);
                    Double minscore = (double) Math.min(labelsmatched,packagematched);
                    // The better score weighs 0.6 and the worse 0.4. Label 90 and package 40 give
                    // 54+16 = 70 and are kept; 20 and 20 give exactly 20 and are dropped, since
                    // the score must exceed 20.
                    Double finaldisrating=maxscore*weight  + minscore*(1-weight) ;
                    if (finaldisrating>20) {
                        // A fresh AppInfo holds the rating, so the entries in allApps keep rating
                        // 0.
                        AppInfo search_item = new AppInfo();
                        search_item.packageName = val.getPackageName();
                        search_item.label = val.getLabel();
                        search_item.rating = finaldisrating;
                        shownApps.add(search_item);
                    }
                }
                Collections.sort(shownApps, new Comparator<AppInfo>() {
                    @Override
                    public int compare(final AppInfo object1, final AppInfo object2) {
                        // object2 is compared with object1, so the highest rating comes first.
                        return object2.getRating().compareTo(object1.getRating());
                    }
                }
                );
            }
            else {
                // This is the same list object, not a copy, so an empty search shows the table
                // order.
                shownApps=allApps;
            }

            if (shownApps!=null) {
                showApps(shownApps);
            }
        }


/**
 * A new GridLayoutManager and adapter are built on each call, which is how seek bar and button
 * changes take effect. The renderer depends on whether applyLayoutMode left rvApps visible.
 */
void showApps(List<AppInfo> apps){
    if (findViewById(R.id.rvApps).getVisibility()==View.VISIBLE) {
        // The grid uses noi columns, with a minimum of 2.
        LinearLayoutManager manager = new GridLayoutManager(getApplicationContext(), computeColumnCount(getApplicationContext()));
        manager.setOrientation(GridLayoutManager.VERTICAL);
        RecyclerView rv = findViewById(R.id.rvApps);
        rv.setLayoutManager(manager);
        // the adapter gets the context, the apps list, the display flags and the item dimensions
        adapter = new AppListAdapter(getApplicationContext(), apps, carMode, hideLabels, itemWidth, itemHeight);
        // hideLabels is what the icononly button sets, and adtv is hidden in it.
        if (hideLabels) {
            adtv.setVisibility(View.GONE);
        } else {
            adtv.setVisibility(View.VISIBLE);
            hideSearchTextIfEmpty();
        }
        // This activity implements AppListAdapter.OnItemClickListener, so grid taps arrive at
        // onItemClick.
        adapter.setIconHandler(this);
        rv.setAdapter(adapter);
    }
    else {
        showPills(apps);
    }
        // Recording the drawn list keeps onItemClick positions aligned with what is on screen.
        shownApps=apps;
    // For a null list the previous count gets a "~" prefix; for example "12 apps found." becomes
    // "~12 apps found.".
    if (apps==null){

        String cnt=""+((TextView) findViewById(R.id.appcnt)).getText().toString();
        ((TextView) findViewById(R.id.appcnt)).setText("~"+cnt);
    }
    else {
        ((TextView) findViewById(R.id.appcnt)).setText(shownApps.size() + " apps found.");
    }
}
    /**
     * Called after each visibility change to adtv, so a blank companion text never occupies space.
     */
    void hideSearchTextIfEmpty() {
        if (adtv.getText().toString().trim().isEmpty()) {
            adtv.setVisibility(View.GONE);
        }
    }
    /**
     * Sends the named event through App Center Analytics, which onCreate starts.
     */
    void logEvent(String eventname) {
            Analytics.trackEvent(eventname);
    }
    // opens the tapped app, or its details page when opening apps is turned off
    void openApp(String appname) {
        logEvent("AppOpened");
        Intent in;
        // The leanback intent is the fallback for apps that only have a TV launcher entry.
        if (openapp) {
            in = getPackageManager()
                    .getLaunchIntentForPackage(appname);
            if (in == null)
                in = getPackageManager()
                        .getLeanbackLaunchIntentForPackage(appname);
        }else{
            // Opens the system details page for the package.
            in=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", appname, null));
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        try {
            // An app without a launch intent, such as a disabled one listed by show all, cannot be
            // started either.
            if (in == null) {
                throw new ActivityNotFoundException();
            }
            startActivity(in);
        } catch (ActivityNotFoundException anfe) {
            // A package that cannot be opened loses its row, so the next loadApps no longer lists
            // it. A later scan adds it back if it still has a launcher activity.
            db = openOrCreateDatabase("UptimeDB.db", Context.MODE_PRIVATE, null);
            db.execSQL("DELETE FROM UsageCount WHERE nameofapp='" + appname + "'");
        }
    }

    /**
     * True only when the HOME intent resolves to this package. Any exception leaves "unknown" and
     * gives false.
     */
    public boolean isDefaultHome() {
        String defaultLauncher = "unknown";

        try {
            Intent intent = new Intent( Intent.ACTION_MAIN );
            intent.addCategory( Intent.CATEGORY_HOME );

            ResolveInfo res = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            defaultLauncher = res.activityInfo.packageName;
        } catch( Exception e ) {
            //ignored
        }

        return defaultLauncher.equals(getPackageName());
    }
    PackageManager pm;

    /**
     * Adds one sentence for each of two companion packages that cannot be launched, then a closing
     * sentence only if at least one was added. If both can be launched, the result is empty and
     * the banner gets hidden.
     */
    String companionAppsText(){
        StringBuilder adtextbuilder=new StringBuilder("");
      if (hasNoLaunchIntent("io.github.exampledev.bapl")){
        adtextbuilder.append("Background Apps and Process List lets you keep an eye on background apps and processes running on your droid. ");
      }
      if (hasNoLaunchIntent("io.github.exampledev.wirelessexplorer")){
        adtextbuilder.append("Wireless File Manager lets you transfer files from/to your droid wirelessly. ");
      }
        if (!adtextbuilder.toString().trim().isEmpty()){
          adtextbuilder.append("Available on Google Play and Amazon Appstore.");
        }
        return adtextbuilder.toString();
    }
    @Override
    public void onBackPressed() {
        if (!isDefaultHome()) {

            super.onBackPressed();
        }
        else{
            if (inputSearch != null) {
                inputSearch.setText("");
            }
        }
    }

    /**
     * Restores the saved view settings, wires every control to its preference and redraw,
     * registers for package changes, starts the clock and calls loadApps, which starts the first
     * scan.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Starting App Center here, with Analytics and Crashes, lets the logEvent calls below
        // report events.
        AppCenter.start(getApplication(), "YOUR_APP_SECRET",
                Analytics.class, Crashes.class);
        startService(new Intent(this, UpdateRecommendationService.class));
        packageReceiver = new PackageChangeReceiver();
        // Create an IntentFilter to listen for package events
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");

        // Register the receiver with the IntentFilter
        registerReceiver(packageReceiver, filter);

        // Set the callback to be notified of package changes
        packageReceiver.setPackageChangeListener(new PackageChangeReceiver.PackageChangeListener() {
            @Override
            public void onPackageChanged() {
                new LoadAppsTask().execute("");
            }
        });

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Without a stored "poi" the grid is shown.
        viewmode = sharedPreferences.getInt("poi",0);
        applyLayoutMode(viewmode == 0, viewmode == 1);
        // Phones default to 2 grid columns, and labels are shown unless "sname" is stored as true.
        noi = sharedPreferences.getInt ("noi",2);


        hideLabels = sharedPreferences.getBoolean("sname",false);
        sizeIncr = sharedPreferences.getInt ("sinc",0);
        findViewById(R.id.nsc).setVisibility(hideLabels ? View.GONE : View.VISIBLE);
        firstTimePrefs = getSharedPreferences(prefsNameForFirstTime,MODE_PRIVATE);
        // Phone defaults are 150 by 105.
        itemWidth = firstTimePrefs.getInt("winc", 150);
        itemHeight = firstTimePrefs.getInt("hinc", 105);
        // On either TV feature flag the defaults become 5 columns and a height of 120. Values the
        // user already stored still win, since getInt returns the stored value first.
        if (getPackageManager().hasSystemFeature("amazon.hardware.fire_tv") || getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                 noi=sharedPreferences.getInt ("noi",5);
                itemHeight = firstTimePrefs.getInt("hinc", 120);
                itemWidth = firstTimePrefs.getInt("winc", 150);
        }
        adtv=findViewById(R.id.adtv);
        adtv.setText(companionAppsText());

            adtv.setSelected(true);
        // Width slider. Every move stores "winc" and redraws the current list; releasing the thumb
        // repeats the same step.
        SeekBar sb=findViewById(R.id.seekBar);
        sb.setProgress(itemWidth);
        sb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocusScale(v, hasFocus);
                if (hasFocus) {
                    // The slider gets a teal background only while it has D-pad focus.
                    v.setBackgroundColor(Color.parseColor("#006064"));
                } else {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }

            }
        });
        sb.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        itemWidth = seekBar.getProgress();
                        firstTimePrefs = getSharedPreferences(prefsNameForFirstTime,MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = firstTimePrefs.edit();
                        prefsEditor.putInt("winc", itemWidth);
                        prefsEditor.apply();
                        if (shownApps != null) {
                            showApps(shownApps);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        itemWidth = seekBar.getProgress();
                        firstTimePrefs = getSharedPreferences(prefsNameForFirstTime,MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = firstTimePrefs.edit();
                        prefsEditor.putInt("winc", itemWidth);
                        prefsEditor.apply();
                        if (shownApps!=null){
                            showApps(shownApps);
                        }
                    }
                }
        );

        // Column slider, stored as "noi". A value of 0 or 1 still draws 2 columns.
        SeekBar columnsSeekBar=findViewById(R.id.seekBar2);
        columnsSeekBar.setProgress(noi);
        columnsSeekBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocusScale(v, hasFocus);
                if (hasFocus) {
                    v.setBackgroundColor(Color.parseColor("#006064"));
                } else {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }

            }
        });
        columnsSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        noi = seekBar.getProgress();
                        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor prefsEditor = defaultPrefs.edit();
                        prefsEditor.putInt("noi", noi);
                        prefsEditor.apply();
                        if (shownApps != null) {
                            showApps(shownApps);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        noi = seekBar.getProgress();
                        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor prefsEditor = defaultPrefs.edit();
                        prefsEditor.putInt("noi", noi);
                        prefsEditor.apply();
                        if (shownApps!=null){
                            showApps(shownApps);
                        }
                    }
                }
        );

        // Slider for sizeIncr, stored as "sinc", followed by the same redraw as the other sliders.
        SeekBar labelSizeSeekBar=findViewById(R.id.seekBar3);
        labelSizeSeekBar.setProgress(sizeIncr);
        labelSizeSeekBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocusScale(v, hasFocus);
                if (hasFocus) {
                    v.setBackgroundColor(Color.parseColor("#006064"));
                } else {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }

            }
        });
        labelSizeSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        sizeIncr = seekBar.getProgress();
                        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor prefsEditor = defaultPrefs.edit();
                        prefsEditor.putInt("sinc", sizeIncr);
                        prefsEditor.apply();
                        if (shownApps != null) {
                            showApps(shownApps);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        sizeIncr = seekBar.getProgress();
                        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor prefsEditor = defaultPrefs.edit();
                        prefsEditor.putInt("sinc", sizeIncr);
                        prefsEditor.apply();
                        if (shownApps!=null){
                            showApps(shownApps);
                        }
                    }
                }
        );

        // Height slider, stored as "hinc" in the WFirstTime preferences like the width.
        SeekBar sb1=findViewById(R.id.seekBar1);
        sb1.setProgress(itemHeight);
        sb1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocusScale(v, hasFocus);

                if (hasFocus) {
                    v.setBackgroundColor(Color.parseColor("#006064"));
                } else {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        sb1.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        itemHeight=seekBar.getProgress();
                        firstTimePrefs = getSharedPreferences(prefsNameForFirstTime,MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = firstTimePrefs.edit();
                        prefsEditor.putInt("hinc", itemHeight);
                        prefsEditor.apply();
                        if (shownApps!=null){
                            showApps(shownApps);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        itemHeight=seekBar.getProgress();
                        firstTimePrefs = getSharedPreferences(prefsNameForFirstTime,MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = firstTimePrefs.edit();
                        prefsEditor.putInt("hinc", itemHeight);
                        prefsEditor.apply();
                        if (shownApps!=null){
                            showApps(shownApps);
                        }

                    }
                }
        );

        // Picasso accepts only one singleton per process, so setting it again throws
        // IllegalStateException, as when the activity is recreated and picassoAdded starts false
        // again. That path also calls loadApps before the call further down.
        if (!picassoAdded) {
            try {
                Picasso.Builder picassoBuilder = new Picasso.Builder(this);
                picassoBuilder.addRequestHandler(new AppIconRequestHandler(this));
                Picasso.setSingletonInstance(picassoBuilder.build());
            } catch (IllegalStateException ex) {
                loadApps();
            }
            picassoAdded = true;
        }
            // Restores the open-app setting; toggling it changes openApp's behaviour from the next
            // click.
            openapp=sharedPreferences.getBoolean("oaon",true);
            ToggleButton tb=findViewById(R.id.switch1);
            tb.setChecked(openapp);
            tb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    animateFocus(v,hasFocus);
                }
            });
            tb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logEvent("oapposet");
                    ToggleButton b=((ToggleButton) v);
                    if(b.isChecked()){
                        openapp=true;
                    }
                    else{
                        openapp=false;
                    }
                    SharedPreferences defaultPrefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor prefsEditor = defaultPrefs.edit();
                    prefsEditor.putBoolean("oaon", b.isChecked());
                    prefsEditor.apply();
                }
            });

        // The startup checkbox reflects "startupvalue" in the OpenSUP preferences, default true;
        // each change stores it and logs an event.
        startupCheckBox = findViewById(R.id.openapponstartup);
        prefs = getSharedPreferences(prefsNameForOpenOnStart, MODE_PRIVATE);

        if (prefs.getBoolean("startupvalue", true)) {
            startupCheckBox.setChecked(true);
        } else {
            startupCheckBox.setChecked(false);
        }
        startupCheckBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });

        startupCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                if (buttonView.isChecked()) {
                    prefsEditor.putBoolean("startupvalue", true);
                    logEvent("Open_Startup");
                } else {
                    prefsEditor.putBoolean("startupvalue", false);
                    logEvent("DND");
                }
                prefsEditor.apply();

            }

        });
    // Creates the table before loadApps so that its query never hits a missing table; the cursor
    // is only opened and closed.
    db = openOrCreateDatabase("UptimeDB.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS UsageCount(id INTEGER PRIMARY KEY AUTOINCREMENT,nameofapp VARCHAR,nooftopened VARCHAR,lastopened VARCHAR,labelofapp VARCHAR);");
    Cursor resultSet = db.rawQuery("SELECT * FROM UsageCount", null);
            resultSet.close();

                loadApps();




        // Expand toggles the sort panel, hides the search panel, lets the banner follow the sort
        // panel and redraws allApps, which drops any search filter from the view.
        final ImageButton expandButton = findViewById(R.id.expand);

        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("expand");
                LinearLayout sortList = findViewById(R.id.sortlist);
                int visibility = sortList.getVisibility() == View.VISIBLE
                        ? View.GONE
                        : View.VISIBLE;

                sortList.setVisibility(visibility);
                ((LinearLayout)findViewById(R.id.srchlyt)).setVisibility(View.GONE);



                adtv.setVisibility(sortList.getVisibility());
                hideSearchTextIfEmpty();
                    showApps(allApps);
            }
        });
        expandButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });
        // Opens the onboard screen on demand.
        Button intro=findViewById(R.id.intro);
        intro.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });
        intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MainActivity.this,onboard.class);
                startActivity(i);
            }
        });
        Button na=findViewById(R.id.nameasc);
        na.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });
        // lower() makes the name sort ignore case.
        na.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice = "lower(labelofapp) ASC";
                saveSortOrder();
                            loadApps();
                        }

        });
        Button sa=(Button)findViewById(R.id.showall);
        sa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });
        // A second press turns show all off again, and both presses reload from the table.
        sa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("sall");
                            disabledapps=!disabledapps;
                            loadApps();
                    }
                });


        // The search button grows to 1.4 times on focus, larger than the other buttons. A click
        // toggles the search panel and hides the sort panel.
        Button srch=(Button)findViewById(R.id.srch);
        srch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setTranslationZ(99);
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(srch);
                    animator.scaleX(1.4f);
                    animator.scaleY(1.4f);
                    animator.start();
                } else {
                    v.setTranslationZ(10);
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(srch);
                    animator.scaleX(1f);
                    animator.scaleY(1f);
                    animator.start();
                }
            }
        });
        srch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("search");
                LinearLayout searchLayout = findViewById(R.id.srchlyt);
                int visibility = searchLayout.getVisibility() == View.VISIBLE
                        ? View.GONE
                        : View.VISIBLE;

                ((LinearLayout)findViewById(R.id.sortlist)).setVisibility(View.GONE);
                searchLayout.setVisibility(visibility);

                adtv.setVisibility(searchLayout.getVisibility());
                hideSearchTextIfEmpty();
            }
        });
        Button nd=findViewById(R.id.namedesc);
        nd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });
        // Same as the ascending sort, in reverse.
        nd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice= "lower(labelofapp) DESC";
                saveSortOrder();

                            loadApps();
                    }
        });




        final TextView timetxt = (TextView) findViewById(R.id.timetv);
        final ImageView wifiIcon = findViewById(R.id.wifirange);

        Button showTimeButton=findViewById(R.id.stime);
        showTimeButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });
        showTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips only the stored "showtime" value. The button text and the clock on this
                // screen change from the next onCreate.
                logEvent("cts");
                SharedPreferences defaultPrefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor prefsEditor = defaultPrefs.edit();
                prefsEditor.putBoolean("showtime",!defaultPrefs.getBoolean("showtime",true));
                prefsEditor.apply();
            }
        });
        // The runnable reposts itself every 1000 ms, first after one second, and redraws the time
        // and the connection icon. onDestroy removes it.
        if(sharedPreferences.getBoolean("showtime",true)){
            showTimeButton.setText("Hide Time");
            timeHandler = new Handler();

            // refresh the clock and the connectivity icon every second
            timeHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    // Counts as connected only when an active network exists and is both available
                    // and connected.
                    boolean isConnected = activeNetwork != null &&
                            activeNetwork.isAvailable() &&
                            activeNetwork.isConnected();
                    timetxt.setText("");
                    if (isConnected){
                        wifiIcon.setImageDrawable(getDrawable(R.drawable.ic_signal_wifi_4_bar_black_24dp));
                    }
                    else {
                        wifiIcon.setImageDrawable(getDrawable(R.drawable.ic_signal_wifi_off_black_24dp));
                    }
                    // The leading space in the pattern separates the time from the field start;
                    // the text is cleared first, so append leaves just this value.
                    currentTime = new SimpleDateFormat(" h:mm:ss a", Locale.getDefault()).format(new Date());

                    timetxt.append(currentTime);

                    timeHandler.postDelayed(this, 1000);
                }
            }, 1000);
        }
        else {
            showTimeButton.setText("Show Time");
        }
        Button mostrecent =(Button)findViewById(R.id.mro);
        mostrecent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });
        // The scan stamps lastopened when it inserts a row, so newly found apps also sort near the
        // top here.
        mostrecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("sbmostrecent");
                            choice = "lastopened DESC";
                saveSortOrder();
                loadApps();
                }
        });
        Button mostusedb =(Button) findViewById(R.id.mostused);
        mostusedb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });
        // The count is stored as text; the CAST makes 10 sort above 9.
        mostusedb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("sbmostused");
                            choice = "CAST(nooftopened AS INTEGER) DESC";
                saveSortOrder();
                loadApps();
                }
        });


        Button cm=findViewById(R.id.carmode);
        cm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });
        // Flips carMode, which the adapter receives, toggles the sort panel and redraws allApps.
        cm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carMode=!carMode;
                LinearLayout sortList = findViewById(R.id.sortlist);
                int visibility = sortList.getVisibility() == View.VISIBLE
                        ? View.GONE
                        : View.VISIBLE;


                sortList.setVisibility(visibility);

                showApps(allApps);
            }
        });

        Button io=findViewById(R.id.icononly);
        io.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });
        // Switches to the grid without labels, stores "sname" as true and redraws allApps.
        io.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("oicon");
                applyLayoutMode(true, false);
                hideLabels=true;
                ((LinearLayout) findViewById(R.id.nsc)).setVisibility(View.GONE);
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor prefsEditor = defaultPrefs.edit();
                prefsEditor.putBoolean("sname", hideLabels);
                prefsEditor.apply();
                     showApps(allApps);

            }
        });
        Button iconWithName = findViewById(R.id.iconwithname);
        iconWithName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });

        // Switches to the grid with labels, stores "sname" as false and redraws allApps.
        iconWithName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("namenicon");
                applyLayoutMode(true, false);
                hideLabels=false;
                ((LinearLayout) findViewById(R.id.nsc)).setVisibility(View.VISIBLE);
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor prefsEditor = defaultPrefs.edit();
                prefsEditor.putBoolean("sname", hideLabels);
                prefsEditor.apply();

                    showApps(allApps);

            }
        });
        Button nameOnly = findViewById(R.id.nameonly);
        nameOnly.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });

        // Stores "poi" as 1 and hides rvApps, so showApps draws label rows; hideLabels is left as
        // it is.
        nameOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("oname");
                applyLayoutMode(false, true);
                showApps(allApps);
            }
        });
        Button dp200=findViewById(R.id.dp200);
        dp200.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });
        // These presets set itemWidth for the current screen only. They neither store "winc" nor
        // move the width slider, whose next change overwrites them.
        dp200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemWidth=200;
                if (shownApps!=null){
                    showApps(shownApps);
                }
            }
        });
        Button dp400=findViewById(R.id.dp400);
        dp400.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });
        dp400.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemWidth = 400;
                if (shownApps!=null){
                    showApps(shownApps);
                }
            }
        });
        Button dp0 = findViewById(R.id.dp0);
        dp0.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                animateFocus(v,hasFocus);
            }
        });
        dp0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    itemWidth = 0;
                if (shownApps!=null){
                    showApps(shownApps);
                }

            }
        });
        Button rf=findViewById(R.id.refresh);
        rf.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                animateFocus(v,hasFocus);
            }
        });
        // Rescans on demand; onPostExecute then reloads the list in the saved order.
        rf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MainActivity.LoadAppsTask().execute("");

            }
        });

        inputSearch = findViewById(R.id.inputSearch);

        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Before the first load allApps is null, and typing is ignored.
                if (allApps != null) {
                    MainActivity.this.filterApps(arg0.toString().toLowerCase(Locale.getDefault()));
                }
            }
        });
        if (shownApps!=null){
            sb.setProgress(itemWidth);
                sb1.setProgress(itemHeight);
        }

    }


    /**
     * Dismissing the dialog first keeps it from outliving the window, and the receiver registered
     * in onCreate is unregistered here.
     */
    @Override
    protected void onDestroy() {
        dismissProgress();
        // The clock stops with the screen.
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
        super.onDestroy();
    }

     


    /**
     * The Menu key toggles the btns panel and always shows the sort panel; returning true consumes
     * the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_MENU:
             LinearLayout btns = findViewById(R.id.btns);
                int visibility = btns.getVisibility() == View.VISIBLE
                        ? View.GONE
                        : View.VISIBLE;
                btns.setVisibility(visibility);
                LinearLayout sortList = findViewById(R.id.sortlist);
                sortList.setVisibility(View.VISIBLE);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    // rescan when the last opened app is no longer installed
    @Override
    protected void onResume() {
        super.onResume();

        firstTimePrefs = getSharedPreferences(prefsNameForFirstTime,MODE_PRIVATE);
        // Skipped until onboarding has stored fvalue as false. After that, a last opened package
        // that is no longer installed triggers a rescan, for example one removed from the details
        // page openApp can open. Before any app is opened there is nothing to look for.
        if (!firstTimePrefs.getBoolean("fvalue", true)) {
            PackageManager packageManager = getPackageManager();
            boolean isInstalled = isPackageInstalled(packagename, packageManager);
            if (!isInstalled && !packagename.isEmpty()) {
                new MainActivity.LoadAppsTask().execute("");
            }
        }
    }

    class LoadAppsTask extends AsyncTask<String, Integer, String> {

        /**
         * Runs on the UI thread before the scan. It counts launcher activities for the progress
         * maximum; leanbackapps still holds the count from the previous scan, 0 on the first one.
         */
        @Override
        protected void onPreExecute() {
            PackageManager packageManager = getApplicationContext().getPackageManager();

            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> appList = packageManager.queryIntentActivities(intent, 0);
            allapps=appList.size();
            totalcnt=allapps+leanbackapps;
            showProgress();
        }

        /**
         * Adds a row for each leanback launcher activity whose package has none yet. New rows get
         * label "null", count "0" and the current time as lastopened.
         */
        void leanback() {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            List<ResolveInfo> leanbackList = packageManager.queryIntentActivities(intent, 0);
            leanbackapps=leanbackList.size();
            totalcnt=allapps+leanbackapps;

            Iterator<ResolveInfo> leanbackIterator = leanbackList.iterator();
            int progress = 0;
            while (leanbackIterator.hasNext()) {
                // publishProgress hands both numbers to onProgressUpdate on the UI thread; here
                // progress runs from 1 to the leanback count.
                publishProgress(++progress, totalcnt);
                // found is set to 1 on a matching row.
                int found = 0;
                ResolveInfo val = leanbackIterator.next();
                db = openOrCreateDatabase("UptimeDB.db", Context.MODE_PRIVATE, null);
                db.execSQL("CREATE TABLE IF NOT EXISTS UsageCount(id INTEGER PRIMARY KEY AUTOINCREMENT,nameofapp VARCHAR,nooftopened VARCHAR,lastopened VARCHAR,labelofapp VARCHAR);");
                // The table is queried again for every activity, so a row inserted for one
                // activity is found for the next activity of the same package and no duplicate is
                // added.
                Cursor resultSet = db.rawQuery("SELECT * FROM UsageCount", null);
                //compare all apps installed with those present in the records of the db
                if (resultSet.moveToFirst()) {
                    do {
                        if (val.activityInfo.packageName.equals(resultSet.getString(1))) {
                            found = 1;
                        }
                    } while (resultSet.moveToNext());

                }
                //if not present add them to db
                if (found == 0) {
                    if (skipInsert == 0) {
                        db.execSQL("INSERT INTO UsageCount(labelofapp,nameofapp,nooftopened,lastopened)VALUES('" + "null" + "','" + val.activityInfo.packageName +
                                "','" + "0" + "','" + currentTimestamp() + "');");
                    }
                }
                resultSet.close();

            }
        }

        /**
         * Both passes run here, off the UI thread: the leanback one first, then the normal
         * launcher one. A package found by the leanback pass already has a row when the launcher
         * pass reaches it.
         */
        @Override
        protected String doInBackground(final String... args) {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            leanback();

            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> appList = packageManager.queryIntentActivities(intent, 0);
            Iterator<ResolveInfo> appIterator = appList.iterator();
            int progress = 0;
            while (appIterator.hasNext()) {
                progress++;
                // Progress carries on from the leanback pass; for example, with 10 leanback and 40
                // launcher activities, this pass reports 11 to 50.
                publishProgress(leanbackapps + progress, totalcnt);
                ResolveInfo val = appIterator.next();
                db = openOrCreateDatabase("UptimeDB.db", Context.MODE_PRIVATE, null);
                db.execSQL("CREATE TABLE IF NOT EXISTS UsageCount(id INTEGER PRIMARY KEY AUTOINCREMENT,nameofapp VARCHAR,nooftopened VARCHAR,lastopened VARCHAR,labelofapp VARCHAR);");
                Cursor resultSet = db.rawQuery("SELECT * FROM UsageCount", null);
                int found = 0;
                if (resultSet.moveToFirst()) {
                    do {
                        if (val.activityInfo.packageName.equals(resultSet.getString(1))) {
                            found = 1;

                        }
                    } while (resultSet.moveToNext());

                }
                if (found == 0) {
                    if (skipInsert == 0) {
                        db.execSQL("INSERT INTO UsageCount(labelofapp,nameofapp,nooftopened,lastopened)VALUES('" + "null" + "','" + val.activityInfo.packageName +
                                "','" + "0" + "','" + currentTimestamp() + "');");
                    }
                }
                resultSet.close();

            }

            return "Executed";
        }

        /**
         * Runs on the UI thread after the scan. Setting initialized before calling loadApps makes
         * loadApps read the table instead of starting another scan.
         */
        @Override
        protected void onPostExecute(String result) {
            dismissProgress();
            // All apps scanned(either by initial or update task, setting this var)
            initialized =1;
            // Returns without loading when rvApps cannot be found.
            if (findViewById(R.id.rvApps)==null){

                return;

            }
            loadApps();
            firstTimePrefs = getSharedPreferences(prefsNameForFirstTime,MODE_PRIVATE);
            // While "fvalue" is unset or true, each finished scan opens the onboard screen.
            if (firstTimePrefs.getBoolean("fvalue", true)) {
                Intent i=new Intent(MainActivity.this,onboard.class);
                startActivity(i);
            }

        }

        /**
         * Only the first value, the running count, is used; the second, totalcnt, is not read
         * here.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values[0]);
        }
    }

}
