/*
 * Shows one course as a tappable card: the constructor inflates the layout into this view and
 * caches its child views, and `setCourseBean` then fills them from an `IndexCourseBean` and keeps
 * that bean. The click handler is installed once in the constructor and reads the listener and
 * bean fields on each tap, so it does nothing until both `setCourseBean` and
 * `setOnCourseClickListener` have been called. A card can be rebound to another course by calling
 * `setCourseBean` again, since every field it shows is rewritten.
 */
package com.baijiayun.sikaole.module_main.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.adapter.MainAdapter;
import com.baijiayun.sikaole.module_main.bean.IndexCourseBean;

public class MainCourseView extends LinearLayout {

    private ImageView courseImg;
    private TextView courseNameTxt;
    private TextView coursePriceTxt;
    private TextView coursePriceSymbolTxt;
    private TextView coursePriceFreeTxt;
    private TextView courseUnderLinePriceTxt;
    private TextView courseShoppingCountTxt;
    private TextView courseCommentCountTxt;

    private MainAdapter.OnCourseClickListener listener;

    private IndexCourseBean mCourseBean;

    public MainCourseView(Context context) {
        this(context, null);
    }

    public MainCourseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view first, because every `findViewById` below
        // looks only among this view's children.
        inflate(context, R.layout.main_course_layout, this);
        courseImg = (ImageView) findViewById(R.id.course_img);
        courseNameTxt = (TextView) findViewById(R.id.course_name_txt);
        coursePriceTxt = (TextView) findViewById(R.id.course_price_txt);
        coursePriceSymbolTxt = (TextView) findViewById(R.id.course_price_symbol_txt);
        coursePriceFreeTxt = (TextView) findViewById(R.id.course_price_free_txt);
        courseUnderLinePriceTxt = (TextView) findViewById(R.id.tv_underline_price);
        //删除线原价
        courseUnderLinePriceTxt.getPaint().setFlags(courseUnderLinePriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        courseShoppingCountTxt = (TextView) findViewById(R.id.tv_shopping_count);
        courseCommentCountTxt = (TextView) findViewById(R.id.comment_count_txt);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks stop a tap from reaching the listener, or reading a null bean,
                // before the card has been bound.
                if (listener != null && mCourseBean != null) {
                    // Passes the constant 1 together with the id of whichever course is bound at
                    // the moment of the tap.
                    listener.onCourseClick(1, mCourseBean.getId());
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param course
     */
    public void setCourseBean(IndexCourseBean course) {
        // `course` must not be null, because its getters are called directly below.
        mCourseBean = course;

        GlideManager.getInstance().setCommonPhoto(courseImg, this.getContext(), mCourseBean.getCourse_cover());
        courseNameTxt.setText(mCourseBean.getTitle());
        // An underline price of 0 hides the struck-through view with GONE, so it takes no layout
        // space.
        if (mCourseBean.getUnderline_price() != 0){
            courseUnderLinePriceTxt.setVisibility(View.VISIBLE);
            courseUnderLinePriceTxt.setText(getContext().getString(R.string.common_price_format, PriceUtil.getCommonPrice(mCourseBean.getUnderline_price())));
        } else {
            courseUnderLinePriceTxt.setVisibility(View.GONE);
        }

        // The price arrives as a String and goes through `Integer.parseInt`. For example, "0"
        // shows only the free label, while "199" shows the symbol and the formatted price.
        if (Integer.parseInt(mCourseBean.getPrice()) == 0) {
            coursePriceTxt.setVisibility(GONE);
            coursePriceSymbolTxt.setVisibility(GONE);
            coursePriceFreeTxt.setVisibility(VISIBLE);
        } else {
            coursePriceTxt.setVisibility(VISIBLE);
            coursePriceSymbolTxt.setVisibility(VISIBLE);
            coursePriceFreeTxt.setVisibility(GONE);
            coursePriceTxt.setText(getContext().getString(R.string.common_price_format, PriceUtil.getCommonPrice(mCourseBean.getPrice())));
        }

        // The view named for comments is filled with the browse count.
        courseCommentCountTxt.setText(String.valueOf(mCourseBean.getBrowse_num()));
        courseShoppingCountTxt.setText(String.valueOf(mCourseBean.getSales_num()));

    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setOnCourseClickListener(MainAdapter.OnCourseClickListener listener) {
        // Stored only; the click handler reads it on each tap, so it can be replaced at any time.
        this.listener = listener;
    }

}
