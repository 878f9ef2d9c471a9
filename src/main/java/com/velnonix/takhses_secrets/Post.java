/*
 * A post built from a JSON object with the fields "title", "post" and "post_id". The object's
 * string form is kept in json so a whole post can be handed to PostActivity as one extra. Parse
 * failures never throw: they are printed, and the result is a partly filled or error post.
 */
package com.velnonix.takhses_secrets;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Post {
    String title;
    String body;
    int postId;
    String json;

    /**
     * Used for the error post; body and json stay null and postId stays 0.
     */
    Post(String _title)
    {
        title = _title;
    }

    /**
     * Fields are read in order, so a missing field stops the rest: with no "post", title is set
     * but body and json stay null and postId stays 0.
     */
    Post(JSONObject obj){
        try {
            title = obj.getString("title");
            body = obj.getString("post");
            postId = obj.getInt("post_id");
            json = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    Post(JSONObject obj, String json){
        try {
            title = obj.getString("title");
            body = obj.getString("post");
            postId = obj.getInt("post_id");
            this.json = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Malformed JSON gives a post whose title is the post_error string.
     */
    static Post parse(String postJson, Context context){
        try {
            JSONObject jsonPost = new JSONObject(postJson);
            return new Post(jsonPost);
        } catch (JSONException e) {
            e.printStackTrace();
            return new Post(context.getString(R.string.post_error));
        }
    }

    /**
     * If the array itself cannot be parsed, the list comes back empty; if one element fails, the
     * posts read before it are kept.
     */
    static ArrayList<Post> parseList(String postsJson){
        ArrayList<Post> output = new ArrayList<>();
        try {
            JSONArray jsonPosts = new JSONArray(postsJson);
            for (int i = 0; i < jsonPosts.length(); i++){
                output.add(new Post(jsonPosts.getJSONObject(i), jsonPosts.getString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return output;
    }
}
