/*
 * Renders the user's order list. Each OrderData row first gets a view type from shop_type (book,
 * VIP or course), which fixes the cover image's scale and rounding. The row then binds the cover,
 * a status-dependent action area and the fields shared by all orders. Taps on the action button go
 * through clickPositionListener, which looks up the row and passes pay_states, the data and the
 * position to the OnActionListener set by the host. Once a paid order that is still gathering a
 * group is bound, a GroupCountDownHandler refreshes the remaining-time text of visible group rows
 * every 5 seconds. It uses the LinearLayoutManager captured when the adapter is attached.
 */
package com.baijiayun.sikaole.module_order.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DimenRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.PriceUtil;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.basic.widget.RoundImageView;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.bean.OrderData;
import com.baijiayun.sikaole.module_order.bean.OrderSpellInfo;
import com.baijiayun.sikaole.module_order.helper.OrderStatusHelper;

import java.lang.ref.WeakReference;

public class OrderItemAdapter extends CommonRecyclerAdapter<OrderData, OrderItemAdapter.ViewHolder> {

    /**
     * Null until setActionListener is called, and action taps are ignored while it is null.
     */
    private OnActionListener mActionListener;

    // 拼团状态
    private GroupCountDownHandler countDownHandler;
    /**
     * Set in onAttachedToRecyclerView with a cast, so the RecyclerView must use a
     * LinearLayoutManager. updateGroupBuy depends on it.
     */
    private LinearLayoutManager layoutManager;

    public OrderItemAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Every type inflates the same layout and shares clickPositionListener. Only the cover
        // image setup differs by viewType.
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.order_item_adapter_orderitem_layout, parent, false), clickPositionListener);
        // Courses and VIP use round mode 2 with a 3dp radius and their own height scale. Books use
        // round mode 0 and the book scale.
        switch (viewType) {
            case TYPE_COURSE:
                viewHolder.course_img.setAdapterScale(getFloat(mContext, R.dimen.basic_course_height_scale));
                viewHolder.course_img.setRoundMode(2);
                viewHolder.course_img.setRoundRadiusDP(3);
                break;
            case TYPE_BOOK:
                float book_scale = getFloat(mContext, R.dimen.basic_book_height_scale);
                viewHolder.course_img.setAdapterScale(book_scale);
                viewHolder.course_img.setRoundMode(0);

                break;
            case TYPE_VIP:
                viewHolder.course_img.setAdapterScale(getFloat(mContext, R.dimen.basic_vip_scale));
                viewHolder.course_img.setRoundMode(2);
                viewHolder.course_img.setRoundRadiusDP(3);
                break;
        }
        return viewHolder;
    }

    private static final int TYPE_COURSE = 1, TYPE_BOOK = 2, TYPE_VIP = 3;

    @Override
    public int getItemViewType(int position) {
        final OrderData data = this.getItem(position);
        // shop_type : 1 : 购买直播课， 2 ； 录播课 ; 3; 图书教辅； 4：图书 ； 5 ：VIP
        return getSpellType(data.getShop_type(), data);
    }

    /**
     * shop_type 3 or 4 gives TYPE_BOOK and 5 gives TYPE_VIP. Any other value, including 1, 2 and
     * unknown codes, gives TYPE_COURSE.
     */
    private int getSpellType(int shop_type, OrderData data) {

        switch (shop_type) {
            case 3:
            case 4:
                return TYPE_BOOK;
            case 5:
                return TYPE_VIP;
            default:
                return TYPE_COURSE;
        }
    }

    /**
     * Binds the cover by shop type, then the status area, then the common text fields.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, OrderData data, int position) {
        //不同的
        showShopTypeDifference(data.getShop_type(), data, holder);
        //不同的
        showStateDifference(holder, data, data.getPay_states());
        //相同的
        showSameLayout(holder, data);
    }

    /**
     * created_at is formatted with the pattern yyyy-MM-dd HH:mm:ss. The price goes through
     * PriceUtil into common_price_format, and the order number gets a literal label prefix.
     */
    private void showSameLayout(ViewHolder holder, OrderData data) {
        //标题
        holder.order_title.setText(data.getShop_name());
        //日期
        holder.order_time.setText(TimeUtils.getDateToString(data.getCreated_at(), "yyyy-MM-dd HH:mm:ss"));

        holder.order_pay.setText(mContext.getString(R.string.common_price_format, PriceUtil.getCommonPrice(data.getOrder_price())));

        holder.order_num.setText("订单编号：" + data.getOrder_number());
    }

    /**
     * Clears the prompt text and hides the comment tag and group info before branching, because a
     * recycled holder may still show a previous order's state.
     */
    private void showStateDifference(ViewHolder holder, OrderData data, int pay_states) {
        holder.order_time_tv.setText(null);
        //状态名字
        holder.status_tv.setText(OrderStatusHelper.getStatusName(mContext, pay_states));
        holder.status_tv.setTextColor(OrderStatusHelper.getStatusTvColor(mContext, pay_states));
        holder.commentTxt.setVisibility(View.GONE);
        holder.spellInfoLayout.setVisibility(View.GONE);
        switch (pay_states) {
            // State 1 (awaiting payment): shows the server's prompt and a pay-now action.
            case 1:
                //待付款
                showActionLayout(holder);
                holder.order_time_tv.setText(data.getPrompt());
                holder.actionTxt.setText(mContext.getString(R.string.order_pay_now));
                break;
            case 2:
                // 已付款
                OrderSpellInfo spell_info = data.getSpell_info();
                // The group-share branch runs only when spell_info exists, spell_id is above 0 and
                // isShowGroupShare accepts the spell status. Otherwise the action area shows
                // confirm-ship or is hidden, depending on ship_status.
                if (spell_info == null || data.getSpell_id() <= 0 || !OrderStatusHelper.isShowGroupShare(spell_info.getStatus())) {
                    if (OrderStatusHelper.isShowConfirmShip(data.getShip_status())) {
                        showActionLayout(holder);
                        holder.actionTxt.setText(mContext.getString(R.string.order_confirm_ship));
                    } else {
                        hideActionLayout(holder);
                    }
                } else {
                    // 参团中...
                    if (countDownHandler == null) {
                        // Created once per adapter, the first time an in-group row binds. It
                        // reschedules itself, so the countdown keeps running from then on.
                        countDownHandler = new GroupCountDownHandler(this);
                        countDownHandler.sendEmptyMessage(GroupCountDownHandler.COUNT_DOWN);
                    }

                    // 是否显示倒计时，当前时间与截止时间，剩余时间
                    showActionLayout(holder);
                    holder.actionTxt.setText(mContext.getString(R.string.order_group_share));
                    holder.spellInfoLayout.setVisibility(View.VISIBLE);
                    // Remaining members are user_num minus spell_num, so a group of 5 with 3
                    // joined gives 2.
                    holder.updateGroupTv(System.currentTimeMillis(), spell_info.getUser_num() - spell_info.getSpell_num(), spell_info.getEnd_time(), mContext.getString(R.string.order_group_remain_format));
                }
                break;
            // States 3, 5 and 6 fall through to the same branch and hide the whole action area.
            case 3:
                //付款失败
            case 5:
            case 6:
                //退款状态:退款失败 和 退款退款成功
                hideActionLayout(holder);
                break;
            // In state 7, an order not yet evaluated offers the comment action. An evaluated order
            // shows the comment tag and hides only the button, so the prompt and divider stay
            // visible.
            case 7:
                //交易状态下显示评论tag和评论按钮
                showActionLayout(holder);
                if (!data.isEvaluate()) {
                    holder.actionTxt.setText(mContext.getString(R.string.order_comment_now));
                } else {
                    holder.commentTxt.setVisibility(View.VISIBLE);
                    holder.actionTxt.setVisibility(View.GONE);
                }
                break;
            // Any other state code, 4 included, is only logged.
            default:
                Logger.e("unknown order type here!");
                break;
        }
    }

    /**
     * Hides the action button, prompt and divider together; showActionLayout shows the same three.
     */
    private void hideActionLayout(ViewHolder holder) {
        holder.actionTxt.setVisibility(View.GONE);
        holder.order_time_tv.setVisibility(View.GONE);
        holder.dividerView3.setVisibility(View.GONE);
    }

    private void showActionLayout(ViewHolder holder) {
        holder.actionTxt.setVisibility(View.VISIBLE);
        holder.order_time_tv.setVisibility(View.VISIBLE);
        holder.dividerView3.setVisibility(View.VISIBLE);
    }

    /**
     * Books load with the default book image as the placeholder. The VIP and course branches make
     * the same call.
     */
    private void showShopTypeDifference(int shop_type, OrderData data, ViewHolder holder) {
        //图像
        if (shop_type == 3 || shop_type == 4) {
            GlideManager.getInstance().setCommonPhoto(holder.course_img, R.drawable.common_default_book, mContext, data.getCourse_cover(), false);
        } else if (shop_type == 5) {
            //vip
            GlideManager.getInstance().setCommonPhoto(holder.course_img, mContext, data.getCourse_cover());
        } else {
            GlideManager.getInstance().setCommonPhoto(holder.course_img, mContext, data.getCourse_cover());
        }
    }

    /**
     * Reads a dimension resource declared as a plain float (such as a height scale) through
     * TypedValue. The true flag resolves references to the final value.
     */
    private float getFloat(Context context, @DimenRes int dimenId) {
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(dimenId, typedValue, true);
        return typedValue.getFloat();
    }

    /**
     * Caches all row views once. The constructor also routes taps on the action button to the
     * given listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 课程或订单标题
         */
        TextView order_title;
        /**
         * 课程或订单时间
         */
        TextView order_time;
        /**
         * 课程或订单实付价格
         */
        TextView order_pay;
        /**
         * 订单编号
         */
        TextView order_num;
        /**
         * 课程或订单状态显示
         */
        TextView status_tv;
        /**
         * 订单状态的提示语，待付款时显示；其他订单状态为空（隐藏）
         */
        TextView order_time_tv;
        //======图像
        /**
         * 课程或订单图标
         */
        RoundImageView course_img;

        TextView actionTxt;
        TextView commentTxt;
        View dividerView3;
        LinearLayout spellInfoLayout;
        TextView groupDescTv;
        TextView groupStatusTv;

        public ViewHolder(View itemView, ClickPositionListener listener) {
            super(itemView);
            order_title = itemView.findViewById(R.id.order_title);
            order_time = itemView.findViewById(R.id.order_time);
            status_tv = itemView.findViewById(R.id.status_tv);
            order_pay = itemView.findViewById(R.id.order_pay);
            order_num = itemView.findViewById(R.id.order_num);
            course_img = itemView.findViewById(R.id.course_img);
            order_time_tv = (TextView) itemView.findViewById(R.id.order_desc_tv);
            actionTxt = itemView.findViewById(R.id.action_txt);
            commentTxt = itemView.findViewById(R.id.comment_txt);
            dividerView3 = itemView.findViewById(R.id.divider_view3);
            spellInfoLayout = itemView.findViewById(R.id.ll_spell_info);
            groupDescTv = itemView.findViewById(R.id.tv_group_desc);
            groupStatusTv = itemView.findViewById(R.id.tv_group_status);
            // Reads getAdapterPosition at tap time, so the position reflects current data. It can
            // be -1 when the holder is detached, which the listener's guard filters out.
            actionTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.click(getAdapterPosition());
                }
            });
        }

        /**
         * endTime is in seconds while now is in milliseconds, so now is divided by 1000. For
         * example, 7384 seconds left gives h = 2 and m = 184 / 60 = 3. A negative gap is clamped
         * to 0, so an ended group shows 0 hours 0 minutes. The format receives remainNum, h and m
         * in that order.
         */
        public void updateGroupTv(long now, int remainNum, long endTime, String remainFormat) {
            // 剩余 n 人，末团，剩余 n 小时 x 分钟
            long timeDiff = endTime - (now / 1000);
            timeDiff = timeDiff >= 0 ? timeDiff : 0;
            int h = (int) (timeDiff / 3600);
            int m = (int) (timeDiff % 3600 / 60);
            String groupDesc = String.format(remainFormat, remainNum, h, m);
            groupDescTv.setText(groupDesc);
        }
    }

    private ClickPositionListener clickPositionListener = new ClickPositionListener() {
        @Override
        public void click(int position) {
            // Skips taps with no valid position or no host listener, and skips positions whose
            // item lookup returns null.
            if (position >= 0 && mActionListener != null) {
                final OrderData data = getItem(position);
                if (data != null) {
                    mActionListener.onActionClick(data.getPay_states(), data, position);
                }
            }
        }
    };

    public interface ClickPositionListener {
        void click(int position);
    }

    public interface OnActionListener {
        void onActionClick(int payStatus, OrderData data, int position);
    }

    /**
     * Marks the order at pos as evaluated and redraws it, so the state-7 branch now shows the
     * comment tag. It returns the same object it changed. pos must be a valid index into the
     * items.
     */
    public OrderData notifyCommented(int pos) {
        OrderData orderData = getItems().get(pos);
        orderData.setIs_evaluate(1);
        notifyItemChanged(pos);
        return orderData;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    public void setActionListener(OnActionListener mActionListener) {
        this.mActionListener = mActionListener;
    }

    /**
     * Walks only the visible positions and picks in-group orders where spell_id > 0 and the spell
     * status is exactly 2. For each, it reads the ViewHolder from the item view's tag and updates
     * only the group text.
     */
    private void updateGroupBuy(long currentTime) {

        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();

        for (int index = firstItemPosition; index <= lastItemPosition; index++) {
            OrderData data = getItem(index);
            if (data == null) {
                continue;
            }
            OrderSpellInfo spellInfo = data.getSpell_info();

            // 参团中的订单
            if (data.getSpell_id() > 0 && spellInfo != null && spellInfo.getStatus() == 2) {
                View view = layoutManager.findViewByPosition(index);
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.updateGroupTv(currentTime, spellInfo.getUser_num() - spellInfo.getSpell_num(), spellInfo.getEnd_time(), mContext.getString(R.string.order_group_remain_format));
            }
        }
    }

    /**
     * A Handler made with the default constructor posts to the creating thread's looper. The
     * adapter is held weakly, so queued countdown messages do not keep it alive. Once it is
     * collected, the loop stops rescheduling.
     */
    public static class GroupCountDownHandler extends Handler {

        /**
         * Message code that triggers a refresh and the next scheduled tick.
         */
        public static final int COUNT_DOWN = 22;

        private WeakReference<OrderItemAdapter> refActivity;

        public GroupCountDownHandler(OrderItemAdapter activity) {
            refActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN) {
                OrderItemAdapter activity = refActivity.get();
                if (activity == null) {
                    return;
                }
                activity.updateGroupBuy(System.currentTimeMillis());
                // Reposts itself every 5000 ms. Since the text shows minutes, it can lag the real
                // remaining time by up to 5 seconds.
                sendEmptyMessageDelayed(COUNT_DOWN, 5000);
            }
        }
    }
}
