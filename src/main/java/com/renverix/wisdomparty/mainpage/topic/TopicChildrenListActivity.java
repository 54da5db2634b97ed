/*
 * Shows a grid of course entries for one topic column. start() packs a title, a column id and a
 * banner URL into the Intent, and onCreate reads them back, sets up the title bar, banner and
 * grid, then calls getItemList. getItemList posts the column id on a background thread and hands
 * the raw JSON reply to the main-thread handler as message 1. The handler parses the entity array
 * into PannelStudy items and refills the list that the adapter shares by reference.
 * Pull-to-refresh repeats the fetch, and tapping a cell opens the video detail screen for that
 * entry's id.
 */
package com.renverix.wisdomparty.mainpage.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.js.util.LogUtil;
import com.js.util.OkHttp;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.study.PannelStudy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题课学习列表
 */
public class TopicChildrenListActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener
{
	private List<PannelStudy> list;
	private GridView mLvPannelList;
	private PannelListAdapter adapter;
	private String catgId;
	private SwipeRefreshLayout mRefreshView;
	public ImageButton mBtnLeft;
	private TextView mTvTitle;
	private ImageView iv;


	public static void start(Context packageContext,String title,String id,String bannerUrl)
	{
		Intent starter = new Intent(packageContext, TopicChildrenListActivity.class);
		starter.putExtra("title",title);
		starter.putExtra("id",id);
		starter.putExtra("bannerUrl",bannerUrl);
		packageContext.startActivity(starter);
	}
	/**
	 * Created during construction on the main thread, so replies are parsed and the list and
	 * adapter are changed only on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 1:
					String strJson = (String) msg.obj;
					Log.i("test", "专题学习列表" + strJson);
					try
					{
						JSONObject jsonObject = new JSONObject(strJson);
						// Any code other than "ok" returns early and leaves the grid showing its
						// current entries.
						if (!TextUtils.equals(jsonObject.getString("code"), "ok"))
							return;
						// Fixed prefix joined to each entry's poster_big file name to form its
						// image URL.
						String strEntityUrl="http://media.example/new_media/images/";
						JSONObject jsonObject2 = jsonObject.getJSONObject("data");
						JSONArray entity =jsonObject2.getJSONArray("entity");
						// Items are collected in a separate list first, so a JSONException partway
						// through the loop leaves the shown list untouched.
						List<PannelStudy> items = new ArrayList<>();
						for (int i = 0; i < entity.length(); i++)
						{
							PannelStudy course = new PannelStudy();
							JSONObject jsonObject1 = (JSONObject) entity.get(i);
							course.title = jsonObject1.getString("title");
							course.from = "";
							course.time = "";
							// For example, a poster_big of "a.jpg" becomes the prefix followed by
							// "a.jpg".
							course.iconUrl = strEntityUrl+jsonObject1.getString("poster_big");
							course.id = jsonObject1.getString("entity_id");
							items.add(course);
						}
						// Refilled in place rather than reassigned, because the adapter keeps this
						// same list object. A new list would leave the adapter showing stale data.
						list.clear();
						list.addAll(items);
						adapter.notifyDataSetChanged();
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pannel_list);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		//init title
		mBtnLeft = (ImageButton) findViewById(R.id.title_left);
		mBtnLeft.setBackgroundResource(R.mipmap.ic_direction_left);
		mBtnLeft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		findViewById(R.id.title_right).setVisibility(View.GONE);
		String titleName = getIntent().getStringExtra("title");
		// Kept in a field because the fetch thread in getItemList reads it.
		catgId = getIntent().getStringExtra("id");
		String bannerUrl = getIntent().getStringExtra("bannerUrl");
		mTvTitle.setText(titleName);

		//init SwipeLayout
		mRefreshView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_view);
		mRefreshView.setOnRefreshListener(this);

		//init headView
		iv = (ImageView) findViewById(R.id.iv_study_title);
		// A null or empty banner URL hides the header image instead of loading it.
		if(TextUtils.isEmpty(bannerUrl))
		{
			iv.setVisibility(View.GONE);
		}else {
			Glide.with(this).load(bannerUrl).centerCrop().into(iv);
		}
		
		//GridView
		mLvPannelList = (GridView) findViewById(R.id.gv_study_course);
		// Must exist before the adapter is built and before the first fetch, since the handler
		// clears and fills it.
		list = new ArrayList<>();
		adapter = new PannelListAdapter(this, list);
		mLvPannelList.setAdapter(adapter);
		mLvPannelList.setOnItemClickListener(this);

		getItemList();
	}

	private void getItemList()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String urlsubList = "http://cert.example:3000/Launcher/Public/entityList";
				LogUtil.v(catgId);
				// Blocking call, which is why it runs on its own thread. The reply string travels
				// to the handler as msg.obj.
				String jsonSubList = OkHttp.postSync(urlsubList, "column_id", catgId);
				handler.sendMessage(handler.obtainMessage(1, jsonSubList));
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rid)
	{
		// The position indexes the list directly, since the grid has no header rows.
		String id = list.get(position).id;
		Log.i("test", "id:" + id);
		TopicVideoDetailActivity.startWithVoteModel(this,id);
	}



	@Override
	public void onRefresh()
	{
		getItemList();
		// The spinner is cleared after a fixed 1500 ms, whether or not the fetch has answered by
		// then.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				mRefreshView.setRefreshing(false);
			}
		},1500);
	}

	class ViewHolder
	{
		public ImageView image;
		public TextView title;
		public TextView mTvNum;
	}

	private class PannelListAdapter extends BaseAdapter
	{
		private List<PannelStudy> list;
		private LayoutInflater inflater;

		public PannelListAdapter(Context context,List<PannelStudy> list)
		{
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return list == null ? 0 : list.size();
		}

		@Override
		public PannelStudy getItem(int position)
		{
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every item reports id 0, so callers must use the position and not rely on the id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Views are inflated only when the grid has none to recycle. Recycled views reuse the
			// holder stored in their tag.
			if (convertView == null)
			{
				//初始化item
				ViewHolder viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_course, null, false);
				viewHolder.title = (TextView) convertView.findViewById(R.id.title);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
				viewHolder.mTvNum = (TextView) convertView.findViewById(R.id.tv_num_study);
				convertView.setTag(viewHolder);
			}
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.title.setText(list.get(position).getTitle());
			// The study count view is always hidden in this screen.
			viewHolder.mTvNum.setVisibility(View.GONE);
			Glide.with(TopicChildrenListActivity.this).load(list.get(position).iconUrl).into(viewHolder.image);
			return convertView;
		}
	}
}
