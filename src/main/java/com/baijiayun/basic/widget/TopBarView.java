/*
 * Builds a title bar from a fixed layout holding a left image button, a centre title, and a right
 * text or image button, all set from XML attributes in the constructor. A right image from XML
 * replaces the right text. A custom centre or right layout is inflated into its own container and
 * hides the stock views on that side. Clicks on the three stock buttons reach a single listener
 * with an action code; views inside custom layouts get no listener here and are reached through
 * the getters.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.basic.R;

/**
 * 标题栏：左侧返回按钮、中间标题、右侧文字或图标按钮，中间和右侧可以换成自定义布局
 * （属性 tbv_center_layout / tbv_right_layout）。点击通过 {@link OnTitleBarListener} 回调，
 * action 为 {@link #ACTION_LEFT_BUTTON}、{@link #ACTION_RIGHT_TEXT} 或 {@link #ACTION_RIGHT_BUTTON}。
 */
public class TopBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * Action codes handed to OnTitleBarListener.onClicked.
     */
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;

    private ImageView mLeftImg;
    private TextView mCenterTv;
    private TextView mRightTv;
    private ImageView mRightImg;
    private View mCenterCustomView;
    private View mRightCustomView;
    private OnTitleBarListener mListener;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The minimum height comes from a dimension resource. A background set in XML is kept;
        // otherwise the default color is applied.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.basic_widget_top_bar_height));
        if (getBackground() == null) {
            setBackgroundResource(R.color.basic_widget_bg);
        }
        // The child ids below are looked up in the layout just inflated into this view.
        inflate(context, R.layout.basic_widget_top_bar, this);
        mLeftImg = (ImageView) findViewById(R.id.tbv_left_img);
        mCenterTv = (TextView) findViewById(R.id.tbv_center_txt);
        mRightTv = (TextView) findViewById(R.id.tbv_right_txt);
        mRightImg = (ImageView) findViewById(R.id.tbv_right_img);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBarView, defStyleAttr, 0);
        mCenterTv.setText(a.getString(R.styleable.TopBarView_tbv_title));
        mRightTv.setText(a.getString(R.styleable.TopBarView_tbv_right_text));
        // The left image changes only when the attribute is present; otherwise the layout's own
        // drawable stays. The left button shows unless tbv_left_visible is false.
        if (a.hasValue(R.styleable.TopBarView_tbv_left_image)) {
            mLeftImg.setImageDrawable(a.getDrawable(R.styleable.TopBarView_tbv_left_image));
        }
        mLeftImg.setVisibility(a.getBoolean(R.styleable.TopBarView_tbv_left_visible, true) ? VISIBLE : GONE);
        // A right image takes the right slot: the image shows and the text hides, even if
        // tbv_right_text was also given.
        if (a.hasValue(R.styleable.TopBarView_tbv_right_image)) {
            mRightImg.setImageDrawable(a.getDrawable(R.styleable.TopBarView_tbv_right_image));
            mRightImg.setVisibility(VISIBLE);
            mRightTv.setVisibility(GONE);
        }
        // Layout ids are read before recycle(), since the TypedArray must not be used after it. 0
        // means no custom layout.
        int centerLayout = a.getResourceId(R.styleable.TopBarView_tbv_center_layout, 0);
        int rightLayout = a.getResourceId(R.styleable.TopBarView_tbv_right_layout, 0);
        a.recycle();

        if (centerLayout != 0) {
            mCenterCustomView = inflateCustom(R.id.tbv_center_custom, centerLayout);
            mCenterTv.setVisibility(GONE);
        }
        // A custom right layout hides both the right text and the right image, whichever one the
        // attributes chose.
        if (rightLayout != 0) {
            mRightCustomView = inflateCustom(R.id.tbv_right_custom, rightLayout);
            mRightTv.setVisibility(GONE);
            mRightImg.setVisibility(GONE);
        }
        // Listeners are attached even to hidden buttons, so a caller who shows one later still
        // gets its clicks.
        mLeftImg.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mRightImg.setOnClickListener(this);
    }

    /**
     * Shows the placeholder container, then adds the layout to it. Inflating with the container as
     * parent but not attaching applies the container's layout params, and addView then does the
     * attaching.
     */
    private View inflateCustom(int containerId, int layoutRes) {
        ViewGroup container = (ViewGroup) findViewById(containerId);
        container.setVisibility(VISIBLE);
        View custom = LayoutInflater.from(getContext()).inflate(layoutRes, container, false);
        container.addView(custom);
        return custom;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (mListener == null) {
            return;
        }
        if (v == mLeftImg) {
            mListener.onClicked(v, ACTION_LEFT_BUTTON, null);
        } else if (v == mRightTv) {
            // Only the right text passes an extra: its text as it stands at click time.
            mListener.onClicked(v, ACTION_RIGHT_TEXT, mRightTv.getText().toString());
        } else if (v == mRightImg) {
            mListener.onClicked(v, ACTION_RIGHT_BUTTON, null);
        }
    }

    public TextView getCenterTextView() {
        return mCenterTv;
    }

    public TextView getRightTextView() {
        return mRightTv;
    }

    /** 中间自定义布局（属性 tbv_center_layout），没有时为 null */
    public View getCenterCustomView() {
        return mCenterCustomView;
    }

    /** 右侧自定义布局（属性 tbv_right_layout），没有时为 null */
    public View getRightCustomView() {
        return mRightCustomView;
    }

    public void setListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
