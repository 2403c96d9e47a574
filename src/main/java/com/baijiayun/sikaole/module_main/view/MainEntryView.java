/*
 * Builds an entry tile by inflating an icon-and-label layout into a vertical LinearLayout and
 * keeping references to both child views. Callers set the label from a String or a string
 * resource, and the icon from a drawable resource.
 */
package com.baijiayun.sikaole.module_main.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.sikaole.module_main.R;

public class MainEntryView extends LinearLayout {

    private ImageView entryIv;
    private TextView entryTv;

    public MainEntryView(Context context) {
        this(context, null);
    }

    public MainEntryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainEntryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set in code after `super`, so it overrides any orientation given in the XML attributes.
        setOrientation(VERTICAL);
        inflate(context, R.layout.main_layout_entry_item, this);

        // Both children are looked up once here and reused by every setter.
        entryIv = (ImageView) findViewById(R.id.iv_entry);
        entryTv = (TextView) findViewById(R.id.tv_entry);
    }

    /**
     * 设置标签name
     * @param name
     */
    public void setEntryName(String name) {
        entryTv.setText(name);
    }

    /**
     * 设置标签名字ID
     * @param stringResId
     */
    public void setEntryName(@StringRes int stringResId) {
        // This int overload treats its argument as a resource id, not as a number to display.
        entryTv.setText(stringResId);
    }

    /**
     * 设置icon图片
     * @param drawableResId
     */
    public void setEntryIv(@DrawableRes int drawableResId) {
        // Each call replaces the previous icon.
        entryIv.setImageResource(drawableResId);
    }

}
