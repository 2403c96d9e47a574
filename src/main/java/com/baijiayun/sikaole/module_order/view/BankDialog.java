/*
 * A popup list of banks whose ListView and adapter are built in the constructor; the page adds
 * banks through adapterAddList and hears taps through OnItemClickListener.
 */
package com.baijiayun.sikaole.module_order.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baijiayun.sikaole.module_order.adapter.BankAdapter;
import com.baijiayun.sikaole.module_order.bean.BankBean;

import java.util.List;

/**
 * 退款页输入开户银行时的下拉列表：显示按输入查到的银行，点一项回调给页面。
 */
public class BankDialog extends PopupWindow {

    /**
     * Created once in the constructor and fed by adapterAddList, so the popup keeps one adapter
     * for its whole life.
     */
    private BankAdapter mAdapter;
    private OnItemClickListener mListener;

    public BankDialog(Activity activity) {
        super(activity);
        ListView listView = new ListView(activity);
        mAdapter = new BankAdapter(activity);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The position indexes the adapter, whose items are cast to BankBean; taps
                    // made before a listener is set are dropped.
                    mListener.onItemClick((BankBean) mAdapter.getItem(position));
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets the popup receive outside touches, which together with
        // setOutsideTouchable lets a tap outside dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 不抢输入框的焦点，边输入边显示
        setFocusable(false);
        setOutsideTouchable(true);
    }

    public void adapterAddList(List<BankBean> list) {
        mAdapter.addList(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BankBean bankBean);
    }
}
