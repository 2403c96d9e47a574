/*
 * A dialog with a title and a vertical RecyclerView, sized to 85% of the screen width. The title
 * is set from a string resource, and the adapter is left to the caller through the exposed
 * RecyclerView.
 */
package com.baijiayun.basic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.basic.R;

/**
 * 带标题的列表对话框，列表的 Adapter 由调用方通过 {@link #getRecyclerView()} 设置。
 */
public class CommonListDialog extends Dialog {

    private TextView mTitleTv;
    private RecyclerView mRecyclerView;

    public CommonListDialog(Context context) {
        super(context, R.style.BasicWidgetDialog);
        setContentView(R.layout.basic_widget_dialog_list);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleTv = (TextView) findViewById(R.id.list_title_txt);
        mRecyclerView = (RecyclerView) findViewById(R.id.list_recycler_view);
        // The layout manager is set here, so callers only need to supply the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public CommonListDialog setTitleTxt(int resId) {
        mTitleTv.setText(resId);
        return this;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
