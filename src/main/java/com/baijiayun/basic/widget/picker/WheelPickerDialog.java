/*
 * Shows a bottom dialog that spans the screen width. The constructor attaches the cancel and
 * confirm handlers. Subclasses add wheels into the container in display order and fill them
 * through setValues. Confirm closes the dialog, then hands control to onConfirm, where the
 * subclass reads the wheel values.
 */
package com.baijiayun.basic.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baijiayun.basic.R;

/**
 * 底部滚轮选择对话框的公共部分：取消/确定栏和一排 {@link NumberPicker}。
 * 子类用 {@link #addPicker(String)} 加滚轮，在 {@link #onConfirm()} 里读出选中项。
 */
public abstract class WheelPickerDialog extends Dialog {

    private final LinearLayout mPickerContainer;

    public WheelPickerDialog(Context context) {
        super(context, R.style.BasicWidgetBottomDialog);
        setContentView(R.layout.basic_widget_dialog_picker);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        mPickerContainer = (LinearLayout) findViewById(R.id.picker_container);
        findViewById(R.id.picker_cancel_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.picker_confirm_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss runs first; the wheel views keep their values after dismissal, so
                // onConfirm can still read them.
                dismiss();
                onConfirm();
            }
        });
    }

    /** 加一个滚轮，label 不为空时显示在滚轮右侧 */
    protected NumberPicker addPicker(String label) {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // Width 0 with weight 1 gives every wheel an equal share of the width the labels leave.
        mPickerContainer.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (!TextUtils.isEmpty(label)) {
            TextView labelTv = new TextView(getContext());
            labelTv.setText(label);
            labelTv.setTextColor(getContext().getResources().getColor(R.color.basic_widget_text));
            mPickerContainer.addView(labelTv);
        }
        return picker;
    }

    /** 换一组显示值并选中 selected（越界时取最近的一项） */
    protected static void setValues(NumberPicker picker, String[] values, int selected) {
        // Displayed values are cleared before the range changes so the old array never has to fit
        // the new min and max.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.length - 1));
        // An empty list becomes one blank entry because the range 0..0 still needs one value.
        picker.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        // Clamps the selection; for example, 15 with 12 values gives 11, and -1 gives 0.
        picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        // Set again because NumberPicker recomputes wrapping when its min or max changes, and a
        // long range can turn it back on.
        picker.setWrapSelectorWheel(false);
    }

    /** 点“确定”后调用（对话框已关闭） */
    protected abstract void onConfirm();
}
