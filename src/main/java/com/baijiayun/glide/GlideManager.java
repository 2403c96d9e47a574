/*
 * Wraps Glide in a singleton: each method starts a request bound to the given context, applies its
 * options and loads into the view. clearCache empties the memory cache on the calling thread, then
 * clears the disk cache on a new thread and waits for it to finish.
 */
package com.baijiayun.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide 4）
 */
public class GlideManager {

    private static final GlideManager INSTANCE = new GlideManager();

    public static GlideManager getInstance() {
        return INSTANCE;
    }

    public void setCommonPhoto(ImageView imageView, Context context, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * @param placeholder 加载中和失败时显示的图，0 为不显示
     * @param centerCrop  是否居中裁剪
     */
    public void setCommonPhoto(ImageView imageView, int placeholder, Context context, String url, boolean centerCrop) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        // Without centerCrop, Glide picks the fit from the ImageView's scale type.
        if (centerCrop) {
            options = options.centerCrop();
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** 圆形图片 */
    public void setGlideRoundTransImage(ImageView imageView, int placeholder, Context context, String url) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /** 圆角图片，radius 为圆角的像素 */
    public void setRoundPhoto(ImageView imageView, Context context, String url, int radius) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    /** 清除内存缓存和磁盘缓存；磁盘缓存须在子线程清除，这里等它清完再返回 */
    public void clearCache(final Context context) {
        // Glide expects clearMemory on the main thread and forbids clearDiskCache there, which is
        // why the disk step gets its own thread.
        Glide.get(context).clearMemory();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
        thread.start();
        try {
            // The caller blocks until the disk cache is cleared.
            thread.join();
        } catch (InterruptedException e) {
            // On interrupt, the wait ends early and the flag is restored for the caller, while
            // clearing may still be running.
            Thread.currentThread().interrupt();
        }
    }
}
