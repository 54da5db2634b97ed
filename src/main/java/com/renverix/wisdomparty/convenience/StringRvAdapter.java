/*
 * Displays one text row per string of a StringAdapterBean and reports taps to the listener set
 * with setmOnItemClickLitener. The row count comes from the bean's size field, so callers set size
 * to the list length before passing the bean to addAdapterBean.
 */
package com.renverix.wisdomparty.convenience;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;

public class StringRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

  public AdapterBaseBean mAdapterBaseBean;

  public void addAdapterBean(AdapterBaseBean bean) {
    this.mAdapterBaseBean = bean;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // With a null bean or size 0, getItemCount is 0, so RecyclerView requests no holders.
    if (mAdapterBaseBean == null || mAdapterBaseBean.size == 0) {
      return null;
    }
    return new StringHolder(LayoutInflater.from(MyApplication.getInstance().mCurrentActivity).inflate(R.layout.village_list_item, null));
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holders, int position) {
    final StringHolder holder = (StringHolder) holders;
    // Because of this cast, the bean passed to addAdapterBean must be a StringAdapterBean.
    StringAdapterBean bean = (StringAdapterBean) mAdapterBaseBean;
    if (bean == null || bean.mList == null ||position >= bean.size) {
      return;
    }
    final int postitionS = position;
    // The listener is set again on every bind, so a reused holder reports its current position. It
    // calls mOnItemClickLitener, which must be set first.
    holder.itemView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        mOnItemClickLitener.onItemClick(holder.itemView, postitionS);
      }
    });

    holder.tv.setText(bean.mList.get(position));
  }

  @Override
  public int getItemViewType(int position) {
    // Each position is its own view type, so holders are not shared between positions.
    return position;
  }

  @Override
  public int getItemCount() {
    if (mAdapterBaseBean == null) {
      return 0;
    }
    return mAdapterBaseBean.size;
  }

  @Override
  public void onClick(View v) {

  }

  // 点击事件函数
  // 需要接口
  public static interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
  }

  private OnItemClickListener mOnItemClickLitener;

  public void setmOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
    this.mOnItemClickLitener = mOnItemClickLitener;
  }

  class StringHolder extends RecyclerView.ViewHolder {

    public TextView tv;

    public StringHolder(View view) {
      super(view);
      tv = view.findViewById(R.id.tv_village_list_item);
    }
  }

  class ListHolder extends RecyclerView.ViewHolder {

    public ListHolder(View view) {
      super(view);
    }
  }

}
