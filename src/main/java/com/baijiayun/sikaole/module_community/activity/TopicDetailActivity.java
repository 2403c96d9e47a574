/*
 * Shows one community topic and lets the user like, collect, share and comment on it. processLogic
 * reads the topic id and asks the presenter for the detail, and the presenter answers through the
 * view methods (showContent, showComment, updateStarInfo, updateTopRateInfo, share,
 * setContentChanged, finishComment). The header is filled from the question info, while the body
 * is a URL loaded into a WebView built in code. The comment box has two modes driven only by its
 * focus. currentReplyComment links a tapped comment to the input hint and to the submit call.
 */
package com.baijiayun.sikaole.module_community.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.helper.JPushHelper;
import com.baijiayun.basic.utils.StatusBarUtil;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.basic.widget.NestedLinearLayoutManager;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_community.R;
import com.baijiayun.sikaole.module_community.adapter.TopicCommentAdapter;
import com.baijiayun.sikaole.module_community.bean.TopicCommentBean;
import com.baijiayun.sikaole.module_community.bean.TopicDetailBean;
import com.baijiayun.sikaole.module_community.bean.TopicDetailInfo;
import com.baijiayun.sikaole.module_community.contract.TopicDetailContract;
import com.baijiayun.sikaole.module_community.presenter.TopicDetailPresenter;

import java.util.List;

public class TopicDetailActivity extends MvpActivity<TopicDetailContract.ATopicDetailPresenter>
        implements TopicDetailContract.ITopicDetailView {
    /**
     * Intent extra key holding the int topic id; when the extra is missing, processLogic requests
     * id 0.
     */
    public static final String EXTRA_TOPIC_ID = "extra_topic_id";
    private TopBarView mTopBarView;
    private EditText mCommentEt; //输入框
    private RecyclerView mRecyclerView;
    private ImageView mHeadIv; //用户头像
    private TextView mSendTv; //发送按钮
    private TopicCommentAdapter mAdapter; //评论适配器
    private TextView mTimeTv; //发帖时间
    private TextView mTitleTv; //话题标题
    private TextView mNameTv; //用户名称
    private View mBgView; //背景，输入时显示，点击收起键盘
    private LinearLayout actionLayout; //收藏、分享
    private ImageView shareIv; //分享
    private ImageView starIv; //收藏
    private ImageView topRateIv; //点赞
    private FrameLayout webContainerLayout;
    private WebView webView; //内容显示
    /**
     * Null means a comment on the topic itself. An item click sets it, and the focus listener and
     * the send button read it. It is reset when focus is lost and in finishComment.
     */
    private TopicCommentBean currentReplyComment; //当前回复的评论

    @Override
    protected TopicDetailContract.ATopicDetailPresenter onCreatePresenter() {
        return new TopicDetailPresenter(this);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.community_activity_topic_detail);
        StatusBarUtil.setStatusBarColor(this);
        mTopBarView = getViewById(R.id.top_bar_view);
        mCommentEt = getViewById(R.id.et_comment);
        mRecyclerView = getViewById(R.id.recyclerView);
        mHeadIv = getViewById(R.id.iv_head);
        mSendTv = getViewById(R.id.tv_send);
        mAdapter = new TopicCommentAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new NestedLinearLayoutManager(
                this,OrientationHelper.VERTICAL,false));

        mTimeTv = getViewById(R.id.tv_time);
        mTitleTv = getViewById(R.id.tv_title);
        mNameTv = getViewById(R.id.tv_name);
        mBgView = getViewById(R.id.bg_view);
        actionLayout = getViewById(R.id.ll_action);
        shareIv = getViewById(R.id.iv_share);
        starIv = getViewById(R.id.iv_star);
        topRateIv = getViewById(R.id.iv_top_rate);
        webContainerLayout = getViewById(R.id.fl_web_container);

        // The WebView is created here and added to the container by hand; onDestroy removes it
        // from that same container and destroys it.
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true for every request keeps the WebView on the page loaded in
                // showContent, so links tapped inside the content never navigate.
                return true;
            }
        });
        webContainerLayout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        // 打开页面时，自适应屏幕
        settings.setBuiltInZoomControls(false);//缩放比例是否可调
        // Scripts stay off, so the content page is rendered as static markup only.
        settings.setJavaScriptEnabled(false);//脚本支持
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSavePassword(false);

        // A wide viewport with overview mode fits the page width to the screen, and SINGLE_COLUMN
        // reflows text into one column.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 closes the screen. Action 4 only sends a signed-out user to login, and
                // every other action is ignored.
                if (action == 2) {
                    finish();
                } else if (action == 4
                        && AppUserInfoHelper.getInstance().getUserInfo() == null) {
                    jumpToLogin();
                }
            }

        });
        topRateIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Liking and collecting need a signed-in user; sharing below skips this check.
                if (checkLogin()) {
                    mPresenter.topRate();
                }
            }
        });
        starIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    mPresenter.handleStar();
                }
            }
        });
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getShareInfo();
            }
        });

        // Focus is the single switch for input mode, so any code that clears or requests focus on
        // the box also changes the visible controls.
        mCommentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mBgView.setVisibility(View.VISIBLE);
                    mSendTv.setVisibility(View.VISIBLE);
                    actionLayout.setVisibility(View.GONE);
                    // The hint is chosen when focus arrives. A reply target set after focus does
                    // not change a hint that is already shown.
                    if (currentReplyComment == null) {
                        mCommentEt.setHint(getString(R.string.community_reply_topic));
                    } else {
                        mCommentEt.setHint("@" + currentReplyComment.getUser_name());
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // With flags 0, toggleSoftInputFromWindow flips the keyboard's current
                        // state rather than forcing it open.
                        imm.toggleSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0, 0);
                    }
                } else {
                    // Losing focus drops any pending reply target, so the next focus starts as a
                    // comment on the topic.
                    currentReplyComment = null;
                    mBgView.setVisibility(View.GONE);
                    mSendTv.setVisibility(View.GONE);
                    actionLayout.setVisibility(View.VISIBLE);
                    mCommentEt.setHint(getString(R.string.community_write_comment));
                }
            }
        });

        // The dim background covers the content while typing; tapping it leaves input mode the
        // same way back does.
        mBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailView();
            }
        });

        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in is checked only at send time. A guest can focus and type, and is sent to
                // login when tapping send.
                if (AppUserInfoHelper.getInstance().getUserInfo() == null) {
                    jumpToLogin();
                } else {
                    String content = mCommentEt.getText().toString().trim();
                    // The text is trimmed first, so whitespace-only input such as "   " becomes ""
                    // and is rejected with a toast.
                    if (StringUtils.isEmpty(content)) {
                        showShortToast("消息不能为空");
                    } else {
                        // currentReplyComment is passed as is; null makes this a comment on the
                        // topic.
                        mPresenter.submitComment(content, currentReplyComment);
                    }
                }
            }
        });

        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<TopicCommentBean>() {
            @Override
            public void onItemClick(int position, View itemView, TopicCommentBean item) {
                replyToComment(position, itemView, item);
            }

            // The target is stored before requestFocus so the focus listener already sees it and
            // shows the "@name" hint. If the box already has focus, no focus change fires and the
            // hint is left as it was.
            public void replyToComment(int position, View itemView, TopicCommentBean item) {
                currentReplyComment = item;
                mCommentEt.requestFocus();
            }
        });
    }


    /**
     * clearFocus runs the listener's unfocused branch, which restores the hint and icons and drops
     * the reply target. The keyboard is then hidden separately.
     */
    private void showDetailView(){
        mCommentEt.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        int questionId = getIntent().getIntExtra(EXTRA_TOPIC_ID,0);
        mPresenter.getTopicDetail(questionId);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves input mode when the dim background is showing; only a second back
        // closes the screen.
        if (mBgView.getVisibility() == View.VISIBLE) {
            showDetailView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean useDefaultImmersive() {
        return false;
    }


    @Override
    public void showComment(List<TopicCommentBean> commentBeanList, boolean isRefresh) {
        // isRefresh is passed to the adapter unchanged.
        mAdapter.addAll(commentBeanList, isRefresh);
    }

    @Override
    public void showContent(TopicDetailBean topicDetailBean) {
        // All header fields come from question_info; the body is the page at getAppDetailUrl, not
        // inline HTML.
        TopicDetailInfo detailInfo = topicDetailBean.getQuestion_info();
        GlideManager.getInstance().setCommonPhoto(mHeadIv, this, detailInfo.getAvatar());
        mTitleTv.setText(detailInfo.getTitle());
        mTimeTv.setText(TimeUtils.getDateTimeSecond(detailInfo.getCreated_at()));
        mNameTv.setText(topicDetailBean.getQuestion_info().getUser_nickname());
        updateStarInfo(topicDetailBean.getQuestion_info().getIs_collect());
        updateTopRateInfo(topicDetailBean.getQuestion_info().getLike_status());
        webView.loadUrl(detailInfo.getAppDetailUrl());
    }

    @Override
    public void updateStarInfo(int isCollect) {
        // Only the value 1 counts as collected; any other value, 0 included, shows the empty star
        // from the common module's drawables.
        starIv.setImageResource(isCollect == 1 ? www.baijiayun.module_common.R.drawable.common_star_after :
                www.baijiayun.module_common.R.drawable.common_star);

    }

    @Override
    public void setContentChanged() {
        // RESULT_OK reaches the caller only if this screen was started for a result, and it tells
        // that caller the topic changed.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void updateTopRateInfo(int likeStatus) {
        // Same rule as the star: only 1 shows the liked icon.
        topRateIv.setImageResource(likeStatus == 1 ? R.drawable.community_top_rated :
                R.drawable.community_top_rate);
    }

    @Override
    public void share(ShareInfo info) {
        // A null share info is ignored with no message to the user.
        if (info != null) {
            JPushHelper.ShareListener listener = new JPushHelper.ShareListener( this);
            JPushHelper.getInstance().openShape(this, info, listener);
        }
    }
    @Override
    public void finishComment() {
        // Text is cleared before focus, and clearFocus then restores the unfocused hint and the
        // action icons.
        currentReplyComment = null;
        mCommentEt.setText("");
        mCommentEt.clearFocus();
    }

    @Override
    protected void onDestroy() {
        // Removal and destruction each have their own try, so a failure while detaching still lets
        // the WebView be destroyed. The field is then nulled.
        super.onDestroy();
        try {
            webContainerLayout.removeView(webView);
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
        if (webView != null) {
            try {
                webView.removeAllViews();
                webView.destroy();
            }catch (Exception e){
                Logger.e(e.getMessage());
            }
            webView = null;
        }
    }
    /**
     * Wraps an HTML fragment in a page whose viewport matches the device width with user zoom off.
     * Images are capped at 100% width so they scale down to fit.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\"> <style>img{max-width:100% !important; width:auto; height:auto;}" +
                "</style></head><body style:'height:auto;max-width: 100%; width:auto;'>";
        return head + bodyHTML + "</body></html>";
    }
}
