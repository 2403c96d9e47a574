/*
 * Shows one news article with its comment list and a comment box. The news id from the launching
 * intent goes to the presenter in processLogic, and the presenter answers through the view
 * callbacks: dataSuccess fills the header, web body and first comments, and the other callbacks
 * append comments, clear the box after posting or open the share sheet. Focusing the comment box
 * enters a comment mode that shows a backdrop and a send button. Tapping the backdrop, posting a
 * comment or pressing back leaves it. Sharing, posting and comment actions all check for a
 * logged-in user first and send guests to login instead.
 */
package com.baijiayun.sikaole.module_public.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.helper.JPushHelper;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.utils.StatusBarUtil;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.basic.widget.NestedLinearLayoutManager;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.adapter.NewsCommentAdapter;
import com.baijiayun.sikaole.module_public.bean.NewsBean;
import com.baijiayun.sikaole.module_public.bean.NewsCommentBean;
import com.baijiayun.sikaole.module_public.bean.NewsInfoBean;
import com.baijiayun.sikaole.module_public.mvp.contract.NewsDetailContact;
import com.baijiayun.sikaole.module_public.mvp.presenter.NewsDetailPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/public/news")
public class NewsDetailActivity extends MvpActivity<NewsDetailContact.INewsDetailPresenter> implements NewsDetailContact.INewsDetailView {
    /**
     * Intent extra key under which callers pass the news id read in processLogic.
     */
    public static final String INTENT_EXTRA_NEWSID = "news_id";
    private TopBarView mTopBarView;
    private EditText mCommentEdit;
    private RecyclerView mRecyclerView;
    private NewsCommentAdapter mAdapter;
    /**
     * Backdrop shown only while the comment box is in use; its visibility is what onBackPressed
     * checks to decide whether back leaves comment mode or closes the screen.
     */
    private View mBgView;
    private ImageView mHeadImg;
    private TextView mSendTxt;
    /**
     * Built in code rather than taken from the layout, so onDestroy must detach and destroy it by
     * hand.
     */
    private WebView webView;
    private FrameLayout containerFl;
    private TextView mNewsTimeTxt;
    private TextView mNewsTitleTxt;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_news_detail);
        StatusBarUtil.setStatusBarColor(this);
        mTopBarView = (TopBarView) getViewById(R.id.topbarview);
        mCommentEdit = (EditText) getViewById(R.id.comment_edit);
        mRecyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        mHeadImg = (ImageView) getViewById(R.id.head_img);
        mSendTxt = (TextView) getViewById(R.id.send_txt);
        containerFl = (FrameLayout) getViewById(R.id.fl_container);
        mAdapter = new NewsCommentAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new NestedLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mNewsTimeTxt = (TextView) getViewById(R.id.news_time_txt);
        mNewsTitleTxt = (TextView) getViewById(R.id.news_title_txt);
        mBgView = getViewById(R.id.bg_view);
        mRefreshLayout = (SmartRefreshLayout) getViewById(R.id.refreshLayout);
        // The shared refresh defaults are applied first, then both pulling and loading more are
        // switched off, so the list does not page on its own gestures.
        RefreshUtils.getInstance().defaultRefreSh(this, mRefreshLayout);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        containerFl = (FrameLayout) getViewById(com.baijiayun.basic.R.id.fl_container);
        // The article body is loaded into this WebView from the URL in initNewsContent; the client
        // below returns true for every navigation, so links tapped inside the page are not
        // followed and the article stays in view.
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //拦截页面内的跳转，不加载新地址
                return true;
            }
        });
        containerFl.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        WebSettings set = webView.getSettings();
        set.setBuiltInZoomControls(false);//隐藏缩放按钮
        set.setJavaScriptEnabled(false);//关闭js支持
        set.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        set.setDomStorageEnabled(true); // 打开 DOM storage 功能
        set.setDatabaseEnabled(true); // 打开 database storage API功能
        set.setSavePassword(false);// 是否保存密码到WebView
        webView.setVerticalScrollBarEnabled(false); //去掉WebView的竖直滚动条
        webView.setHorizontalScrollBarEnabled(false); //去掉WebView的水平滚动条
    }

    @Override
    protected void registerListener() {
        // Left button closes the screen; right text shares the article, but only for a logged-in
        // user, otherwise login opens first.
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == TopBarView.ACTION_LEFT_BUTTON) {
                    finish();
                } else if (action == TopBarView.ACTION_RIGHT_TEXT) {
                    if (AppUserInfoHelper.getInstance().getUserInfo() == null) {
                        jumpToLogin();
                    } else {
                        mPresenter.getShareInfo();
                    }
                }
            }
        });

        mCommentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is handled here; losing focus does not hide the backdrop or
                // send button, which only showDetailView does.
                if (hasFocus) {
                    mBgView.setVisibility(View.VISIBLE);
                    mSendTxt.setVisibility(View.VISIBLE);
                }
            }
        });

        mBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailView();
            }
        });

        mSendTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUserInfoHelper.getInstance().getUserInfo() == null) {
                    jumpToLogin();
                } else {
                    // Text is trimmed first, so input made only of spaces also counts as empty and
                    // is rejected with a toast instead of being sent.
                    String content = mCommentEdit.getText().toString().trim();
                    if (StringUtils.isEmpty(content)) {
                        showShortToast("消息不能为空");
                    } else {
                        mPresenter.submitComment(content);
                    }
                }
            }
        });

        // Per-comment actions from the adapter carry the list position and an action type straight
        // to the presenter once a user is logged in.
        mAdapter.setOnDoCommentListener(new NewsCommentAdapter.OnDoCommentListener() {
            @Override
            public void onDoComment(int position, int type) {
                if (AppUserInfoHelper.getInstance().getUserInfo() == null) {
                    jumpToLogin();
                } else {
                    mPresenter.doComment(position, type);
                }
            }
        });

        // Pull-to-refresh is disabled in initView; when this does fire it asks the presenter to
        // reload comments.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.getComment(false, true);
            }
        });
    }

    /**
     * Leaves comment mode: drops focus, hides the soft keyboard using the decor view's window
     * token, then hides the backdrop and send button. Clearing focus first matters because the
     * focus listener shows the overlay again whenever the box regains focus.
     */
    private void showDetailView() {
        mCommentEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        mBgView.setVisibility(View.GONE);
        mSendTxt.setVisibility(View.GONE);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String newsIdId = getIntent().getStringExtra(INTENT_EXTRA_NEWSID);
        // A missing extra becomes an empty string, so the presenter is never given null.
        if (newsIdId == null) newsIdId = "";
        mPresenter.getNewsInfo(newsIdId);
    }

    @Override
    protected NewsDetailContact.INewsDetailPresenter onCreatePresenter() {
        return new NewsDetailPresenter(this);
    }

    @Override
    public void dataSuccess(NewsBean bean) {
        // First load: the header and web body come from the news info and the comment list from
        // the same response, added without a refresh flag.
        initNewsContent(bean.getNewsInfo());
        mAdapter.addAll(bean.getComments());
    }

    @Override
    public void dataSuccess(List<NewsCommentBean> plist, boolean isRefresh) {
        // Later comment pages; isRefresh is passed to the adapter with the list.
        mAdapter.addAll(plist, isRefresh);
    }

    @Override
    public void finishComment() {
        // Called once a comment is posted: the box is emptied and comment mode is left, closing
        // the keyboard.
        mCommentEdit.setText("");
        showDetailView();
    }

    @Override
    public void share(ShareInfo shareInfo) {
        // A null share info is ignored; nothing is shown.
        if (shareInfo != null) {
            JPushHelper.ShareListener shareListener = new JPushHelper.ShareListener(this);
            JPushHelper.getInstance().openShape(this, shareInfo, shareListener);
        }
    }

    @Override
    public void loadFinish(boolean noMore) {
        RefreshUtils.getInstance().finishLoading(noMore, mRefreshLayout);
    }

    private void initNewsContent(NewsInfoBean bean) {
        mNewsTitleTxt.setText(bean.getInformation_title());
        // The update time, not a creation time, is what is formatted into the date line.
        mNewsTimeTxt.setText(TimeUtils.getDateTime(bean.getUpdated_at()));
        UserLoginBean userLoginBean = AppUserInfoHelper.getInstance().getUserInfo();
        // The avatar next to the comment box is set only when a user is logged in.
        if (userLoginBean != null) {
            GlideManager.getInstance().setCommonPhoto(mHeadImg, R.drawable.common_default_head, this, userLoginBean.getUserAval(), false);
        }
        webView.loadUrl(bean.getAppDetailUrl());
    }

    /**
     * 控制回退按钮
     */
    public void onBackPressed() {
        // Back first leaves comment mode while the backdrop is showing; only a second press closes
        // the activity.
        if (mBgView.getVisibility() == View.VISIBLE) showDetailView();
        else super.onBackPressed();
    }

    @Override
    public boolean useDefaultImmersive() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The WebView is removed from its container before destroy; each step is wrapped in
            // try/catch so a failure is logged and teardown continues, and the field is set to
            // null afterwards.
            containerFl.removeView(webView);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        if (webView != null) {
            try {
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            webView = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
