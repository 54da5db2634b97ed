/*
 * Shows a splash image for up to eight seconds before opening MainActivity, with a countdown ring
 * the user can tap to skip. The image is the URL saved as splash_url on an earlier launch, or the
 * bundled bg_splash when none is saved. getImgUrl fetches a fresh URL in the background and saves
 * it for the next launch. Universal Image Loader is initialised here before its first use, and
 * onDestroy stops the countdown.
 */
package com.renverix.wisdomparty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.ui.ResultBaseBean;
import com.renverix.wisdomparty.util.CircleProgressbar;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Shows msg.obj as a long toast; obj has to be non-null because toString is called on it.
     */
    public Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(SplashActivity.this,msg.obj.toString(),Toast.LENGTH_LONG).show();
        }
    };
    CircleProgressbar tvRedSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(this)
                .build();
        // The ImageLoader singleton is initialised before displayImage is called on it further
        // down.
        ImageLoader.getInstance().init(config);

        // bg_splash is shown while loading, for an empty URI and on failure, and downloaded images
        // are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()

                .showImageOnLoading(R.mipmap.bg_splash) // resource or drawable
                .showImageForEmptyUri(R.mipmap.bg_splash) // resource or drawable
                .showImageOnFail(R.mipmap.bg_splash) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        ImageView iv = (ImageView) findViewById(R.id.iv_splash);
        String imgurl = MyApplication.getInstance().getSave("splash_url");
        // Compared with "", so this expects getSave to return an empty string rather than null
        // when nothing is stored.
        if (!imgurl.equals("")) {
            ImageLoader.getInstance().displayImage(imgurl, iv, options);
        } else {
            iv.setImageResource(R.mipmap.bg_splash);
        }

        getImgUrl();

        MyApplication.getInstance().canCheckToken = true;

        startShowCountDown();
    }


    private void startShowCountDown() {
        tvRedSkip = (CircleProgressbar) findViewById(R.id.tv_red_skip);
        tvRedSkip.setVisibility(View.VISIBLE);
        // 8000 ms in total, so each one-second label band covers about 12.5 percent of progress.
        tvRedSkip.setTimeMillis(8000);
        tvRedSkip.setOutLineWidth(2);
        tvRedSkip.setProgressLineWidth(2);
        tvRedSkip.setProgressType(CircleProgressbar.ProgressType.COUNT_BACK);
        tvRedSkip.setCountdownProgressListener(1000,new CircleProgressbar.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {

                Log.e("", "进度条：" + progress);
                // Progress is read as the percentage left. For example, 60 falls in the >=50 band
                // and shows 5s. Values 1 and 3 to 12 show 1s, and exactly 2 opens MainActivity and
                // finishes the splash.
                if (progress >= 99) {
                    tvRedSkip.setText("跳转8s");
                } else if (progress >= 87) {
                    tvRedSkip.setText("跳转8s");
                } else if (progress >= 75) {
                    tvRedSkip.setText("跳转7s");
                } else if (progress >= 63) {
                    tvRedSkip.setText("跳转6s");
                } else if (progress >= 50) {
                    tvRedSkip.setText("跳转5s");
                } else if (progress >= 38) {
                    tvRedSkip.setText("跳转4s");
                } else if (progress >= 25) {
                    tvRedSkip.setText("跳转3s");
                } else if (progress >= 13) {
                    tvRedSkip.setText("跳转2s");
                } else if (progress == 2) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (progress >= 1) {
                    tvRedSkip.setText("跳转1s");
                } else {
                    tvRedSkip.setText("跳转ing");
                }
            }
        });
        // Tapping the ring skips the rest of the countdown with the same navigation as the timed
        // path.
        tvRedSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        tvRedSkip.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tvRedSkip is only assigned in startShowCountDown, hence the null check before stop.
        if (tvRedSkip != null) {
            tvRedSkip.stop();
        }
    }

    private void getImgUrl() {
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
        OkhttpUtils2.postAsync("https://api.partyapp.example/djapi/appLaunchImg?type=android", new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("aaa", "首页数据：" + response);
                try {
                    ResultBaseBean seccuseCode = GsonUtils.getBean(response, ResultBaseBean.class);

                    // Only code "ok" is used. The data.img name is appended to the media images
                    // base URL and saved as splash_url, which is shown on the next launch, not
                    // this one. Parse errors, including a missing code, are caught and only
                    // logged.
                    if (seccuseCode.getCode().equals("ok")) {
                        //获取成功
                        JSONObject array = new JSONObject(response).getJSONObject("data");
                        MyApplication.getInstance().setSave("splash_url", "https://media.partyapp.example/new_media/images/" + array.get("img"));
                        Log.e("aaa","splash_url="+"：" + "https://media.partyapp.example/new_media/images/" + array.get("img"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                // On failure splash_url is left unchanged, so the previously saved image stays in
                // use.
                Log.e("aaa", "首页数据：" + "获取失败");
            }
        });

    }

}
