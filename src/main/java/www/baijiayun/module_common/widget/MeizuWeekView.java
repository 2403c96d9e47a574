/*
 * Week-row cell renderer for the haibin CalendarView. The constructor builds the extra paints and
 * fixed pixel sizes, and onPreviewHook derives the sizes that depend on the cell dimensions. The
 * draw hooks then paint each day with its selection circle, today ring, scheme badge or dot, and
 * the day and lunar lines. The inherited text paints are shared by every cell, so onDrawText sets
 * their colours again on every call.
 */
package www.baijiayun.module_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.haibin.calendarview.WeekView;

public class MeizuWeekView extends WeekView {

    private int dotMargin;
    private float dotRadius;

    private Paint schemeTextPaint = new Paint();
    private Paint solarTermPaint = new Paint();
    private Paint schemeDotPaint = new Paint();
    private Paint selectStrokePaint = new Paint();
    private Paint selectFillPaint = new Paint();

    private float schemeCircleRadius;
    private float schemeTextY;
    private int selectRadius;

    public MeizuWeekView(Context context) {
        super(context);

        schemeTextPaint.setTextSize(dpToPx(context, 8));
        schemeTextPaint.setColor(Color.WHITE);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);

        solarTermPaint.setColor(0xff489dff);
        solarTermPaint.setAntiAlias(true);
        solarTermPaint.setTextAlign(Paint.Align.CENTER);

        selectFillPaint.setAntiAlias(true);
        selectFillPaint.setStyle(Paint.Style.FILL);
        selectFillPaint.setTextAlign(Paint.Align.CENTER);
        selectFillPaint.setFakeBoldText(true);
        selectFillPaint.setColor(Color.WHITE);


        schemeDotPaint.setAntiAlias(true);
        schemeDotPaint.setStyle(Paint.Style.FILL);
        schemeDotPaint.setTextAlign(Paint.Align.CENTER);
        schemeDotPaint.setColor(Color.RED);

        selectStrokePaint.setAntiAlias(true);
        selectStrokePaint.setStyle(Paint.Style.STROKE);
        selectStrokePaint.setStrokeWidth(2);
        selectStrokePaint.setColor(0xFF2D72F5);

        schemeCircleRadius = dpToPx(getContext(), 7);
        dotMargin = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2);

        Paint.FontMetrics fontMetrics = selectFillPaint.getFontMetrics();
        // schemeTextY is the badge text baseline measured from the badge circle's top. It is the
        // radius minus the descent, plus half the line height, plus one dpToPx(1) step, which puts
        // the text near the circle's centre.
        schemeTextY = schemeCircleRadius - fontMetrics.descent;
        schemeTextY += (fontMetrics.bottom - fontMetrics.top) / 2 + dpToPx(getContext(), 1);

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectFillPaint);
    }

    @Override
    protected void onPreviewHook() {
        // Sizes that depend on mItemWidth and mItemHeight are set here rather than in the
        // constructor. The solar-term text is sized to match the lunar line.
        solarTermPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer division runs first: a 100 px smaller side gives 100 / 11 = 9, times 5 = 45, a
        // radius just under half the cell.
        selectRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme) {
        // x is the cell's left edge within the row, so the circle is centred in the cell.
        canvas.drawCircle(mItemWidth / 2 + x, mItemHeight / 2, selectRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x) {
        if (isSelected(calendar)) {
            schemeDotPaint.setColor(Color.WHITE);
        } else {
            schemeDotPaint.setColor(Color.GRAY);
        }
        // The dot sits three margins above the cell bottom. It is white on a selected day and gray
        // elsewhere.
        canvas.drawCircle(mItemWidth / 2 + x, mItemHeight - (dotMargin * 3), dotRadius, schemeDotPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // top lifts the day number a sixth of the cell above mTextBaseLine, and the lunar line is
        // drawn a tenth of the cell below it.
        final int top = -mItemHeight / 6;
        // Today gets an outline ring only when it is not selected, since the selection fill
        // already marks it.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, selectRadius, selectStrokePaint);
        }
        if (hasScheme) {
            // The badge circle is anchored near the cell's top-right corner, inset by dotMargin,
            // and filled with the white selectFillPaint. The scheme text starts one radius in from
            // that edge and is drawn in the calendar's scheme colour.
            canvas.drawCircle(mItemWidth + x - dotMargin - schemeCircleRadius / 2,
                    dotMargin + schemeCircleRadius,
                    schemeCircleRadius, selectFillPaint);
            schemeTextPaint.setColor(calendar.getSchemeColor());
            canvas.drawText(calendar.getScheme(), mItemWidth + x - dotMargin - schemeCircleRadius, dotMargin + schemeTextY, schemeTextPaint);
        }
        // These inherited paints are shared across cells, so the else branch must restore the
        // default colours. Without it, a weekend's blue would carry over to the next day drawn.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            mCurMonthTextPaint.setColor(0xff489dff);
            mCurMonthLunarTextPaint.setColor(0xff489dff);
            mSchemeTextPaint.setColor(0xff489dff);
            mSchemeLunarTextPaint.setColor(0xff489dff);
            mOtherMonthLunarTextPaint.setColor(0xff489dff);
            mOtherMonthTextPaint.setColor(0xff489dff);
        } else {
            mCurMonthTextPaint.setColor(0xFF333333);
            mCurMonthLunarTextPaint.setColor(0xffcfcfcf);
            mSchemeTextPaint.setColor(0xFF333333);
            mSchemeLunarTextPaint.setColor(0xffcfcfcf);
            mOtherMonthTextPaint.setColor(0xffe1e1e1);
            mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
        }
        // Paint choice runs in priority order: selected, then scheme, then plain. In the plain
        // case today wins, then a solar term for the lunar line, then current month versus other
        // month.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarTermPaint : mSchemeLunarTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarTermPaint :
                                    calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }

    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 2.75 gives
        // 8.25 + 0.5 = 8.75, truncated to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
