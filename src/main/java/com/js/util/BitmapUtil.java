/*
 * Decodes an image file scaled down by a power-of-two factor until both sides are at most 480
 * pixels, reading only the bounds first to pick the factor.
 */
package com.js.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 读取图片，按比例缩小到边长不超过 480 像素。
 */
public class BitmapUtil {

    private static final int MAX_SIZE = 480;

    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // e.g. 2000x1500 gives sample 8 (250x187), since 4 still leaves 500 pixels wide.
        while (opts.outWidth / sample > MAX_SIZE || opts.outHeight / sample > MAX_SIZE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
