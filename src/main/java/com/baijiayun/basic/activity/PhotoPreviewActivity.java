/*
 * Started through previewPhoto, which passes the image address as an Intent extra; onCreate sets
 * the layout itself and then runs the setup steps, and processLogic loads the address into the
 * full-screen image with Glide.
 */
package com.baijiayun.basic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.baijiayun.basic.R;
import com.bumptech.glide.Glide;

/**
 * 全屏查看一张图片，点击关闭。
 */
public class PhotoPreviewActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";

    private ImageView mPhotoImg;

    public static void previewPhoto(Context context, String url) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.onCreate sets no layout, so it must be set here before initView looks up
        // the image view.
        setContentView(R.layout.basic_core_activity_photo_preview);
        initView(savedInstanceState);
        registerListener();
        processLogic(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPhotoImg = getViewById(R.id.basic_core_photo_img);
    }

    @Override
    protected void registerListener() {
        mPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The extra is read from the Intent on each call; without it the address passed to Glide
        // is null.
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_URL)).into(mPhotoImg);
    }
}
