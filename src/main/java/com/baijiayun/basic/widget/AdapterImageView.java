/*
 * Resizes an image view from layout attributes after the normal measure pass. The constructors
 * chain to the three-argument form, which reads the mode and scale factors once. onMeasure lets
 * the superclass measure first, then may replace one or both dimensions. In width mode, height is
 * measured width times adapter_scale. In height mode, width is measured height times
 * adapter_scale. In screen-width mode, both sides come from the screen width times their own
 * scales.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.baijiayun.basic.R;
import com.baijiayun.basic.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

//自动调整大小的ImageView
public class AdapterImageView extends AppCompatImageView {

    private int adapterMode = ADAPTER_MODE_NONE;
    private int currRound;

    /**
     * Compared against the adapter_mode integer read in obtainStyledAttrs; -1 leaves the
     * superclass measurement untouched.
     */
    private final static int ADAPTER_MODE_NONE = -1;
    private final static int ADAPTER_MODE_WIDTH = 0;
    private final static int ADAPTER_MODE_HEIGHT = 1;
    private final static int ADAPTER_MODE_SCREEN_WIDTH = 2;

    /**
     * Defaults to 1 when adapter_scale is absent, so width or height mode then yields a square.
     */
    private float adapterScale;
    private float adapterWidthScale;
    private float adapterHeightScale;

    public AdapterImageView(Context context) {
        this(context, null);
    }

    public AdapterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdapterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currRound = DensityUtil.dp2px(10.0F);
        obtainStyledAttrs(context, attrs, defStyleAttr);
    }

    private void obtainStyledAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdapterImageView, defStyleAttr, 0);

        adapterMode = typedArray.hasValue(R.styleable.AdapterImageView_adapter_mode) ? typedArray.getInt(R.styleable.AdapterImageView_adapter_mode, ADAPTER_MODE_NONE) : ADAPTER_MODE_NONE;
        adapterScale = typedArray.hasValue(R.styleable.AdapterImageView_adapter_scale) ? typedArray.getFloat(R.styleable.AdapterImageView_adapter_scale, 1) : 1;
        // These two default to 0 when absent, so screen-width mode without them measures a side as
        // 0.
        adapterWidthScale = typedArray.hasValue(R.styleable.AdapterImageView_adapter_width_scale) ? typedArray.getFloat(R.styleable.AdapterImageView_adapter_width_scale, 1) : 0;
        adapterHeightScale = typedArray.hasValue(R.styleable.AdapterImageView_adapter_height_scale) ? typedArray.getFloat(R.styleable.AdapterImageView_adapter_height_scale, 1) : 0;

        // The TypedArray is recycled only after every field has been read from it.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (adapterMode != ADAPTER_MODE_NONE) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (adapterMode == ADAPTER_MODE_WIDTH) {
                // Example: a measured width of 300 with scale 0.75 gives height 225; the int cast
                // truncates any fraction.
                height = (int) (getMeasuredWidth() * adapterScale);
            } else if (adapterMode == ADAPTER_MODE_HEIGHT) {
                width = (int) (getMeasuredHeight() * adapterScale);
            } else if (adapterMode == ADAPTER_MODE_SCREEN_WIDTH) {
                width = (int) (ScreenUtils.getScreenWidth() * adapterWidthScale);
                // Both sides scale from screen width: a 1080 screen with width scale 0.5 and
                // height scale 0.3 gives 540 by 324.
                height = (int) (ScreenUtils.getScreenWidth() * adapterHeightScale);
            }
            // Overrides the dimensions the superclass just set; a mode value outside the three
            // cases keeps them.
            setMeasuredDimension(width, height);
        }
    }

    /**
     * No relayout is requested here, so a new scale only applies on the next measure pass.
     */
    public void setAdapterScale(float adapterScale) {
        this.adapterScale = adapterScale;
    }
}
