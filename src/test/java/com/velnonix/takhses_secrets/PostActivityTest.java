/*
 * Robolectric tests of the post screen, opened with the same intent that the main screen started
 * for result. They check its content, view counting, ads, favourite and share buttons. They also
 * check how the result returned on back updates the main list, with back() carrying that result
 * across.
 */
package com.velnonix.takhses_secrets;

import static com.velnonix.takhses_secrets.MainActivityTest.TITLES;
import static com.velnonix.takhses_secrets.MainActivityTest.launch;
import static com.velnonix.takhses_secrets.MainActivityTest.row;
import static com.velnonix.takhses_secrets.MainActivityTest.select;
import static com.velnonix.takhses_secrets.MainActivityTest.showsIcon;
import static com.velnonix.takhses_secrets.MainActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    static Intent openFromRow(MainActivity main, int position) {
        // Taps the row's read control and returns the intent started for result, so each test
        // opens the post just as the list would.
        row(main, position).findViewById(R.id.read).performClick();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    static String text(Activity activity, int id) {
        return MainActivityTest.text(activity.getWindow().getDecorView(), id);
    }

    /** Presses back on the post screen and hands its result to the main screen, as Android does. */
    static void back(MainActivity main, PostActivity post, Intent opened) {
        post.onBackPressed();
        shadowOf(main).receiveResult(opened, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
    }

    @Test
    public void postScreenShowsThePostCountsTheViewAndShowsTheAds() {
        MainActivity main = launch();
        ((ImageView) row(main, 0).findViewById(R.id.favorite_button)).performClick();
        Intent opened = openFromRow(main, 0);
        // Cleared so the Ads log below holds only what the post screen writes.
        ShadowLog.clear();
        PostActivity post = Robolectric.buildActivity(PostActivity.class, opened).setup().get();
        assertEquals(TITLES[0], text(post, R.id.postTitle));
        assertTrue(text(post, R.id.postContent).startsWith("Keep a notebook by your bed. The ideas"));
        assertEquals(0xff00bad2, ((ColorDrawable) post.findViewById(R.id.cardImage).getBackground()).getColor());
        // The view count lives in the shared preferences, so reading through the post's context
        // sees the increment from this open.
        assertEquals(1, MainActivity.getViews(1, post));
        assertTrue(showsIcon((ImageView) post.findViewById(R.id.favorite_button), R.drawable.ic_favorite_black_24dp));
        List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("Ads");
        // Expected order on the post screen: the interstitial is shown first, then reloaded, then
        // the banner loads.
        assertTrue(ads.get(0).msg.startsWith("interstitial show"));
        assertTrue(ads.get(1).msg.startsWith("interstitial loadAd"));
        assertEquals("banner loadAd", ads.get(2).msg);

        // A second open of the same post counts again, raising post 1 from 1 to 2.
        Robolectric.buildActivity(PostActivity.class, opened).setup();
        assertEquals(2, MainActivity.getViews(1, post));
    }

    @Test
    public void postScreenButtonsToggleTheFavouriteAndShare() {
        MainActivity main = launch();
        // Row 2 is post 3, which is not a favourite at launch.
        PostActivity post = Robolectric.buildActivity(PostActivity.class, openFromRow(main, 2)).setup().get();
        ImageView star = (ImageView) post.findViewById(R.id.favorite_button);
        assertTrue(showsIcon(star, R.drawable.ic_favorite_border_black_24dp));
        star.performClick();
        assertTrue(MainActivity.isFavorite(3, post));
        assertTrue(showsIcon(star, R.drawable.ic_favorite_black_24dp));
        star.performClick();
        assertFalse(MainActivity.isFavorite(3, post));
        assertTrue(showsIcon(star, R.drawable.ic_favorite_border_black_24dp));

        post.findViewById(R.id.share_button).performClick();
        // The shared title keeps the markup of the post's raw title, while the list shows
        // TITLES[2] without it.
        MainActivityTest.assertShared(post, post.getString(R.string.shareapp_post_title, "The <i>third</i> secret"));
    }

    @Test
    public void backFromThePostBringsTheFavouriteToTheList() {
        MainActivity main = launch();
        ((ImageView) row(main, 3).findViewById(R.id.favorite_button)).performClick();
        select(main, R.id.nav_favorite);
        // Only post 4 is a favourite, so row 0 of the favourites view is post 4.
        Intent opened = openFromRow(main, 0);
        PostActivity post = Robolectric.buildActivity(PostActivity.class, opened).setup().get();
        post.findViewById(R.id.favorite_button).performClick();
        back(main, post, opened);
        // Unstarring in the post screen and going back refreshes the favourites view to empty and
        // shows the placeholder.
        assertEquals("", titles(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_list_view).getVisibility());

        select(main, R.id.nav_main);
        opened = openFromRow(main, 1);
        post = Robolectric.buildActivity(PostActivity.class, opened).setup().get();
        post.findViewById(R.id.favorite_button).performClick();
        back(main, post, opened);
        select(main, R.id.nav_favorite);
        // Starring post 2 from its own screen makes it the only favourite once the favourites view
        // is chosen.
        assertEquals(TITLES[1] + ";", titles(main));
        assertTrue(showsIcon((ImageView) row(main, 0).findViewById(R.id.favorite_button), R.drawable.ic_favorite_black_24dp));

        opened = openFromRow(main, 0);
        post = Robolectric.buildActivity(PostActivity.class, opened).setup().get();
        post.findViewById(R.id.favorite_button).performClick();
        // Two taps restore the starting state, so the list after back is unchanged.
        post.findViewById(R.id.favorite_button).performClick();
        back(main, post, opened);
        assertEquals(TITLES[1] + ";", titles(main));
    }

    @Test
    public void badPostJsonShowsTheErrorTitle() {
        MainActivity main = launch();
        // Replacing the json extra with text that cannot be parsed makes the post screen show the
        // error title and the text null as content.
        Intent opened = openFromRow(main, 1).putExtra("json", "{not json");
        PostActivity post = Robolectric.buildActivity(PostActivity.class, opened).setup().get();
        assertEquals(post.getString(R.string.post_error), text(post, R.id.postTitle));
        assertEquals("null", text(post, R.id.postContent));
    }
}
