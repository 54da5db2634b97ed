/*
 * Tells whether a path names an existing file or directory that this process can both read and
 * write; a null, empty or blank path gives false.
 */
package com.unicom.cleverparty.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 路径存在且可读可写
     */
    public static boolean isFileCanReadAndWrite(String filePath) {
        if (StringUtil.isNullOrEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.canRead() && file.canWrite();
    }
}
