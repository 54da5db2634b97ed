/*
 * Encodes text as a QR matrix with ZXing, paints it pixel by pixel into a bitmap, optionally draws
 * a scaled logo at the centre and saves the result as a JPEG. It returns false for empty content
 * and for any failure, including encoding and file errors; otherwise it returns the result of
 * compress.
 */
package com.selmenix.longshinelib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码：把内容编码成二维码图片（可在中间放一个 logo），存为 JPEG 文件。
 */
public class QRUtils {

    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        if (content == null || content.length() == 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Error correction level H lets the code still be read with its centre covered by the
            // logo; a margin of 1 keeps the quiet zone to one module.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // The loop reads widthPix by heightPix cells of the matrix row by row into pixel index
            // y * widthPix + x, black for a set cell and white otherwise; e.g. cell (3, 2) at
            // width 200 goes to index 403.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                // The logo is a square one fifth of the shorter side, e.g. 40 px for a 200 by 300
                // image, drawn at ((200 - 40) / 2, (300 - 40) / 2) = (80, 130).
                int size = Math.min(widthPix, heightPix) / 5;
                Bitmap logo = Bitmap.createScaledBitmap(logoBm, size, size, true);
                new Canvas(bitmap).drawBitmap(logo, (widthPix - size) / 2f, (heightPix - size) / 2f, null);
            }
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                // JPEG at quality 100; the stream is closed even if compress throws.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
