package www.baijiayun.module_common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.bean.CouponBean;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.basic.utils.TimeUtils;

import java.util.List;

import www.baijiayun.module_common.R;

/**
 * 商品详情的领券弹窗：列出可领的优惠券，点“领取”回调 OnCouponCollectListener，
 * 领取结果由 updateCollectState 更新（不能再领的显示“已领取”）。
 */
public class CollectCouponDialog extends Dialog {

    private final CouponAdapter mAdapter;
    private OnCouponCollectListener mListener;

    public CollectCouponDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_collect_coupon);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new CouponAdapter(activity);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public CollectCouponDialog setCoupons(List<CouponBean> coupons) {
        mAdapter.addAll(coupons, true);
        return this;
    }

    public CollectCouponDialog setOnCouponCollectListener(OnCouponCollectListener listener) {
        mListener = listener;
        return this;
    }

    /** @param state 1 还可以继续领取，0 已领取（不能再领） */
    public void updateCollectState(int position, int state) {
        mAdapter.states.put(position, state);
        mAdapter.notifyItemChanged(position);
    }

    public interface OnCouponCollectListener {
        void onCollect(int position, CouponBean coupon);
    }

    private class CouponAdapter extends CommonRecyclerAdapter<CouponBean, CouponViewHolder> {

        /** 位置 -> 领取状态，没有记录的为可领取 */
        private final SparseIntArray states = new SparseIntArray();

        CouponAdapter(Activity activity) {
            super(activity);
        }

        @Override
        protected CouponViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new CouponViewHolder(mInflater.inflate(R.layout.common_item_collect_coupon, parent, false),
                    new CommonRecyclerAdapter.ViewHolder.HolderClickListener() {
                        @Override
                        public void onClick(int position, View v) {
                            if (mListener != null) {
                                mListener.onCollect(position, getItem(position));
                            }
                        }
                    });
        }

        @Override
        protected void onBindViewHolder(CouponViewHolder holder, CouponBean item, int position) {
            holder.priceTv.setText(mContext.getString(R.string.common_collect_coupon_price, PriceUtil.getYuanPrice(item.getAccount())));
            holder.nameTv.setText(item.getName());
            // valid_type 2 为起止时间，否则为领取后若干天有效
            if (item.getValid_type() == 2) {
                holder.periodTv.setText(mContext.getString(R.string.common_collect_coupon_period,
                        TimeUtils.getDate(item.getValid_start()), TimeUtils.getDate(item.getValid_end())));
            } else {
                holder.periodTv.setText(mContext.getString(R.string.common_collect_coupon_days, item.getValid_day()));
            }
            boolean canCollect = states.get(position, 1) == 1;
            holder.collectTv.setEnabled(canCollect);
            holder.collectTv.setText(canCollect ? R.string.common_collect_coupon_collect : R.string.common_collect_coupon_collected);
        }
    }

    private static class CouponViewHolder extends CommonRecyclerAdapter.ViewHolder {
        TextView priceTv, nameTv, periodTv, collectTv;

        CouponViewHolder(View itemView, HolderClickListener clickListener) {
            super(itemView, clickListener);
            priceTv = (TextView) itemView.findViewById(R.id.tv_price);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            periodTv = (TextView) itemView.findViewById(R.id.tv_time);
            collectTv = (TextView) itemView.findViewById(R.id.tv_collect);
            collectTv.setOnClickListener(clickListener);
        }
    }
}
