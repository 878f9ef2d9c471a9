/*
 * Shows one post passed in through the "json", "color" and "index" extras, where "index" is the
 * post id. Opening it increments the post's view count and shows the interstitial. The favorite
 * button toggles the post in preferences and sets updated, and on back the activity returns the
 * index and updated extras to MainActivity.
 */
package com.velnonix.takhses_secrets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class PostActivity extends AppCompatActivity {
    AdView bannerAd;
    Context context;
    Post post;
    /**
     * Holds the post id sent by PostAdapter, which is also the key used for favorites and view
     * counts.
     */
    int postIndex;
    /**
     * Stays true once the favorite button is pressed, even if it is pressed again to undo the
     * change.
     */
    boolean updated = false;

    public void shareText(String message) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    void initAds()
    {
        bannerAd = findViewById(R.id.AdBanner);
        bannerAd.loadAd(MainActivity.buildAdRequest());
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("index", postIndex);
        returnIntent.putExtra("updated", updated);
        // MainActivity.onActivityResult reads the extras only for RESULT_CANCELED, and setResult
        // must run before super.onBackPressed finishes the activity.
        setResult(RESULT_CANCELED, returnIntent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_activity);

        context = this;

        Intent intent = getIntent();
        String postJson = intent.getStringExtra("json");
        final int color = intent.getExtras().getInt("color");
        postIndex = intent.getExtras().getInt("index");

        // onCreate runs again when the activity is recreated, for example after rotation, and each
        // run counts another view.
        MainActivity.incrementViews(postIndex, this);

        // Relies on MainActivity.initAds having already created the static interstitial in this
        // process.
        MainActivity.reloadInterstitial();

        initAds();

        // Falls back to an error post, so post is never null.
        post = Post.parse(postJson, this);

        ((TextView) findViewById(R.id.postTitle)).setText(Html.fromHtml(String.valueOf(post.title)));

        ((TextView) findViewById(R.id.postContent)).setText(Html.fromHtml(String.valueOf(post.body)));
        ((ImageView) findViewById(R.id.cardImage)).setBackgroundColor(color);

        // The filled icon is set only for favorites; otherwise the layout's own icon stays.
        if (MainActivity.isFavorite(postIndex, this))
            ((ImageView) findViewById(R.id.favorite_button)).setImageResource(R.drawable.ic_favorite_black_24dp);

        findViewById(R.id.favorite_button).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The state is read again from preferences on each click, so repeated taps keep
                // toggling correctly.
                if (MainActivity.isFavorite(postIndex, context)){
                    MainActivity.removeFavorite(postIndex, context);
                    ((ImageView) findViewById(R.id.favorite_button)).setImageResource(R.drawable.ic_favorite_border_black_24dp);
                }
                else {
                    MainActivity.addFavorite(postIndex, context);
                    ((ImageView) findViewById(R.id.favorite_button)).setImageResource(R.drawable.ic_favorite_black_24dp);
                }
                updated = true;
            }
        });


        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Shares the shareapp_post_title string formatted with this post's title.
                shareText(getString(R.string.shareapp_post_title, post.title));
            }
        });
    }
}
