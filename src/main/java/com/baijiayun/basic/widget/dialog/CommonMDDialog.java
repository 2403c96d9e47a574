/*
 * Builds a confirm dialog through chained setters that each return the dialog. The constructor
 * sizes the window, looks up the views and attaches both click handlers once. The setters only
 * change text, visibility or the two listener fields, and the handlers read those fields at click
 * time, so setters may run in any order, even while the dialog is showing. When the two-button
 * listener is set, it takes both clicks, and neither button dismisses the dialog by itself.
 */
package com.baijiayun.basic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.basic.R;

/**
 * 提示对话框：标题、内容（或自定义布局）、取消和确定按钮。布局在构造时就设置好，
 * 所以 show() 之前就可以 findViewById 自定义布局里的控件。
 * 没有设置取消文字时不显示取消按钮；取消按钮默认关闭对话框，确定按钮交给监听处理。
 */
public class CommonMDDialog extends Dialog {

    private TextView mTitleTv;
    private TextView mContentTv;
    private ViewGroup mCustomContainer;
    private TextView mNegativeTv;
    private TextView mPositiveTv;
    private OnPositiveClickListener mOnPositiveClickListener;
    private OnClickListener mOnClickListener;

    public CommonMDDialog(Context context) {
        super(context, R.style.BasicWidgetDialog);
        setContentView(R.layout.basic_widget_dialog_md);
        // The window width is 80% of the screen width in pixels, cut to an int; for example, a
        // 1080-pixel-wide screen gives 864.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleTv = (TextView) findViewById(R.id.md_title_txt);
        mContentTv = (TextView) findViewById(R.id.md_content_txt);
        mCustomContainer = (ViewGroup) findViewById(R.id.md_custom_container);
        mNegativeTv = (TextView) findViewById(R.id.md_negative_txt);
        mPositiveTv = (TextView) findViewById(R.id.md_positive_txt);
        mNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two-button listener comes first; once it is set, the negative button leaves
                // dismissal to it.
                if (mOnClickListener != null) {
                    mOnClickListener.negativeClick();
                } else {
                    dismiss();
                }
            }
        });
        mPositiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of handling: the two-button listener, then the positive-only listener,
                // then a plain dismiss. Either listener has to call dismiss() itself if the dialog
                // should close.
                if (mOnClickListener != null) {
                    mOnClickListener.positiveClick();
                } else if (mOnPositiveClickListener != null) {
                    mOnPositiveClickListener.positiveClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Looks up the string resource through the dialog's context and hands it to the String
     * overload; the other resource overloads below work the same way.
     */
    public CommonMDDialog setTitleTxt(int resId) {
        return setTitleTxt(getContext().getString(resId));
    }

    public CommonMDDialog setTitleTxt(String title) {
        mTitleTv.setText(title);
        // Only this setter and setNegativeTxt change visibility; the content and positive setters
        // change text alone.
        mTitleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonMDDialog setContentTxt(int resId) {
        return setContentTxt(getContext().getString(resId));
    }

    public CommonMDDialog setContentTxt(String content) {
        mContentTv.setText(content);
        return this;
    }

    public CommonMDDialog setPositiveTxt(int resId) {
        return setPositiveTxt(getContext().getString(resId));
    }

    public CommonMDDialog setPositiveTxt(String text) {
        mPositiveTv.setText(text);
        return this;
    }

    public CommonMDDialog setNegativeTxt(int resId) {
        return setNegativeTxt(getContext().getString(resId));
    }

    public CommonMDDialog setNegativeTxt(String text) {
        mNegativeTv.setText(text);
        // Visibility is set on every call and never reset, so once shown, the negative button
        // stays even if it is later given empty text.
        mNegativeTv.setVisibility(View.VISIBLE);
        return this;
    }

    /** 用自定义布局代替内容文字 */
    public CommonMDDialog setCustomView(int layoutRes) {
        // Clearing first means repeated calls replace the custom view instead of stacking several.
        mCustomContainer.removeAllViews();
        // attachToRoot is true, so the inflated views go straight into the container and use its
        // layout params.
        LayoutInflater.from(getContext()).inflate(layoutRes, mCustomContainer, true);
        mCustomContainer.setVisibility(View.VISIBLE);
        // The content text is hidden but keeps any text set earlier; a later setContentTxt changes
        // the text but does not show it again.
        mContentTv.setVisibility(View.GONE);
        return this;
    }

    public CommonMDDialog setOnPositiveClickListener(OnPositiveClickListener listener) {
        mOnPositiveClickListener = listener;
        return this;
    }

    /**
     * Once set, this listener takes both clicks and the positive-only listener is ignored.
     */
    public CommonMDDialog setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
        return this;
    }

    public interface OnPositiveClickListener {
        void positiveClick();
    }

    public interface OnClickListener {
        void positiveClick();

        void negativeClick();
    }
}
