/*
 * Fills a grid with live channels. getItemList posts to the channel endpoint with no parameters
 * and replaces the inherited list with the returned "data" objects. getTitle and getImage read
 * each object for display, and a click starts LiveDetailActivity with that channel's id and play
 * URL.
 */
package com.renverix.wisdomparty.study;

import android.view.View;
import android.widget.AdapterView;

import com.renverix.wisdomparty.BaseGridFragment;
import com.renverix.wisdomparty.mainpage.LiveDetailActivity;
import com.renverix.wisdomparty.net.OkhttpUtils2;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播频道：频道列表，点击进入该频道的直播
 */
public class FragmentBroadcast extends BaseGridFragment<JSONObject> {

    @Override
    protected void getItemList() {
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
        OkhttpUtils2.postAsync("https://api.example/djapi/liveChannel", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // "data" is read before the list is cleared, so a response without that array
                    // throws first and leaves the current items in place.
                    JSONArray arr = new JSONObject(response).getJSONArray("data");
                    list.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        list.add(arr.getJSONObject(i));
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

    @Override
    protected String getTitle(JSONObject item) {
        return item.optString("channel_name");
    }

    @Override
    protected String getImage(JSONObject item) {
        String img = item.optString("img");
        // An empty img yields null instead of a bare base path; for example, "x.png" becomes the
        // images base URL followed by "x.png".
        return img.equals("") ? null : "https://media.example/new_media/images/" + img;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject channel = list.get(position);
        // optString supplies empty strings when channel_id or play_url is missing.
        LiveDetailActivity.start(getActivity(), channel.optString("channel_id"), channel.optString("play_url"));
    }
}
