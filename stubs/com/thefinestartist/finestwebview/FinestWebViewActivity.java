// Stand-in for the FinestWebView library's web page screen (com.thefinestartist.finestwebview),
// which is not served. Opened by FinestWebView.Builder.show(url): a title bar with a close button,
// a thin progress bar and a WebView, styled with the builder's options. Needs a manifest entry:
// <activity android:name="com.thefinestartist.finestwebview.FinestWebViewActivity"/>
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Reads each builder option back from the launching Intent in onCreate, using its own defaults for
 * absent extras or zero resource ids, builds the screen in code, and then loads the URL. The
 * WebView callbacks keep the progress bar, title and URL line current afterwards. Back either
 * steps through the page history or finishes, and finish applies the stored closing animation
 * pair.
 */
public class FinestWebViewActivity extends Activity {
    private WebView webView;
    private TextView titleView;
    private TextView urlView;
    private ProgressBar progressBar;
    private boolean updateTitleFromHtml;
    private boolean backPressToClose;
    private boolean showUrl;
    private int[] animations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(FinestWebView.EXTRA_URL);
        updateTitleFromHtml = intent.getBooleanExtra(FinestWebView.EXTRA_UPDATE_TITLE, true);
        backPressToClose = intent.getBooleanExtra(FinestWebView.EXTRA_BACK_PRESS_TO_CLOSE, false);
        showUrl = intent.getBooleanExtra(FinestWebView.EXTRA_SHOW_URL, true);
        animations = intent.getIntArrayExtra(FinestWebView.EXTRA_ANIMATIONS);

        int toolbarColor = color(intent, FinestWebView.EXTRA_TOOLBAR_COLOR_RES, Color.WHITE);
        int titleColor = color(intent, FinestWebView.EXTRA_TITLE_COLOR_RES, Color.BLACK);
        int iconColor = color(intent, FinestWebView.EXTRA_ICON_COLOR_RES, titleColor);
        int progressColor = color(intent, FinestWebView.EXTRA_PROGRESS_COLOR_RES, titleColor);
        int statusBarColor = color(intent, FinestWebView.EXTRA_STATUS_BAR_COLOR_RES, toolbarColor);
        getWindow().setStatusBarColor(statusBarColor);

        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setMinimumHeight((int) (56 * density));

        TextView close = new TextView(this);
        close.setText("\u2715");
        close.setTextColor(iconColor);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setGravity(Gravity.CENTER);
        close.setContentDescription("close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.addView(close, new LinearLayout.LayoutParams((int) (56 * density), (int) (56 * density)));

        LinearLayout titles = new LinearLayout(this);
        titles.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextColor(titleColor);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        int titleSizeRes = intent.getIntExtra(FinestWebView.EXTRA_TITLE_SIZE_RES, 0);
        if (titleSizeRes != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSizeRes));
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        String titleDefault = intent.getStringExtra(FinestWebView.EXTRA_TITLE_DEFAULT);
        titleView.setText(titleDefault != null ? titleDefault : url);
        titles.addView(titleView);
        urlView = new TextView(this);
        urlView.setTextColor(titleColor);
        urlView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        urlView.setSingleLine(true);
        urlView.setEllipsize(TextUtils.TruncateAt.END);
        urlView.setText(url);
        urlView.setVisibility(showUrl ? View.VISIBLE : View.GONE);
        titles.addView(urlView);
        LinearLayout.LayoutParams titlesParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        titlesParams.rightMargin = (int) (16 * density);
        toolbar.addView(titles, titlesParams);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgressTintList(ColorStateList.valueOf(progressColor));
        int progressHeight = intent.getIntExtra(FinestWebView.EXTRA_PROGRESS_HEIGHT, (int) (3 * density));
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight));

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(intent.getBooleanExtra(FinestWebView.EXTRA_JAVASCRIPT, true));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                urlView.setText(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (updateTitleFromHtml && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private int color(Intent intent, String key, int fallback) {
        int res = intent.getIntExtra(key, 0);
        return res != 0 ? getResources().getColor(res) : fallback;
    }

    @Override
    public void onBackPressed() {
        if (!backPressToClose && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (animations != null) {
            overridePendingTransition(animations[2], animations[3]);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
