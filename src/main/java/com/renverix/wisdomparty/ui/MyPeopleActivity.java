/*
 * Shows the logged-in member's profile and lets each field be edited in place, posting every
 * change to the userModify endpoint. Rows open one of three editors: a list picker (putChoose), a
 * free-text dialog (putText) or a date picker for join time. Each editor sends the session token
 * "ut" plus one field name and value; on an "ok" reply it replaces the member record inside
 * mUserInfo and persists it with UserInfo.saveUserInfo. Tapping the avatar starts
 * SelectPhotoActivity; onActivityResult takes the returned path, shrinks it through
 * samplingRateCompress and uploads it, and the handler stores the returned image name in the saved
 * user info. mUserInfo is loaded only in onCreate, when the "isLogin" flag is set, and every edit
 * path reads its token.
 */
package com.renverix.wisdomparty.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.js.takephoto.SelectPhotoActivity;
import com.js.util.BitmapUtil;
import com.js.util.Function;
import com.js.view.CircleImageView;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import okhttp3.Request;

import org.json.JSONObject;

public class MyPeopleActivity extends BaseActivity {

    private TextView tv_nation;
    private TextView tv_native_place;
    private TextView tv_education;
    private TextView tv_join_time;
    private TextView tv_learning_experience;
    private TextView tv_work_experience;
    private TextView tv_reward_and_punishment;
    private TextView tv_hobby;
    private TextView tv_gender;
    ImageButton mLeftButton;
    ImageButton mRightButton;
    TextView mTitle;
    private RelativeLayout ll_gender;
    private RelativeLayout ll_nation;
    private RelativeLayout ll_native_place;
    private RelativeLayout ll_education;
    private RelativeLayout ll_join_time;
    private RelativeLayout ll_learning_experience;
    private RelativeLayout ll_work_experience;
    private RelativeLayout ll_reward_and_punishment;
    private RelativeLayout ll_hobby;
    private TextView tv_name;
    private TextView tv_phone;
    UserInfo mUserInfo;
    /**
     * Choices for the education picker; the chosen string itself is posted as the value, not its
     * index.
     */
    private  String[] educationval = {"研究生", "本科", "大专", "中专", "高中","初中","小学","其他"};
    /**
     * Choices for the nation picker, posted as text the same way; none of them equals either
     * gender label, so putChoose never maps them to a code.
     */
    private  String[] nation={"汉族","蒙古族","回族","藏族","维吾尔族","苗族","彝族","壮族","布依族","朝鲜族","满族",
            "侗族","瑶族","白族","土家族","哈尼族","哈萨克族","傣族","黎族","傈僳族","佤族","畲族","高山族","拉祜族","水族","东乡族","纳西族","景颇族","柯尔克孜族","土族","达斡尔族",
            "仫佬族","羌族","布朗族","撒拉族","毛南族","仡佬族","锡伯族","阿昌族","普米族","塔吉克族","怒族","乌孜别克族","俄罗斯族","鄂温克族","德昂族","保安族","裕固族","京族","塔塔尔族","独龙族",
            "鄂伦春族","赫哲族","门巴族","珞巴族","基诺族"};
    /**
     * Compressed avatar copy written by samplingRateCompress; onActivityResult uploads it only if
     * the file exists.
     */
    private File file;
    private CircleImageView iv_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_people);
        mTitle = findViewById(R.id.tv_title);
        tv_nation = findViewById(R.id.tv_nation);
        tv_native_place = findViewById(R.id.tv_native_place);
        tv_education = findViewById(R.id.tv_education);
        tv_join_time = findViewById(R.id.tv_join_time);
        tv_learning_experience = findViewById(R.id.tv_learning_experience);
        tv_work_experience = findViewById(R.id.tv_work_experience);
        tv_reward_and_punishment = findViewById(R.id.tv_reward_and_punishment);
        tv_hobby = findViewById(R.id.tv_hobby);

        ll_gender = findViewById(R.id.ll_gender);
        ll_nation = findViewById(R.id.ll_nation);
        ll_native_place = findViewById(R.id.ll_native_place);
        ll_education = findViewById(R.id.ll_education);
        ll_join_time = findViewById(R.id.ll_join_time);
        ll_learning_experience = findViewById(R.id.ll_learning_experience);
        ll_work_experience = findViewById(R.id.ll_work_experience);
        ll_reward_and_punishment = findViewById(R.id.ll_reward_and_punishment);
        ll_hobby = findViewById(R.id.ll_hobby);
        // tv_gender is looked up further down, but this listener runs only on a click after
        // onCreate has returned, so it is set by then.
        ll_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // putChoose turns the first label into the code "1" and the second into "2",
                // matching how onCreate reads gender back.
                String[] items={"男","女"};
                putChoose(tv_gender,items,"gender");
            }
        });
        ll_nation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                putChoose(tv_nation,nation,"nation");
            }
        });
        ll_education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putChoose(tv_education,educationval,"education");
            }
        });
        // Each free-text row passes its label and the server field name to putText, which
        // pre-fills the dialog from the label's current text.
        ll_learning_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putText(tv_learning_experience,"learning_experience");
            }
        });
        ll_native_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putText(tv_native_place,"native_place");
            }
        });
        ll_work_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putText(tv_work_experience,"work_experience");
            }
        });
        ll_reward_and_punishment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putText(tv_reward_and_punishment,"reward_and_punishment");
            }
        });
        ll_hobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putText(tv_hobby,"hobby");
            }
        });
        ll_join_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date, taken from the device calendar.
                Calendar ca = Calendar.getInstance();
                int mYear = ca.get(Calendar.YEAR);
                int mMonth = ca.get(Calendar.MONTH);
                int mDay = ca.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(MyPeopleActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence month+1; there is no zero
                        // padding, so month index 0 and day 7 give year-1-7.
                        String data=year+"-"+(month+1)+"-"+dayOfMonth;
                        // The label changes at once, before the server answers.
                        tv_join_time.setText(data);
                        //发送请求
                        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
                        // ut is the session token from the stored user info; each call here sends
                        // it plus one changed field.
                        requestParams.add("ut", mUserInfo.getData().getUt());
                        requestParams.add("join_time", data);
                        OkhttpUtils2.postAsync("https://api.partyservice.example/djapi/userModify",requestParams, new OkhttpUtils2.ResultCallback() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("aaa", "数据：" + response);
                                try {
                                    // The reply is read as code, msg and data; any parse error, or
                                    // a missing code, lands in the catch and is only printed, with
                                    // no toast.
                                    ResultBaseBean result= GsonUtils.getBean(response, ResultBaseBean.class);
                                    if(result.getCode().equals("ok")){
                                        Toast.makeText(MyPeopleActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                        // data is serialized back to JSON and parsed as a
                                        // MemberBean, so the returned member record replaces the
                                        // cached one as a whole, not just the edited field.
                                        UserInfo.DataBean.MemberBean bean=GsonUtils.getBean(GsonUtils.getJson(result.getData()), UserInfo.DataBean.MemberBean.class);
                                        mUserInfo.getData().setMember(bean);
                                        UserInfo.saveUserInfo(mUserInfo);
                                    }else{
                                        Toast.makeText(MyPeopleActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Request request, IOException e) {
                                Toast.makeText(MyPeopleActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //发送请求结束
                    }
                },mYear,mMonth,mDay);
                datePickerDialog.show();
            }
        });
        //标题栏布局样式
        mLeftButton =  findViewById(R.id.title_left);
        mRightButton = findViewById(R.id.title_right);
        // Title text comes from the launching intent's "title" extra; both right-side title
        // buttons are hidden below.
        mTitle.setText(getIntent().getStringExtra("title"));
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setBackgroundResource(R.mipmap.ic_direction_left);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRightButton.setVisibility(View.GONE);
        findViewById(R.id.btn_title_right).setVisibility(View.GONE);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_gender = (TextView) findViewById(R.id.tv_sex);
        iv_head=findViewById(R.id.icon_head);
        // Fields are filled only when the "isLogin" flag is set; otherwise mUserInfo keeps its
        // default null.
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
            tv_name.setText(mUserInfo.getData().getMember().getReal_name());
            tv_phone.setText(mUserInfo.getData().getMember().getLogin_name());
            // A gender of 1 shows the first label; any other value, including 2, shows the second.
            if (mUserInfo.getData().getMember().getGender() == 1) {
                tv_gender.setText("男");
            } else  {
                tv_gender.setText("女");
            }
            // toString() is called on each stored value, so each of these members must be present
            // in the saved record.
            tv_nation.setText(mUserInfo.getData().getMember().getNation().toString());
            tv_native_place.setText(mUserInfo.getData().getMember().getNative_place().toString());
            tv_education.setText(mUserInfo.getData().getMember().getEducation().toString());
            tv_join_time.setText(mUserInfo.getData().getMember().getJoin_time().toString());
            tv_learning_experience.setText(mUserInfo.getData().getMember().getLearning_experience().toString());
            tv_work_experience.setText(mUserInfo.getData().getMember().getWork_experience().toString());
            tv_reward_and_punishment.setText(mUserInfo.getData().getMember().getReward_and_punishment().toString());
            tv_hobby.setText(mUserInfo.getData().getMember().getHobby().toString());
            // The avatar URL is the media base path plus the stored headerimg name; if loading
            // fails, the login_header image is shown instead.
            Glide.with(MyPeopleActivity.this).load("https://media.partyservice.example/new_media/images/"+mUserInfo.getData().getMember().getHeaderimg()).error(R.mipmap.login_header).into(iv_head);
        }
       iv_head.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent intent=new Intent(MyPeopleActivity.this,SelectPhotoActivity.class);
               // The result comes back through onActivityResult, which tests resultCode 1003
               // rather than this request code 1001.
               intent.putExtra("type",1);
               startActivityForResult(intent,1001);
           }
       });
    }

    /**
     * 选择
     *
     * @param textView
     * @param type
     */
    public void putChoose(final TextView textView, final String[] items, final String type) {
        // Shows the items as a tappable list with a cancel button; tapping an item commits it at
        // once, with no confirm step.
        new AlertDialog.Builder(MyPeopleActivity.this).setTitle("请选择:").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 改变textview显示文字
                textView.setText(items[which]);
                dialog.dismiss();
                OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
                requestParams.add("ut", mUserInfo.getData().getUt());
                // Only the two gender labels are mapped to codes: the first sends "1" and the
                // second "2"; any other item, such as a nation or an education level, is sent as
                // its own text.
                if(!items[which].equals("男")&&!items[which].equals("女")){
                    requestParams.add(type, items[which]);
                }else {
                    if (items[which].equals("男")) {
                        requestParams.add(type, "1");
                    }else{
                        requestParams.add(type, "2");
                    }
                }
                OkhttpUtils2.postAsync("https://api.partyservice.example/djapi/userModify",requestParams, new OkhttpUtils2.ResultCallback() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("aaa", "数据：" + response);
                        try {
                            // Reply handling matches the join-time picker: on "ok" the returned
                            // member replaces the cached one and is saved; otherwise the server's
                            // msg is toasted.
                            ResultBaseBean result= GsonUtils.getBean(response, ResultBaseBean.class);
                            if(result.getCode().equals("ok")){
                                Toast.makeText(MyPeopleActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                UserInfo.DataBean.MemberBean bean=GsonUtils.getBean(GsonUtils.getJson(result.getData()), UserInfo.DataBean.MemberBean.class);
                                mUserInfo.getData().setMember(bean);
                                UserInfo.saveUserInfo(mUserInfo);
                            }else{
                                Toast.makeText(MyPeopleActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        Toast.makeText(MyPeopleActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).setNegativeButton("取消",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 编辑框
     *
     * @param textView
     * @param type
     */
    public void putText(final TextView textView, final String type) {
        // Inflated without a parent, because it is handed to the dialog as its content view below.
        View view = LayoutInflater.from(MyPeopleActivity.this).inflate(R.layout.editbox_layout, null);
        final EditText edit = (EditText) view.findViewById(R.id.intput_edittext);
        edit.setText(textView.getText().toString());
        // Puts the cursor at the end of the pre-filled text.
        edit.setSelection(textView.getText().length());

        AlertDialog.Builder ad1 = new AlertDialog.Builder(MyPeopleActivity.this);
        ad1.setTitle("请输入:");
        ad1.setView(view);
        ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                // Whatever is in the box is sent, including unchanged or empty text; AlertDialog
                // closes itself after its positive button is pressed.
                textView.setText(edit.getText().toString());
                OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
                requestParams.add("ut", mUserInfo.getData().getUt());
                requestParams.add(type, edit.getText().toString());
                OkhttpUtils2.postAsync("https://api.partyservice.example/djapi/userModify",requestParams, new OkhttpUtils2.ResultCallback() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("aaa", "数据：" + response);
                        try {
                            // Reply handled as in putChoose: the member is replaced and saved on
                            // "ok", the server's msg is toasted otherwise, and parse errors are
                            // only printed.
                            ResultBaseBean result= GsonUtils.getBean(response, ResultBaseBean.class);
                            if(result.getCode().equals("ok")){
                                Toast.makeText(MyPeopleActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                UserInfo.DataBean.MemberBean bean=GsonUtils.getBean(GsonUtils.getJson(result.getData()), UserInfo.DataBean.MemberBean.class);
                                mUserInfo.getData().setMember(bean);
                                UserInfo.saveUserInfo(mUserInfo);
                            }else{
                                Toast.makeText(MyPeopleActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        Toast.makeText(MyPeopleActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        ad1.setNegativeButton("取消",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Receives the avatar upload reply after onActivityResult passes it to Function.uploadFile2;
     * the no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages without a payload are dropped; only what 1002 is handled, with the reply
            // JSON string in obj.
            if (msg.obj == null) {
                return;
            }
            switch (msg.what) {
                case 1002:
                    // 从服务器端获取的消息
                    String result = (String) msg.obj;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        if (!code.equals("ok")) {
                            Toast.makeText(MyPeopleActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The success toast comes before data is read, so a reply whose data part
                        // is malformed shows it first and then the failure toast from the catch.
                        Toast.makeText(MyPeopleActivity.this, "修改成功", Toast.LENGTH_SHORT).show();

                        // data is read back as a string and parsed again to get the stored image
                        // name under img.
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String imgurl = jsonObject1.getString("img");
                        // The user info is reloaded from storage rather than taken from the
                        // activity's mUserInfo field, and only headerimg is changed before saving.
                        UserInfo mUserInfo= UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                        mUserInfo.getData().getMember().setHeaderimg(imgurl);
                        UserInfo.saveUserInfo(mUserInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MyPeopleActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1003 from the photo picker is handled; requestCode is not checked.
        if(resultCode==1003){
            Bitmap protrait=null;
            // The protrait extra holds the chosen image's file path; that path is decoded once for
            // the preview and shrunk separately for upload.
            if(data.getExtras().getString("protrait")!=null){
                String file=data.getStringExtra("protrait");
                Log.i("test",file);
                protrait=BitmapUtil.getBitmap(file);
                // this.file is needed because the local String file shadows the field inside this
                // block.
                this.file=samplingRateCompress(file);
                Log.i("test","file:"+this.file.getAbsolutePath());
            }
            if(protrait!=null){
                // The preview shows the locally decoded bitmap; the handler does not reload the
                // avatar after the upload.
                iv_head.setImageBitmap(protrait);
            }
            // Here file is the field again, the compressed copy, since the String file was scoped
            // to the block above; the upload runs only when that copy was written.
            if (file.exists()){
                String url = "https://api.partyservice.example/djapi/headImg";
                UserInfo mUserInfo= UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                // The token comes from freshly loaded stored user info, and the upload reply is
                // handled in handler.
                Function.uploadFile2(url, mUserInfo.getData().getUt(), file.getAbsolutePath(), handler);
            }
        }
    }
    /**
     * 采样率压缩
     *
     * @param filePath
     * @return
     */
    public File samplingRateCompress(String filePath) {
        // An inSampleSize of 4 divides each side by 4, so a 4000 by 3000 photo decodes at 1000 by
        // 750, one sixteenth of the pixels.
        int inSampleSize = 4;
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // With inJustDecodeBounds false, decodeFile returns the pixels, not just the image size.
        ops.inJustDecodeBounds = false;
        ops.inSampleSize = inSampleSize;// 表示压缩为原来的 1/4
        Bitmap bm = null;
        bm = BitmapFactory.decodeFile(filePath, ops);
        // Uses a fixed name in the public Downloads folder, so each new avatar overwrites the
        // previous copy.
        File file=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"head.jpg");
        if (bm == null) {
            // Not an image: no head.jpg is left, so the caller's exists() check skips the upload.
            file.delete();
            return file;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Re-encoded as JPEG at quality 100, so the size drops only through the sampling above.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        try {
            // Any existing copy is removed first; FileOutputStream creates the file anew in either
            // branch.
            if (file.exists()) {
                file.delete();
            } else {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                //写入SD卡
                fos.write(bos.toByteArray());
                fos.flush();
            } finally {
                // Closing in finally releases the stream even when the write throws.
                fos.close();
            }

        }
        catch (Exception e){
            e.printStackTrace();
            // Removes a partly written file, so that exists() reports the failure to the caller.
            file.delete();
        }
        // The file is returned even when writing failed, but is deleted then, so callers check
        // exists() before use.
        return file;
    }
}
