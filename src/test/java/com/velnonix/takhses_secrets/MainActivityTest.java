/*
 * Robolectric tests of the main screen: the post list, its row buttons, the drawer filters and
 * sort, the rating dialog on back and the share view. Static helpers build a fresh activity, bind
 * rows through the adapter, read texts and compare icons; PostActivityTest and
 * DailyNotificationTest reuse them. Post ids are one more than the row position in the unfiltered
 * list, and favourites and view counts are keyed by those ids in the default shared preferences.
 */
package com.velnonix.takhses_secrets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected post titles in list order; entry i belongs to post id i + 1.
     */
    static final String[] TITLES = {"The first secret", "The second secret", "The third secret", "The fourth secret"};

    static MainActivity launch() {
        // setup() runs create, start and resume and makes the activity visible, so layouts and the
        // adapter are ready when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ListView list(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.posts_list);
    }

    static View row(MainActivity activity, int position) {
        ListView list = list(activity);
        // Passing null as the recycled view makes the adapter bind a new row from its current data
        // on each call, so callers fetch the row again after a change.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static boolean showsIcon(ImageView view, int drawable) {
        // Drawables loaded from the same resource share a ConstantState, so equal states mean the
        // view shows that icon.
        return view.getDrawable().getConstantState()
                .equals(view.getContext().getDrawable(drawable).getConstantState());
    }

    static String titles(MainActivity activity) {
        // Each title is followed by ';', so an empty list yields an empty string and four posts
        // yield four separators.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list(activity).getAdapter().getCount(); i++)
            out.append(text(row(activity, i), R.id.postTitle)).append(';');
        return out.toString();
    }

    static void select(MainActivity activity, int item) {
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        // Fires the menu item's action as a tap in the drawer would, without the drawer having to
        // be open.
        nav.getMenu().performIdentifierAction(item, 0);
    }

    static void assertShared(Activity activity, String text) {
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    static void settle(DrawerLayout drawer, boolean open) {
        // Steps the drawer's slide in 16 ms frames, up to 200 of them (3.2 s of looper time),
        // calling computeScroll so the animation advances; it stops once both open and visible
        // match the wanted state.
        for (int i = 0; i < 200 && (drawer.isDrawerOpen(GravityCompat.START) != open
                || drawer.isDrawerVisible(GravityCompat.START) != open); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        // Fails if the drawer has not settled within the frame limit.
        assertEquals(open, drawer.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void launchShowsARowForEachPostAndLoadsTheAds() {
        MainActivity activity = launch();
        assertEquals(TITLES.length, list(activity).getAdapter().getCount());
        // With no filter chosen the adapter lists posts in id order.
        assertEquals(String.join(";", TITLES) + ";", titles(activity));
        // With rows present the empty-list placeholder stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_list_view).getVisibility());
        String log = ShadowLog.getLogsForTag("Ads").toString();
        // The ad classes log under the tag Ads; only the initialize call and both loads during
        // launch are checked.
        assertTrue(log, log.contains("initialize") && log.contains("banner loadAd") && log.contains("interstitial loadAd"));
    }

    @Test
    public void rowShowsPreviewAndAlternatingColours() {
        MainActivity activity = launch();
        String preview = text(row(activity, 0), R.id.postContent);
        // A long post is cut and given three trailing dots, 103 characters in all; row 1 shows
        // that a short post also gets the dots, after its own full stop.
        assertEquals(103, preview.length());
        assertTrue(preview.startsWith("Keep a notebook by your bed.") && preview.endsWith("..."));
        assertEquals("Drink a glass of water when you wake up....", text(row(activity, 1), R.id.postContent));
        // Rows 0 and 2 share one background colour and row 1 has the other, so the card colour
        // alternates by position.
        int[] colours = {0xff00bad2, 0xffff8d8c, 0xff00bad2};
        for (int i = 0; i < colours.length; i++)
            assertEquals(colours[i], ((ColorDrawable) row(activity, i).findViewById(R.id.cardImage).getBackground()).getColor());
    }

    @Test
    public void shareButtonSendsThePostTitle() {
        MainActivity activity = launch();
        row(activity, 1).findViewById(R.id.share_button).performClick();
        // The shared text is the format string shareapp_post_title filled with the row's title.
        assertShared(activity, activity.getString(R.string.shareapp_post_title, TITLES[1]));
    }

    @Test
    public void favouriteButtonTogglesPreferenceIconAndFavouritesView() {
        MainActivity activity = launch();
        ImageView star = (ImageView) row(activity, 2).findViewById(R.id.favorite_button);
        // Row 2 is post id 3 and starts unstarred.
        assertTrue(showsIcon(star, R.drawable.ic_favorite_border_black_24dp));
        star.performClick();
        ((ImageView) row(activity, 0).findViewById(R.id.favorite_button)).performClick();
        // Favourites are kept as ids joined by commas in click order: post 3 first, then post 1.
        assertEquals("3,1", MainActivity.readString("favorite", activity));
        // The clicked view updates its own icon, even though the adapter binds fresh rows.
        assertTrue(showsIcon(star, R.drawable.ic_favorite_black_24dp));

        select(activity, R.id.nav_favorite);
        // The favourites view keeps the stored order, not id order.
        assertEquals(TITLES[2] + ";" + TITLES[0] + ";", titles(activity));
        // Unstarring in the favourites view removes post 3 from both the preference and the shown
        // list at once.
        row(activity, 0).findViewById(R.id.favorite_button).performClick();
        assertFalse(MainActivity.isFavorite(3, activity));
        assertEquals(TITLES[0] + ";", titles(activity));

        MainActivity.writeString("favorite", "10,1,21", activity);
        // Removal matches whole entries: id 1 goes while 10 and 21, which contain the digit 1,
        // stay.
        MainActivity.removeFavorite(1, activity);
        assertEquals("10,21", MainActivity.readString("favorite", activity));
    }

    @Test
    public void titleOpensThePostForResult() {
        MainActivity activity = launch();
        row(activity, 1).findViewById(R.id.postTitle).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PostActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
        // Row 1 opens post id 2; the intent also carries the row colour and the post as JSON.
        assertEquals(2, started.intent.getIntExtra("index", -1));
        assertEquals(0xffff8d8c, started.intent.getIntExtra("color", 0));
        assertTrue(started.intent.getStringExtra("json").contains("\"post_id\":2"));
    }

    @Test
    public void drawerOpensAndItsItemsFilterAndSortTheList() {
        android.content.SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        int[] views = {1, 5, 3, 0};
        // Seeds view counts 1, 5, 3 and 0 for posts 1 to 4 and marks posts 1 and 3 as favourites
        // before launch; the single commit writes every put made on the shared editor.
        for (int i = 0; i < views.length; i++)
            prefs.putInt("post_views" + (i + 1), views[i]);
        prefs.putString("favorite", "1,3").commit();
        MainActivity activity = launch();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Opens the drawer through the app's own button, then waits for its slide to finish.
        activity.findViewById(R.id.drawer_button).performClick();
        settle(drawer, true);

        select(activity, R.id.nav_mostwatched);
        TextView title = (TextView) activity.findViewById(R.id.main_title);
        assertEquals(activity.getString(R.string.favorite_menu_two), title.getText().toString());
        // Descending views 5, 3, 1, 0 give posts 2, 3, 1, 4, that is TITLES indexes 1, 2, 0, 3.
        String byViews = TITLES[1] + ";" + TITLES[2] + ";" + TITLES[0] + ";" + TITLES[3] + ";";
        assertEquals(byViews, titles(activity));
        select(activity, R.id.nav_favorite);
        assertEquals(activity.getString(R.string.favorite_menu_three), title.getText().toString());
        assertEquals(TITLES[0] + ";" + TITLES[2] + ";", titles(activity));
        // Switching back from favourites sorts the full list again, so the favourites filter does
        // not carry over.
        select(activity, R.id.nav_mostwatched);
        assertEquals(byViews, titles(activity));
        select(activity, R.id.nav_main);
        assertEquals(activity.getString(R.string.favorite_menu_one), title.getText().toString());
        assertEquals(String.join(";", TITLES) + ";", titles(activity));
        // Picking an item is expected to close the drawer.
        settle(drawer, false);
    }

    /**
     * Back is expected to show a rating dialog; pressing the given button and idling the looper
     * must finish the activity whichever button is chosen.
     */
    static MainActivity rate(int button) {
        MainActivity activity = launch();
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void backAsksForARatingAndOkOpensTheMarketElseTheStore() {
        // Declining starts nothing.
        assertEquals(null, shadowOf(rate(AlertDialog.BUTTON_NEGATIVE)).getNextStartedActivity());
        MainActivity activity = rate(AlertDialog.BUTTON_POSITIVE);
        // Without activity checks every start succeeds, so OK opens the marketshare link directly.
        assertEquals(activity.getString(R.string.marketshare), shadowOf(activity).getNextStartedActivity().getDataString());

        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        ComponentName browser = new ComponentName("browser", "Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, https);
        // From here a start only succeeds when an installed activity resolves it; with just the
        // https browser added, OK is expected to end on the storeshare link instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity = rate(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.storeshare), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareAppViewSendsTheAppLink() {
        MainActivity activity = launch();
        android.view.ViewGroup bar = (android.view.ViewGroup) activity.findViewById(R.id.main_title).getParent();
        // The share view is the last child of the bar that holds the title.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertShared(activity, activity.getString(R.string.shareapp));
    }
}
