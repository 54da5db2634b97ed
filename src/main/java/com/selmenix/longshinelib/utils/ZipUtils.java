/*
 * Writes the contents of a directory into a zip file, walking each top-level entry recursively so
 * entry names are relative paths such as sub/a.txt and never include the source directory's own
 * name.
 */
package com.selmenix.longshinelib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩目录。
 */
public class ZipUtils {

    /**
     * 把目录中的文件（含子目录）压缩为一个 zip 文件，条目名相对于该目录
     */
    public static void ZipFolder(String srcFileString, String zipFileString) throws IOException {
        // The output file is created before the source is read; if the source is missing or not a
        // directory, the zip is written with no entries.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFileString));
        try {
            File src = new File(srcFileString);
            File[] files = src.listFiles();
            if (files != null) {
                for (File f : files) {
                    zipFile(f, f.getName(), out);
                }
            }
        } finally {
            out.close();
        }
    }

    private static void zipFile(File file, String name, ZipOutputStream out) throws IOException {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // Each directory gets its own entry ending in a slash, so empty directories are kept
            // in the archive.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            if (files != null) {
                for (File f : files) {
                    zipFile(f, name + "/" + f.getName(), out);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            // copy leaves the zip stream open, which is needed because later entries are written
            // to it.
            CopyUtil.copy(in, out);
        } finally {
            in.close();
        }
        out.closeEntry();
    }
}
