/*
 * Recursively copies a directory tree: copyFolder creates the target, then for each entry either
 * recurses into a subdirectory or streams the file through copy. copy leaves both streams open
 * because ZipUtils also uses it to write into a zip stream that must stay open for later entries.
 */
package com.selmenix.longshinelib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 复制目录（含子目录）。
 */
public class CopyUtil {

    public static void copyFolder(String oldPath, String newPath) throws IOException {
        File src = new File(oldPath);
        File dst = new File(newPath);
        if (!dst.exists() && !dst.mkdirs()) {
            throw new IOException("无法创建目录 " + newPath);
        }
        // listFiles returns null when the source is missing or not a directory; the target
        // directory is then left created but empty.
        File[] files = src.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            File target = new File(dst, f.getName());
            if (f.isDirectory()) {
                copyFolder(f.getAbsolutePath(), target.getAbsolutePath());
            } else {
                InputStream in = new FileInputStream(f);
                OutputStream out;
                // If the output file can't be opened, the input stream is closed before rethrowing
                // so it stays open nowhere.
                try {
                    out = new FileOutputStream(target);
                } catch (IOException e) {
                    in.close();
                    throw e;
                }
                try {
                    copy(in, out);
                } finally {
                    in.close();
                    out.close();
                }
            }
        }
    }

    /** 把输入流的内容全部写到输出流（不关闭两者） */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream and never 0 for a non-empty buffer, so the > 0
        // test ends the loop exactly at the end.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
