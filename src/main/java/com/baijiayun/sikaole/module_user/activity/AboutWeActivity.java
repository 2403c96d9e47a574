/*
 * Screen that loads one about-page record over HTTP and shows its content in a text view, under a
 * top bar whose action 2 closes the screen. onCreate sets up the views itself and then calls
 * processLogic directly. The network observer shows a loading view before the request and hides it
 * on completion or failure. It also keeps the subscription in mDisposable so onDestroy can cancel
 * it.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.activity.BaseActivity;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.bean.AboutWeBean;
import com.baijiayun.sikaole.module_user.config.HttpApiService;
import com.zzhoujay.richtext.RichText;

public class AboutWeActivity extends BaseActivity {
    private TextView contentTv;
    private TopBarView topbarview;
    private Disposable mDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_aboutwe);
        contentTv = getViewById(R.id.tv_content);
        topbarview = getViewById(R.id.topbarview);
        // initView and registerListener are empty here, so all work that needs the views happens
        // in processLogic, after the two lookups above.
        processLogic(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void registerListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        topbarview.getCenterTextView().setText("关于我们");
        // The right text view is hidden; only the center title and the action-2 close path are
        // used.
        topbarview.getRightTextView().setVisibility(View.GONE);
        topbarview.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });

        HttpManager.getInstance().commonRequest(HttpManager.getInstance().getService(HttpApiService.class).getAboutInfo(1)
                , new BJYNetObserver<Result<AboutWeBean>>() {
                    @Override
                    public void onSuccess(Result<AboutWeBean> aboutWeResult) {
                        showAboutContent(aboutWeResult);
                    }

                    @Override
                    public void onPreRequest() {
                        showLoadV();
                    }

                    // Helper declared on the observer rather than on the activity; it reads the
                    // content string through getData, getAbout_info and getContent and passes it
                    // to RichText together with contentTv.
                    public void showAboutContent(Result<AboutWeBean> aboutWeResolution) {
                        RichText.initCacheDir(AboutWeActivity.this);
                        RichText.debugMode = false;
                        RichText.from(aboutWeResolution.getData().getAbout_info().getContent()).into(contentTv);
                    }

                    @Override
                    public void onFail(ApiException ex) {
                        // On failure the exception's originMessage is shown and the loading view
                        // is closed here, because RxJava does not call onComplete after an error.
                        showToastMsg(ex.originMessage);
                        closeLoadV();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can dispose the request.
                        mDisposable = d;
                    }

                    @Override
                    public void onComplete() {
                        closeLoadV();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy keeps a late response from reaching views of a finished
        // screen.
        mDisposable.dispose();
        super.onDestroy();
    }
}
