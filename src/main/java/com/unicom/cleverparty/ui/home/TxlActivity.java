/*
 * Shows the contact list of the stored organization. setControl wires up the adapter, the empty
 * view and the side letter bar, then requests the list using the saved org id. On success, each
 * contact gets an upper-case initial from the pinyin of its name, or #, and the list is sorted and
 * copied into the shared list that the adapter reads. Tapping a row opens the dialer with that
 * contact's number.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.TxlBean;
import com.unicom.cleverparty.utils.Common;
import com.unicom.cleverparty.utils.GsonUtils;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.PingYinUtil;
import com.unicom.cleverparty.utils.PinyinComparator2;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.SideBar;
import com.unicom.cleverparty.utils.Tools;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

/**
 * 通讯录：本组织及下级组织的人员，按姓名拼音首字母排序，点击拨号
 */
public class TxlActivity extends MyBaseActivity {

    private ListView mDataLv;
    private SideBar mSideBar;
    private TextView mLetterTv;
    private TextView mTitleTv;
    private View mEmptyView;
    /**
     * The one list shared with the adapter; it is cleared and refilled in place and never
     * reassigned, so the adapter's reference stays valid.
     */
    private List<TxlBean> mDataList = new ArrayList<TxlBean>();
    private TxlAdapter mAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_txl);
    }

    @Override
    protected void setFindViewById() {
        mTitleTv = (TextView) findViewById(R.id.common_title_middle);
        mDataLv = (ListView) findViewById(R.id.txl_list);
        mSideBar = (SideBar) findViewById(R.id.txl_sidebar);
        mLetterTv = (TextView) findViewById(R.id.txl_letter);
        mEmptyView = findViewById(R.id.txl_emptyview);
    }

    @Override
    protected void setListener() {
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TxlBean bean = mDataList.get(position);
                // Rows with no bean or no mobile number are ignored rather than opening an empty
                // dialer.
                if (bean != null && bean.getMobile() != null) {
                    // ACTION_DIAL only fills in the number in the dialer, so no call permission is
                    // needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getMobile()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void setControl() {
        mTitleTv.setText("通讯录");
        mAdapter = new TxlAdapter(this, mDataList);
        mDataLv.setAdapter(mAdapter);
        mDataLv.setEmptyView(mEmptyView);
        mSideBar.setListView(mDataLv);
        mSideBar.setTextView(mLetterTv);
        // Falls back to an empty org id when none is saved, so the request goes to the bare
        // contact URL.
        getTxl((String) SharedPreferencesUtils.getParams("orgid", ""));
    }

    /**
     * 获取通讯录
     */
    private void getTxl(String orgid) {
        showLoadingDialog(null);
        OkhttpUtils.postAsync(Common.URL_TXL + orgid, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String response) {
                // Dismissed first, so the dialog closes on every reply path, parse errors
                // included.
                dismissLoadingDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // Only code 000 together with a data key counts as success; anything else
                    // shows the reply's desc, or the no-data text when desc is missing.
                    if ("000".equals(json.optString("code")) && json.has("data")) {
                        List<TxlBean> list = GsonUtils.getBeans(json.getString("data"), TxlBean.class);
                        for (TxlBean bean : list) {
                            String pinyin = PingYinUtil.getPingYin(bean.getUserName());
                            String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase(Locale.getDefault()) : "#";
                            // Anything outside A to Z, such as a digit initial, is grouped under
                            // #; for example, 3 becomes #.
                            bean.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
                        }
                        // Sorted before the copy, so the adapter only ever sees grouped letters,
                        // which the header logic in getView depends on.
                        Collections.sort(list, new PinyinComparator2());
                        mDataList.clear();
                        mDataList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showCustomToast(json.optString("desc", getString(R.string.app_nodata)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or processing error ends here; because the shared list is cleared
                    // only after sorting, an earlier failure leaves the shown list as it was.
                    showCustomToast(getString(R.string.app_data_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                dismissLoadingDialog();
                // A network failure shows the server error text, and the list keeps its previous
                // contents.
                showCustomToast(getString(R.string.app_server_error));
            }
        });
    }

    @Override
    protected void onLeftClick(View mLeftView) {
        finish();
    }

    @Override
    protected void onRightClick(View mRightView) {
    }

    @Override
    protected void registObserver() {
    }

    @Override
    protected void handleMsg(Message msg) {
    }

    @Override
    protected void unRegistObserver() {
    }

    @Override
    protected BasePresenter creatPresenter() {
        return null;
    }

    /**
     * 联系人列表，同一首字母的第一行显示字母
     */
    private static class TxlAdapter extends BaseAdapter implements SectionIndexer {
        private Context mContext;
        private List<TxlBean> mList;

        TxlAdapter(Context context, List<TxlBean> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_txl, parent, false);
            }
            TxlBean bean = mList.get(position);
            TextView letterTv = (TextView) convertView.findViewById(R.id.item_txl_letter);
            TextView nameTv = (TextView) convertView.findViewById(R.id.item_txl_name);
            TextView mobileTv = (TextView) convertView.findViewById(R.id.item_txl_mobile);
            // A row shows the letter header only if it is the first row with that letter; for
            // example, Chen, Chu, Du gives headers on Chen and Du. This needs sortLetters, which
            // getTxl sets.
            boolean first = position == getPositionForSection(bean.getSortLetters().charAt(0));
            letterTv.setVisibility(first ? View.VISIBLE : View.GONE);
            letterTv.setText(bean.getSortLetters());
            // A null department shows as empty text instead of the word null.
            nameTv.setText(bean.getUserName() + "  " + (bean.getDeptName() == null ? "" : bean.getDeptName()));
            mobileTv.setText(bean.getMobile());
            return convertView;
        }

        @Override
        public Object[] getSections() {
            // No section objects are supplied; only the position lookups, keyed by the letter's
            // char code, are implemented.
            return null;
        }

        @Override
        public int getPositionForSection(int section) {
            // A linear scan that returns the first row whose letter equals the section code; for
            // example, section 'B' (66) over letters A, B, B returns 1, and it returns -1 when no
            // row matches.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getSortLetters().charAt(0) == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Returns the row's letter char as the section number, the same key
            // getPositionForSection uses; for example, '#' gives 35.
            return mList.get(position).getSortLetters().charAt(0);
        }
    }
}
