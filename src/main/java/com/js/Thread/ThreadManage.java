/*
 * Runs as a dispatcher loop that polls DownloadTaskManager for the next task and hands each one to
 * a single-thread pool, so tasks run one at a time in the order they are taken. stop ends the
 * loop, and the pool is then shut down.
 */
package com.js.Thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManage implements Runnable
{

	private final int POOL_SIZE = 1; // 单个CPU线程池大小
	private final int SLEEP_TIME = 1000;
	private ExecutorService pool;
	private volatile boolean isStop = false;
	private DownloadTaskManager downloadTaskManager;

	public ThreadManage() 
	{
		super();
		downloadTaskManager = DownloadTaskManager.getInstance();
		pool = Executors.newFixedThreadPool(POOL_SIZE);
	}

	@Override
	public void run() 
	{
		DownloadTask task;
		while (!isStop) // 是否执行完毕
		{
			task = downloadTaskManager.getTask();
			if (task != null)
				pool.execute(task);
			else
			{
				try 
				{
					// Waits a second when no task is ready rather than polling nonstop.
					Thread.sleep(SLEEP_TIME);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
		}
		if (isStop) 
		{
			pool.shutdown();
		}
	}

	public void stop() {
		isStop = true;
	}
}
