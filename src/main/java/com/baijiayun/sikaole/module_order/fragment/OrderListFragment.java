/*
 * Lazily loaded, refreshable order list built on MultiRefreshFragment, with OrderPresenter as its
 * presenter. Tapping a row opens the order detail screen. Each row's action buttons pass the
 * action, the order and the position to the presenter's handleOrderAction. The OrderView callbacks
 * implemented here open payment, a comment dialog, a confirm-receipt dialog or sharing. Two RxBus
 * subscriptions reload the whole list through initData.
 */
package com.baijiayun.sikaole.module_order.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.helper.JPushHelper;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.dialog.CommentDialog;
import com.baijiayun.basic.widget.dialog.CommonMDDialog;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.adapter.OrderItemAdapter;
import com.baijiayun.sikaole.module_order.bean.OrderData;
import com.baijiayun.sikaole.module_order.mvp.contranct.OrderContract;
import com.baijiayun.sikaole.module_order.mvp.presenter.OrderPresenter;
import com.baijiayun.sikaole.module_order.ui.OrderInfoActivity;
import com.baijiayun.sikaole.module_order.ui.PayOrderActivity;

import www.baijiayun.module_common.template.multirefresh.MultiRefreshFragment;

public class OrderListFragment extends MultiRefreshFragment<OrderData, OrderPresenter> implements OrderContract.OrderView {

    /**
     * Kept so that refreshItemCommented can dismiss the open dialog. A new dialog replaces it on
     * every showCommentDialog call.
     */
    private CommentDialog commentDialog;

    @Override
    public boolean isLazyFragment() {
        // Returning true marks this fragment as lazy.
        return true;
    }

    @Override
    protected void initRecyclerViewStyle(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setPadding(0, DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10));
        recyclerView.addItemDecoration(new CommonLineDividerDecoration(mActivity, LinearLayoutManager.VERTICAL).setLineWidthDp(5));
    }

    @Override
    protected void registerListener() {
        super.registerListener();
        ((OrderItemAdapter) mAdapter).setActionListener(new OrderItemAdapter.OnActionListener() {
            @Override
            public void onActionClick(int action, OrderData orderData, int position) {
                mPresenter.handleOrderAction(action, orderData, position);
            }
        });

        // Subscribed with this fragment as the owner. Only messageType 3401 triggers a reload;
        // every other RxMessageBean is ignored.
        RxBus.getInstanceBus().registerRxBus(this, RxMessageBean.class, new Consumer<RxMessageBean>() {
            @Override
            public void accept(RxMessageBean message) throws Exception {
                if (message.getMessageType() == 3401) {
                    initData();
                }
            }
        });

        // Any RxOrderMessage reloads the list, whatever its content.
        RxBus.getInstanceBus().registerRxBus(this, RxOrderMessage.class, new Consumer<RxOrderMessage>() {
            @Override
            public void accept(RxOrderMessage message) throws Exception {
                initData();
            }
        });

    }

    @Override
    protected void onPageItemClick(int position, OrderData orderData) {
        jumpToDetail(orderData);
    }

    @Override
    public CommonRecyclerAdapter getRecyclerAdapter() {
        return new OrderItemAdapter(mActivity);
    }

    private void jumpToDetail(OrderData orderData) {
        Intent detailIntent = new Intent(getActivity(), OrderInfoActivity.class);
        // These extra keys must match the ones OrderInfoActivity reads.
        detailIntent.putExtra("orderId", orderData.getOrder_id());
        //传递课程封面
        detailIntent.putExtra("courseImag", orderData.getCourse_cover());
        startActivity(detailIntent);
    }

    @Override
    public void payOrder(int price, int shopId, String orderNo, int shopType) {
        Intent intent = new Intent(mActivity, PayOrderActivity.class);
        intent.putExtra("orderNum", orderNo);
        intent.putExtra("orderPrice", price);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopType", shopType);
        startActivity(intent);
    }

    @Override
    public void showCommentDialog(String orderId, int comment, int star, int comment_id) {
        commentDialog = BJYDialogFactory.buildCommentDialog(mActivity);
        commentDialog.setCommentCommitListener(new CommentDialog.CommentCommitListener() {
            @Override
            public void commentCommit(String content, int score) {
                if (StringUtils.isEmpty(content)) {
                    showToastMsg("请输入评价内容！");
                    return;
                }
                mPresenter.postComment(orderId, content, score, comment, star, comment_id);
            }
        });
        commentDialog.show();
    }

    @Override
    public void refreshItemCommented(int position) {
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
        // Hands the position to the adapter's notifyCommented and opens the detail screen for the
        // OrderData it returns.
        jumpToDetail(((OrderItemAdapter) mAdapter).notifyCommented(position));
    }

    @Override
    public void showReceiveOrder(int orderId, int period) {
        // receiveOrder runs only from the positive button, which then dismisses the dialog.
        CommonMDDialog mdDialog = BJYDialogFactory.buildMDDialog(mActivity);
        mdDialog.setTitleTxt(R.string.common_tip)
                .setContentTxt(R.string.order_receive_tip)
                .setPositiveTxt(R.string.common_confirm)
                .setNegativeTxt(R.string.common_cancel)
                .setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
                    @Override
                    public void positiveClick() {
                        mPresenter.receiveOrder(orderId, period);
                        mdDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void share(ShareInfo shareInfo) {
        // A null ShareInfo is ignored and nothing is opened.
        if (shareInfo != null) {
            JPushHelper.ShareListener shareListener = new JPushHelper.ShareListener(this);
            JPushHelper.getInstance().openShape(mActivity, shareInfo, shareListener);
        }
    }

    @Override
    protected OrderPresenter onCreatePresenter() {
        // Creates the presenter with this fragment as its view.
        return new OrderPresenter(this);
    }


}
