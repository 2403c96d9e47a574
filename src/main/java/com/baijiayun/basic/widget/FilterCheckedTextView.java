/*
 * A CheckedTextView whose text color comes from a color state list set in every constructor, so
 * the color can follow setChecked. This runs after the super constructor has read the XML
 * attributes, so it replaces any textColor given in the layout.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.baijiayun.basic.R;

/**
 * 筛选列表的一行，选中（checked）时文字变为强调色
 */
public class FilterCheckedTextView extends CheckedTextView {

    public FilterCheckedTextView(Context context) {
        this(context, null);
    }

    public FilterCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(ContextCompat.getColorStateList(context, R.color.basic_widget_filter_text));
    }
}
