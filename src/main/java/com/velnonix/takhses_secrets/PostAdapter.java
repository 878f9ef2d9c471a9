/*
 * List adapter for the post cards. It keeps the parsed posts in their original order, a working
 * copy that can be sorted by view count, and an in-memory copy of the favorite post ids read from
 * preferences. In favorites mode it shows one row per favorite id, each mapped to its post by id.
 * Each card shows a colored image, the title and a 100-character excerpt, plus share and favorite
 * buttons. Tapping the card opens PostActivity for a result that MainActivity handles.
 */
package com.velnonix.takhses_secrets;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PostAdapter extends BaseAdapter {

    /**
     * The rows as currently ordered; sortByViews reorders this list, and resetPosts replaces it
     * with a fresh copy.
     */
    ArrayList<Post> posts;
    /**
     * The order parsed from JSON; it is never sorted, and sortByViews uses positions in it to look
     * up view counts.
     */
    ArrayList<Post> allPosts;
    Context context;
    private LayoutInflater inflater;
    View.OnClickListener clickListener;
    /**
     * Filled from preferences in the constructor and then kept in step by the row favorite buttons
     * and by MainActivity.onActivityResult.
     */
    ArrayList<Integer> favoriteIds;
    boolean showFavorites = false;

    class ViewHolder {
        TextView titleView;
        TextView contentView;
        ImageView imageView;
        ImageView readView;
        ImageView shareView;
        int color;
    }

    PostAdapter(final Context c, ArrayList<Post> objects) {
        posts = objects;
        // A shallow copy, so both lists share the same Post objects but sorting one does not
        // reorder the other.
        allPosts = (ArrayList<Post>) posts.clone();
        context = c;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String favorites = MainActivity.readString("favorite", c);
        String[] favorite_post = favorites.split(",");
        favoriteIds = new ArrayList<>();
        for(int i=0; i<favorite_post.length; i++){
            // Skips the empty pieces that stray commas, or an empty string, leave after split.
            if (!favorite_post[i].equals("")){
                favoriteIds.add(Integer.parseInt(favorite_post[i]));
            }
        }
    }

    /**
     * views.get(i) is the count for allPosts.get(i). The loop is bounded by posts.size(), so posts
     * must have the same length as allPosts, which resetPosts guarantees. The comparator finds
     * each post in allPosts with indexOf, which for Post is identity, and compares in descending
     * order: if A has 5 views and B has 2, then 2.compareTo(5) is negative and A comes first. Each
     * comparison does two linear searches.
     */
    void sortByViews()
    {
        final ArrayList<Integer> views = new ArrayList<>();
        for(int i=0; i < posts.size(); i++)
            views.add(MainActivity.getViews(allPosts.get(i).postId,context));

        Collections.sort(posts, new Comparator<Post>() {
            public int compare (Post post1, Post post2) {
                int p1index = allPosts.indexOf(post1);
                int p2index = allPosts.indexOf(post2);
                return views.get(p2index).compareTo(views.get(p1index));
            }
        });
        Log.wtf("favorite", String.valueOf(views));

    }

    /**
     * An id that is already held is not added again, so removeFavorite's single removal clears it.
     */
    void addFavorite(int index){
        if (!favoriteIds.contains(index))
            favoriteIds.add(index);
    }

    public void shareText(String message) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent.setType("text/plain");
        context.startActivity(shareIntent);
    }

    public void setShowFavorites(boolean showFavorites){
        this.showFavorites = showFavorites;
    }
    
    void resetPosts() {
        // A fresh copy, so a later sort cannot disturb allPosts.
        posts = (ArrayList<Post>) allPosts.clone();
    }
    void removeFavorite(int index){
        // Boxing the id makes this remove(Object) and not remove(int), which would remove by list
        // position.
        favoriteIds.remove(Integer.valueOf(index));
    }

    @Override
    public int getCount() {
        // In favorites mode the row count is the number of favorite ids, not the number of posts.
        return showFavorites ? favoriteIds.size() : posts.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final PostAdapter.ViewHolder postViewHolder;
        int index = position;

        // In favorites mode, the row shows the post whose id is the row's favorite id.
        if (showFavorites)
            for (int i = 0; i < posts.size(); i++)
                if (posts.get(i).postId == favoriteIds.get(position))
                    index = i;

        final int postIndex = index;

        if (convertView == null) {
            postViewHolder = new PostAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.post_cardview, null);
            postViewHolder.titleView = convertView.findViewById(R.id.postTitle);
            postViewHolder.contentView = convertView.findViewById(R.id.postContent);
            postViewHolder.imageView = convertView.findViewById(R.id.cardImage);
            postViewHolder.readView = convertView.findViewById(R.id.read);
            postViewHolder.shareView = convertView.findViewById(R.id.share_button);
            convertView.setTag(postViewHolder);
        } else {
            postViewHolder = (PostAdapter.ViewHolder) convertView.getTag();
        }
        // Alternate card colors by row position
        String[] colors = {"#00bad2", "#ff8d8c"};
        // Even rows get #00bad2 and odd rows #ff8d8c. The color goes to PostActivity so the opened
        // post matches its card.
        postViewHolder.color = Color.parseColor(colors[position % 2]);
        final int color = postViewHolder.color;
        postViewHolder.imageView.setBackgroundColor(postViewHolder.color);
        postViewHolder.titleView.setText(Html.fromHtml(String.valueOf(posts.get(postIndex).title)));

        CharSequence content = Html.fromHtml(String.valueOf(posts.get(postIndex).body));
        // Takes at most the first 100 characters and always appends "..."; joining with + turns
        // the text into a plain String, which drops any HTML styling.
        postViewHolder.contentView.setText(content.subSequence(0, Math.min(100, content.length())) + "..." );
        // Views are recycled, so every listener is set again on each bind so that it refers to
        // this row's postIndex.
        postViewHolder.shareView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                shareText(context.getString(R.string.shareapp_post_title, posts.get(postIndex).title));
            }
        });

        convertView.findViewById(R.id.favorite_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View favorite_button) {
                // The toggle updates both preferences and favoriteIds. In favorites mode a removal
                // refreshes the list so the row disappears; an addition does not refresh.
                if (MainActivity.isFavorite(posts.get(postIndex).postId, context)){
                    ((ImageView) favorite_button).setImageResource(R.drawable.ic_favorite_border_black_24dp);
                    MainActivity.removeFavorite(posts.get(postIndex).postId, context);
                    favoriteIds.remove(Integer.valueOf(posts.get(postIndex).postId));
                    if (showFavorites)
                        notifyDataSetChanged();
                }
                else {
                    MainActivity.addFavorite(posts.get(postIndex).postId, context);
                    favoriteIds.add(posts.get(postIndex).postId);
                    ((ImageView) favorite_button).setImageResource(R.drawable.ic_favorite_black_24dp);
                }
            }
        });

        // The icon follows the in-memory favoriteIds, not preferences, so it relies on that list
        // being kept in step.
        if (favoriteIds.indexOf(posts.get(index).postId) != -1)
            ((ImageView) convertView.findViewById(R.id.favorite_button)).setImageResource(R.drawable.ic_favorite_black_24dp);
        else
            ((ImageView) convertView.findViewById(R.id.favorite_button)).setImageResource(R.drawable.ic_favorite_border_black_24dp);

        // The field is overwritten on every bind; each row's views keep their own listener
        // instance.
        clickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostActivity.class);
                intent.putExtra("json", posts.get(postIndex).json);
                intent.putExtra("color", color);
                // "index" carries the post id, which PostActivity and onActivityResult use as the
                // favorites and views key.
                intent.putExtra("index", posts.get(postIndex).postId);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and later the activity opens with a scene transition. The context
                    // must be an Activity, and request code 0 routes the result to
                    // MainActivity.onActivityResult.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context);
                    ((Activity) context).startActivityForResult(intent, 0, options.toBundle());
                }
                else
                    ((Activity) context).startActivityForResult(intent, 0);
            }
        };

        postViewHolder.titleView.setOnClickListener(clickListener);
        postViewHolder.contentView.setOnClickListener(clickListener);
        postViewHolder.readView.setOnClickListener(clickListener);

        return convertView;
    }
}
