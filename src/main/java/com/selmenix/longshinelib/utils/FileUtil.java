/*
 * Deletes a file or a directory tree depth-first: children go first so each directory is already
 * empty when its own delete runs.
 */
package com.selmenix.longshinelib.utils;

import java.io.File;

/**
 * 文件操作。
 */
public class FileUtil {

    /**
     * 删除目录及其中的所有文件
     */
    public static boolean deleteDir(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        // A missing path counts as deleted; the result reflects only the top-level delete, so a
        // child that fails shows up only as that delete failing.
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
