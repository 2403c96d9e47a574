/*
 * Keeps the content and up to four lazily created status layouts as children and switches between
 * them by visibility alone. showOnly leaves exactly one status view visible, while showContent
 * shows every child that is not one of the four status fields. Each status layout is inflated at
 * most once and then reused; the retry listener is read at click time, so it can be set before or
 * after the error views exist.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiayun.basic.R;

/**
 * 多状态布局：内容、加载中、空数据、出错、无网络。内容是 XML 里的子 View，或 {@link #setContentViewResId}
 * 填进来的布局；状态布局在第一次显示时才创建。出错和无网络的布局点击后回调重试监听。
 */
public class MultipleStatusView extends RelativeLayout {

    /**
     * Only the view added by setContentViewResId; XML children are not tracked here, yet still
     * count as content.
     */
    private View mContentView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View mNoNetworkView;
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 把内容布局填进来，之后可以在本 View 或页面上 findViewById 找到其中的控件 */
    public void setContentViewResId(int layoutRes) {
        if (mContentView != null) {
            // Replaces an earlier inflated content layout; XML children are left in place.
            removeView(mContentView);
        }
        // Inflated without attaching, then added at index 0 so it sits behind any status view
        // already present.
        mContentView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(mContentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        mOnRetryClickListener = listener;
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child that is not a status view counts as content, including XML children and
            // views added by other code.
            child.setVisibility(isStatusView(child) ? GONE : VISIBLE);
        }
    }

    public void showLoading() {
        if (mLoadingView == null) {
            mLoadingView = addStatusView(R.layout.basic_widget_status_loading, false);
        }
        showOnly(mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = addStatusView(R.layout.basic_widget_status_empty, false);
        }
        showOnly(mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = addStatusView(R.layout.basic_widget_status_error, true);
        }
        showOnly(mErrorView);
    }

    public void showNoNetwork() {
        if (mNoNetworkView == null) {
            mNoNetworkView = addStatusView(R.layout.basic_widget_status_no_network, true);
        }
        showOnly(mNoNetworkView);
    }

    private View addStatusView(int layoutRes, boolean retry) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        if (retry) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a tap on the error or no-network view does nothing.
                    if (mOnRetryClickListener != null) {
                        mOnRetryClickListener.onClick(v);
                    }
                }
            });
        }
        // Added at the end, so a status view draws above the content.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void showOnly(View statusView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hides the content and every other status view.
            child.setVisibility(child == statusView ? VISIBLE : GONE);
        }
    }

    private boolean isStatusView(View view) {
        // Null fields never match a real child, so status views not created yet are ignored.
        return view == mLoadingView || view == mEmptyView || view == mErrorView || view == mNoNetworkView;
    }
}
