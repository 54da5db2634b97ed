/*
 * Composes a notice, lets the user pick its receivers, preview it, and then create it or update an
 * existing one through the presenter. The receivers are chosen in SelectContactMainActivity, and
 * the choice is shared through static fields of SelectContactBigDataUtil. mCurrentSelectedContacts
 * is handed to the picker and read back in onActivityResult. The dept tree and the book group list
 * get their "checked" flags rewritten on submit and are sent as JSON. When the activity is opened
 * with a "contentdetail" record, setControl rebuilds the selection from that record's checked
 * flags, fills the receiver line and cBeans, and loads the static trees. The static cache is
 * cleared on a fresh start and in onDestroy. A Boolean true from the presenter closes the screen.
 */
package com.unicom.cleverparty.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.ContactBean;
import com.unicom.cleverparty.bean.GroupManagerBean;
import com.unicom.cleverparty.bean.Node;
import com.unicom.cleverparty.bean.NoticeTreeLiNa;
import com.unicom.cleverparty.bean.ReleaseAndApprovalBean;
import com.unicom.cleverparty.bean.ReleaseAndApprovalBeanLi;
import com.unicom.cleverparty.bean.UserItem;
import com.unicom.cleverparty.bean.peopleDataBean;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.Common;
import com.unicom.cleverparty.utils.DateUtil;
import com.unicom.cleverparty.utils.GsonUtils;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SelectContactBigDataUtil;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ConveNoticeActivity extends MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter>
        implements SpecialInfoInterface,  View.OnClickListener {

    private TextView mBackTv;
    private TextView mPreviewTv;
    private TextView mNums;
    private EditText mNoticeContentEt;
    private TextView mSubmitTv;
    private LinearLayout mSelectReceiverCoverLl;
    private TextView mReceiversTv;
    private Intent mIntent;
    private ReleaseAndApprovalBeanLi mDetail;
    /**
     * Maps keys to selected nodes: a person is keyed by their own id, and a group or department by
     * "bumen" + its id. After a picker result this field holds the very map object stored in
     * SelectContactBigDataUtil.
     */
    private HashMap<String, Node> mSelectedContacts = new HashMap<String, Node>();
    private HashMap<String, UserItem> mContacts = new HashMap<String, UserItem>();
    /**
     * The picker is started with REQUEST_CODE, and onActivityResult accepts a result only when it
     * comes back with RESULT_CODE.
     */
    private static final int REQUEST_CODE = 101;
    private static final int RESULT_CODE = 102;
    private List<UserItem> mBookNames;
    private List<UserItem> mDeptNames;
    private String bookids;
    private String deptids;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache is cleared only on a fresh start; a recreation from saved state leaves
        // whatever the static fields still hold.
        if(savedInstanceState==null){
            SelectContactBigDataUtil.clearCacheContactData();
        }
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.sendconvenotice);
    }

    @Override
    protected void setFindViewById() {
        mBackTv = (TextView) findViewById(R.id.sendconvenotice_back);
        mSelectReceiverCoverLl = (LinearLayout) findViewById(R.id.sendconvenoticecontent_ll);
        mReceiversTv = (TextView) findViewById(R.id.sendconvenoticecontent_content);
        mNoticeContentEt = (EditText) findViewById(R.id.sendconvenoticecontent_notice);
        // The watcher receives the limit and reports the current count through setCurrentNums,
        // which writes the counter as "count/limit". mNums is looked up a few lines below and is
        // only read when the text changes.
        mNoticeContentEt.addTextChangedListener(new EditTextWatcher(Common.APP_CONTENT_LENGTH, mNoticeContentEt) {
            @Override
            public void setCurrentNums(String nums) {
                super.setCurrentNums(nums);
                ConveNoticeActivity.this.mNums.setText(new StringBuilder().
                        append(nums).append("/").append(Common.APP_CONTENT_LENGTH).toString());
            }
        });
      mNums = (TextView) findViewById(R.id.sendconvenoticecontent_notice_num);
        mPreviewTv = (TextView) findViewById(R.id.sendconvenotice_preview);
        mSubmitTv = (TextView) findViewById(R.id.sendconvenotice_submit);
    }

    @Override
    protected void setListener() {
        mBackTv.setOnClickListener( this);
        mSelectReceiverCoverLl.setOnClickListener( this);
        mPreviewTv.setOnClickListener( this);
        mSubmitTv.setOnClickListener( this);
    }

    /**
     * Parent and running node counters for rebuilding an edited record. Each node visited advances
     * a counter. For example, two book groups with 3 and 2 members move currentnodeBook to 5 and
     * leave pidDept at 2.
     */
    private int pidBook = 0;
    private int pidDept = 0;
    private int currentnodeBook = 0;
    private int currentnodeDept = 0;
    @Override
    protected void setControl() {
        mIntent = getIntent();
        // A new notice has no extras, so mDetail stays null and only the counter below is set.
        if(mIntent.getExtras()!=null){
            mDetail = (ReleaseAndApprovalBeanLi) this.mIntent.getExtras().getSerializable("contentdetail");
        }
        if (this.mDetail != null) {
            this.mNoticeContentEt.setText(this.mDetail.getContent());
            this.mBookNames = this.mDetail.getBookNames();
            this.mDeptNames = this.mDetail.getDeptNames();
            // Each book group is checked through changeBeanDept, and pidDept is set to the next
            // counter value after each group.
            if(this.mDetail.getBookIds()!=null){
                for(int i=0;i<this.mDetail.getBookIds().size();i++){
                    GroupManagerBean itembean = this.mDetail.getBookIds().get(i);
                    if (itembean != null) {
                        changeBeanDept(pidDept,itembean);
                    }
                    pidDept = ++currentnodeDept;
                }
            }
            // The record must carry a department object here; only its respBody is checked for
            // null.
            if(this.mDetail.getDeptIds().getRespBody()!=null){
                changeBeanBook(pidBook,this.mDetail.getDeptIds().getRespBody());
            }
            StringBuffer bf = new StringBuffer();
            // Joins the selected names with commas and drops the last comma, so "A,B," shows as
            // "A,B". HashMap iteration leaves the order of names undefined.
            if (mSelectedContacts != null) {
                Node itembean = null;
                Iterator<Node> mIterator = mSelectedContacts.values().iterator();
                while (mIterator.hasNext()) {
                    itembean = mIterator.next();
                    if ( itembean != null) {
                        bf.append(itembean.getName()).append(",");
                    }
                }
            }
            if(bf.length() > 0){
                mReceiversTv.setText(bf.subSequence(0, bf.length() - 1));
            }
            // Seeding cBeans lets a submit without reopening the picker still match the saved
            // selection.
            cBeans.addAll(mSelectedContacts.values());
            // Loads the record's trees into the static cache, so the picker and submit both work
            // on the saved data.
            SelectContactBigDataUtil.dept = this.mDetail.getDeptIds();
            SelectContactBigDataUtil.book = this.mDetail.getBookIds();
        }
        // Sets the starting counter from the loaded text, e.g. 12 characters show as "12/"
        // followed by the limit.
        this.mNums.setText(this.mNoticeContentEt.getText().toString().length() + "/" + Common.APP_CONTENT_LENGTH);


    }
    /**
     * A checked group adds one Node keyed by "bumen" + the group id, as the picker's tree does.
     * Its members are never added on their own. The member loop only puts the same key again, so
     * the map holds one entry per checked group, and currentnodeBook grows by the member count.
     */
    public void changeBeanDept(int pidBook,GroupManagerBean rootbean) {
        if ( rootbean.getChecked()!=null&&rootbean.getChecked().equals("checked")) {
            Node node = new Node();
            node.setUserId("bumen" + rootbean.getId());
            node.setName(rootbean.getGroupName());
            mSelectedContacts.put("bumen" + rootbean.getId(), node);
        }
        List<ContactBean> userinfolist;
        int tempnode = currentnodeBook;
        userinfolist = rootbean.getUserList();
        if (userinfolist != null) {
            for (int i = 0; i < userinfolist.size(); i++) {
                currentnodeBook++;
                if ( rootbean.getChecked()!=null&&rootbean.getChecked().equals("checked")) {
                    Node node = new Node();
                    node.setUserId("bumen" + rootbean.getId());
                    node.setName(rootbean.getGroupName());
                    mSelectedContacts.put("bumen" + rootbean.getId(), node);
                }
            }
        }
    }
    /**
     * Walks only one level: the root, its direct members and its direct sub-departments. Each
     * checked member is keyed by its own id, a department by "bumen" + its id, as in the picker.
     * currentnodeDept grows once per member and once per sub-department.
     */
    public void changeBeanBook(int pidDept,NoticeTreeLiNa rootbean) {
        if (rootbean.getChecked()!=null&&rootbean.getChecked().equals("checked")) {
            Node node = new Node();
            node.setUserId("bumen" + rootbean.getId());
            node.setName(rootbean.getName());
            mSelectedContacts.put("bumen" + rootbean.getId(), node);
        }
        List<ContactBean> userinfolist;
        List<NoticeTreeLiNa> noticeinfolist;
        int tempnode = currentnodeDept;
        userinfolist = rootbean.getMembers();
        if (userinfolist != null) {
            for (int i = 0; i < userinfolist.size(); i++) {
                currentnodeDept++;
                if (userinfolist.get(i).getChecked()!=null&&userinfolist.get(i).getChecked().equals("checked")) {
                    Node node = new Node();
                    node.setUserId(userinfolist.get(i).getId());
                    node.setName(userinfolist.get(i).getRealName() );
                    mSelectedContacts.put(userinfolist.get(i).getId(), node);
                }
            }
        }
        noticeinfolist = rootbean.getSubDepts();
        if (noticeinfolist != null) {
            for (int i = 0; i < noticeinfolist.size(); i++) {
                currentnodeDept++;
                if (noticeinfolist.get(i).getChecked()!=null&&noticeinfolist.get(i).getChecked().equals("checked")) {
                    Node node = new Node();
                    node.setUserId("bumen" + noticeinfolist.get(i).getId());
                    node.setName(noticeinfolist.get(i).getName() );
                    mSelectedContacts.put("bumen" + noticeinfolist.get(i).getId(), node);
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendconvenotice_back:
                // isNull returns true when either field has text, so the user is asked before the
                // draft is dropped; with both fields empty the screen closes at once.
                if(isNull()){
                    canExit();
                }else{
                    finish();
                }
                break;
            case R.id.sendconvenoticecontent_ll:
                Intent mIntent = new Intent(this, SelectContactMainActivity.class);
                Bundle mbundle = new Bundle();
                // The picker receives this map by reference through the static field; the bundle
                // it gets carries nothing.
                SelectContactBigDataUtil.mCurrentSelectedContacts = mSelectedContacts;
                mIntent.putExtras(mbundle);
                this.startActivityForResult(mIntent, REQUEST_CODE);
                break;
            case R.id.sendconvenotice_preview:
                if (!NetworkUtils.isNetworkConnected(this)) {
                    Tools.showToast(getResources().getString(R.string.app_nonetwork));
                } else if (TextUtils.isEmpty(this.mReceiversTv.getText().toString().trim())) {
                    Tools.showToast("请选择接收人");
                } else if (TextUtils.isEmpty(this.mNoticeContentEt.getText().toString().trim())) {
                    Tools.showToast("请输入通知内容");
                } else {
                    // The preview bean is built locally and never sent. The creator comes from the
                    // saved "userName" preference and the time is the current moment formatted by
                    // DateUtil.mYMDHMDate.
                    ReleaseAndApprovalBean clickbean = new ReleaseAndApprovalBean();
                    clickbean.setContent(this.mNoticeContentEt.getText().toString());
                    clickbean.setCreater((String) SharedPreferencesUtils.getParams("userName", ""));
                    clickbean.setCreateTime(DateUtil.mYMDHMDate.format(new Date()));
                    clickbean.setMsgType("文字");
                    Bundle itembundle = new Bundle();
                    itembundle.putSerializable("detail", clickbean);
                    itembundle.putBoolean("showbottomview", false);
                    itembundle.putBoolean("ispreview", true);
                    Intent sIntent = new Intent(this, ApprovalDetailActivity.class);
                    sIntent.putExtras(itembundle);
                    this.startActivity(sIntent);
                }
                break;
            case R.id.sendconvenotice_submit:
                if (!NetworkUtils.isNetworkConnected(this)) {
                    Tools.showToast(getResources().getString(R.string.app_nonetwork));
                } else if (TextUtils.isEmpty( this.mReceiversTv.getText().toString().trim())) {
                    Tools.showToast("请选择接收人");
            } else if (TextUtils.isEmpty( this.mNoticeContentEt.getText().toString().trim())) {
                    Tools.showToast("请输入通知内容");
                }  else {
                    // Submit rewrites the "checked" flags of the cached department tree and book
                    // groups from cBeans, then sends both as JSON. SelectContactBigDataUtil.dept
                    // and book must already be loaded (by the picker, or from the record being
                    // edited). cBeans is filled in onActivityResult, or in setControl when editing.
                    peopleDataBean itemlist = SelectContactBigDataUtil.dept;
                    NoticeTreeLiNa itemlist1 = itemlist.getRespBody();
                    List<ContactBean> zuzhiPeople = itemlist1.getMembers();
                    ArrayList<NoticeTreeLiNa> zuzhiZu = itemlist1.getSubDepts();
                    // The root is cleared first and marked "checked" again only if cBeans holds a
                    // node whose userId equals "bumen" + the root id.
                    itemlist1.setChecked("");
                    for(Node node:cBeans){
                        if(("bumen"+itemlist1.getId()).equals(String.valueOf(node.getUserId()))){
                            itemlist1.setChecked("checked");
                            break;
                        }
                    }
                    // A direct member is checked only if some node's userId, taken as a string,
                    // equals the member's id. ishange is reset right after use so the next member
                    // starts unmarked.
                    for(ContactBean ctbean:zuzhiPeople){
                        for(Node node:cBeans){
                            if(ctbean.getId().equals(String.valueOf(node.getUserId()))){
                                ishange = true;
                                break;
                            }
                        }
                        if(ishange){
                            ishange = false;
                            ctbean.setChecked("checked");
                        }else{
                            ctbean.setChecked("");
                        }
                    }
                    // Only direct sub-departments are matched, through "bumen" + their id; deeper
                    // levels keep the flags they already had.
                    for(NoticeTreeLiNa ctbean:zuzhiZu) {
                        for(Node node:cBeans){
                            if(("bumen"+ctbean.getId()).equals(String.valueOf(node.getUserId()))){
                                ishange = true;
                                break;
                            }
                        }
                        if(ishange){
                            ishange = false;
                            ctbean.setChecked("checked");
                        }else{
                            ctbean.setChecked("");
                        }
                    }
                    itemlist1.setMembers(zuzhiPeople);
                    itemlist1.setSubDepts(zuzhiZu);
                    itemlist.setRespBody(itemlist1);
                    SelectContactBigDataUtil.dept = itemlist;
                            List<GroupManagerBean> itemgroup = SelectContactBigDataUtil.book;
                    // A checked group checks all of its users; otherwise each user is matched by
                    // its own id. For example, for group 7 with users 1 and 2: a "bumen7" node
                    // checks both users, while a single node "2" leaves the group unchecked and
                    // checks only user 2.
                    for(GroupManagerBean gmbean:itemgroup){
                        // A null user list is treated as empty, so a group without users is still
                        // flagged.
                        List<ContactBean> users = gmbean.getUserList()!=null?gmbean.getUserList():new ArrayList<ContactBean>();
                        for(Node node:cBeans){
                            if(("bumen"+gmbean.getId()).equals(String.valueOf(node.getUserId()))){
                                ishange = true;
                                break;
                            }
                        }
                        if(ishange){
                            ishange = false;
                            gmbean.setChecked("checked");
                            for(ContactBean ctbean:users){
                                ctbean.setChecked("checked");
                            }
                        }else{
                            gmbean.setChecked("");
                            for(ContactBean ctbean:users){
                                for(Node node:cBeans){
                                    if(ctbean.getId().equals(String.valueOf(node.getUserId()))){
                                        ishange = true;
                                        break;
                                    }
                                }
                                if(ishange){
                                    ishange = false;
                                    ctbean.setChecked("checked");
                                }else{
                                    ctbean.setChecked("");
                                }
                            }
                        }
                    }
                    SelectContactBigDataUtil.book = itemgroup;
                    // An edited record is updated under its own id; otherwise a new notice is
                    // created. Both calls send the book JSON, the dept JSON, the content and the
                    // "userId" preference.
                    if (this.mDetail != null) {
                        mPresenter.updateConveNotice(GsonUtils.toJson(SelectContactBigDataUtil.book),GsonUtils.toJson(SelectContactBigDataUtil.dept),this.mNoticeContentEt.getText().toString(),(String) SharedPreferencesUtils.getParams("userId", ""),this.mDetail.getId() );
                    }  else {
                        mPresenter.createNewConveNotice(GsonUtils.toJson(SelectContactBigDataUtil.book),GsonUtils.toJson(SelectContactBigDataUtil.dept),this.mNoticeContentEt.getText().toString(), (String) SharedPreferencesUtils.getParams("userId", ""));
                    }
                }
                break;
        }
    }
    @Override
    public void fetchedData(Object result, int totallistdata) {
        // Only a Boolean true closes the screen; false or any other result type leaves the draft
        // open.
        if(result instanceof  Boolean){
            boolean outcome = (boolean) result;
            if(outcome== true){
                finish();
            }
        }
    }
    @Override
    public void showToast(String info) {
        Tools.showToast(info);
    }
    @Override
    public void showLoading() {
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
        switch (msg.what){

        }
    }

    @Override
    protected void registObserver() {

    }

    @Override
    protected void unRegistObserver() {

    }

    @Override
    protected void onLeftClick(View v) {

    }

    @Override
    protected void onRightClick(View v) {

    }
    /**
     * Text is not trimmed here, so whitespace alone counts as content, unlike the trimmed checks
     * in preview and submit.
     */
    private boolean isNull(){
        String receiver = mReceiversTv.getText().toString();
        String noticecontent = mNoticeContentEt.getText().toString();
        if(TextUtils.isEmpty(receiver)&&TextUtils.isEmpty(noticecontent)){
            return false;
        }
        return true;
    }
    /**
     * Confirming closes the activity; cancelling only closes the dialog and keeps the draft.
     */
    public void canExit() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要放弃编辑吗");
        builder.setTitle("提示");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ConveNoticeActivity.this.finish();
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
        // The system back key follows the same rule as the back button: confirm when either field
        // has text.
        if(isNull()){
            canExit();
        }else{
            super.onBackPressed();
        }
    }
    /**
     * Holds the selection from the last picker result (or of the record being edited) and is
     * read by submit. ishange is a scratch flag shared by the matching loops.
     */
    ArrayList<Node> cBeans = new ArrayList<Node>();
    private boolean ishange = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the picker returning without RESULT_CODE, leaves the current
        // selection and receiver line unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {//选人界面完成操作
            if (data != null) {
                Bundle sBundle = data.getExtras();
                // A result is applied only when the returned intent has extras, even though the
                // selection itself is read from the static map.
                if (sBundle != null) {
                        mSelectedContacts = SelectContactBigDataUtil.mCurrentSelectedContacts;
                        StringBuffer bf = new StringBuffer();
                        // cBeans is rebuilt from the new map, so submit uses exactly this
                        // selection. An empty map clears the receiver line, and preview and submit
                        // then ask for a receiver.
                        cBeans.clear();
                        if (mSelectedContacts != null) {
                           Node itembean;
                            Iterator<Node> mIterator = mSelectedContacts.values().iterator();
                            while (mIterator.hasNext()) {
                                itembean = mIterator.next();
                                cBeans.add(itembean);
                                bf.append(itembean.getName()).append(",");
                            }
                        }
                        if(bf.length() > 0){
                            mReceiversTv.setText(bf.subSequence(0, bf.length() - 1));
                        }else{
                            mReceiversTv.setText("");
                        }
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static picker data when the screen goes away, so the next compose or edit
        // starts without this selection.
        SelectContactBigDataUtil.clearCacheContactData();
    }
    @Override
    public void initImmersionTypeData(boolean isOnKeyguard) {
        super.initImmersionTypeData(isOnKeyguard);
        // Runs after the base setup, so this transparent tint replaces any tint the base applied.
        mTintManager.setStatusBarTintResource(R.color.transparent);
    }
}
