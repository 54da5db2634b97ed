/*
 * Builds its whole view in code: a bar with check-all, title and close buttons, a row of four
 * level tabs with an indicator strip, and a list of the current level's groups. Levels come from
 * one flat group list by parent id: the top level holds groups whose parent is not in the list,
 * each lower level the children of the group picked one level up. Picking a group with children
 * moves down a level; picking a leaf or a fourth-level group reports all four picks, unset ones as
 * null, to the listener.
 */
package com.selmenix.ucpmeeting.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenix.longshinelib.entity.IGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织选择器：最多四级（省、市、县、街道对应的各级组织），上方为各级的页签，下方为当前级的组织列表。
 * 选中一个没有下级的组织（或第四级）时回调 onAddressSelected。
 */
public class AddressSelector extends LinearLayout {
    /**
     * Fixed depth; the selected and tabs arrays and every loop over levels depend on it.
     */
    private static final int LEVELS = 4;

    public interface OnAddressSelectedListener {
        void onAddressSelected(IGroupBean province, IGroupBean city, IGroupBean county, IGroupBean street);
    }

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    public interface OnCheckAllListener {
        void onCheckAll();
    }

    /**
     * Kept as given rather than copied, so changes the owner makes are seen on the next showLevel
     * or refresh.
     */
    private final List<IGroupBean> allGroups;
    /**
     * selected[i] is the pick at level i; picks deeper than a new pick are always reset to null,
     * so a non-null entry always has non-null entries above it.
     */
    private final IGroupBean[] selected = new IGroupBean[LEVELS];
    private final TextView[] tabs = new TextView[LEVELS];
    private final View indicator;
    private final ListView listView;
    /**
     * Groups of the current level in list order, kept parallel to the adapter's names so a list
     * position maps back to its group.
     */
    private final List<IGroupBean> shown = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    /**
     * Index of the level whose list is shown, 0 to 3.
     */
    private int level;
    private int selectedColor = Color.RED;
    private int unSelectedColor = Color.BLACK;
    private OnAddressSelectedListener onAddressSelectedListener;
    private OnDialogCloseListener onDialogCloseListener;
    private OnCheckAllListener onCheckAllListener;

    public AddressSelector(Context context, List<IGroupBean> groups) {
        super(context);
        allGroups = groups;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        // Check-all and close only call their listeners; nothing in this view changes on those
        // clicks.
        TextView checkAll = button(context, "全部");
        checkAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckAllListener != null) {
                    onCheckAllListener.onCheckAll();
                }
            }
        });
        TextView title = button(context, "选择组织");
        // Width 0 with weight 1 lets the title take the space left between the two buttons.
        title.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = button(context, "关闭");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogCloseListener != null) {
                    onDialogCloseListener.dialogclose();
                }
            }
        });
        bar.addView(checkAll);
        bar.addView(title);
        bar.addView(close);
        addView(bar);

        LinearLayout tabBar = new LinearLayout(context);
        for (int i = 0; i < LEVELS; i++) {
            // Copied into a final local so each click handler keeps its own level.
            final int tabLevel = i;
            tabs[i] = button(context, "请选择");
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a tab whose upper level has no pick does nothing, because showLevel
                    // returns early.
                    showLevel(tabLevel);
                }
            });
            tabBar.addView(tabs[i]);
        }
        addView(tabBar);
        indicator = new View(context);
        indicator.setBackgroundColor(selectedColor);
        addView(indicator, new LayoutParams(dp(60), dp(2)));

        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shown, which showLevel refills together with the adapter.
                select(shown.get(position));
            }
        });
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));
        // Fills the first level at construction, so the list appears before any listener is set.
        showLevel(0);
    }

    private TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(12), dp(10), dp(12), dp(10));
        return tv;
    }

    private int dp(int dp) {
        // e.g. 12 dp at density 2 gives 24 px; the cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** 某级可选的组织：第一级为列表中上级不在列表里的组织，其余为上一级所选组织的下级 */
    private List<IGroupBean> groupsOf(int forLevel) {
        List<IGroupBean> out = new ArrayList<>();
        for (IGroupBean group : allGroups) {
            // Top level: a group whose parent id matches no group id in the list, e.g. with group
            // 1 (parent 0) and group 2 (parent 1) only group 1 is a root. Lower levels compare
            // with the pick one level up, which showLevel guarantees is set.
            if (forLevel == 0 ? !contains(group.getParentGroupId()) : group.getParentGroupId() == selected[forLevel - 1].getGroupId()) {
                out.add(group);
            }
        }
        return out;
    }

    private boolean contains(int groupId) {
        for (IGroupBean group : allGroups) {
            if (group.getGroupId() == groupId) {
                return true;
            }
        }
        return false;
    }

    private void showLevel(int newLevel) {
        // A level below an unpicked one has no parent to filter by, so the call is ignored and the
        // view stays as it was.
        if (newLevel > 0 && selected[newLevel - 1] == null) {
            return;
        }
        level = newLevel;
        shown.clear();
        shown.addAll(groupsOf(newLevel));
        // The adapter is cleared and refilled from shown in the same order, keeping positions
        // aligned.
        adapter.clear();
        for (IGroupBean group : shown) {
            adapter.add(group.getGroupName());
        }
        adapter.notifyDataSetChanged();
        for (int i = 0; i < LEVELS; i++) {
            // A tab shows if it is at or above the current level or already has a pick, e.g. after
            // picks at levels 0 and 1, going back to tab 0 keeps tab 1 visible; only the current
            // tab gets the selected color.
            tabs[i].setVisibility(i <= newLevel || selected[i] != null ? VISIBLE : GONE);
            tabs[i].setTextColor(i == newLevel ? selectedColor : unSelectedColor);
        }
    }

    private void select(IGroupBean group) {
        // Record the pick and clear every deeper pick, since those belonged to the previous
        // parent.
        selected[level] = group;
        tabs[level].setText(group.getGroupName());
        for (int i = level + 1; i < LEVELS; i++) {
            selected[i] = null;
            tabs[i].setText("请选择");
        }
        // Move down only when a deeper level exists and has groups; e.g. picking a childless group
        // at level 1 stays on level 1 and reports (p, c, null, null).
        if (level + 1 < LEVELS && !groupsOf(level + 1).isEmpty()) {
            showLevel(level + 1);
            return;
        }
        // Redraw the current level so tab colors and visibility match the new picks before the
        // listener runs.
        showLevel(level);
        if (onAddressSelectedListener != null) {
            onAddressSelectedListener.onAddressSelected(selected[0], selected[1], selected[2], selected[3]);
        }
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        onAddressSelectedListener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        onDialogCloseListener = listener;
    }

    public void setOnCheckAllListener(OnCheckAllListener listener) {
        onCheckAllListener = listener;
    }

    /** 组织列表变化后回到第一级 */
    public void refresh() {
        // All picks are dropped, so no old pick is used to filter the new list.
        for (int i = 0; i < LEVELS; i++) {
            selected[i] = null;
            tabs[i].setText("请选择");
        }
        showLevel(0);
    }

    public void setTextSize(float size) {
        // Only the level tabs change size; the top bar and the list items keep theirs.
        for (TextView tab : tabs) {
            tab.setTextSize(size);
        }
    }

    /** 参数为颜色资源 id */
    public void setIndicatorBackgroundColor(int colorRes) {
        // getColor resolves a color resource id to a color value; a value that is not a resource
        // id fails the lookup.
        indicator.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setTextSelectedColor(int colorRes) {
        selectedColor = getResources().getColor(colorRes);
        // Redraw the current level so the tab colors take the new value at once.
        showLevel(level);
    }

    public void setTextUnSelectedColor(int colorRes) {
        unSelectedColor = getResources().getColor(colorRes);
        showLevel(level);
    }
}
