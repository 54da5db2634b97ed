/*
 * Wraps a callback as a Runnable: run calls the listener's onDoTask the set number of times (one
 * by default), or endlessly while isLoop is set, pausing 1.5 seconds after each call. With no
 * listener, run returns at once.
 */
package com.js.Thread;

public class DownloadTask implements Runnable 
{
	public String mName;
	public boolean canRepeat;
	public int time;
	public int mTaskTime;
	public boolean isLoop=false;
	public DownloadTask(String mName) 
	{
		super();
		this.canRepeat = true;
		this.mTaskTime = 1;
		this.mName = mName;
		
	}
	
	public DownloadTask(String mName,boolean canRepeat) 
	{
		super();
		this.canRepeat = canRepeat;
		this.mTaskTime = 1;
		this.mName = mName;
	}
	
	public void setIsLoop(boolean isLoop)
	{
		this.isLoop=isLoop;
	}
	
	public String getName() {
		return mName;
	}
	public void setTaskTime(int taskTime) {
		mTaskTime = taskTime;
	}
	public void setOnTaskListener(onTask mListener) {
		this.mListener= mListener;
	}
	
	public onTask mListener;
	public interface onTask
	{
		public void onDoTask();
	}

	@Override
	public void run() 
	{
		if(mListener != null)
		{
			// With isLoop true the count keeps dropping below zero, so only clearing isLoop ends
			// the loop.
			while (mTaskTime>0||isLoop) 
			{
				mListener.onDoTask();
				mTaskTime--;
				try 
				{
					Thread.sleep(1500);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
		
	}
	
	
}
