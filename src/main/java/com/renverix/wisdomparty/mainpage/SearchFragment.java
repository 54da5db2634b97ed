/*
 * Lists news articles matching a keyword, driven by refresh, which the search screen calls with
 * the typed text. refresh stores the keyword and asks Function.findNewsByTitle for results. The
 * callback parses them into mBeanNs and posts notifyDataSetChanged to the UI thread, after which
 * DetailAdapter re-reads mBeanNs for its count and rows. Each row shows title, push time and an
 * optional image, with keyword occurrences in the title colored red using searchAll. Tapping a row
 * packs that article's fields into JSON for Function.openUrl.
 */
package com.renverix.wisdomparty.mainpage;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.js.util.Function;
import com.js.util.LogUtil;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchFragment extends BaseFragment {
    private ListView mLvDetail;
    /**
     * Last keyword passed to refresh. getView reads it for highlighting, so it goes with the data
     * currently in mBeanNs.
     */
    public String key = "";
    DetailAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached to container here; the fragment manager attaches the
        // returned view.
        return inflater.inflate(R.layout.search_item, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up through the activity rather than through this fragment's view, so the
        // fragment's view must already be in the activity's window at this point.
        mLvDetail = (ListView) getActivity().findViewById(R.id.lv_list_detail);
        mLvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row data is read from mBeanNs by position, not through getItem. Any exception,
                // from JSON building or from mBeanNs not being set yet, is caught and printed.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("title","详情");
                    jsonObject.put("url","https://news.example/newsDetail.html?id="
                            +mBeanNs.data.newsList.get(position).newsInfoId+"&remark=1");
                    jsonObject.put("web_title",mBeanNs.data.newsList.get(position).title);
                    jsonObject.put("content",mBeanNs.data.newsList.get(position).bodyDigest);
                    jsonObject.put("imgurl",mBeanNs.data.newsList.get(position).imgPath);
                    // Carries the article id with "%3F" prepended.
                    jsonObject.put("param","%3F"+mBeanNs.data.newsList.get(position).newsInfoId);
                    Function.openUrl(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The adapter keeps no data of its own and reads mBeanNs on every call, so replacing
        // mBeanNs and notifying is enough to refresh the list.
        adapter = new DetailAdapter(getActivity());
        mLvDetail.setAdapter(adapter);
    }

    /**
     * Latest parsed search result: null until the first successful refresh, then replaced on each
     * one.
     */
    public Bean mBeanNs;

    public void refresh(String keys){
        key = keys;

        // The keyword and "100" are passed to the lookup as given; the callback below handles both
        // outcomes.
        Function.findNewsByTitle(keys, "100", new Function.CallBack() {
            @Override
            public void success(String json) {
                // mBeanNs is replaced before the activity check, so the data changes even while
                // the fragment is detached; only the screen updates are skipped.
                mBeanNs = Bean.praseBeanConvience(json);
                if(getActivity() == null){
                    LogUtil.v("查询失败，请重试");
                    return ;
                }
                // A null parse result or an empty news list shows a no-results toast. The notify
                // below still runs, so the list redraws from the new mBeanNs.
                if(mBeanNs == null || mBeanNs.data == null||mBeanNs.data.newsList==null || mBeanNs.data.newsList.size()==0){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) Toast.makeText(getActivity(), "未查找到结果", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // No thread is assumed for the callback; runOnUiThread moves the adapter
                // notification onto the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void error(String error) {
                LogUtil.v(error);
                // When detached, the error is only logged.
                if(getActivity() == null){
                    return ;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the runnable because the fragment can detach
                        // between posting and running.
                        if (getActivity() != null) Toast.makeText(getActivity(), "搜索失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    // Start indexes of the non-overlapping occurrences of key in source
    public List<Integer> searchAll(String source, String key){
        // Example: source "xabyab", key "ab". indexOf gives 1, the search resumes at 3 and finds
        // 4, then resumes at 6 and gets -1, so the result is [1, 4]. Each search restarts after
        // the whole match, so "aaa" with key "aa" yields only [0].
        List<Integer> mList = new ArrayList<>();
        int alink = source.indexOf(key);
        while(alink != -1){
            mList.add(alink);
            alink = source.indexOf(key, alink + Math.max(key.length(), 1));
        }
        return mList;
    }

    /**
     * Holds a row's three child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    public class ViewHolder {
        public TextView mTvItemTitle ;
        public TextView mTvItemContent;
        public ImageView mIvImage;
    }

    private class DetailAdapter extends BaseAdapter {
        public Context context;
        private final LayoutInflater inflater;

        public DetailAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Row count is the news list size only when mBeanNs exists and its isValid reports
            // true; otherwise there are no rows.
            if(mBeanNs != null && mBeanNs.isValid()){
                return mBeanNs.data.newsList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when the list offers no recycled view.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.home_newstate_item, parent, false);

                viewHolder.mTvItemTitle = (TextView) convertView.findViewById(R.id.tv_item_title);
                // mTvItemContent is bound to tv_item_time and later shows the article's pushTime.
                viewHolder.mTvItemContent = (TextView) convertView.findViewById(R.id.tv_item_time);
                viewHolder.mIvImage = (ImageView) convertView.findViewById(R.id.iv_image);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // Both branches set visibility because a recycled row keeps whatever state it had for
            // its previous article.
            if(mBeanNs.data.newsList.get(position).imgPath.equals("")){
                viewHolder.mIvImage.setVisibility(View.GONE);
                viewHolder.mTvItemContent.setVisibility(View.GONE);
            }else{
                viewHolder.mIvImage.setVisibility(View.VISIBLE);
                viewHolder.mTvItemContent.setVisibility(View.VISIBLE);
                // The image address is a fixed base path plus imgPath; ic_none is shown if loading
                // fails.
                Glide.with(getActivity())
                        .load("https://news.example//zhdj/"+mBeanNs.data.newsList.get(position).imgPath)
                        .error(R.mipmap.ic_none)
                        .into(viewHolder.mIvImage);
            }

            // Highlight the search key in the title
            if(key!=null && !key.equals("")){
                List<Integer> mList = searchAll(mBeanNs.data.newsList.get(position).title,key);
                if(mList==null || mList.size()==0){
                    viewHolder.mTvItemTitle.setText(mBeanNs.data.newsList.get(position).title);
                }else{
                    SpannableStringBuilder ssb = new SpannableStringBuilder(mBeanNs.data.newsList.get(position).title);
                    // Spans alternate black gaps and red matches, each gap running from the end of
                    // the previous match. Text after the last match gets no span and keeps the
                    // view's color. Example: title "xabyab", key "ab", matches [1, 4] give black
                    // 0–1, red 1–3, black 3–4, red 4–6.
                    for(int i=0;i<mList.size();i++){
                        if(i==0){
                            ssb.setSpan(new ForegroundColorSpan(Color.BLACK),0,mList.get(i),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.setSpan(new ForegroundColorSpan(Color.RED),mList.get(i),mList.get(i)+key.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else{
                            ssb.setSpan(new ForegroundColorSpan(Color.BLACK),mList.get(i-1)+key.length(),mList.get(i),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.setSpan(new ForegroundColorSpan(Color.RED),mList.get(i),mList.get(i)+key.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    viewHolder.mTvItemTitle.setText(ssb);
                }
            }else{
                viewHolder.mTvItemTitle.setText(mBeanNs.data.newsList.get(position).title);
            }

            viewHolder.mTvItemContent.setText(mBeanNs.data.newsList.get(position).pushTime);

            return convertView;
        }
    }
}
