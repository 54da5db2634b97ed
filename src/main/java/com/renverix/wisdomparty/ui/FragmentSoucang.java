/*
 * Lists the user's saved videos as {program_set_id, title, img} triples. getItemList posts the
 * "ut" argument to getUrl, keeps the reply only when its code is "ok", and rebuilds the inherited
 * list. Subclasses change only getUrl to list other records of the same shape. A click opens
 * TopicVideoDetailActivity with the set id.
 */
package com.renverix.wisdomparty.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renverix.wisdomparty.BaseGridFragment;
import com.renverix.wisdomparty.mainpage.topic.TopicVideoDetailActivity;
import com.renverix.wisdomparty.net.OkhttpUtils2;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏：用户收藏的视频，点击打开视频详情
 */
public class FragmentSoucang extends BaseGridFragment<String[]> {

    public static FragmentSoucang newInstance(String ut) {
        FragmentSoucang fragment = new FragmentSoucang();
        fragment.setArguments(args(ut));
        return fragment;
    }

    /**
     * This is package-private so FragmentKetang builds the same "ut" argument.
     */
    static Bundle args(String ut) {
        Bundle bundle = new Bundle();
        bundle.putString("ut", ut);
        return bundle;
    }

    /**
     * 列表的接口地址
     */
    protected String getUrl() {
        return "https://api.example/djapi/favoriteList";
    }

    @Override
    protected void onGridCreated() {
        // 列表在 onResume 里取
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从详情页返回时列表可能已变
        getItemList();
    }

    @Override
    protected void getItemList() {
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
        params.add("ut", getArguments().getString("ut"));
        OkhttpUtils2.postAsync(getUrl(), params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Any code other than "ok" shows the server's msg and keeps the current items.
                    if (!"ok".equals(json.getString("code"))) {
                        Toast.makeText(getActivity(), json.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray arr = json.getJSONArray("data");
                    list.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        // optString turns a missing img into an empty string, which getImage turns
                        // into null; program_set_id and title are required.
                        list.add(new String[]{obj.getString("program_set_id"), obj.getString("title"), obj.optString("img")});
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, and the grid keeps its items.
            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

    @Override
    protected String getTitle(String[] item) {
        return item[1];
    }

    @Override
    protected String getImage(String[] item) {
        // For example, "v.jpg" becomes the images base URL plus "v.jpg", while an empty value
        // gives null so no image URL is built.
        return item[2].equals("") ? null : "https://media.example/new_media/images/" + item[2];
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopicVideoDetailActivity.start(getActivity(), list.get(position)[0]);
    }
}
