/*
 * Shows one live channel page. The factory stores a list url in the arguments, onCreateView reads
 * it back and fetches the channels with an async post into a list of name-url maps, and tapping a
 * row opens the player with that row's url. The same channels list backs both the adapter and the
 * click lookup, so their positions line up.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频直播的一个频道页：读取频道列表（json数组，每项name、url），点击频道播放直播。
 */
public class Fragment_wszb extends Fragment {

    private String url;
    private ListView lv;
    private List<Map<String, String>> channels = new ArrayList<Map<String, String>>();

    /**
     * Use this instead of the constructor, so the url survives fragment re-creation through the
     * arguments bundle.
     */
    public static Fragment_wszb newInstance(String url) {
        Fragment_wszb fragment = new Fragment_wszb();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wszb, container, false);
        url = getArguments().getString("url");
        lv = (ListView) view.findViewById(R.id.lv_wszb);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VideoViewBuffer.class);
                // Looks up the url by row position in channels, the same list the adapter shows.
                intent.putExtra("vidioPath", channels.get(position).get("url"));
                startActivity(intent);
            }
        });
        getChannels();
        return view;
    }

    private void getChannels() {
        OkhttpUtils.postAsync(url, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the fragment has left its activity; returning early
                // avoids building an adapter with a null context.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray array = new JSONArray(response);
                    // Cleared before refilling, so a repeated fetch does not add the channels
                    // twice.
                    channels.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        Map<String, String> channel = new HashMap<String, String>();
                        channel.put("name", item.getString("name"));
                        channel.put("url", item.getString("url"));
                        channels.add(channel);
                    }
                    // Only the name key is bound to the row text; the url stays in the map for the
                    // click handler.
                    lv.setAdapter(new SimpleAdapter(getActivity(), channels, R.layout.wszb_item,
                            new String[]{"name"}, new int[]{R.id.wszb_item_name}));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not a JSON array, or an item lacking name or url, ends up
                    // here. This fetch then sets no adapter, while channels may already hold the
                    // items parsed before the failure.
                    Tools.showToast(getResources().getString(R.string.app_data_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A failure only shows a toast; there is no retry, and the list keeps whatever it
                // showed before.
                Tools.showToast("网络繁忙，请稍后再试");
            }
        });
    }
}
