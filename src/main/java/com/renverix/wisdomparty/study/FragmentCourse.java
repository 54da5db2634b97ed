/*
 * Shows the programs of a template in a grid. getItemList requests them by the "id" argument, and
 * the success callback forwards the raw JSON string to the handler. The handler rebuilds the
 * inherited list as PannelStudy items and notifies the adapter. A click opens
 * TopicVideoDetailActivity with the item's entity id. The handler is protected so subclasses that
 * fetch differently can reuse the same parsing.
 */
package com.renverix.wisdomparty.study;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.js.util.Function;
import com.renverix.wisdomparty.BaseGridFragment;
import com.renverix.wisdomparty.mainpage.topic.TopicVideoDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学习页的“课程”：模板下第一个栏目的节目，点击打开视频详情
 */
public class FragmentCourse extends BaseGridFragment<PannelStudy> {

    /**
     * 收到节目列表(msg.obj)后显示
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message without a string payload is dropped, so the current items stay shown.
            if (msg.obj == null) {
                return;
            }
            try {
                JSONArray arr = new JSONObject((String) msg.obj).getJSONArray("data");
                list.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    PannelStudy course = new PannelStudy();
                    // getString throws when a field is missing, which aborts the loop into the
                    // catch block without notifying the adapter.
                    course.title = obj.getString("title");
                    course.iconUrl = obj.getString("poster_big");
                    course.id = obj.getString("entity_id");
                    list.add(course);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static FragmentCourse newInstance(String templateId) {
        FragmentCourse fragment = new FragmentCourse();
        Bundle bundle = new Bundle();
        bundle.putString("id", templateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getItemList() {
        Function.getEpgById(getArguments().getString("id"), new Function.CallBack() {
            @Override
            public void success(String result) {
                // The handler does not check the what value 1; only obj matters.
                handler.sendMessage(handler.obtainMessage(1, result));
            }

            // Errors are ignored, so a failed request leaves the grid unchanged.
            @Override
            public void error(String err) {
            }
        });
    }

    @Override
    protected String getTitle(PannelStudy item) {
        return item.getTitle();
    }

    @Override
    protected String getImage(PannelStudy item) {
        return item.iconUrl;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopicVideoDetailActivity.start(getActivity(), list.get(position).id);
    }
}
