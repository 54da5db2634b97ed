/*
 * Bound service that same-process clients reach through LocalBinder to get the service instance.
 * After a client registers a listener and calls doTask, the service calls the listener and posts
 * message 1008 to the application's handler every 30 seconds, without end.
 */
package com.js.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.renverix.wisdomparty.MyApplication;

public class MessageService extends Service
{
	/**
	 * 任务处理接口
	 *
	 */
	public interface IDoTaskListener
	{
		public void doTask();
	}

	private static final String TAG = "MyService";
	private final IBinder myBinder = new LocalBinder();
	public IDoTaskListener mListener;
	public String content="";


	
	@Override
	public IBinder onBind(Intent intent) 
	{
		Log.e(TAG, "onBind()");
		return myBinder; // 返回Mybinder
	}

	@Override
	public void onCreate()
	{
		Log.e(TAG, "onCreate()");


	}

	public void setIDOTaskListener(IDoTaskListener listener)
	{
		mListener = listener;
	}


	/**
	 * Never returns and blocks whichever thread calls it; the listener is checked on each pass, so
	 * a listener set later is still called.
	 */
	public void doTask() {
		while (true)
		{
			if (mListener != null)
				mListener.doTask();
			MyApplication.getInstance().mHandler.sendEmptyMessage(1008);

			try
			{
				Thread.sleep(30000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * 返回Service对象
	 * 
	 */
	public class LocalBinder extends Binder
	{
	
		public MessageService getService()
		{
			return MessageService.this;
		}
	}
	
	@Override
	public void onDestroy()
	{
		Log.e(TAG, "onDestroy()");
	}

}
