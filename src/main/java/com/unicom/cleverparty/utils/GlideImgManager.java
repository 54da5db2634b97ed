/*
 * Static helpers that start Glide image loads into an ImageView and clear Glide's caches. Each
 * load picks a source (URL string, File or resource id), placeholder and error drawables, an
 * optional listener, scaling, and an optional circle or rounded-corner transform. Every load
 * builds a fresh request from Glide.with(context) and ends in into(imageView), so the request is
 * tied to that context's lifecycle. No state is kept between calls.
 */
package com.unicom.cleverparty.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.unicom.cleverparty.R;

import java.io.File;

public class GlideImgManager {

    /**
     * Frees the bitmaps Glide holds in memory; Glide expects this call on the main thread.
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Deletes Glide's disk cache; Glide requires this to run off the main thread, so callers must
     * invoke it from a background thread.
     */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * 加载图片-指定优先级
     *
     * @param context
     * @param errImg
     * @param emptyImg
     * @param imageView
     * @param priority
     */
    public static void loadImageWithPriority(Context context, String url, int errImg, int emptyImg,
                                             ImageView imageView, Priority priority) {
        // The priority only changes the order in which queued requests are fetched. The emptyImg
        // drawable shows while loading and errImg replaces it if the load fails.
        Glide.with(context).load(url).placeholder(emptyImg).error(errImg).priority(priority).into(imageView);
    }

    /**
     * 加载图片,图片高度自适应
     *
     * @param context
     * @param errImg
     * @param emptyImg
     * @param imageView
     */
    public static void loadLogoImage(Context context, String url, int errImg, int emptyImg, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        // fitCenter scales the whole image down or up to fit inside the view, keeping its aspect
        // ratio. The listener hears about success or failure first; if it returns true, Glide does
        // not update the view itself.
        Glide.with(context).load(url).listener(listener).fitCenter().placeholder(emptyImg).error(errImg).into(imageView);
    }

    public static void loadImage(Context context, String url, int errImg, int emptyImg, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        // Same as loadLogoImage but without fitCenter, so the view's own scale type decides the
        // fit.
        Glide.with(context).load(url).listener(listener).placeholder(emptyImg).error(errImg).into(imageView);
    }

    /**
     * 加载正常图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // crossFade fades from the placeholder to the loaded image instead of swapping it
        // instantly.
        Glide.with(context).load(url).crossFade()
                .placeholder(R.mipmap.taskprocessinitimage)
                .error(R.mipmap.news_topview_default)
                .into(imageView);
    }

    public static void loadHImage(Context context, String url, ImageView imageView) {
        // The same drawable serves as placeholder and error image, so a failed load looks the same
        // as one still in progress.
        Glide.with(context).load(url).crossFade()
                .placeholder(R.mipmap.hinitimage)
                .error(R.mipmap.hinitimage)
                .into(imageView);
    }

    public static void loadVImage(Context context, String url, ImageView imageView) {
        // Same as loadHImage but with the vinitimage drawable for both states.
        Glide.with(context).load(url).crossFade()
                .placeholder(R.mipmap.vinitimage)
                .error(R.mipmap.vinitimage)
                .into(imageView);
    }

    /**
     * 加载gif图片
     */
    public static void loadGifImage(Context context, String url, ImageView imageView) {
        // asGif makes the request fail into the error drawable if the data is not a GIF.
        // DiskCacheStrategy.SOURCE caches the original bytes, which GIF frames are decoded from.
        Glide.with(context).load(url)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_men)
                .error(R.drawable.icon_men)
                .into(imageView);
    }


    /**
     * 加载圆形图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        // The loaded bitmap goes through GlideCircleTransform, built from the same context, before
        // it reaches the view; icon_men covers both loading and failure.
        Glide.with(context).load(url).listener(listener).centerCrop()
                .placeholder(R.drawable.icon_men)
                .error(R.drawable.icon_men)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .into(imageView);
    }

    /**
     * 加载圆形图片-自定义图标
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadCircleImage(Context context, String url, int errImg, int emptyImg, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        // Same circle pipeline as the overload above, but the caller supplies the loading and
        // error drawables.
        Glide.with(context).load(url).listener(listener).centerCrop()
                .placeholder(emptyImg)
                .error(errImg)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .into(imageView);
    }


    /**
     * load local resources images which are circle...
     *
     * @param ctx
     * @param drawableID
     * @param imageView
     */
    public static void loadLocalCircleImage(Context ctx, int drawableID, ImageView imageView) {
        // Integer.valueOf selects Glide's resource-id load. No placeholder or error drawable is
        // set, so the view keeps its current content until the bitmap arrives.
        Glide.with(ctx).load(Integer.valueOf(drawableID)).centerCrop()
                .transform(new BitmapTransformation[]{new GlideCircleTransform(ctx)})
                .into(imageView);
    }


    /**
     * 加载圆角图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadRoundCornerImage(Context context, String url, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        // GlideRoundTransform receives the context and the value 10 unchanged; no centerCrop is
        // applied here, unlike the circle loaders.
        Glide.with(context).load(url).listener(listener)
                .placeholder(R.drawable.icon_men)
                .error(R.drawable.icon_men)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 10)})
                .into(imageView);
    }

    public static void loadImage(Context context, File url, ImageView imageView) {
        // Loads straight from a File with Glide's defaults: no placeholder, error drawable or
        // transform.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        // Boxing the id picks the resource overload; otherwise it behaves like the File variant.
        Glide.with(context).load(Integer.valueOf(resId)).into(imageView);
    }


    /**
     * 加载预览大图
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadPreViewImage(Context context, String url, int errImg, int emptyImg, ImageView imageView, StreamModelLoader<String> okhttpFatory) {
        // using(okhttpFatory) routes the fetch for this one request through the caller's
        // StreamModelLoader instead of Glide's default URL loader.
        Glide.with(context)
                .using(okhttpFatory)
                .load(url)
                .centerCrop()
                .placeholder(emptyImg)
                .error(errImg)
                .into(imageView);
    }

}
