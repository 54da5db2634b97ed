/*
 * Lists the signed-in user's exams in a single-column grid. getItemList asks Function.getExamData
 * to deliver its result to this handler, which accepts the JSON only when its code is "0" and
 * otherwise shows the server message. A click builds a JSON object with a title and an exam page
 * URL and passes it as a string to Function.openUrl.
 */
package com.renverix.wisdomparty.study;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.js.util.Function;
import com.renverix.wisdomparty.BaseGridFragment;
import com.renverix.wisdomparty.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习页的“考试”：登录用户的在线考试，点击打开考试页
 */
public class FragmentTest extends BaseGridFragment<JSONObject> {

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                // Any other code stops here with a toast, falling back to "暂无考试" when msg is
                // absent, and the previous items stay.
                if (!"0".equals(json.getString("code"))) {
                    Toast.makeText(getActivity(), json.optString("msg", "暂无考试"), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONArray arr = json.getJSONArray("data");
                list.clear();
                for (int i = 0; i < arr.length(); i++) {
                    list.add(arr.getJSONObject(i));
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onGridCreated() {
        // The column count is set before the base setup runs.
        mGridView.setNumColumns(1);
        super.onGridCreated();
    }

    @Override
    protected void getItemList() {
        // Without the isLogin flag nothing is requested, and the grid stays empty.
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            Function.getExamData(handler);
        }
    }

    @Override
    protected String getTitle(JSONObject item) {
        return item.optString("title");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JSONObject json = new JSONObject();
            json.put("title", "考试");
            // The URL joins the tapped item's noticeId and id with type=3; if either key is
            // missing, getString throws and nothing opens.
            json.put("url", "http://portal.example:8080/messageDetail.html?id=" + list.get(position).getString("noticeId")
                    + "&infoId=" + list.get(position).getString("id") + "&type=3");
            Function.openUrl(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
