/*
 * Shows video program series matching a keyword in a grid. refresh stores the keyword, calls
 * Function.findVideoByTitle, parses the reply into beanVideo and posts notifyDataSetChanged on the
 * UI thread. CourseAdapter reads beanVideo and key on every call: it colors keyword matches in
 * each series name red via searchAll and loads the series image with Glide. Tapping a cell builds
 * JSON whose URL holds the series' id and _id and passes it to Function.openUrl. Unlike the news
 * page, an empty result shows no toast; the grid just redraws from the new beanVideo.
 */
package com.renverix.wisdomparty.mainpage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.js.util.Function;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchVideoFragment extends BaseFragment {
    private GridView mGvCourse;
    /**
     * Latest parsed result: null until the first successful refresh, then replaced on each one.
     */
    BeanVideo beanVideo;
    CourseAdapter adapter;
    public String key = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_course, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Found through the activity, so this fragment's view must already be in the activity's
        // window.
        mGvCourse = (GridView) getActivity().findViewById(R.id.gv_study_course);
        // The adapter keeps no data; it reads beanVideo on each call, so refresh only has to
        // replace beanVideo and notify.
        adapter = new CourseAdapter();
        mGvCourse.setAdapter(adapter);
        mGvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell data comes straight from beanVideo by position. Any exception, including
                // one from beanVideo not being set yet, is caught and printed.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("title", "详情");
                    // Sent along with the title and URL in the JSON passed to openUrl.
                    jsonObject.put("play_video", "loading");
                    jsonObject.put("url", "https://video.example/Epg/mobileshow/info/programSeriesId/" + beanVideo.programSeries.get(position).id + "/tid/" + beanVideo.programSeries.get(position)._id + "/type/history/uid/YOUR_UID");
                    Function.openUrl(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void refresh(String key){
        this.key  = key;
        Function.findVideoByTitle(key, new Function.CallBack() {
            @Override
            public void success(String json) {
                // Replaced before the activity check, so the data changes even when the fragment
                // is detached; only the redraw is skipped.
                beanVideo = BeanVideo.praseBeanConvience(json);
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void error(String error) {
                // Captured once as a final local, so the runnable uses the same activity that was
                // just checked for null.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "搜索失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    // Start indexes of the non-overlapping occurrences of key in source
    public List<Integer> searchAll(String source, String key){
        List<Integer> mList = new ArrayList<>();
        int alink = source.indexOf(key);
        while(alink != -1){
            mList.add(alink);
            alink = source.indexOf(key, alink + Math.max(key.length(), 1));
        }
        return mList;
    }

    class ViewHolder {
        public TextView title;
        public ImageView image;
        public TextView mTvNum;
    }

    private class CourseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (beanVideo != null && beanVideo.isValid()) {
                return beanVideo.programSeries.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; the click listener reads beanVideo directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with no parent, so layout params on the root of search_video_study are
                // not applied against the grid.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.search_video_study, null, false);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
                viewHolder.mTvNum = (TextView) convertView.findViewById(R.id.tv_num_study);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Same highlighting as the news page: matches in the series name turn red, and a
            // missing key or no match leaves the plain name.
            if(key!=null && !key.equals("")){
                List<Integer> mList = searchAll(beanVideo.programSeries.get(position).name, key);
                if(mList==null || mList.size()==0){
                    viewHolder.title.setText(beanVideo.programSeries.get(position).name);
                }else{
                    SpannableStringBuilder ssb = new SpannableStringBuilder(beanVideo.programSeries.get(position).name);
                    // Example: name "xabyab", key "ab", matches [1, 4] give black 0–1, red 1–3,
                    // black 3–4, red 4–6. Text after the last match keeps the view's color.
                    for(int i=0;i<mList.size();i++){
                        if(i==0){
                            ssb.setSpan(new ForegroundColorSpan(Color.BLACK),0,mList.get(i),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.setSpan(new ForegroundColorSpan(Color.RED),mList.get(i),mList.get(i)+key.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else{
                            ssb.setSpan(new ForegroundColorSpan(Color.BLACK),mList.get(i-1)+key.length(),mList.get(i),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.setSpan(new ForegroundColorSpan(Color.RED),mList.get(i),mList.get(i)+key.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    viewHolder.title.setText(ssb);
                }
            }else{
                viewHolder.title.setText(beanVideo.programSeries.get(position).name);
            }

            // imgUrl is used as a complete address, unlike the news page's base path plus imgPath,
            // and no error image is set.
            Glide.with(getActivity())
                    .load(beanVideo.programSeries.get(position).imgUrl)
                    .into(viewHolder.image);
            return convertView;
        }
    }
}
