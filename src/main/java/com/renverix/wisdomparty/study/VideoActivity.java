/*
 * Plays one video stream at full screen height in a Vitamio-based view and reports play
 * statistics. onCreate records the open time, reads the optional "data" intent extra to choose the
 * stream and the report ids, builds the player views, then sets the URI. Buffering events toggle a
 * progress bar and pause or start playback. Leaving through back sends reports of elapsed seconds
 * measured from the open time.
 */
package com.renverix.wisdomparty.study;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.js.util.Function;
import com.js.view.VideoViewFullScreen;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

import java.net.URLDecoder;

import org.json.JSONObject;

public  class VideoActivity extends BaseActivity {

	private long currentPosition;
    private VideoViewFullScreen mVideoView;
	private Uri uri;

	private FrameLayout mfl_video;
	private ImageView imageView;
	private ProgressBar pb;
	private TextView mIvToPlay;
	public long startTime = 0;
	public long fitstTime = 0;
	private LinearLayout container;


    /**
     * Stream used when no "data" extra arrives. initData replaces it with the decoded url, or with
     * an empty string when that url lacks "http".
     */
    private String path = "https://media.portal.example/live/jz-cctv-3/live.m3u8";

	public String mtype = "1";
	public String contid = "0";
	public String cname = "0";
	public String tid = "";
	public String programid = "";



	@Override
	 public void onCreate(Bundle icicle) {
	     super.onCreate(icicle);
	     fitstTime = System.currentTimeMillis();

	    setContentView(R.layout.videobuffer);

		container = (LinearLayout) findViewById(R.id.rl_container);

		// Order matters: initData must set path before loadUrl reads it, and initVideo creates pb
		// and mVideoView, which loadUrl uses.
		initData();
		initVideo();
		loadUrl(path);

	 }

	public void initVideo(){
		Vitamio.isInitialized(getApplicationContext());
		mfl_video = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.flyt_video,null);
		// The view is added before its layout params are read. Inflating with a null parent gives
		// it none, and addView supplies the LinearLayout params that the cast below expects.
		container.addView(mfl_video);
		imageView = (ImageView) mfl_video.findViewById(R.id.iv_first_video);
        pb = (ProgressBar)mfl_video.findViewById(R.id.pb_loading);
        mIvToPlay = (TextView) mfl_video.findViewById(R.id.iv_play);
		mVideoView = (VideoViewFullScreen) mfl_video.findViewById(R.id.buffer);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels ;
		int height = dm.heightPixels ;

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mfl_video.getLayoutParams();
		// Only the height is forced, to the full screen height in pixels; the width is left to the
		// layout.
		params.height = height;
		mfl_video.setLayoutParams(params);
		mfl_video.setVisibility(View.VISIBLE);

		mVideoView.setMediaController(null);
		mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				switch (what) {
					// The only start() call in this class is in the BUFFERING_END case, so
					// playback resumes after each stall through this listener.
					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						mIvToPlay.setVisibility(View.GONE);
						if (mVideoView.isPlaying()) {
							mVideoView.pause();
						}
						pb.setVisibility(View.VISIBLE);
						break;
					case MediaPlayer.MEDIA_INFO_BUFFERING_END:
						mVideoView.start();
						mIvToPlay.setVisibility(View.GONE);
						pb.setVisibility(View.GONE);
						break;
				}
				return true;
			}
		});
		mVideoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
			}
		});
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				Log.i("test","onPrepared");
				mediaPlayer.setPlaybackSpeed(1.0f);
			}
		});

	}

     
    @Override
	protected void onPause() {
    	super.onPause();
		if ((mVideoView != null) && mVideoView.isPlaying()){
			mVideoView.pause();
			// The position is saved only when the video was playing at pause time, keyed by the
			// current path.
			long position = mVideoView.getCurrentPosition();
			MyApplication.getInstance().setLong(path, position);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        // The progress bar shows on every resume, including the first one after onCreate, and is
        // hidden again at BUFFERING_END.
        pb.setVisibility(View.VISIBLE);
		if (mVideoView != null) {
			mVideoView.resume();
		}
	}

	public void initData() {
		String data1 = getIntent().getStringExtra("data");
		if (data1 != null && !data1.equals("")) {
			try {
				JSONObject json = new JSONObject(data1);
				// Any failure here, such as a missing key, bad JSON or a bad encoding, lands in
				// the catch and leaves path and the ids as they were at that point. The url is
				// decoded as UTF-8, so %3A becomes ':'.
				String urls = json.getString("url").toString();
				String url = URLDecoder.decode(urls, "UTF-8");
				Log.i("test",url);
				startTime = json.getLong("startTime");
				if (url.contains("http")) {
					path = url;
				} else {
					path = "";
				}
				contid = MyApplication.getInstance().contid;
				cname = MyApplication.getInstance().cname;
				tid = MyApplication.getInstance().tid;
				programid = MyApplication.getInstance().programid;
				MyApplication.getInstance().setPostData(mtype, contid, cname, path, tid, programid);
				//发送开始播放统计
				Function.postNews3("click", contid, "", cname);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    private void loadUrl(String url)
    {

		pb.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(url))
        {
            Toast.makeText(getBaseContext(), "播放地址异常，请刷新列表后重试", Toast.LENGTH_LONG).show();
            return;
        }
        uri = Uri.parse(url);
        mVideoView.setVideoURI(uri);
        mVideoView.requestFocus();

    }



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The duration reports are sent only on this path, after the default back handling.
		postData();
	}

	public void postData() {
		// The duration is whole seconds since onCreate, by integer division: opening 95,400 ms ago
		// gives "95".
		Function.postData(mtype, "1", contid, cname, "", path, tid, programid, (long)((System.currentTimeMillis() - fitstTime)/1000)+"","");
		Function.postNews3("play", contid, (long)((System.currentTimeMillis() - fitstTime)/1000)+"", cname);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mVideoView.release(true);
	}

}
