/*
 * Shows an order's delivery records: the order number and a parcelable list passed in the
 * launching Intent fill a header text and a vertical, divided list under a top bar that acts as
 * back. onCreate runs view setup, then data loading, then listener registration, and the adapter
 * must exist before the data is added.
 */
package com.baijiayun.sikaole.module_order.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.basic.activity.BaseActivity;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.adapter.OrderDeliverAdapter;

import java.util.ArrayList;

public class OrderDeliverActivity extends BaseActivity {
  /**
   * Intent extra keys that a launching caller must use for the order number and the delivery list.
   */
  public static final String EXTRA_ORDER_NUMBER = "order_number";
  public static final String EXTRA_DELIVER_INFO = "deliver_info";

  private TopBarView topBarView;
  private TextView orderNumberTv;
  private RecyclerView recyclerView;
  private OrderDeliverAdapter adapter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must precede processLogic, which uses adapter and orderNumberTv, both null until initView
    // assigns them.
    initView(savedInstanceState);
    processLogic(savedInstanceState);
    registerListener();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.order_activity_order_deliver);
    topBarView = (TopBarView) getViewById(R.id.topbarview);
    orderNumberTv = (TextView) getViewById(R.id.tv_order_number);
    recyclerView = (RecyclerView) getViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recyclerView.addItemDecoration(new CommonLineDividerDecoration(OrderDeliverActivity.this, 1, false)
            .setLineWidthDp(1)
            .setLineColor(ContextCompat.getColor(OrderDeliverActivity.this, R.color.common_line_color3)));
    adapter = new OrderDeliverAdapter(this);
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void registerListener() {
    topBarView.setListener(new TopBarView.OnTitleBarListener() {
      @Override
      public void onClicked(View v, int action, String extra) {
        onBackPressed();
      }
    });
  }

  @Override
  protected void processLogic(Bundle savedInstanceState) {
    ArrayList deliverInfos = getIntent().getParcelableArrayListExtra(EXTRA_DELIVER_INFO);
    adapter.addAll(deliverInfos);

    // When the extra is missing, getStringExtra returns null and the concatenation shows the text
    // "null".
    orderNumberTv.setText(" 订单编号：" + getIntent().getStringExtra(EXTRA_ORDER_NUMBER));
  }
}
