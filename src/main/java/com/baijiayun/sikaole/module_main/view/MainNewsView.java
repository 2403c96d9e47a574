/*
 * Renders one news item as a card with picture, title, summary, update time, view count and
 * comment count, and reports the item's id when the card is tapped. The constructor inflates the
 * layout and caches the children. setNewsInfo fills them and stores the item that the click
 * handler reads. Clicks reach the listener from setOnNewsClickListener only once both the listener
 * and an item are present.
 */
package com.baijiayun.sikaole.module_main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.adapter.MainAdapter;
import com.baijiayun.sikaole.module_main.bean.IndexNewsBean;

/**
 * desc   : 主页 资讯
 */
public class MainNewsView extends LinearLayout {
    private ImageView newsImg;
    private TextView newsTitleTxt;
    private TextView newsSummaryTxt;
    private TextView timeTxt;
    private TextView browserCountTxt;
    private TextView commentCountTxt;
    private View bottomDivider;

    /**
     * Item read by the click handler; it stays null until setNewsInfo is called.
     */
    private IndexNewsBean mNewInfo;
    private MainAdapter.OnNewsClickListener listener;

    public MainNewsView(Context context) {
        this(context, null);
    }

    public MainNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.main_news_layout, this);

        newsImg = findViewById(R.id.news_img);
        newsTitleTxt = findViewById(R.id.news_title_txt);
        newsSummaryTxt = findViewById(R.id.news_summary_txt);
        timeTxt = findViewById(R.id.tv_time);
        browserCountTxt = findViewById(R.id.browser_count_txt);
        commentCountTxt = findViewById(R.id.comment_count_txt);
        bottomDivider = findViewById(R.id.bottom_divider);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && mNewInfo != null) {
                    listener.onNewsClick(mNewInfo.getId());
                }
            }
        });
    }

    public void setNewsInfo(IndexNewsBean newsInfo) {
        mNewInfo = newsInfo;
        GlideManager.getInstance().setCommonPhoto(newsImg, getContext(), newsInfo.getPicture());
        newsTitleTxt.setText(newsInfo.getInformation_title());
        newsSummaryTxt.setText(newsInfo.getAbstract());
        // updated_at must be integer text, or Integer.parseInt throws. The number is passed to
        // TimeUtils with the pattern "yyyy.MM.dd HH:mm".
        timeTxt.setText(TimeUtils.getDateToString(Integer.parseInt(newsInfo.getUpdated_at()), "yyyy.MM.dd HH:mm"));
        // The counts are numbers, so String.valueOf keeps setText(int) from treating them as
        // string resource ids.
        browserCountTxt.setText(String.valueOf(newsInfo.getClick_rate()));
        commentCountTxt.setText(String.valueOf(newsInfo.getComment_count()));
    }

    public void setOnNewsClickListener(MainAdapter.OnNewsClickListener listener) {
        this.listener = listener;
    }

    public void showBottomDivider(boolean show) {
        bottomDivider.setVisibility(show ? VISIBLE : GONE);
    }
}
