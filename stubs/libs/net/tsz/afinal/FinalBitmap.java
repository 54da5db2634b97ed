/*
 * Stand-in for afinal (net.tsz.afinal, not served by any registry): FinalHttp and FinalBitmap hand the
 * requests on to okhttp, which really sends them, and report back on the main thread. Only the members that
 * the project calls are here.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FinalBitmap {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService loaders = Executors.newFixedThreadPool(3);

    private FinalBitmap() {
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public FinalBitmap configBitmapLoadThreadSize(int size) {
        loaders.shutdown();
        loaders = Executors.newFixedThreadPool(Math.max(1, size));
        return this;
    }

    /** Shows loadingBitmap, fetches and decodes url, then shows it, or loadfailBitmap when that fails. */
    public void display(final ImageView imageView, final String url, Bitmap loadingBitmap, final Bitmap loadfailBitmap) {
        imageView.setImageBitmap(loadingBitmap);
        imageView.setTag(url);
        loaders.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (response.isSuccessful()) {
                            InputStream in = response.body().byteStream();
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap shown = bitmap != null ? bitmap : loadfailBitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(shown);
                        }
                    }
                });
            }
        });
    }
}
