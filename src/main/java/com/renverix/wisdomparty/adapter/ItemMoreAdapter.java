/*
 * Generic grid adapter over the item_more layout. Subclasses supply each cell's title and may
 * override getImage to return an image address, which Glide loads into the cell's image view.
 */
package com.renverix.wisdomparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renverix.wisdomparty.R;

import java.util.List;

/**
 * 格子列表(item_more)的适配器：每格一个标题，有图片地址时加载图片
 */
public abstract class ItemMoreAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> list;

    public ItemMoreAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 格子的标题
     */
    protected abstract String getTitle(T item);

    /**
     * 格子图片的地址，没有图片时为 null
     */
    protected String getImage(T item) {
        // By default there is no image, so a subclass that shows only titles needs to implement
        // getTitle alone.
        return null;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since its size is read directly.
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(getTitle(list.get(position)));
        String image = getImage(list.get(position));
        // The else branch still runs Glide on the ImageView with a null source. This clears it, so
        // a recycled cell does not keep the previous item's picture.
        if (image != null) {
            Glide.with(context).load(image).into((ImageView) convertView.findViewById(R.id.iv_image));
        } else {
            Glide.with(context).load((String) null).into((ImageView) convertView.findViewById(R.id.iv_image));
        }
        return convertView;
    }
}
