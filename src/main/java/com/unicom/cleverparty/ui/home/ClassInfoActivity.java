/*
 * An Android screen for composing a new picture-and-text entry or editing an existing one, with a
 * title, body text, receivers and a template image. setControl reads the intent extras. When an
 * existing record is passed, it rebuilds the selected receivers from the record's group list and
 * department tree and stores both structures in static fields of SelectContactBigDataUtil. The
 * contact picker and this screen share the selection through those static fields rather than
 * through intent extras. On submit, the checked flags in the shared department tree and group list
 * are rewritten to match cBeans, serialized with GsonUtils, and sent to the presenter as an update
 * or a create. A Boolean true delivered to fetchedData then closes the screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.ContactBean;
import com.unicom.cleverparty.bean.GroupManagerBean;
import com.unicom.cleverparty.bean.MyNodeBean;
import com.unicom.cleverparty.bean.Node;
import com.unicom.cleverparty.bean.NoticeTreeLiNa;
import com.unicom.cleverparty.bean.ReleaseAndApprovalBean;
import com.unicom.cleverparty.bean.ReleaseAndApprovalBeanLi;
import com.unicom.cleverparty.bean.peopleDataBean;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.Common;
import com.unicom.cleverparty.utils.DateUtil;
import com.unicom.cleverparty.utils.GlideImgManager;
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

public class ClassInfoActivity extends MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter> implements SpecialInfoInterface, View.OnClickListener {

    private TextView mBackTv;
    private EditText mTitleEt;
    private LinearLayout mSelectReceiverCoverLl;
    private TextView mReceiverTv;
    private EditText mContentEt;
    private TextView mNums;
    private TextView mPreviewTv;
    private TextView mSubmitTv;
    private Intent mIntent;
    /**
     * Comma-separated image paths. Entry 0 is the default image, and the whole string goes to the
     * image picker and to the update request.
     */
    private String mImageUrlList;
    /**
     * The single path currently shown. It starts as entry 0 of mImageUrlList and is replaced by
     * the image picker's result.
     */
    private String mCurrentImageUrl;
    /**
     * Template id sent with the request. It comes from the "imageid" extra, or from the record's
     * template id when editing.
     */
    private String mImageId;
    private String mTemplateName;
    private ImageView mImageIv;

    /**
     * Non-null only when editing an existing record. It selects update instead of create on
     * submit.
     */
    private ReleaseAndApprovalBeanLi mDetail;

    /**
     * Selected receivers keyed the same way as in the picker: "bumen" plus the id for groups and
     * departments, and the plain id for people. Putting the same key twice keeps a single node.
     */
    private HashMap<String, Node> mSelectedContacts = new HashMap<String, Node>();

    /**
     * Scratch flag shared by every match loop in the submit branch. Each loop sets it on a match
     * and resets it to false right after reading it.
     */
    private boolean ishange = false;

    /**
     * Counters advanced by changeBeanDept and changeBeanBook as they walk the record's structures
     * while editing.
     */
    private int pidBook = 0;
    private int pidDept = 0;
    private int currentnodeBook = 0;
    private int currentnodeDept = 0;
    private List<MyNodeBean> mOutComeDatas = new ArrayList<MyNodeBean>();

    private String deptids;
    private String bookids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared contact cache is cleared only on a fresh start, so an instance recreated from
        // saved state keeps the picker data still held in the static fields.
        if (null == savedInstanceState) {
            SelectContactBigDataUtil.clearCacheContactData();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.classinfo);
    }

    @Override
    protected void setFindViewById() {
        mBackTv = (TextView) findViewById(R.id.classinfo_back);
        mTitleEt = (EditText) findViewById(R.id.classinfo_title);
        mSelectReceiverCoverLl = (LinearLayout) findViewById(R.id.classinfo_receiver_ll);
        mReceiverTv = (TextView) findViewById(R.id.classinfo_receiver);
        mContentEt = (EditText) findViewById(R.id.classinfo_content);
        mNums = (TextView) findViewById(R.id.classinfo_content_num);
        mImageIv = (ImageView) findViewById(R.id.classinfo_image);
        mPreviewTv = (TextView) findViewById(R.id.classinfo_preview);
        mSubmitTv = (TextView) findViewById(R.id.classinfo_submit);
    }

    @Override
    protected void setListener() {
        mBackTv.setOnClickListener(this);
        mImageIv.setOnClickListener(this);
        mSelectReceiverCoverLl.setOnClickListener(this);
        // Both fields are capped by EditTextWatcher with their maximum lengths. The content
        // watcher also shows a count, e.g. 12 typed characters display "12/" plus
        // APP_CONTENT_LENGTH.
        mTitleEt.addTextChangedListener(new EditTextWatcher(Common.APP_TITLE_LENGTH, mTitleEt));
        mContentEt.addTextChangedListener(new EditTextWatcher(Common.APP_CONTENT_LENGTH, mContentEt) {
            @Override
            public void setCurrentNums(String currentNums) {
                super.setCurrentNums(currentNums);
                mNums.setText(currentNums + "/" + Common.APP_CONTENT_LENGTH);
            }
        });
        mPreviewTv.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
    }

    @Override
    protected void setControl() {
        mIntent = getIntent();
        if (null != mIntent.getExtras()) {
            Bundle itembundle = mIntent.getExtras();
            // Extras used: "imageurl", "imageid", "templateName", and the serialized record under
            // "contentdetail".
            mImageUrlList = itembundle.getString("imageurl");
            mImageId = itembundle.getString("imageid");
            mTemplateName = itembundle.getString("templateName");

            mDetail = (ReleaseAndApprovalBeanLi) itembundle.getSerializable("contentdetail");
        }


        // The template name is shown as the title hint in both the create and the edit case.
        mTitleEt.setHint(mTemplateName);
        if (null != mDetail) {
            if (null != mSelectedContacts) {
                mSelectedContacts.clear();
            }
            // The record's picture list replaces the one from the extras only when it is
            // non-empty.
            if (!TextUtils.isEmpty(mDetail.getPicList())) {
                mImageUrlList = mDetail.getPicList();
            }
            mTitleEt.setText(mDetail.getTitle());
            mImageId = mDetail.getTemplate_id();
            mContentEt.setText(mDetail.getContent());

            if (null != mDetail.getBookIds()) {
                for (int i = 0; i < mDetail.getBookIds().size(); i++) {
                    GroupManagerBean itembean = mDetail.getBookIds().get(i);
                    if (itembean != null) {
                        // pidDept is 0 for the first group, then 1, 2 and so on, because it is set
                        // to the pre-incremented currentnodeDept after each group.
                        changeBeanDept(pidDept, itembean);
                    }
                    pidDept = ++currentnodeDept;
                }
            }


            // getDeptIds() itself is dereferenced. Only its respBody is tested for null before the
            // tree walk.
            if (null != mDetail.getDeptIds().getRespBody()) {
                changeBeanBook(pidBook, mDetail.getDeptIds().getRespBody());
            }
            // Selected names are joined with commas and the trailing comma is dropped, e.g. "A,B,"
            // becomes "A,B". The order follows HashMap iteration, not selection order.
            StringBuffer bf = new StringBuffer();
            if (null != mSelectedContacts) {
                Iterator<Node> mIterator = mSelectedContacts.values().iterator();
                while (mIterator.hasNext()) {
                    Node itembean = mIterator.next();
                    if (null != itembean) {
                        bf.append(itembean.getName() + ",");
                    }
                }
            }
            if (bf.length() > 0) {
                mReceiverTv.setText(bf.subSequence(0, bf.length() - 1));
            }
            // cBeans is seeded so that submitting without reopening the picker still marks the
            // record's receivers as checked.
            cBeans.addAll(mSelectedContacts.values());
            // The record's trees become the shared data that the picker edits and that submit
            // serializes.
            SelectContactBigDataUtil.dept = mDetail.getDeptIds();
            SelectContactBigDataUtil.book = mDetail.getBookIds();
        }
        GlideImgManager.loadImage(this, "http://" + Common.HOST + ":8080" + mImageUrlList.split(",")[0], mImageIv);
        mCurrentImageUrl = mImageUrlList.split(",")[0];
        // The counter is set from the current content length, so an edited record with 40
        // characters shows "40/" plus the maximum.
        mNums.setText(mContentEt.getText().toString().length() + "/" + Common.APP_CONTENT_LENGTH);
    }

    /**
     * Only the group's own checked flag is read. Each member repeats the put under "bumen" + the
     * group id (the picker's key), so the map ends with at most one node per checked group. currentnodeBook advances once per
     * member.
     */
    public void changeBeanDept(int pidBook, GroupManagerBean rootbean) {
        if (null != rootbean.getChecked() && rootbean.getChecked().equals("checked")) {
            Node node = new Node();
            node.setUserId("bumen" + rootbean.getId());
            node.setName(rootbean.getGroupName());
            mSelectedContacts.put("bumen" + rootbean.getId(), node);
        }
        int currentnodeBook = this.currentnodeBook;
        List<ContactBean> userinfolist = rootbean.getUserList();
        if (null != userinfolist) {
            for (int i = 0; i < userinfolist.size(); i++) {
                this.currentnodeBook++;
                if (null != rootbean.getChecked() && rootbean.getChecked().equals("checked")) {
                    Node node = new Node();
                    node.setUserId("bumen" + rootbean.getId());
                    node.setName(rootbean.getGroupName());
                    mSelectedContacts.put("bumen" + rootbean.getId(), node);
                }
            }
        }
    }

    /**
     * Visits the root, its direct members and its direct sub-departments, one level only.
     * Sub-departments' own members are not read. Departments are keyed by "bumen" + id, members by
     * their id, as in the picker. currentnodeDept advances once per member and once per
     * sub-department.
     */
    public void changeBeanBook(int pidBook, NoticeTreeLiNa rootbean) {
        if (null != rootbean.getChecked() && rootbean.getChecked().equals("checked")) {
            Node node = new Node();
            node.setUserId("bumen" + rootbean.getId());
            node.setName(rootbean.getName());
            mSelectedContacts.put("bumen" + rootbean.getId(), node);
        }
        int currentnodeDept = this.currentnodeDept;
        List<ContactBean> userinfolist = rootbean.getMembers();
        if (null != userinfolist) {
            for (int i = 0; i < userinfolist.size(); i++) {
                this.currentnodeDept++;
                if (null != userinfolist.get(i).getChecked() && userinfolist.get(i).getChecked().equals("checked")) {
                    Node node = new Node();
                    node.setUserId(userinfolist.get(i).getId());
                    node.setName(userinfolist.get(i).getRealName());
                    mSelectedContacts.put(userinfolist.get(i).getId(), node);
                }
            }
        }
        List<NoticeTreeLiNa> noticeinfolist = rootbean.getSubDepts();
        if (null != noticeinfolist) {
            for (int i = 0; i < noticeinfolist.size(); i++) {
                this.currentnodeDept++;
                if (null != noticeinfolist.get(i).getChecked() && noticeinfolist.get(i).getChecked().equals("checked")) {
                    Node node = new Node();
                    node.setUserId("bumen" + noticeinfolist.get(i).getId());
                    node.setName(noticeinfolist.get(i).getName());
                    mSelectedContacts.put("bumen" + noticeinfolist.get(i).getId(), node);
                }
            }
        }
    }

    /**
     * Snapshot of the selected Node values that the submit branch matches against. Its order
     * follows the map's value iteration.
     */
    ArrayList<Node> cBeans = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Click handling is dispatched by view id.
        int i = v.getId();
        if (i == R.id.classinfo_back) {
            // isNull returns true when there is input to lose, which shows the confirm dialog.
            // Otherwise the screen closes at once.
            if (isNull()) {
                canExit();
            } else {
                finish();
            }

        } else if (i == R.id.classinfo_receiver_ll) {
            // The picker gets the live selection map through a static field. The bundle it
            // receives is empty. Request 101 is answered with result 102 in onActivityResult.
            Intent rIntent = new Intent(ClassInfoActivity.this, SelectContactMainActivity.class);
            Bundle mbundle = new Bundle();
            SelectContactBigDataUtil.mCurrentSelectedContacts = mSelectedContacts;
            rIntent.putExtras(mbundle);
            startActivityForResult(rIntent, 101);

        } else if (i == R.id.classinfo_preview) {
            // Validation runs in order: network, title, receivers, content. The first failure
            // shows a toast and stops. Receivers are checked through the displayed text, not the
            // map.
            if (!NetworkUtils.isNetworkConnected(this)) {
                Tools.showToast(getResources().getString(R.string.app_nonetwork));
            } else if (TextUtils.isEmpty(mTitleEt.getText().toString().trim())) {
                Tools.showToast("请输入标题");
            } else if (TextUtils.isEmpty(mReceiverTv.getText().toString().trim())) {
                Tools.showToast("请选择接收人");
            } else if (TextUtils.isEmpty(mContentEt.getText().toString().trim())) {
                Tools.showToast("请输入内容");
            } else {
                //点击预览
                ReleaseAndApprovalBean clickbean = new ReleaseAndApprovalBean();
                clickbean.setTitle(mTitleEt.getText().toString());
                clickbean.setContent(mContentEt.getText().toString());
                clickbean.setCreater((String) SharedPreferencesUtils.getParams("userName", ""));
                clickbean.setCreateTime(DateUtil.mYMDHMDate.format(new Date()));
                clickbean.setMsgType("图文");    //表示图文类型
                clickbean.setPicList(mCurrentImageUrl);

                Bundle itembundle = new Bundle();
                itembundle.putSerializable("detail", clickbean);
                itembundle.putBoolean("showbottomview", false);
                itembundle.putBoolean("ispreview", true);
                Intent sIntent = new Intent(ClassInfoActivity.this, ApprovalDetailActivity.class);
                sIntent.putExtras(itembundle);
                startActivity(sIntent);
            }


        } else if (i == R.id.classinfo_submit) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                Tools.showToast(getResources().getString(R.string.app_nonetwork));
            } else if (TextUtils.isEmpty(mTitleEt.getText().toString().trim())) {
                Tools.showToast("请输入标题");
            } else if (TextUtils.isEmpty(mReceiverTv.getText().toString().trim())) {
                Tools.showToast("请选择接收人");
            } else if (TextUtils.isEmpty(mContentEt.getText().toString().trim())) {
                Tools.showToast("请输入内容");
            } else {
                //点击提交，发版
                peopleDataBean itemlist = SelectContactBigDataUtil.dept;
                NoticeTreeLiNa itemlist1 = itemlist.getRespBody();
                List<ContactBean> zuzhiPeople = itemlist1.getMembers();
                ArrayList<NoticeTreeLiNa> zuzhiZu = itemlist1.getSubDepts();

                // The shared dept tree and book list are rewritten so their checked flags match
                // cBeans, then sent as JSON. cBeans is filled when the contact picker returns or,
                // when editing, from the record's receivers in setControl.
                for (Node node : cBeans) {
                    // The root is marked checked as soon as a node id equals "bumen" plus its id, and cleared
                    // for each non-matching node before that. With cBeans empty the loop body
                    // never runs and the root keeps its previous flag.
                    if (("bumen" + itemlist1.getId()).equals(String.valueOf(node.getUserId()))) {
                        //节点选中
                        itemlist1.setChecked("checked");
                        break;
                    } else {
                        itemlist1.setChecked("");
                    }
                }

                // Each direct member is checked only if its id equals some node's user id. For
                // example, member "42" with a node whose user id is "42" becomes "checked", and
                // every other member becomes "".
                for (ContactBean ctbean : zuzhiPeople) {
                    for (Node node : cBeans) {
                        if (ctbean.getId().equals(String.valueOf(node.getUserId()))) {
                            //节点选中
                            ishange = true;
                            break;
                        }
                    }
                    if (ishange) {
                        ishange = false;
                        //节点选中
                        ctbean.setChecked("checked");
                    } else {
                        ctbean.setChecked("");
                    }
                }

                // Sub-departments are matched on "bumen" plus their id, e.g. sub-department 7
                // matches node "bumen7". A sub-department without a match is cleared.
                for (NoticeTreeLiNa ctbean : zuzhiZu) {
                    for (Node node : cBeans) {
                        String noticeid = "bumen" + ctbean.getId();
                        if (noticeid.equals(String.valueOf(node.getUserId()))) {
                            //节点选中
                            ishange = true;
                            break;
                        }
                    }
                    if (ishange) {
                        ishange = false;
                        //节点选中
                        ctbean.setChecked("checked");
                    } else {
                        ctbean.setChecked("");
                    }
                }

                // The edited lists are written back into the tree and the tree back into the
                // shared field, so the JSON below reflects the new flags.
                itemlist1.setMembers(zuzhiPeople);
                itemlist1.setSubDepts(zuzhiZu);
                itemlist.setRespBody(itemlist1);
                SelectContactBigDataUtil.dept = itemlist;

                List<GroupManagerBean> itemgroup = SelectContactBigDataUtil.book;

                // A group whose "bumen" id is selected gets the group and all of its users
                // checked. Otherwise the group is cleared and each user is checked only when its
                // own id is selected. For example, with cBeans holding only "5", group "bumen3" is
                // cleared and its user "5" stays checked.
                for (GroupManagerBean gmbean : itemgroup) {
                    for (Node node : cBeans) {
                        String groupid = "bumen" + gmbean.getId();
                        if (groupid.equals(String.valueOf(node.getUserId()))) {
                            //节点选中
                            ishange = true;
                            break;
                        }
                    }

                    if (ishange) {
                        ishange = false;
                        //节点选中
                        gmbean.setChecked("checked");
                        for (ContactBean ctbean : gmbean.getUserList()) {
                            ctbean.setChecked("checked");
                        }
                    } else {
                        gmbean.setChecked("");
                        for (ContactBean ctbean : gmbean.getUserList()) {
                            for (Node node : cBeans) {
                                if (ctbean.getId().equals(String.valueOf(node.getUserId()))) {
                                    //节点选中
                                    ishange = true;
                                    break;
                                }
                            }
                            if (ishange) {
                                ishange = false;
                                //节点选中
                                ctbean.setChecked("checked");
                            } else {
                                ctbean.setChecked("");
                            }
                        }
                    }
                }

                SelectContactBigDataUtil.book = itemgroup;
                // Update sends the record id and the full image list. Create sends the user id
                // from preferences and only the current image. Both carry the group JSON and the
                // department JSON.
                if (null != mDetail) {
                    mPresenter.updateClassInfo(mDetail.getId(), mTitleEt.getText().toString(), mContentEt.getText().toString(), mImageId,
                            GsonUtils.toJson(SelectContactBigDataUtil.book), GsonUtils.toJson(SelectContactBigDataUtil.dept), mImageUrlList);
                } else {
                    mPresenter.createNewClassInfo(GsonUtils.toJson(SelectContactBigDataUtil.book), GsonUtils.toJson(SelectContactBigDataUtil.dept),
                            mContentEt.getText().toString(), (String) SharedPreferencesUtils.getParams("userId", ""), mTitleEt.getText().toString(), mImageId, mCurrentImageUrl);
                }
            }

        } else if (i == R.id.classinfo_image) {
            // The image picker receives the whole path list. Request 1001 is answered with result
            // 1000 carrying "currentimageurl".
            Intent mIntent = new Intent(ClassInfoActivity.this, SelectModelImageActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("picurllist", mImageUrlList);
            mIntent.putExtras(mBundle);
            startActivityForResult(mIntent, 1001);

        }
    }

    @Override
    public void fetchedData(Object o, int total) {
        // The presenter reports success as a Boolean. Only true closes the screen, and any other
        // object or false is ignored.
        if (o instanceof Boolean) {
            boolean outcome = (Boolean) o;
            if (outcome) {
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 102 with extras is handled. The map is replaced by the shared one, cBeans is
        // rebuilt from it, and the receiver text is re-joined. An empty selection clears the text.
        if (requestCode == 101) {
            //点击返回键后，预加载那些记录是选中状态的。
            if (resultCode == 102 && null != data) {
                Bundle sBundle = data.getExtras();
                if (null != sBundle) {
                    mSelectedContacts = SelectContactBigDataUtil.mCurrentSelectedContacts;
                    StringBuffer bf = new StringBuffer();
                    cBeans.clear();
                    if (null != mSelectedContacts) {
                        Iterator<Node> mIterator = mSelectedContacts.values().iterator();
                        while (mIterator.hasNext()) {
                            Node itembean = mIterator.next();
                            cBeans.add(itembean);
                            bf.append(itembean.getName() + ",");
                        }
                    }
                    if (bf.length() > 0) {
                        mReceiverTv.setText(bf.subSequence(0, bf.length() - 1));
                    } else {
                        mReceiverTv.setText("");
                    }
                }
            }

        } else if (requestCode == 1001 && resultCode == 1000 && null != data) {
            Bundle sBundle = data.getExtras();
            if (null != sBundle) {
                mCurrentImageUrl = sBundle.getString("currentimageurl");
                if (!TextUtils.isEmpty(mCurrentImageUrl)) {
                    GlideImgManager.loadImage(this, "http://" + Common.HOST + ":8080" + mCurrentImageUrl, mImageIv);
                }
            }
        }
    }

    @Override
    public void showToast(String info) {
        Tools.showToast(info);
    }

    @Override
    public void showLoading() {
        // Loading state is shown by posting a message code to the base class handler. handleMsg
        // here handles no codes.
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
        switch (msg.what) {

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
     * Returns true when any of the receiver text, the content, or entry 0 of the image list is
     * non-empty. The title is not considered. For example, with empty receivers, empty content and
     * an empty first image, it returns false and back exits directly.
     */
    private boolean isNull() {
        String receiver = mReceiverTv.getText().toString();
        String noticecontent = mContentEt.getText().toString();

        // A null mImageUrlList would throw here, as it would in setControl.
        return !(TextUtils.isEmpty(receiver) && TextUtils.isEmpty(noticecontent) && TextUtils.isEmpty(mImageUrlList.split(",")[0]));
    }

    /**
     * Confirm dismisses the dialog and finishes the screen. Cancel only dismisses it, keeping the
     * input.
     */
    public void canExit() {
        //创建对话框创建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置对话框相关内容
        builder.setMessage("您确定要放弃编辑吗");
        //设置标题
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //使用builder创建出对话框对象
        AlertDialog dialog = builder.create();
        //显示对话框
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the on-screen back text.
        if (isNull()) {
            canExit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared picker data is dropped when this screen goes away, so the next screen that
        // uses it starts empty.
        SelectContactBigDataUtil.clearCacheContactData();
    }

    @Override
    public void initImmersionTypeData(boolean darkmodeflag) {
        super.initImmersionTypeData(darkmodeflag);
        // The status bar tint is set to transparent after the base class applies its own immersion
        // settings.
        mTintManager.setStatusBarTintResource(R.color.transparent);//通知栏所需颜色
    }
}
