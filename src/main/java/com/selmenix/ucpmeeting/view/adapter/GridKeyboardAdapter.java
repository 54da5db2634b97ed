/*
 * Supplies the twelve cells of a dialing keypad grid. Positions 0 to 9 show the number stored at
 * the same index of nums, position 10 shows a call icon and position 11 a delete icon. Every cell
 * is inflated new and sized to a tenth of the screen height.
 */
package com.selmenix.ucpmeeting.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.ucpmeeting.R;

public class GridKeyboardAdapter extends BaseAdapter {

    private int[] nums;
    private Context context;
    /**
     * Computed once in the constructor; a 1920-pixel-tall display gives 192-pixel cells.
     */
    private int cardHeight;

    public GridKeyboardAdapter(Context context, int[] nums) {
        this.context = context;
        this.nums = nums;
        cardHeight = context.getResources().getDisplayMetrics().heightPixels / 10;
    }

    @Override
    public int getCount() {
        // The count is fixed at twelve whatever the length of nums; getItem indexes nums directly,
        // so reading positions 10 and 11 needs an array of twelve.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        return nums[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call without using convertView, which the lint suppression
        // above permits; with a null parent, the layout params are set by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard_calling, null);
        RelativeLayout layout = (RelativeLayout) view
                .findViewById(R.id.item_layout_keyboard_calling);
        TextView txtView = (TextView) view
                .findViewById(R.id.item_txt_keyboard_calling);
        ImageView imgCalling = (ImageView) view
                .findViewById(R.id.item_img_keyboard_calling);
        ImageView imgDelete = (ImageView) view
                .findViewById(R.id.item_img_keyboard_delete);
        // AbsListView params are the type a GridView child needs; width fills the column and
        // height is cardHeight.
        layout.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, cardHeight));
        // Number cells show only their text; the call and delete cells hide the text and show
        // their icon.
        if (position < 10) {
            txtView.setVisibility(View.VISIBLE);
            imgCalling.setVisibility(View.GONE);
            imgCalling.setVisibility(View.GONE);
            txtView.setText(nums[position] + "");
        } else if (position == 10) {
            txtView.setVisibility(View.GONE);
            imgDelete.setVisibility(View.GONE);
            imgCalling.setVisibility(View.VISIBLE);
        } else if (position == 11) {
            txtView.setVisibility(View.GONE);
            imgCalling.setVisibility(View.GONE);
            imgDelete.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
