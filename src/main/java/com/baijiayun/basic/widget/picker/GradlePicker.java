/*
 * Shows one wheel of items, filled once in the constructor from the given list and read back by
 * index on confirm. The list is kept by reference, so its order must match the wheel; later
 * changes to it do not reach the wheel's text.
 */
package com.baijiayun.basic.widget.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 单项选择对话框（如年级），每一项显示 toString() 的文字，选中后回调下标和该项。
 */
public class GradlePicker<T> extends WheelPickerDialog {

    private final List<T> mItems;
    private final NumberPicker mPicker;
    private OnItemPickListener<T> mListener;

    public GradlePicker(Activity activity, List<T> items) {
        super(activity);
        mItems = items;
        mPicker = addPicker(null);
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            // String.valueOf prints "null" for a null item instead of throwing.
            values[i] = String.valueOf(items.get(i));
        }
        setValues(mPicker, values, 0);
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        mListener = listener;
    }

    @Override
    protected void onConfirm() {
        // An empty list still shows one blank entry, so index 0 would have no item; the empty
        // check skips the callback.
        if (mListener != null && !mItems.isEmpty()) {
            int index = mPicker.getValue();
            mListener.onItemPicked(index, mItems.get(index));
        }
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
