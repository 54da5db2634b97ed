/*
 * Single-column option picker shown as a full-width dialog at the bottom of the screen. setPicker
 * turns the items into display strings for a single-choice list, setSelectOptions presets the
 * choice, and the confirm button reports the checked row through OnOptionsSelectListener with the
 * second and third indices fixed at 0. Cancel just dismisses.
 */
package com.unicom.cleverparty.widgets.datetimeselect;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.cleverparty.R;

import java.util.ArrayList;

/**
 * 底部弹出的单列选项选择器：选中一项后点“确定”回调所选序号
 */
public class OptionsPickerView<T> {

    private Dialog mDialog;
    private TextView mTitleTv;
    private ListView mOptionsLv;
    private ArrayList<T> mOptionsItems;
    private boolean mCyclic;
    /**
     * Last chosen index; starts at 0 and changes only through setSelectOptions or a confirm with a
     * checked row.
     */
    private int mSelected;
    private OnOptionsSelectListener mOptionsSelectListener;

    public OptionsPickerView(Context context) {
        // Built once in the constructor; every setter works on this same dialog.
        mDialog = new Dialog(context, R.style.DialogStyle);
        mDialog.setContentView(R.layout.pickerview_options);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mTitleTv = (TextView) mDialog.findViewById(R.id.pickerview_title);
        mOptionsLv = (ListView) mDialog.findViewById(R.id.pickerview_options);
        mOptionsLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mDialog.findViewById(R.id.pickerview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog.findViewById(R.id.pickerview_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = mOptionsLv.getCheckedItemPosition();
                // With nothing checked, the index preset by setSelectOptions, or 0, is reported.
                if (checked != ListView.INVALID_POSITION) {
                    mSelected = checked;
                }
                // No callback without a listener or items, or when the index is not below the item
                // count.
                if (mOptionsSelectListener != null && mOptionsItems != null && mSelected < mOptionsItems.size()) {
                    mOptionsSelectListener.onOptionsSelect(mSelected, 0, 0);
                }
                dismiss();
            }
        });
    }

    /**
     * 设置选项数据
     */
    public void setPicker(ArrayList<T> optionsItems) {
        mOptionsItems = optionsItems;
        ArrayList<String> texts = new ArrayList<String>();
        // optionsItems must not be null. Items implementing IPickerViewData supply their own text;
        // others use String.valueOf, so a null item shows as "null".
        for (T item : optionsItems) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        mOptionsLv.setAdapter(new ArrayAdapter<String>(mDialog.getContext(),
                android.R.layout.simple_list_item_single_choice, texts));
    }

    /**
     * 默认选中项
     */
    public void setSelectOptions(int option1) {
        mSelected = option1;
        // The index is stored even when out of range, but the row is checked only when it exists,
        // so call this after setPicker for the row to appear selected.
        if (mOptionsItems != null && option1 >= 0 && option1 < mOptionsItems.size()) {
            mOptionsLv.setItemChecked(option1, true);
        }
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    /**
     * 是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mOptionsSelectListener = listener;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * 选中回调：三列的序号，单列时后两列为0
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
