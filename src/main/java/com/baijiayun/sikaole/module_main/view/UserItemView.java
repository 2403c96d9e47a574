/*
 * Builds an icon-and-title menu row, taking the title and icon from XML attributes and forwarding
 * clicks together with a stored jump path. The constructor reads the attributes first and then
 * calls init, which inflates the layout and applies them. setJumpPath and setOnItemClickListener
 * can be called at any later time, because the click handler reads both fields only when clicked.
 */
package com.baijiayun.sikaole.module_main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.sikaole.module_main.R;

/**
 * desc   : 我的 详情
 */
public class UserItemView extends LinearLayout {
    private ImageView imageView;
    private TextView textView;
    private String mTitle;
    private Drawable mIcon;
    private OnItemClickListener mListener;
    private String jumpPath;

    public UserItemView(Context context) {
        this(context, null);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Main_UserItemView, 0, 0);
        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            mTitle = typedArray.getString(R.styleable.Main_UserItemView_main_user_item_title);
            mIcon = typedArray.getDrawable(R.styleable.Main_UserItemView_main_user_item_icon);
        } finally {
            typedArray.recycle();
        }
        // This must run after the attributes are read, because it applies mTitle and mIcon.
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.main_usermain_item, this);
        imageView = (ImageView) findViewById(R.id.iv_attr_icon);
        textView = (TextView) findViewById(R.id.tv_attr_text);
        textView.setText(mTitle);
        // Without an icon attribute, the layout's own image stays.
        if (mIcon != null) {
            imageView.setImageDrawable(mIcon);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // jumpPath is null if setJumpPath has not been called.
                    mListener.onItemClick(jumpPath, v);
                }
            }
        });
    }

    public void setImageResource(@DrawableRes int res) {
        // Replaces any icon applied from XML.
        imageView.setImageResource(res);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setJumpPath(String jumpPath) {
        this.jumpPath = jumpPath;
    }

    public interface OnItemClickListener {
        void onItemClick(String jumpPath, View v);
    }
}
