/*
 * Adds nothing to SimpleTextAdapter; subclasses still supply provideText and may override
 * initCheckedTextView.
 */
package com.baijiayun.basic.adapter;

import android.content.Context;

import java.util.List;

/**
 * 筛选列表的文字适配器，同 {@link SimpleTextAdapter}
 */
public abstract class Simple2TextAdapter<T> extends SimpleTextAdapter<T> {

    public Simple2TextAdapter(List<T> list, Context context) {
        super(list, context);
    }
}
