package com.js.Thread;

import java.util.LinkedList;

/**
 * 下载任务队列：按加入的顺序取出任务。
 */
public class DownloadTaskManager {

    private static DownloadTaskManager instance;
    private final LinkedList<DownloadTask> tasks = new LinkedList<DownloadTask>();

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public synchronized void addTask(DownloadTask task) {
        tasks.addLast(task);
    }

    /**
     * 取出下一个任务，没有时为 null。
     */
    public synchronized DownloadTask getTask() {
        return tasks.isEmpty() ? null : tasks.removeFirst();
    }
}
