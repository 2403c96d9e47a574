/*
 * Binds one face-to-face course record into a card showing the cover, teacher avatar, title,
 * teacher, address, a date-range and sales line, and prices. The constructor inflates the layout,
 * caches the child views and sizes the cover to the screen width. setLectureInfo then fills the
 * views and keeps the record, so the whole-card click handler can report its course id. A click
 * reaches a listener only after both setOnCourseClickListener and setLectureInfo have been called.
 * showBottomDivider toggles the divider separately from the bound data.
 */
package com.baijiayun.sikaole.module_main.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.basic.utils.ScreenUtils;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.adapter.MainAdapter;
import com.baijiayun.sikaole.module_main.bean.IndexFaceCourseBean;

import www.baijiayun.module_common.util.DateFormatter;

/**
 * desc   : 主页 面授课程
 */
public class MainLectureView extends LinearLayout {

    private ImageView faceImg;
    private ImageView faceHeadImg;
    private TextView faceTitleTxt;
    private TextView faceTeacherTxt;
    private TextView faceAddressTxt;
    private TextView faceDescTxt;
    private TextView facePriceSymbolTxt;
    private TextView facePriceTxt;
    private TextView facePriceFreeTxt;
    private View bottomDivider;
    private TextView faceUnderLinePriceTxt;

    /**
     * Last bound record, read by the click handler; it stays null until setLectureInfo runs.
     */
    private IndexFaceCourseBean mFaceCourseBean;
    private MainAdapter.OnCourseClickListener listener;

    public MainLectureView(Context context) {
        this(context, null);
    }

    public MainLectureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainLectureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating into this view must come before the findViewById calls below, which search the
        // inflated children.
        inflate(context, R.layout.main_lecture_layout, this);

        faceImg = findViewById(R.id.face_img);
        faceHeadImg = findViewById(R.id.face_head_img);
        faceTitleTxt = findViewById(R.id.face_title_txt);
        faceTeacherTxt = findViewById(R.id.face_teacher_txt);
        faceAddressTxt = findViewById(R.id.face_address_txt);
        faceDescTxt = findViewById(R.id.face_desc_txt);
        facePriceSymbolTxt = findViewById(R.id.face_price_symbol_txt);
        facePriceTxt = findViewById(R.id.face_price_txt);
        facePriceFreeTxt = findViewById(R.id.face_price_free_txt);
        bottomDivider = findViewById(R.id.bottom_divider);
        faceUnderLinePriceTxt = findViewById(R.id.tv_underline_price);

        // The cast requires the cover image's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) faceImg.getLayoutParams();
        // Cover height is 0.41 of the width left after the start and end margins. For example, a
        // 1080px screen with 30px margins gives (1080 - 30 - 30) * 0.41 = 418.2, truncated to
        // 418px.
        layoutParams.height = (int) ((ScreenUtils.getScreenWidth() - layoutParams.getMarginStart() - layoutParams.getMarginEnd()) * 0.41);
        faceImg.setLayoutParams(layoutParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped when no listener is set or no record has been bound yet.
                if (listener != null && mFaceCourseBean != null) {
                    // Passes the constant 1 together with the bound course id.
                    listener.onCourseClick(1, mFaceCourseBean.getCourse_id());
                }
            }
        });

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    public void setLectureInfo(IndexFaceCourseBean courseBean) {
        mFaceCourseBean = courseBean;
        GlideManager.getInstance().setCommonPhoto(faceImg, getContext(), courseBean.getCourse_cover());
        GlideManager.getInstance().setCommonPhoto(faceHeadImg, getContext(), courseBean.getTeacher_avatar());
        faceTitleTxt.setText(courseBean.getTitle());
        faceTeacherTxt.setText(courseBean.getTeacher_name());
        faceAddressTxt.setText(courseBean.getFullAddress());
        courseBean.getStart_play_date();
        // The end date is turned into text with String.valueOf before being paired with the start
        // date. The formatted range and the sales count fill the common_face_desc template.
        faceDescTxt.setText(getContext().getString(R.string.common_face_desc, DateFormatter.formatDateRange(courseBean.getStart_play_date(), String.valueOf(courseBean.getEnd_play_date())), courseBean.getSales_num()));

        // A zero underline price hides the struck-through price entirely. Both branches set
        // visibility, so a view rebound to another record shows the correct state.
        if (courseBean.getUnderline_price() != 0) {
            faceUnderLinePriceTxt.setVisibility(VISIBLE);
            faceUnderLinePriceTxt.setText(getContext().getString(R.string.common_price_format, PriceUtil.getCommonPrice(courseBean.getUnderline_price())));
            faceUnderLinePriceTxt.getPaint().setAntiAlias(true);
            // OR-ing in the strike-through flag keeps the flags the paint already has.
            faceUnderLinePriceTxt.getPaint().setFlags(faceUnderLinePriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            faceUnderLinePriceTxt.setVisibility(GONE);
        }
        // The price must be integer text, because Integer.parseInt throws NumberFormatException
        // otherwise. A price of zero shows the free label in place of the symbol and amount.
        if (Integer.parseInt(courseBean.getPrice()) == 0) {
            facePriceTxt.setVisibility(GONE);
            facePriceSymbolTxt.setVisibility(GONE);
            facePriceFreeTxt.setVisibility(VISIBLE);
        } else {
            facePriceTxt.setVisibility(VISIBLE);
            facePriceSymbolTxt.setVisibility(VISIBLE);
            facePriceFreeTxt.setVisibility(GONE);
            // The amount goes through PriceUtil.getCommonPrice into common_price_format, the same
            // way as the underline price.
            facePriceTxt.setText(getContext().getString(R.string.common_price_format, PriceUtil.getCommonPrice(courseBean.getPrice())));
        }
    }

    public void showBottomDivider(boolean show) {
        bottomDivider.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnCourseClickListener(MainAdapter.OnCourseClickListener listener) {
        this.listener = listener;
    }
}
