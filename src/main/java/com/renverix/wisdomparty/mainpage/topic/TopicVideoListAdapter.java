/*
 * Shows either only the selected program or the whole program list. When collapsed, exactly one
 * row is shown: the entry at mSelectedPosition. When expanded, every entry is shown and the
 * selected one is marked. toggleExpand flips the mode and returns the label for the toggle
 * control. None of these methods refresh the view, so callers must notify the adapter after
 * changing data, selection or mode.
 */
package com.renverix.wisdomparty.mainpage.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renverix.wisdomparty.R;

import java.util.List;

public class TopicVideoListAdapter extends BaseAdapter
{
	LayoutInflater mLi;
	List<ProgramBean> mData;
	boolean mIsExpand;
	int mSelectedPosition;

	public TopicVideoListAdapter(Context context, List<ProgramBean> data)
	{
		mLi = LayoutInflater.from(context);
		mData = data;
		mIsExpand = false;
		mSelectedPosition = 0;
	}

	public void setData(List<ProgramBean> data)
	{
		// A null argument is ignored and the old data kept. mData must be the mutable list given
		// to the constructor, because it is refilled in place.
		if (data != null)
		{
			mData.clear();
			// The selection is reset so it cannot point past the end of a shorter new list.
			mSelectedPosition = 0;
			mData.addAll(data);
		}
	}

	public int getSelectedPosition()
	{
		return mSelectedPosition;
	}

	public void setSelectedPosition(int selectedPosition)
	{
		mSelectedPosition = selectedPosition;
	}

	public boolean isExpand()
	{
		return mIsExpand;
	}

	public String toggleExpand()
	{
		mIsExpand = !mIsExpand;
		// The label names the next action: collapse while expanded, "view all" while collapsed.
		return mIsExpand ? "收起" : ("查看所有");
	}

	@Override
	public int getCount()
	{
		// For example, with 5 entries this is 1 row collapsed and 5 rows expanded. A null or empty
		// list gives 0 in both modes.
		return mData == null || mData.size() == 0 ? 0 : (mIsExpand ? mData.size() : 1);
	}

	@Override
	public ProgramBean getItem(int position)
	{
		// When collapsed, the single row, position 0, maps to the selected entry.
		return mData.get(mIsExpand ? position : mSelectedPosition);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = mLi.inflate(R.layout.item_topic_video_detail_list, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mIsExpand)
		{
			// Only the row matching the selection is marked selected.
			viewHolder.initData(mData.get(position).getProgram_name(), position == mSelectedPosition);
		} else
		{
			viewHolder.initData(mData.get(mSelectedPosition).getProgram_name(), true);
		}

		return convertView;
	}


	static class ViewHolder
	{
		TextView mTv;

		ViewHolder(View itemView)
		{
			mTv = (TextView) itemView.findViewById(R.id.tv_topic_video_detail_title);
		}

		void initData(String data, boolean isSelected)
		{
			mTv.setText(data);
			mTv.setSelected(isSelected);
		}
	}
}
