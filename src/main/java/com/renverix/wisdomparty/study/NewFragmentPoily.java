/*
 * Lists the study columns of a template as {id, name} pairs and opens PannelStudyListActivity for
 * a tapped column. getItemList chooses the request by the "type" argument and sends the raw JSON
 * to the handler, with what set to SITES for type "0" and COLUMNS otherwise. The handler parses
 * according to what and arg1 and records in showSites whether the list now holds sites. In that
 * case a tap fetches the site's columns on a worker thread and sends them back as COLUMNS with
 * arg1 set to 1.
 */
package com.renverix.wisdomparty.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.js.util.Function;
import com.renverix.wisdomparty.BaseGridFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学习页的栏目格子：模板下的栏目，点击打开该栏目的节目列表。
 * 类型"0"(本地学习)先列出各地，点一个地方再列出该地的栏目。
 */
public class NewFragmentPoily extends BaseGridFragment<String[]> {
    /**
     * These are the message what codes; arg1 further separates template columns (0) from one
     * site's columns (1).
     */
    private static final int COLUMNS = 1;
    private static final int SITES = 2;

    /** list 的每项为 {id, 名称}；showSites 时为各地 */
    private boolean showSites;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj == null) {
                return;
            }
            try {
                JSONArray arr = new JSONObject((String) msg.obj).getJSONArray("data");
                list.clear();
                // A reply takes one of three shapes: COLUMNS with arg1 0 is the template reply
                // with nested columns, COLUMNS with arg1 1 is a site's flat column list, and SITES
                // is the site list. For example, obtainMessage(COLUMNS, result) leaves arg1 at 0.
                if (msg.what == COLUMNS && msg.arg1 == 0) {
                    // 模板下的栏目，各带子栏目
                    for (StudyCourse course : StudyCourse.getStudyCourseList(arr.toString())) {
                        if (course.column != null) {
                            for (StudyCourse.Column column : course.column) {
                                list.add(new String[]{column.column_id, column.column_name});
                            }
                        }
                    }
                } else {
                    // 各地，或一地的栏目
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        if (msg.what == SITES) {
                            list.add(new String[]{obj.getString("site_id"), obj.getString("site_name")});
                        } else {
                            list.add(new String[]{obj.getString("column_id"), obj.getString("column_name")});
                        }
                    }
                }
                // showSites is updated only when the whole reply has parsed, so later taps follow
                // the kind of items just listed.
                showSites = msg.what == SITES;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static NewFragmentPoily newInstance(String templateId) {
        return newInstance(templateId, "");
    }

    public static NewFragmentPoily newInstance(String templateId, String type) {
        NewFragmentPoily fragment = new NewFragmentPoily();
        fragment.setArguments(args(templateId, type));
        return fragment;
    }

    /**
     * This is package-private so MustStudyFragment can build the same arguments; a null type does
     * not match "0" and takes the column path.
     */
    static Bundle args(String templateId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", templateId);
        bundle.putString("type", type);
        return bundle;
    }

    @Override
    protected void getItemList() {
        final String type = getArguments().getString("type");
        String templateId = getArguments().getString("id");
        Function.CallBack callBack = new Function.CallBack() {
            @Override
            public void success(String result) {
                handler.sendMessage(handler.obtainMessage("0".equals(type) ? SITES : COLUMNS, result));
            }

            @Override
            public void error(String err) {
            }
        };
        // Only type "0" starts from sites; every other type, including empty, requests the
        // template columns.
        if ("0".equals(type)) {
            Function.getEpgById3(templateId, callBack);
        } else {
            Function.getEpgById2(templateId, callBack);
        }
    }

    @Override
    protected String getTitle(String[] item) {
        return item[1];
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String itemId = list.get(position)[0];
        if (showSites) {
            // 点击地方：列出该地的栏目
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // getEpgById5 returns its result directly, so it is called on a worker thread
                    // and the result is handed to the handler, which drops a null result.
                    String result = Function.getEpgById5(itemId);
                    handler.sendMessage(handler.obtainMessage(COLUMNS, 1, 0, result));
                }
            }).start();
        } else {
            Intent intent = new Intent(getActivity(), PannelStudyListActivity.class);
            intent.putExtra("id", itemId);
            startActivity(intent);
        }
    }
}
