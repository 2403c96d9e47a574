/*
 * A compound view that inflates common_tip_layout into itself, reads a title and a visibility
 * value from XML attributes, and lets callers set the tip text and control the "more" area. The
 * shorter constructors chain to the three-argument one. That constructor must finish inflating
 * before any setter runs, because the setters use the views it looks up.
 */
package www.baijiayun.module_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.utils.StringUtils;

import www.baijiayun.module_common.R;

public class CommonTipView extends LinearLayout {
    private LinearLayout moreView;
    private TextView tipView;
    private String tipTitle;
    private int tipVisibility;

    public CommonTipView(Context context) {
        this(context, null);
    }

    public CommonTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read from the theme-resolved set, and the visibility attribute defaults
        // to VISIBLE when absent. Recycling in finally returns the TypedArray even if a read
        // throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Common_CommonTipView, 0, 0);
        try {
            tipTitle = a.getString(R.styleable.Common_CommonTipView_common_tip_title);
            tipVisibility = a.getInt(R.styleable.Common_CommonTipView_common_tip_visible, VISIBLE);
        } finally {
            a.recycle();
        }

        View.inflate(context, R.layout.common_tip_layout, this);
        tipView = findViewById(R.id.txt_tip);
        moreView = findViewById(R.id.ll_more);

        // The stored int goes straight to setVisibility, so the attribute must hold one of the
        // View visibility constants.
        moreView.setVisibility(tipVisibility);
        tipView.setText(tipTitle);

    }

    /**
     * Null or empty titles are ignored, so the previous text stays in place.
     */
    public void setTipTitle(String tipTitle) {
        if (!StringUtils.isEmpty(tipTitle)) {
            this.tipTitle = tipTitle;
            tipView.setText(tipTitle);
        }
    }

    public void setMoreHidden(boolean moreHidden) {
        moreView.setVisibility(moreHidden ? GONE : VISIBLE);
    }

    public void setMoreClickListener(OnClickListener listener) {
        moreView.setOnClickListener(listener);
    }
}
