/*
 * Shows one notice passed in through Intent extras: its title, time line, body text, a banner
 * image loaded from the server, and one tappable row per attachment path. Tapping a row downloads
 * that file, with resume enabled, into the local root folder and then opens it in a viewer chosen
 * by file extension. Buttons approve, return with a comment, edit or delete the notice through the
 * presenter, and its fetchedData reply closes the screen on a delete or review success message.
 * setControl reads the extras into fields that the click handlers share, so it must run before any
 * button is pressed.
 */
package com.unicom.cleverparty.ui.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.net.interfaces.NoticeViewInterface;
import com.unicom.cleverparty.net.presents.NoticeActivityPresenter;
import com.unicom.cleverparty.utils.Common;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.StringUtil;
import com.unicom.cleverparty.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class NoticeDetailActivity extends MyBaseActivity<NoticeViewInterface,NoticeActivityPresenter> implements NoticeViewInterface,View.OnClickListener {
    private String TAG="NoticeDetailActivity";
    private LinearLayout ll_shenhe,ll_fabu,ll_detaile;
    private TextView tv_title,tv_frandtim,tv_content,common_right,common_title_middle;
    private Button btn_back,btn_go,btn_delete,btn_change;
    private String title,content,frandtim,noticeId,accessId,accessName,fujian,img;
    private Context context;
    private boolean isSendMsg,guiji=false;
    private ProgressDialog progressDialog;
    private ImageView iv_img;
    private FinalBitmap fb;
    private Bitmap loadingBitmap;
    private Bitmap laodfailBitmap;
    /**
     * Starts empty, so the attachment loop adds no rows when the fujian extra is null or empty.
     */
    private List<String> fujian_list=new ArrayList<>();
    @Override
    protected NoticeActivityPresenter creatPresenter() {
        return new NoticeActivityPresenter();
    }
    @Override
    protected void onResume() {
        super.onResume();


    }
    @Override
    protected void handleMsg(Message msg) {

    }
    @Override
    protected void registObserver() {

    }
    @Override
    protected void unRegistObserver() {

    }
    @Override
    protected void onLeftClick(View v) {
    finish();
    }
    @Override
    protected void onRightClick(View v) {
        // Opens NoticeAgoActivity for the current notice, using the noticeId read in setControl.
        Intent goAgo=new Intent(context,NoticeAgoActivity.class);
        goAgo.putExtra("noticeId",noticeId);
        context.startActivity(goAgo);
    }
    @Override
    protected void setContentView() {
       // context is assigned here because setControl and the click handlers use it for intents,
       // dialogs and FinalBitmap, so this must run before setControl.
       context=this;
        setContentView(R.layout.activity_notice_detail);
    }
    @Override
    protected void setFindViewById() {
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_frandtim=(TextView)findViewById(R.id.tv_frandtim);
        tv_content=(TextView)findViewById(R.id.tv_content);
        iv_img=(ImageView) findViewById(R.id.iv_img);
        ll_shenhe=(LinearLayout)findViewById(R.id.ll_shenhe);
        ll_fabu=(LinearLayout)findViewById(R.id.ll_fabu);
        ll_detaile=(LinearLayout)findViewById(R.id.ll_detaile);
        btn_back=(Button) findViewById(R.id.btn_back);
        btn_go=(Button) findViewById(R.id.btn_go);
        btn_change=(Button) findViewById(R.id.btn_change);
        btn_delete= (Button) findViewById(R.id.btn_delete);
        common_right=(TextView)findViewById(R.id.common_title_right);
        if(guiji){
            common_right.setVisibility(View.INVISIBLE);
        }else{
            common_right.setVisibility(View.VISIBLE);
        }
        common_title_middle=(TextView)findViewById(R.id.common_title_middle);
        // The shenhe extra wins over weitongguo. With shenhe true the review bar shows and the
        // publish bar hides; with only weitongguo true the publish bar shows; with neither, both
        // bars are hidden.
        if(getIntent().getBooleanExtra("shenhe",false)){
            ll_fabu.setVisibility(View.GONE);
            ll_shenhe.setVisibility(View.VISIBLE);
        }else if(getIntent().getBooleanExtra("weitongguo",false)){
            ll_shenhe.setVisibility(View.GONE);
            ll_fabu.setVisibility(View.VISIBLE);
        }else{
            ll_shenhe.setVisibility(View.GONE);
            ll_fabu.setVisibility(View.GONE);
        }
    }
    @Override
    protected void setListener() {

    }
    @Override
    protected void setControl() {
        title=getIntent().getStringExtra("title");
        content=getIntent().getStringExtra("content");
        frandtim=getIntent().getStringExtra("frandtim");
        noticeId=getIntent().getStringExtra("noticeId");
        accessId=getIntent().getStringExtra("accessId");
        accessName=getIntent().getStringExtra("accessName");
        isSendMsg=getIntent().getBooleanExtra("isSendMsg",false);
        fujian=getIntent().getStringExtra("fujian");
        img=getIntent().getStringExtra("img");
        // Bitmap loader with up to five loading threads; the same banner resource serves as both
        // the loading and the failure placeholder.
        fb = FinalBitmap.create(context);
        fb.configBitmapLoadThreadSize(5);
        loadingBitmap= BitmapFactory.decodeResource(context.getResources(), R.mipmap.hometopbanner_one);
        laodfailBitmap=BitmapFactory.decodeResource(context.getResources(), R.mipmap.hometopbanner_one);
        fb.display(iv_img,"http://" + Common.HOST + ":8080"+img,loadingBitmap,laodfailBitmap);
        if(!StringUtil.isNullOrEmpty(fujian)){
            fujian_list= StringUtil.parseStringToList(fujian,null);
        }
        // Adds one clickable TextView per attachment path to ll_detaile, in list order; str is
        // final, so each click listener downloads its own path.
        for (final String str:fujian_list) {
            TextView textview1 = new TextView(context);
            List<String> sList_wj= StringUtil.parseStringToList(str,"/");
            // The label is the last piece after splitting on "/", so a path such as
            // /files/plan.docx shows as plan.docx.
            textview1.setText(sList_wj.get(sList_wj.size()-1).toString());
            textview1.setTextColor(getResources().getColor(R.color.black));
            textview1.setPadding(0,10,0,10);
            textview1.setTextSize(16.0F);
            textview1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ROOT_DIR = Common.ROOT_DIR;
                    File dirFirstFolder = new File(ROOT_DIR);// 创建文件夹
                    if (!dirFirstFolder.exists()) {//如果不存在
                        // Creates the download folder if it is missing; the target path is
                        // ROOT_DIR plus the file name by plain concatenation, so ROOT_DIR must end
                        // with a separator.
                        dirFirstFolder.mkdirs();
                    }
                    String url = "http://" + Common.HOST + ":8080"+str;// 下载路径
                    // The local file name is the URL's last segment in lower case, so
                    // .../Plan.DOCX is saved as plan.docx.
                    String fileName_wj = url.substring(url.lastIndexOf("/") + 1, url.length()).toLowerCase();
                    Log.i("","----"+fileName_wj+"-url--"+url);
                    FinalHttp fh = new FinalHttp();
                    // Resume is switched on, so a partial file already at the target path is
                    // continued rather than started again.
                    fh.download(url,// 下载路径
                            ROOT_DIR + fileName_wj,// 存储路径
                            true,// 是否断点
                            new AjaxCallBack<File>() {
                                @Override
                                public void onStart() {
                                    // The dialog created here is the one dismissed in onSuccess
                                    // and onFailure, so both of those callbacks rely on onStart
                                    // having run first.
                                    progressDialog = ProgressDialog.show(NoticeDetailActivity.this, "提示框", "下载附件中,请稍候……");
                                }
                                @Override
                                public void onSuccess(File t) {
                                    progressDialog.dismiss();
                                    // Opens the downloaded file in an external viewer chosen by
                                    // its MIME type.
                                    Intent intent = getFileIntent(t);
                                    startActivity(intent);
                                }
                                @Override
                                public void onFailure(Throwable t, int errorNo,
                                                      String strMsg) {
                                    progressDialog.dismiss();
                                    // HTTP 416 (range not satisfiable) with resume on is taken to
                                    // mean the file is already fully on disk, so the existing
                                    // local copy is opened; any other failure only shows a toast.
                                    if (errorNo == 416) {
                                        Intent intent = getFileIntent(new File(ROOT_DIR + fileName_wj));
                                        startActivity(intent);
                                    } else {
                                        Tools.showToast("下载失败！");
                                    }
                                }
                            });
                }
            });
            ll_detaile.addView(textview1);
        }
        tv_title.setText(title);
        tv_frandtim.setText(frandtim);
        tv_content.setText(content);
        btn_go.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        // Runs after setFindViewById, so with guiji true it overrides the right button's
        // visibility and retitles the screen as a preview.
        if(getIntent().getBooleanExtra("guiji",false)){
            common_right.setVisibility(View.INVISIBLE);
            common_title_middle.setText("通知预览");
        }
    }
    @Override
    public void fetchedData(Object result, int totallistdata) {
        // Only the delete-success and review-success messages close the screen, and any other
        // result leaves it open; result must be non-null because toString is called on it.
        if(("删除成功").equals(result.toString())){
            finish();
        }else if(("审核成功").equals(result.toString())){
           finish();
        }
    }
    @Override
    public void showToast(String info) {
        Tools.showToast(info);
    }
    @Override
    public void showLoading() {
        // The base class handler reacts to this message code to show loading; hideLoading sends
        // the paired code.
        handler.sendEmptyMessage(123124);
    }
    @Override
    public void hideLoading() {
        handler.sendEmptyMessage(123125);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_go:
                // Approves the notice with the fixed opinion "同意" and flag "1", plus the user id,
                // org id and user name read from shared preferences (an empty string when absent).
                mPresenter.submitNoticeGo("同意","1", (String) SharedPreferencesUtils.getParams("userId",""), (String) SharedPreferencesUtils.getParams("orgid",""), (String) SharedPreferencesUtils.getParams("userName",""),noticeId);
                break;
            case R.id.btn_back:
                final AlertDialog.Builder customizeDialog = new AlertDialog.Builder(context);
                final View dialogView = LayoutInflater.from(context)
                        .inflate(R.layout.dialog_notice_back,null);
                customizeDialog.setView(dialogView);
                // The positive button reads the comment from the dialog's tv_fb field. A blank
                // comment shows a toast and nothing is sent; otherwise the comment is submitted
                // with flag "0" as a return.
                customizeDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EditText edit_text=(EditText) dialogView.findViewById(R.id.tv_fb);
                                if(!StringUtil.isNullOrEmpty(edit_text.getText().toString())){
                                    mPresenter.submitNoticeGo(edit_text.getText().toString(),"0", (String) SharedPreferencesUtils.getParams("userId",""), (String) SharedPreferencesUtils.getParams("orgid",""), (String) SharedPreferencesUtils.getParams("userName",""),noticeId);
                                }else{
                                    Tools.showToast("退回意见不能为空");
                                }
                                }
                        });
                customizeDialog.show();
                break;
            case R.id.btn_change:
                // Hands the title, content, ids and the send-message flag to NoticeAddActivity for
                // editing, then closes this screen.
                Intent addnotice=new Intent(context,NoticeAddActivity.class);
                addnotice.putExtra("title",title);
                addnotice.putExtra("content",content);
                Log.i("","--noticeId--"+noticeId);
                addnotice.putExtra("noticeId",noticeId);
                addnotice.putExtra("accessId",accessId);
                addnotice.putExtra("accessName",accessName);
                addnotice.putExtra("isSendMsg",isSendMsg);
                startActivity(addnotice);
                finish();
                break;
            case R.id.btn_delete:
                // Success comes back through fetchedData, which finishes the screen.
                mPresenter.delete(noticeId);
                break;
        }
    }
    /**
     * 打开文件
     */
    public Intent getFileIntent(File file) {
        Uri uri = Uri.fromFile(file);
        String type = getMIMEType(file);
        Log.i("tag", "type=" + type);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        /* 设置intent的data和Type属性。 */
        intent.setDataAndType(uri, type);

        return intent;
    }
    /**
     * 根据文件后缀名获得对应的MIME类型。
     */
    private String getMIMEType(File f) {

        String type = "";
        String fileName = f.getName();
        String end = fileName
                .substring(fileName.lastIndexOf(".") + 1, fileName.length())
                .toLowerCase();
        /* 依扩展名的类型决定MimeType */
        if (end.equals("pdf")) {
            type = "application/pdf";
        } else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
                || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio/*";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video/*";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
                || end.equals("jpeg") || end.equals("bmp")) {
            type = "image/*";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else if (end.equals("pptx") || end.equals("ppt")) {
            type = "application/vnd.ms-powerpoint";
        } else if (end.equals("docx") || end.equals("doc")) {
            type = "application/msword";
        } else if (end.equals("xlsx") || end.equals("xls")) {
            type = "application/vnd.ms-excel";
        } else {
            // Unknown extensions get the wildcard type, leaving the choice of viewer to the
            // system.
            type = "*/*";
        }
        return type;
    }

}
