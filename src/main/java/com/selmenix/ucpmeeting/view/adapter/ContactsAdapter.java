/*
 * Renders a contacts screen as one flat list: group rows first, then a single divider row, then
 * user rows, then one footer row at the very end. getItemViewType maps each adapter position to
 * one of these four kinds, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * turns the position back into an index in orgList or userList. Taps on groups that have members,
 * and taps on any user row, go to the registered listeners. The footer row wraps the single view
 * passed to setmFooterView, so that view must be set before the footer row is created.
 */
package com.selmenix.ucpmeeting.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenix.longshinelib.entity.IGroupBean;
import com.selmenix.longshinelib.entity.IUserBasicBean;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.selmenix.ucpmeeting.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页通讯录列表适配器
 */

public class ContactsAdapter extends RecyclerView.Adapter{

    /**
     * Both listeners may stay unset; each click handler checks for null before calling one.
     */
    private OnItemGroupClickListener onItemGroupClickListener;
    private OnItemUserClickListener onItemUserClickListener;

    /**
     * 组织包含的人数
     */
    public final static int ORG_COUNT_TYPE = 1;
    /**
     * 分割item
     */
    public final static int ITEM_MIDDLE_TYPE = 2;
    /**
     * 人员item
     */
    public final static int USER_TYPE = 3;

    /**
     * Kept private because only getItemViewType produces it, and only for the last position.
     */
    private final static int TYPE_FOOTER = 4;

    /**
     * Both lists start empty in the constructor and are later replaced by reference through the
     * setters.
     */
    private List<IGroupBean> orgList;
    private List<IUserBasicBean> userList;
    /**
     * One view instance reused as the footer row's item view.
     */
    private View mFooterView;

    private Context mContext;

    public View getmFooterView() {
        return mFooterView;
    }

    /**
     * Gives the footer full width and content height and starts it GONE, so it takes no space
     * until the caller shows it. It then reports an insertion at the last position, which is where
     * getItemViewType places the footer.
     */
    public void setmFooterView(View mFooterView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mFooterView = mFooterView;
        this.mFooterView.setLayoutParams(layoutParams);
        this.mFooterView.setVisibility(View.GONE);
        notifyItemInserted(getItemCount()-1);
    }

    public ContactsAdapter(Context mContext) {
        this.mContext = mContext;
        orgList = new ArrayList<>();
        userList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own holder; the divider layout has nothing to bind, and an
        // unknown type returns null.
        if(viewType==ORG_COUNT_TYPE){
        return new OrgCountHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_org_count, parent, false));
        }else if(viewType==USER_TYPE){
        return new UserListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false));
        }else if(viewType==ITEM_MIDDLE_TYPE){
            return new MiddleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_middle, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new FootHolder(mFooterView);
        }else{
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on holder class, which follows the view type chosen in getItemViewType;
        // divider and footer holders need no binding.
        if (holder instanceof OrgCountHolder) {
            final IGroupBean iGroupBean=orgList.get(position);
            // Groups with zero members hide the arrow and are marked non-clickable; only groups
            // with members get a click handler here.
            if(iGroupBean.getUserCount() != 0){
                ((OrgCountHolder) holder).rightArrow.setVisibility(View.VISIBLE);
                ((OrgCountHolder) holder).itemLayout.setClickable(true);
                ((OrgCountHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemGroupClickListener != null){
                            // Looks the group up again in orgList using the position captured at
                            // bind time.
                            onItemGroupClickListener.onItemGroupClick(orgList.get(position));
                        }
                    }
                });

            }else{
                ((OrgCountHolder) holder).rightArrow.setVisibility(View.INVISIBLE);
                ((OrgCountHolder) holder).itemLayout.setClickable(false);
            }
            ((OrgCountHolder) holder).groupName.setText(iGroupBean.getGroupName());
            ((OrgCountHolder) holder).count.setText(iGroupBean.getUserCount()+"");

        } else if (holder instanceof UserListHolder) {
            // User rows start one past the divider, so with 2 groups, position 3 maps to userList
            // index 0.
            final IUserBasicBean iUserBasicBean=userList.get(position-orgList.size()-1);
            ((UserListHolder) holder).username.setText(iUserBasicBean.getNickname());
            // Type 1 shows the stored phone number; every other type shows the username with the
            // tenant prefix stripped. Both branches pass the same bean on click.
            if(iUserBasicBean.getUserType() == 1){  //手机
                ((UserListHolder) holder).userNum.setText(iUserBasicBean.getPhone());
            ((UserListHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemUserClickListener != null){
                        onItemUserClickListener.onItemUserClick(iUserBasicBean);
                    }
                }
            });

            }else{
                ((UserListHolder) holder).userNum.setText(usernameToCallNumber(iUserBasicBean.getUsername()));
                ((UserListHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(onItemUserClickListener != null){
                            onItemUserClickListener.onItemUserClick(iUserBasicBean);
                        }
                    }
                });
            }
            // Type 37 shows the TV icon; every other type shows the layout's default icon.
            switch (iUserBasicBean.getUserType()) {
                case 1:
                    ((UserListHolder) holder).icon.setImageResource(R.drawable.icon);
                    break;
                case 37:
                    ((UserListHolder) holder).icon.setImageResource(R.drawable.tv);
                    break;
                default:
                    ((UserListHolder) holder).icon.setImageResource(R.drawable.icon);
                    break;
            }
            ((UserListHolder) holder).userStatue.setText(iUserBasicBean.getStatus() == 0 ? "不在线" : "在线");
        }
    }


    @Override
    public int getItemCount() {
        // The total is both lists plus two fixed rows, the divider and the footer; a null list
        // counts as empty. Example: 2 groups and 3 users give 7 rows: 0–1 groups, 2 divider, 3–5
        // users, 6 footer.
        if(orgList == null && userList != null){
            return userList.size()+2;
        }else if(orgList != null && userList == null){
            return orgList.size()+2;
        }else if(orgList == null && userList == null){
            return 2;
        }else{
            return orgList.size()+userList.size()+2;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Order matters: the group range and the divider are tested before the footer, so with
        // both lists empty, position 0 is the divider and position 1 is the footer.
        if (position < orgList.size()) {
            return ORG_COUNT_TYPE;
        } else if (position == orgList.size()) {
            return  ITEM_MIDDLE_TYPE;
        }
        else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return USER_TYPE;
        }
    }


    /**
     * Swaps in the new list and redraws every row, because the positions of the divider, users and
     * footer all depend on its size.
     */
    public void setOrgList(List<IGroupBean> datas) {
        this.orgList = datas;
        this.notifyDataSetChanged();
    }

    public void setUserList(List<IUserBasicBean> datas) {
        this.userList = datas;
        this.notifyDataSetChanged();
    }


    public void setOnItemGroupClickListener(OnItemGroupClickListener onItemGroupClickListener) {
        this.onItemGroupClickListener = onItemGroupClickListener;
    }

    /**
     * Stores the listener that receives taps on user rows.
     */
    public void setOnItemUserClickListener(OnItemUserClickListener onItemGroupClickListener) {
        this.onItemUserClickListener = onItemGroupClickListener;
    }

    /**
     * Holds the views of one group row; the whole itemLayout is the tap target, and rightArrow
     * marks groups that can be opened.
     */
    public class OrgCountHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public TextView groupName;
        public TextView count;
        public ImageView rightArrow;

        public OrgCountHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_group_layout);
            groupName = (TextView) itemView.findViewById(R.id.item_group_name);
            count = (TextView) itemView.findViewById(R.id.item_count);
            rightArrow = (ImageView) itemView.findViewById(R.id.right_arrow);
        }
    }

    /**
     * The divider row binds no data.
     */
    public class MiddleHolder extends RecyclerView.ViewHolder {

        public MiddleHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Wraps the shared footer view, so only one footer row can be attached at a time.
     */
    public class FootHolder extends RecyclerView.ViewHolder {
        public FootHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of one user row: icon, name, number, online label and the tappable
     * itemLayout.
     */
    public class UserListHolder extends RecyclerView.ViewHolder {
        public CircleImageView icon;
        public TextView username;
        public LinearLayout itemLayout;
        public TextView userNum;
        public TextView userStatue;

        public UserListHolder(View itemView) {
            super(itemView);
            icon = (CircleImageView) itemView.findViewById(R.id.item_user_icon);
            username = (TextView) itemView.findViewById(R.id.item_user_name);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_user_layout);
            userNum = (TextView) itemView.findViewById(R.id.item_user_num);
            userStatue = (TextView) itemView.findViewById(R.id.item_user_statue);
        }
    }

    /**
     * 点击事件回调
     */
    public interface OnItemGroupClickListener {
        void onItemGroupClick(IGroupBean iGroupBean);
    }
    /**
     * 点击事件回调
     */
    public interface OnItemUserClickListener {
        void onItemUserClick(IUserBasicBean iUserBasicBean);
    }

    /**
     * 将数据库中的usernaem截取成呼叫号码
     */
    private String usernameToCallNumber(String username){
        // Removes the tenant id read through UcpDataUtil plus "_$" when a dollar sign is present,
        // otherwise plus "_". With tenant "t1", both "t1_$8001" and "t1_8001" become "8001". Any
        // exception, such as a null username, returns the unknown-number label.
        try {
            if (username.contains("$")){ //如果有$，则是接入号，需要去掉$
                return username.replace(UcpDataUtil.getTenantId(mContext)+"_$","");
            } else {
                /*如果没有$，则用截取租户id方式出来*/
                return username.replace(UcpDataUtil.getTenantId(mContext)+"_","");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "未知编号";
        }
    }
}
