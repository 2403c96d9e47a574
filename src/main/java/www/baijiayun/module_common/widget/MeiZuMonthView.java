/*
 * Month-grid cell renderer for the haibin CalendarView. The constructor precomputes vertical
 * offsets from the current-month text font metrics, and the base MonthView then calls the draw
 * hooks for each cell with the cell's top-left x and y. A selected day gets a filled circle behind
 * its number, a day with a scheme gets a small dot below the number, and the number is drawn with
 * the selected or the current-month paint.
 */
package www.baijiayun.module_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.MonthView;

import www.baijiayun.module_common.R;

public class MeiZuMonthView extends MonthView {

    private Paint schemePaint = new Paint();
    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    private Paint textPaint = new Paint();
    private float schemeRadius;
    private float schemeCenterY;
    private float selectCenterY;
    private float selectRadius;
    private float textY;


    public MeiZuMonthView(Context context) {
        super(context);

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.WHITE);

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setColor(0x2D72F5);

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(Color.RED);

        Paint.FontMetrics fontMetrics = mCurMonthTextPaint.getFontMetrics();
        // Offsets are measured from the cell top, and textY is the day-number baseline: one full
        // line height minus the descent, below a top gap from DensityUtil.dp2px. For example, with top -30,
        // bottom 8 and descent 7, textY is the gap plus 31.
        textY = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(10) + fontMetrics.bottom - fontMetrics.top - fontMetrics.descent;

        selectRadius = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(14);
        // The selection circle's centre sits half a line height below the same gap, so with those
        // metrics it is the gap plus 19, which centres it on the number.
        selectCenterY = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(10) + (fontMetrics.bottom - fontMetrics.top) / 2;
        // The scheme dot is placed below the baseline so it does not overlap the day number.
        schemeCenterY = textY + com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(12.5f);
        schemeRadius = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(2.5f);

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, textPaint);
    }


    @Override
    protected void onPreviewHook() {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
        // x plus half of mItemWidth centres the circle horizontally in the cell. The true result
        // tells the base view that a selection was drawn.
        canvas.drawCircle(x + mItemWidth / 2, y + selectCenterY, selectRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y) {
        // Selected days use the accent colour so the dot still contrasts with the selection circle
        // behind it.
        if (isSelected(calendar)) {
            schemePaint.setColor(getResources().getColor(R.color.main_color_accent));
        } else {
            schemePaint.setColor(getResources().getColor(R.color.main_color_blue_bg));
        }
        canvas.drawCircle(x + mItemWidth / 2, y + schemeCenterY, schemeRadius, schemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The selected paint's size is reset on every draw to match the normal day number, so
        // selecting a day never changes the text size.
        mSelectTextPaint.setTextSize(mCurMonthTextPaint.getTextSize());
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, y + textY, mSelectTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, y + textY, mCurMonthTextPaint);
        }
    }
}
