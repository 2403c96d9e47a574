/*
 * Loads banner images through GlideManager: each banner entry is expected to be a BannerBean, and
 * its banner image URL is shown in a plain ImageView created for that entry.
 */
package com.baijiayun.sikaole.module_main.loader;

import android.content.Context;
import android.widget.ImageView;

import com.baijiayun.glide.GlideManager;
import com.youth.banner.loader.ImageLoader;

import www.baijiayun.module_common.bean.BannerBean;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any other item type throws ClassCastException here.
        BannerBean url = (BannerBean) path;

        GlideManager.getInstance().setCommonPhoto(imageView,context,url.getBanner_img());

    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

}
