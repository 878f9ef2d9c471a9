/*
 * Main screen. It parses the posts from a raw JSON resource into a ListView through PostAdapter,
 * and the navigation drawer switches the adapter between all posts, favorites and posts sorted by
 * view count. The static helpers keep favorites as one comma-separated string of post ids in the
 * default SharedPreferences, plus one view counter per post; PostActivity and PostAdapter both
 * call these helpers. When PostActivity returns, onActivityResult copies its favorite change into
 * the adapter's in-memory list. On first launch the activity also loads ads and arms the repeating
 * daily notification alarm.
 */
package com.velnonix.takhses_secrets;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;
import java.util.GregorianCalendar;

public class MainActivity extends AppCompatActivity {

    AdView bannerAd;
    DrawerLayout drawerLayout;
    ListView postList;
    PostAdapter postAdapter;

    /**
     * Static so PostActivity can reach it through reloadInterstitial; it stays null until initAds
     * has run in this process.
     */
    static InterstitialAd interstitialAd;

    /**
     * Returned by readString for a missing key, which the favorite helpers treat as an empty list.
     */
    static String defaultValue = "";
    static String tagPrefix = "EXAMPLEDEV";

    String postsJson;

    static String readString(String key, Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * Puts no comma before the first entry: "" becomes "3", then "3,7". Nothing checks for
     * duplicates here; every caller shown checks isFavorite first.
     */
    static void addFavorite(int index, Context context){
        String favorites = readString("favorite", context);
        writeString("favorite", (favorites.equals("") ?"":favorites+",")+ index, context);
    }


    static void writeInt(String key, int num, Context context){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, num);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a readInt straight after already sees the new value.
        editor.apply();
    }

    static void writeString(String key, String string, Context context){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, string);
        editor.apply();
    }

    static int readInt(String key, Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    static void removeFavorite(int index, Context context){
        String favorites = readString("favorite", context);
        // The \b boundaries match the id only as a whole number: removing 7 from "3,7,17" gives
        // "3,,17" and then "3,17", while 17 stays. Removing the first or last id leaves a stray
        // leading or trailing comma, and the readers skip the empty piece this produces.
        writeString("favorite", favorites.replaceAll("\\b" + index + "\\b", "").replaceAll(",,", ","), context);
    }


    /**
     * Compares whole numbers, so 1 does not match 12. Empty pieces from stray commas, or from an
     * empty string, are skipped; any other piece that is not a number would throw
     * NumberFormatException.
     */
    static boolean isFavorite(int index, Context context){
        String favorites = readString("favorite", context);
        String[] favorite_post = favorites.split(",");
        for(int i=0; i<favorite_post.length; i++){
            if (!favorite_post[i].equals("") && Integer.parseInt(favorite_post[i]) == index)
                return true;
        }
        return false;
    }

    /**
     * Returns false instead of throwing when no installed app handles the intent, so the caller
     * can try a fallback.
     */
    private boolean tryStart(Intent i) {
        try {
            startActivity(i);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
    /**
     * The key is "post_views" plus the post id, such as "post_views12". A missing key reads as 0,
     * so the first view stores 1.
     */
    static void incrementViews(int index, Context context) {
        int views = readInt("post_views"+index, context);
        writeInt("post_views" + index, views+1, context);
    }

    static int getViews(int index, Context context) {
        return readInt("post_views"+index, context);
    }

    /**
     * Shows the interstitial that was loaded earlier, then starts loading the next one for the
     * following call.
     */
    static void reloadInterstitial()
    {
        interstitialAd.show();
        interstitialAd.loadAd(buildAdRequest());
    }
    static AdRequest buildAdRequest()
    {
        return new AdRequest.Builder()
                .build();
    }

    /**
     * Sizes the buffer from available() and reads it in a single call, then decodes with the
     * platform default charset; on IOException it returns "".
     */
    String readRaw(int res){
        String content = "";
        try {
            InputStream is = getResources().openRawResource(res);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            content = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    void initPostList()
    {
        postList = findViewById(R.id.posts_list);
        // Post.parseList returns an empty list on malformed JSON, so the adapter is still created
        // and the empty view is shown.
        postsJson = readRaw(R.raw.posts);
        postAdapter = new PostAdapter(MainActivity.this, Post.parseList(postsJson));
        postList.setAdapter(postAdapter);
        // The empty view also appears in favorites mode when no favorites are stored, because the
        // adapter's count is then 0.
        postList.setEmptyView(findViewById(R.id.empty_list_view));
    }
    void initDrawer()
    {
        drawerLayout = findViewById(R.id.drawer_layout);
        findViewById(R.id.drawer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        final NavigationView navView = findViewById(R.id.nav_view);
        navView.setItemIconTintList(null);
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                item.setChecked(true);
                drawerLayout.closeDrawers();

                // "Main" restores the original order. "Favorites" only switches mode and keeps the
                // current order. "Most watched" first resets and then sorts, because sortByViews
                // expects posts to hold the same elements as allPosts.
                switch (item.getItemId()) {
                    case R.id.nav_main :
                        postAdapter.setShowFavorites(false);
                        ((TextView) findViewById(R.id.main_title)).setText(getString(R.string.favorite_menu_one));
                        postAdapter.resetPosts();
                        break;
                    case R.id.nav_favorite : ((TextView) findViewById(R.id.main_title)).setText(getString(R.string.favorite_menu_three)); postAdapter.setShowFavorites(true); break;
                    case R.id.nav_mostwatched : ((TextView) findViewById(R.id.main_title)).setText(getString(R.string.favorite_menu_two)); postAdapter.setShowFavorites(false); postAdapter.resetPosts(); postAdapter.notifyDataSetInvalidated(); postAdapter.sortByViews();
                        break;
                    default:
                        // Any other menu item returns here without refreshing the list.
                        return true;
                }
                // Invalidating makes the ListView rebuild every row from the new count and order.
                postAdapter.notifyDataSetInvalidated();
                return true;
            }
        });
    }

    void initAds()
    {
        bannerAd = findViewById(R.id.AdBanner);
        bannerAd.loadAd(buildAdRequest());
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.loadAd(buildAdRequest());
    }

    /**
     * PostActivity always finishes through onBackPressed with RESULT_CANCELED and the extras
     * "index" and "updated". "index" holds a post id, not a list position. Preferences already
     * hold the new state, so this only brings the adapter's favoriteIds back in line with them.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            int index = data.getExtras().getInt("index");
            boolean updated = data.getExtras().getBoolean("updated");
            if (updated) {
                if (isFavorite(index, this)) {
                    postAdapter.addFavorite(index);
                }
                else {
                    postAdapter.removeFavorite(index);
                }
                postAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onBackPressed() {
        final AlertDialog gotoFeedback = new AlertDialog.Builder(this).create();
        gotoFeedback.setTitle("اذا اعجبك التطبيق اضغط هنا لتقيمنا");
        gotoFeedback.setButton2("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        gotoFeedback.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse(getString(R.string.marketshare)));
                // Tries the market URI first and falls back to the store URI when no app can open
                // it.
                if (!tryStart(rateIntent)){
                    rateIntent.setData(Uri.parse(getString(R.string.storeshare)));
                    tryStart(rateIntent);
                    finish();
                }
            }
        });
        gotoFeedback.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ads are initialized before initAds requests any ad. The drawer listener only touches
        // postAdapter when an item is clicked, so it may be set up before initPostList creates the
        // adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, getString(R.string.app_ads_id));

        initDrawer();

        initAds();

        initPostList();

        scheduleDailyAlarm();
    }

    void scheduleDailyAlarm()
    {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Despite its name, "first_time" becomes true once the alarm has been armed. Its default
        // of false marks the very first launch.
        boolean first_time = sharedPref.getBoolean("first_time", false);

        if (!first_time) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("first_time", true);
            editor.apply();
        }
        // The alarm is armed on the first launch only; after that it repeats by itself.
        if (first_time)
            return;
        // Start one minute in the past so the first alarm fires right away
        Long calTime = new GregorianCalendar().getTimeInMillis() - DateUtils.MINUTE_IN_MILLIS;

        // Repeat every 24 hours
        Long alarmRepeatTime = AlarmManager.INTERVAL_DAY;

        Intent notificationIntent = new Intent(this, DailyNotificationReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent each time, so
        // arming the alarm again would replace it rather than add a second one.
        PendingIntent contentIntent = PendingIntent.getBroadcast(this,
                0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm fires; if
            // there is no AlarmManager, no alarm is set but the flag is already stored.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calTime,
                    alarmRepeatTime, contentIntent);
        }
    }

    // Sharing App
    public void shareApp(View view)
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareapp));
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }
}
