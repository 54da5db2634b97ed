/*
 * Shows a form for creating a new group user or, when the launching intent carries a
 * "groupuserdetail" GroupUser, editing that user. setControl builds three option pickers (role,
 * sex, address-list visibility) and pre-fills the fields. onClick then drives the rest: it opens
 * the department picker screens, fetches roles through the presenter, validates the form and
 * submits it. The presenter answers through fetchedData, either with a Boolean that closes the
 * screen on success or with a role list that fills and shows the role picker. The selected roles
 * are kept in both a name buffer and an id-to-name map, and both must change together.
 */
package com.unicom.cleverparty.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.Dept;
import com.unicom.cleverparty.bean.GroupUser;
import com.unicom.cleverparty.bean.GroupUserItemDetail;
import com.unicom.cleverparty.bean.Role;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.Common;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.datetimeselect.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class UserManagerActivity extends MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter>
        implements SpecialInfoInterface, View.OnClickListener {
    private TextView mTitleTv, mBackTv, mDeptTv, mApprovalScopeTv, mRoleTv, mSexTv, mShowInAdressListTv, mSubmitTv;
    private EditText mPhoneEt, mNameEt, mNickEt, mEmailEt;
    /**
     * Built once in setControl; their selection listeners write the chosen text back into the
     * matching TextView.
     */
    private OptionsPickerView<String> mRolesPickerView, mSexPickerView, mShowInAdressListPickerView;
    /**
     * mRolesData and mRolesIdData are parallel lists: index n in one belongs to index n in the
     * other, and the role picker's index is used to read both.
     */
    private List<String> mRolesData = new ArrayList<>();
    private List<String> mRolesIdData = new ArrayList<>();
    /**
     * 选择的角色名字和id
     */
    private String mCurrentRoleName, mCurrentRoleId;
    private List<String> mSexData = new ArrayList<>();
    private List<String> mShowInAdressListData = new ArrayList<>();
    /**
     * 实际角色对象的集合数据
     */
    private List<Role> mRolesDataList = new ArrayList<>();
    /**
     * 角色的临时数据
     */
    private List<Role> mRolesTempData = new ArrayList<>();
    /**
     * Rebuilt on each successful submit from the keys of mCurrentSelectedRoleMap, with a trailing
     * comma that is cut off when it is passed on.
     */
    private StringBuffer currentselectedroleids;
    /**
     * Stay null until a department screen returns a result; submit then falls back to the stored
     * or existing organisation ids.
     */
    private Dept mDeptBean, mApprovalScopeBean;
    /**
     * Non-null only in edit mode; it decides between updateGroupUser and saveUserData on submit.
     */
    private GroupUser mCurrentGroupUser;
    private ImageButton mRoleDelIBtn;
    private Intent mSuperIntent;
    /**
     * 联通手机号的正则表达式
     */
    private String mUserTelRegular = "^((13[0-2])|(145)|(15[5-6])|(176)|(18[5,6]))\\d{8}|(1709)\\d{7}$";
    /**
     * Used with matcher().matches(), so the whole phone text must fit the pattern, not just part
     * of it.
     */
    private Pattern mUserTelPattern = Pattern.compile(mUserTelRegular);
    /**
     * 记录用户选择的所有角色的id和名字
     */
    private HashMap<String, String> mCurrentSelectedRoleMap=new HashMap<>();
    /**
     * 用户选择的所有角色名字,以逗号分隔
     */
    private StringBuffer mCurrentSelectedRole = new StringBuffer();
    /**
     * 整个系统所有角色的map数据类型
     */
    private HashMap<String,String> mCurrentAllRolesMap;

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.usermanager);
    }

    @Override
    protected void setFindViewById() {
        mTitleTv = (TextView) findViewById(R.id.usermanager_title);
        mBackTv = (TextView) findViewById(R.id.usermanager_back);
        mDeptTv = (TextView) findViewById(R.id.usermanager_dept);
        mApprovalScopeTv = (TextView) findViewById(R.id.usermanager_approvalscope);
        mPhoneEt = (EditText) findViewById(R.id.usermanager_phone);
        mPhoneEt.addTextChangedListener(new EditTextWatcher(11, mPhoneEt));
        mNameEt = (EditText) findViewById(R.id.usermanager_name);
        mNameEt.addTextChangedListener(new EditTextWatcher(10, mNameEt));
        mNickEt = (EditText) findViewById(R.id.usermanager_nick);
        mNickEt.addTextChangedListener(new EditTextWatcher(Common.APP_TITLE_LENGTH, mNickEt));
        mRoleTv = (TextView) findViewById(R.id.usermanager_role);
        mRoleDelIBtn = (ImageButton) findViewById(R.id.usermanager_role_inputdel);
        mSexTv = (TextView) findViewById(R.id.usermanager_sex);
        mShowInAdressListTv = (TextView) findViewById(R.id.usermanager_isshowinadresslist);
        mEmailEt = (EditText) findViewById(R.id.usermanager_email);
        mEmailEt.addTextChangedListener(new EditTextWatcher(Common.APP_CONTENT_LENGTH, mEmailEt));
        mSubmitTv = (TextView) findViewById(R.id.usermanager_submit);
    }

    @Override
    protected void setListener() {
        mRoleDelIBtn.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
        mDeptTv.setOnClickListener(this);
        mApprovalScopeTv.setOnClickListener(this);
        mRoleTv.setOnClickListener(this);
        mSexTv.setOnClickListener(this);
        mShowInAdressListTv.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
    }

    @Override
    protected void setControl() {
        // Clearing first keeps each list at exactly two options even if setControl runs more than
        // once.
        mSexData.clear();
        mSexData.add("男");
        mSexData.add("女");
        mShowInAdressListData.clear();
        mShowInAdressListData.add("是");
        mShowInAdressListData.add("否");
//    选择角色
        if (mRolesPickerView == null) {
            mRolesPickerView = new OptionsPickerView<>(this);
            // The cast works because the field was created as an ArrayList; the picker is handed
            // this same list object, which fetchedData later refills in place.
            mRolesPickerView.setPicker((ArrayList<String>) mRolesData);
            mRolesPickerView.setTitle("选择角色");
            mRolesPickerView.setCyclic(false);
            mRolesPickerView.setCancelable(true);
            /**
             * 设置默认选中的第一项。
             */
            mRolesPickerView.setSelectOptions(0);
            mRolesPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 indexes both parallel lists, e.g. with names [A, B] and ids [1, 2],
                    // index 1 gives name B and id 2.
                    mCurrentRoleName = mRolesData.get(options1);
                    mCurrentRoleId = mRolesIdData.get(options1);
                    // A role already in the map is not appended again, so picking the same role
                    // twice leaves the text unchanged.
                    if (!mCurrentSelectedRoleMap.keySet().contains(mCurrentRoleId)) {
                        mCurrentSelectedRole.append(mCurrentRoleName + ",");
                        mCurrentSelectedRoleMap.put(mCurrentRoleId, mCurrentRoleName);
                    }
                    // The buffer always ends with a comma, so the last character is dropped for
                    // display, e.g. "A,B," shows as "A,B".
                    if (mCurrentSelectedRole.length() > 0) {
                        mRoleTv.setText(mCurrentSelectedRole.subSequence(0, mCurrentSelectedRole.length() - 1));
                    } else {
                        mRoleTv.setText("");
                    }
                }
            });
        }
        if (mSexPickerView == null) {
            mSexPickerView = new OptionsPickerView<>(this);
            mSexPickerView.setPicker((ArrayList<String>) mSexData);
            mSexPickerView.setTitle("选择性别");
            mSexPickerView.setCyclic(false);
            mSexPickerView.setCancelable(true);
            /**
             * 设置默认选中的第一项。
             */
            mSexPickerView.setSelectOptions(0);
            mSexPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    mSexTv.setText(mSexData.get(options1));
                }
            });
        }
        if (mShowInAdressListPickerView == null) {
            mShowInAdressListPickerView = new OptionsPickerView<>(this);
            mShowInAdressListPickerView.setPicker((ArrayList<String>) mShowInAdressListData);
            mShowInAdressListPickerView.setTitle("是否在通讯录显示");
            mShowInAdressListPickerView.setCyclic(false);
            mShowInAdressListPickerView.setCancelable(true);
            /**
             * 设置默认选中的第一项。
             */
            mShowInAdressListPickerView.setSelectOptions(0);
            mShowInAdressListPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    mShowInAdressListTv.setText(mShowInAdressListData.get(options1));
                }
            });
        }
        // Default department text for a new user; edit mode overwrites it below.
        mDeptTv.setText((String) SharedPreferencesUtils.getParams("orgName", ""));
        mSuperIntent = getIntent();
        if (mSuperIntent.getExtras() != null) {
            mCurrentGroupUser = (GroupUser) mSuperIntent.getExtras().getSerializable("groupuserdetail");
        }
        // Edit mode: fields, title and selected roles are filled from the passed user.
        if (mCurrentGroupUser != null) {
            mTitleTv.setText("编辑用户");
            mDeptTv.setText(mCurrentGroupUser.getOrgan() == null ? "" : mCurrentGroupUser.getOrgan().getName());
            mApprovalScopeTv.setText(
                    mCurrentGroupUser.getScopeOrgan() == null ? "" : mCurrentGroupUser.getScopeOrgan().getName());
            mPhoneEt.setText(mCurrentGroupUser.getLoginName());
            mNameEt.setText(mCurrentGroupUser.getUserName());
            mNickEt.setText(mCurrentGroupUser.getNickName());
            List<GroupUserItemDetail> currentroles = mCurrentGroupUser.getRoles();
            if (currentroles != null && currentroles.size() > 0) {
                //內容置空
                mCurrentSelectedRole.setLength(0);
                for (GroupUserItemDetail role : currentroles) {
                    mCurrentSelectedRole.append(role.getName() + ",");
                    mCurrentSelectedRoleMap.put(role.getId(), role.getName());
                }
                if (mCurrentSelectedRole.length() > 0) {
                    mRoleTv.setText(mCurrentSelectedRole.subSequence(0, mCurrentSelectedRole.length() - 1));
                } else {
                    mRoleTv.setText("");
                }
            }else {
                mRoleTv.setText("");
            }
            // Any sex value other than "1", including null, is shown as "女"; submit maps back with
            // "男" to "1" and everything else to "0".
            mSexTv.setText("1".equals(mCurrentGroupUser.getSex()) ? "男" : "女");
            mShowInAdressListTv.setText("1".equals(mCurrentGroupUser.getIsViewRealName()) ? "是" : "否");
            mEmailEt.setText(mCurrentGroupUser.getEmail());
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.usermanager_back) {
            // isNull is true when any field has text. Because the department field is pre-filled,
            // back usually asks for confirmation.
            if (isNull()) {
                canExit();
            } else {
                finish();
            }

        } else if (i == R.id.usermanager_dept) {
            // Both department fields open the same screen; request codes 1001 and 1002 let
            // onActivityResult tell which field the result belongs to.
            Intent deptitent = new Intent(UserManagerActivity.this, GetDeptActivity.class);
            Bundle deptbundle = new Bundle();
            deptbundle.putBoolean("canfinish", true);
            deptitent.putExtras(deptbundle);
            UserManagerActivity.this.startActivityForResult(deptitent, 1001);
        } else if (i == R.id.usermanager_approvalscope) {
            Intent approvalscopeitent = new Intent(UserManagerActivity.this, GetDeptActivity.class);
            Bundle approvalscopebundle = new Bundle();
            approvalscopebundle.putBoolean("canfinish", true);
            approvalscopeitent.putExtras(approvalscopebundle);
            UserManagerActivity.this.startActivityForResult(approvalscopeitent, 1002);
        } else if (i == R.id.usermanager_role) {
            // Roles are fetched from the server on every tap; the picker is only shown later, in
            // fetchedData, once the list arrives.
            if (!NetworkUtils.isNetworkConnected(this)) {
                Tools.showToast(getResources().getString(R.string.app_nonetwork));
            } else {
                mPresenter.getRoles();
            }
        } else if (i == R.id.usermanager_sex) {
            if (mSexPickerView != null && !mSexPickerView.isShowing()) {
                // Each opening starts on the first option rather than the last choice.
                mSexPickerView.setSelectOptions(0);
                mSexPickerView.show();
            }
        } else if (i == R.id.usermanager_isshowinadresslist) {
            if (mShowInAdressListPickerView != null && !mShowInAdressListPickerView.isShowing()) {
                mShowInAdressListPickerView.setSelectOptions(0);
                mShowInAdressListPickerView.show();
            }
        } else if (i == R.id.usermanager_submit) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                Tools.showToast(getResources().getString(R.string.app_nonetwork));
            } else {
                // Checks run in order and only the first failing one is reported, so the user
                // fixes fields one at a time.
                if (TextUtils.isEmpty(mDeptTv.getText().toString().trim())) {
                    Tools.showToast("部门为必选项");
                } else if (TextUtils.isEmpty(mApprovalScopeTv.getText().toString().trim())) {
                    Tools.showToast("审批范围为必选项");
                } else if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
                    Tools.showToast("手机号为必填项");
                } else if (!mUserTelPattern.matcher(mPhoneEt.getText().toString()).matches()) {
                    Tools.showToast("手机号必须为联通号");
                } else if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
                    Tools.showToast("姓名为必填项");
                } else if (TextUtils.isEmpty(mRoleTv.getText().toString().trim())) {
                    Tools.showToast("角色为必选项");
                } else if (TextUtils.isEmpty(mSexTv.getText().toString().trim())) {
                    Tools.showToast("性别为必选项");
                } else if (TextUtils.isEmpty(mShowInAdressListTv.getText().toString().trim())) {
                    Tools.showToast("是否在通讯录显示为必选项");
                } else if (TextUtils.isEmpty(mEmailEt.getText().toString().trim())) {
                    Tools.showToast("邮箱为必填项");
                } else {
                    // Role ids come from the map's keys. HashMap iteration order is unspecified,
                    // so the id order may differ from the order of the names shown.
                    if (mCurrentSelectedRoleMap != null) {
                        Iterator<String> mIterator = mCurrentSelectedRoleMap.keySet().iterator();
                        currentselectedroleids = new StringBuffer();
                        while (mIterator.hasNext()) {
                            String roleid = mIterator.next();
                            currentselectedroleids.append(roleid + ",");
                        }
                    }
                    if (mCurrentGroupUser != null) {
                        // Department id fallback: a newly picked department, else the user's
                        // existing organ, else the stored "orgid". Approval scope falls back to
                        // the existing scope organ or "".
                        mPresenter.updateGroupUser(
                                mCurrentGroupUser.getId(),
                                mDeptBean == null ? (String) (mCurrentGroupUser.getOrgan() == null ?SharedPreferencesUtils.getParams("orgid", "") : mCurrentGroupUser.getOrgan().getId()) : mDeptBean.getId(),
                                mApprovalScopeBean == null ? (mCurrentGroupUser.getScopeOrgan() == null ? "" : mCurrentGroupUser.getScopeOrgan().getId()) : mApprovalScopeBean.getId(),
                                mPhoneEt.getText().toString(),
                                mNameEt.getText().toString(),
                                currentselectedroleids != null && currentselectedroleids.length() > 0 ? currentselectedroleids.subSequence(0, currentselectedroleids.length() - 1).toString() : "",
                                mNickEt.getText().toString(),
                                "男".equals(mSexTv.getText().toString()) ? "1" : "0",
                                mEmailEt.getText().toString(),
                                "是".equals(mShowInAdressListTv.getText().toString()) ? "1" : "0");
                    } else {
                        // New user: with no department picked, the stored "orgid" is sent, and the
                        // approval scope id is "" unless one was picked.
                        mPresenter.saveUserData(
                                mDeptBean == null ? (String) SharedPreferencesUtils.getParams("orgid", ""):mDeptBean.getId(),
                                mApprovalScopeBean == null ?"" : mApprovalScopeBean.getId(),
                                mPhoneEt.getText().toString(),
                                mNameEt.getText().toString(),
                                currentselectedroleids != null && currentselectedroleids.length() > 0 ? currentselectedroleids.subSequence(0, currentselectedroleids.length() - 1).toString() : "",
                                mNickEt.getText().toString(),
                                "男".equals(mSexTv.getText().toString()) ? "1" : "0",
                                mEmailEt.getText().toString(),
                                "是".equals(mShowInAdressListTv.getText().toString()) ? "1" : "0");
                    }

                }
            }
        } else if (i == R.id.usermanager_role_inputdel) {
            // Clears the text, the buffer and the map together so later submits send no old role
            // ids.
            mCurrentSelectedRole.setLength(0);
            mCurrentSelectedRoleMap.clear();
            mRoleTv.setText("");
        }
    }

    @Override
    public void fetchedData(Object result, int totallistdata) {
        // Boolean results come from the save or update calls, and only true closes the screen. Any
        // other result is treated as a role list.
        if (result instanceof Boolean) {
            boolean outcome = (Boolean) result;
            if (outcome) {
                finish();
            }
        } else {
            // The temp list is replaced before the totallistdata check, so a negative count still
            // overwrites it but leaves the picker data untouched.
            mRolesTempData = (List<Role>) result;
            if (totallistdata < 0) {
                return;
            }
            if (mRolesDataList != null) {
                mRolesDataList.clear();
            }
            //每次添加前面
            mRolesDataList.addAll(0, mRolesTempData);
            //获取角色名的集合
            if (mRolesDataList != null && mRolesDataList.size() > 0) {
                mCurrentAllRolesMap=new HashMap<>();
                mRolesData.clear();
                mRolesIdData.clear();
                // Null entries are skipped for both lists together, which keeps names and ids
                // aligned by index.
                for (Role itemrole : mRolesDataList) {
                    if (itemrole == null) {
                        continue;
                    }
                    mRolesData.add(itemrole.getName());
                    mRolesIdData.add(itemrole.getId());
                    mCurrentAllRolesMap.put(itemrole.getId(),itemrole.getName());
                }
                // Opens the role picker only after the data is refreshed, starting on the first
                // role.
                if (mRolesPickerView != null && !mRolesPickerView.isShowing()) {
                    mRolesPickerView.setSelectOptions(0);
                    mRolesPickerView.show();
                }
            } else {
                Tools.showToast("获取角色信息失败");
            }
        }

    }

    @Override
    public void showToast(String info) {
        Tools.showToast(info);
    }

    @Override
    public void showLoading() {
        // Loading state goes through the base class handler as a message; this class's handleMsg
        // ignores every message itself.
        handler.sendEmptyMessage(123124);

    }

    @Override
    public void hideLoading() {
        handler.sendEmptyMessage(123125);

    }

    @Override
    protected SpecialInfoPresenter creatPresenter() {
        return new SpecialInfoPresenter();
    }

    @Override
    protected void handleMsg(Message msg) {
        // Every message falls to default and returns, so any handling of the loading messages lies
        // outside this method.
        switch (msg.what) {
            default:
                return;
        }
    }

    @Override
    protected void registObserver() {

    }

    @Override
    protected void unRegistObserver() {

    }

    @Override
    protected void onLeftClick(View view) {

    }

    @Override
    protected void onRightClick(View view) {

    }

    /**
     * 是否已填写了任一项内容
     *
     * @return 有任一项不为空时返回true
     */
    private boolean isNull() {
        // Compares raw text without trimming, so a field holding only spaces counts as filled.
        String dept = mDeptTv.getText().toString();
        String approvalscope = mApprovalScopeTv.getText().toString();
        String phone = mPhoneEt.getText().toString();
        String name = mNameEt.getText().toString();
        String role = mRoleTv.getText().toString();
        String sex = mSexTv.getText().toString();
        String isshowinadresslist = mShowInAdressListTv.getText().toString();
        String email = mEmailEt.getText().toString();
        return !(TextUtils.isEmpty(dept) &&
                TextUtils.isEmpty(approvalscope) &&
                TextUtils.isEmpty(phone) &&
                TextUtils.isEmpty(name) &&
                TextUtils.isEmpty(role) &&
                TextUtils.isEmpty(sex) &&
                TextUtils.isEmpty(isshowinadresslist) &&
                TextUtils.isEmpty(email)
        );
    }

    /**
     * Asks for confirmation; only the positive button finishes the activity, and the negative one
     * just closes the dialog.
     */
    public void canExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要放弃编辑吗");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back TextView: with any field filled, leaving needs confirmation.
        if (isNull()) {
            canExit();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when resultCode is 1000. A result whose bundle has no "deptbean"
        // leaves the previous bean and text in place.
        if (requestCode == 1001) {
            if (resultCode == 1000) {
                if (data != null) {
                    Bundle sBundle = data.getExtras();
                    if (sBundle != null) {
                        mDeptBean = (Dept) sBundle.getSerializable("deptbean");
                        if (mDeptBean != null) {
                            mDeptTv.setText(mDeptBean.getName());
                        }
                    }
                }
            }
        } else if (requestCode == 1002) {
            if (resultCode == 1000) {
                Bundle sBundle = data.getExtras();
                if (sBundle != null) {
                    mApprovalScopeBean = (Dept) sBundle.getSerializable("deptbean");
                    if (mApprovalScopeBean != null) {
                        mApprovalScopeTv.setText(mApprovalScopeBean.getName());
                    }
                }
            }
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes whichever picker is open (checked in role, sex, address-list order)
        // and consumes the key. Only with no picker open does it fall through to the default
        // handling and onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRolesPickerView != null && mRolesPickerView.isShowing()) {
                mRolesPickerView.dismiss();
                return true;
            }
            if (mSexPickerView != null && mSexPickerView.isShowing()) {
                mSexPickerView.dismiss();
                return true;
            }
            if (mShowInAdressListPickerView != null && mShowInAdressListPickerView.isShowing()) {
                mShowInAdressListPickerView.dismiss();
                return true;

            }

        }
        return super.onKeyDown(keyCode, event);

    }
}
