/*
 * Opens a promotion screen by asking the presenter, in processLogic, to check the user's status,
 * then reacts to its callbacks. failLoad closes the screen, and showProtocolDialog shows an
 * agreement page in a non-cancelable dialog that must be accepted through its checkbox.
 * loadPromotionInfo closes that dialog and fills a three-page ViewPager with
 * PromotionCommonFragment instances. Share requests go out through handleShare to the presenter
 * and come back through share, which opens the share panel.
 */
package com.baijiayun.sikaole.module_public.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.CommonPagerAdapter;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.helper.JPushHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.ViewPagerIndicator;
import com.baijiayun.basic.widget.dialog.CommonDialog;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.fragment.PromotionCommonFragment;
import com.baijiayun.sikaole.module_public.mvp.contract.PromotionContact;
import com.baijiayun.sikaole.module_public.mvp.presenter.PromotionPresenter;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

public class PromotionActivity extends MvpActivity<PromotionContact.APromotionPresenter> implements PromotionContact.IPromotionView {

    private TopBarView mTopBarView;
    private ViewPager mViewPager;
    private ViewPagerIndicator mPagerIndicator;
    private List<Fragment> fragments;
    /**
     * Kept in a field so loadPromotionInfo can dismiss the agreement dialog once the presenter
     * reports success.
     */
    private CommonDialog commonDialog;
    /**
     * Created on the first dialog display, kept for later displays, and destroyed in onDestroy.
     */
    private WebView webView;

    @Override
    protected PromotionContact.APromotionPresenter onCreatePresenter() {
        return new PromotionPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_promotion);

        mTopBarView = (TopBarView) getViewById(R.id.topbarview);
        mViewPager = (ViewPager) getViewById(R.id.viewpager);
        // With three pages, a limit of 2 keeps every page alive whichever one is selected.
        mViewPager.setOffscreenPageLimit(2);
        mPagerIndicator = (ViewPagerIndicator) getViewById(R.id.view_pager_indicator);
        mPagerIndicator.setIndicatorDrawable(getResources().getDrawable(R.drawable.common_shape_pager_indicator));
    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String tag) {
                // Every top-bar action, whatever its action code, leads back.
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The result arrives through failLoad, showProtocolDialog or loadPromotionInfo.
        mPresenter.checkIsBecome();
    }


    @Override
    public void failLoad() {
        finish();
    }

    @Override
    public void showProtocolDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.public_layout_promotion_protocal, null);
        final CheckBox cbAgreeProtocol = (CheckBox) contentView.findViewById(R.id.cb_agree_protocol);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        //初始化RichText缓存目录并开启调试模式
        RichText.initCacheDir(this);
        RichText.debugMode = true;
        FrameLayout flContainer = (FrameLayout) contentView.findViewById(R.id.fl_container);
        // Settings, the client and the container are applied only when the WebView is first built.
        // Later calls just load the URL into the existing instance.
        if (webView == null) {
            webView = new WebView(this);

            webView.setWebViewClient(new WebViewClient() {
                // 覆盖shouldOverrideUrlLoading 方法
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links open inside the same WebView. Returning true tells the WebView the URL
                    // has been handled here, so it is not passed to another app.
                    view.loadUrl(url);
                    return true;
                }
            });
            flContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            WebSettings webSettings = webView.getSettings();
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setSavePassword(false);

            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

        }
        // The agreement page address is the HTTP base URL plus a fixed path, with the current
        // user's token appended in the query string.
        String url = HttpManager.getInstance().getBaseUrl() + "/api/app/deneralizeAgreementPage?token=zywx" + AppUserInfoHelper.getInstance().getUserInfo().getUserToken();

        webView.loadUrl(url);
        // The dialog is capped at 80% of the screen height and sized to 85% of its width.
        commonDialog = BJYDialogFactory.buildCommonDialog(this).setCustomView(contentView).setMaxHeightScale(0.8f).setWidthScale(0.85f);
        commonDialog.show();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes both the dialog and the activity, so the promotion pages cannot
                // be reached without agreeing.
                commonDialog.dismiss();
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox must be ticked. Otherwise a toast is shown and the dialog stays
                // open.
                if (!cbAgreeProtocol.isChecked()) {
                    showToastMsg(R.string.public_check_protocol_tip);
                } else {
                    mPresenter.becomePromoter();
                }
            }
        });
        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        commonDialog.setCancelable(false);
        commonDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void loadPromotionInfo() {

        // Closes the agreement dialog if it is still up when the pages are loaded after agreeing.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // A new list and adapter are built on each call. The three fragments differ only in the
        // type argument 1, 3 or 4, and the indicator starts on page 0.
        fragments = new ArrayList<>();
        fragments.add(PromotionCommonFragment.newInstance(1, PromotionCommonFragment.class));
        fragments.add(PromotionCommonFragment.newInstance(3, PromotionCommonFragment.class));
        fragments.add(PromotionCommonFragment.newInstance(4, PromotionCommonFragment.class));

        mViewPager.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragments));
        mPagerIndicator.setViewPager(mViewPager, 0);

    }

    @Override
    public void share(ShareInfo shareInfo) {
        // A null share info is ignored. Otherwise the share tip text is set before the share panel
        // opens.
        if (shareInfo != null) {
            shareInfo.setShareTip(getString(R.string.public_promotion_share_tip));
            JPushHelper.ShareListener shareListener = new JPushHelper.ShareListener(this);
            JPushHelper.getInstance().openShape(this, shareInfo, shareListener);
        }
    }

    /**
     * Public entry point that forwards to the presenter, whose answer comes back through share.
     */
    public void handleShare(int shareType, int contentId, int contentType) {
        mPresenter.getShareInfo(shareType, contentId, contentType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Destruction is wrapped so that a failure is only logged, and the field is nulled
            // either way.
            try {
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            webView = null;
        }
    }
}
