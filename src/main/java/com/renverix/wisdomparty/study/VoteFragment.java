/*
 * Shows a grid of panel images for one vote topic. onCreateView asks Function.getVoteTopic for the
 * topic by id, and the success callback posts the JSON string to a main-thread Handler. The
 * Handler checks the result code, builds one PannelStudy per child with its column id and an image
 * URL under a fixed base path, and refreshes PanelAdapter, which loads each image with Glide.
 * Tapping a cell opens PannelStudyListActivity with that child's column id. The Handler and the
 * adapter share the list created in onCreateView.
 */
package com.renverix.wisdomparty.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.js.util.Function;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private GridView   mGvStudy;
    private PanelAdapter adapter;

    /**
     * Replaced in onCreateView before the adapter is built. The Handler appends to it and the
     * adapter reads the same instance.
     */
    private List<PannelStudy> list = new ArrayList<>();
    private static final String BUNDLE_KEY_ID = "typeId";


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj == null) return;
            // Drops a reply that arrives while the fragment has no activity, since the Toast and
            // Glide calls below need one.
            if (getActivity() == null) return;
            String result = (String) msg.obj;
            Log.i("test", "pannelstudy" + result);
            try {
                JSONObject obj = new JSONObject(msg.obj.toString());
                int res = obj.getInt("result");
                // Any result other than 1 is shown as "no data", and the grid stays empty.
                if (res != 1) {
                    Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject data = obj.getJSONObject("data");
                String baseUrl = "http://vodmedia.media.example/new_media/images/";
                String bottomImgUrl = baseUrl + data.getString("column_background");
                ImageView img = new ImageView(getContext());
                Glide.with(getActivity())
                        .load(bottomImgUrl)
                        .into(img);
                // Each child becomes one grid cell in array order, so the position given to
                // onItemClick indexes the same entry.
                JSONArray arr = data.getJSONArray("children");
                for (int i = 0; i < arr.length(); i++) {
                    PannelStudy txt = new PannelStudy();
                    JSONObject object = (JSONObject) arr.get(i);
                    txt.url = object.getString("column_id");
                    txt.iconUrl = baseUrl + object.getString("column_background");
                    list.add(txt);
                }
                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The id is stored under typeId and read back in onCreateView.
     */
    public static VoteFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_ID, id);
        VoteFragment fragment = new VoteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_pannel, null, false);
        mGvStudy = (GridView) view.findViewById(R.id.gv_study_panel);
        // A fresh list for each view creation, so a recreated view does not repeat cells from an
        // earlier load. It must be assigned before the adapter below takes it.
        list = new ArrayList<>();
        String id = "95fd13f0-113e-4ee0-8a99-2699f69e8c61";
        // Without that argument, the built-in default id is used.
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(BUNDLE_KEY_ID)) {
            id = arguments.getString(BUNDLE_KEY_ID);
        }
        Function.getVoteTopic(id, new Function.CallBack() {
            @Override
            public void success(String result) {
                // Results go through handler so that parsing and the adapter refresh run on the
                // main thread. The handler does not check the what value.
                handler.sendMessage(handler.obtainMessage(1, result));
            }

            @Override
            public void error(String error) {

            }
        });
        adapter = new PanelAdapter(getActivity(), list);
        mGvStudy.setAdapter(adapter);
        mGvStudy.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PannelStudyListActivity.class);
        // Passes the child's column_id, which was stored in url.
        intent.putExtra("id", list.get(position).url);
        startActivity(intent);
    }

    private class PanelAdapter extends BaseAdapter {
        public Context context;
        public List<PannelStudy> list;
        private final LayoutInflater inflater;

        public PanelAdapter(Context context, List<PannelStudy> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as an empty grid.
            return list == null ? 0 : list.size();
        }

        @Override
        public PannelStudy getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item has id 0. onItemClick here works from the position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when none is passed in, and its holder is
            // stored as the tag so later calls can reuse it.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.panel_study, null);
                holder.image = (ImageView) convertView.findViewById(R.id.iv_panel_study);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Loads the image for every bind, including recycled rows, so a reused cell gets the
            // image for its new position.
            Glide.with(VoteFragment.this.getActivity())
                    .load(list.get(position).iconUrl)
                    .into(holder.image);
            return convertView;
        }
    }

    class ViewHolder {
        public ImageView image;
    }
}
