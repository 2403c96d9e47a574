/*
 * Shows a group-buy offer: a header with the target head count and the overall remaining time,
 * plus rows for up to two of its open groups as GroupItemView children. bindGroupBuy stores the
 * offer, fills the header, shows or hides the rows and the divider by list size, wires the row
 * join listener, and draws the clocks once. Callers then tick updateRemainTime with a millisecond
 * clock, which also updates each visible row. A join tap reaches the outer listener as the offer's
 * spell_id plus the row's group_id. A tap on the header area delivers the whole offer.
 */
package www.baijiayun.module_common.groupbuy.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import www.baijiayun.module_common.R;
import www.baijiayun.module_common.groupbuy.bean.GroupBuyBean;
import www.baijiayun.module_common.groupbuy.bean.GroupItemBean;
import www.baijiayun.module_common.widget.RoundedTagSpan;

public class GroupLayoutView extends LinearLayout {

    private TextView descView;
    private TextView remainTimeView;
    private GroupItemView itemView1;
    private GroupItemView itemView2;
    private LinearLayout descLayout;
    private View divider;

    private GroupBuyBean groupBuy;
    private OnJoinGroupListener joinGroupListener;
    private OnGroupBuyClickListener groupBuyClickListener;

    /**
     * Shared by both rows; it pairs the bound offer's spell_id with the group_id the row reports.
     * It is attached only in the non-null branch of bindGroupBuy, after groupBuy has been set.
     */
    private GroupItemView.OnJoinClickListener joinItemListener = new GroupItemView.OnJoinClickListener() {
        @Override
        public void onJoin(int group_id) {
            if (joinGroupListener != null) {
                joinGroupListener.onJoin(groupBuy.getSpell_id(), group_id);
            }
        }
    };

    public GroupLayoutView(Context context) {
        this(context, null);
    }

    public GroupLayoutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.common_layout_group_buy_layout, this);
        descView = (TextView) findViewById(R.id.tv_desc);
        remainTimeView = (TextView) findViewById(R.id.tv_remain_time);
        itemView1 = (GroupItemView) findViewById(R.id.group_item_view1);
        itemView2 = (GroupItemView) findViewById(R.id.group_item_view2);
        descLayout = (LinearLayout) findViewById(R.id.ll_desc);
        divider = findViewById(R.id.divider);
        descLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header taps are dropped until an offer is bound, and also whenever no listener
                // is set.
                if (groupBuyClickListener != null && groupBuy != null) {
                    groupBuyClickListener.onGroupBuyClick(groupBuy);
                }
            }
        });
    }

    public void bindGroupBuy(GroupBuyBean group) {
        // Null hides the whole view and clears the offer, so updateRemainTime and header taps then
        // do nothing.
        if (group == null) {
            this.groupBuy = null;
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.groupBuy = group;
            // An end_time of 0 means no deadline. In that case the head-count-only description is
            // used, and updateRemainTime leaves the time text empty.
            if (group.getEnd_time() == 0) {
                descView.setText(getContext().getString(R.string.common_group_buy_count_desc, group.getTotal_user_num()));
            } else {
                descView.setText(getContext().getString(R.string.common_group_buy_desc, group.getTotal_user_num()));
            }
            List<GroupItemBean> list = group.getGroupList();
            // At most two groups are shown. A list with three or more still fills only itemView1
            // and itemView2.
            if (list == null || list.size() == 0) {
                itemView1.setVisibility(GONE);
                divider.setVisibility(GONE);
                itemView2.setVisibility(GONE);
            } else {
                itemView1.setVisibility(VISIBLE);
                itemView1.bindGroupItem(list.get(0));
                if (list.size() == 1) {
                    divider.setVisibility(GONE);
                    itemView2.setVisibility(GONE);
                } else {
                    divider.setVisibility(VISIBLE);
                    itemView2.setVisibility(VISIBLE);
                    itemView2.bindGroupItem(list.get(1));
                }
            }
            itemView1.setOnJoinGroupListener(joinItemListener);
            itemView2.setOnJoinGroupListener(joinItemListener);
            // Draws the time text immediately, so it is not blank until the first external tick.
            updateRemainTime(System.currentTimeMillis());
        }
    }

    public void updateRemainTime(long time) {
        if (groupBuy != null) {
            if (groupBuy.getEnd_time() != 0) {
                // Computes the seconds until end_time, never negative. Example: 90061 s left gives
                // 1 day (86400 s), and the remaining 3661 s give 1 hour, 1 minute and 1 second.
                long times = (groupBuy.getEnd_time() - time / 1000) >= 0 ? (groupBuy.getEnd_time() - time / 1000) : 0;
                int days = (int) (times / (3600 * 24));
                int hours = (int) ((times % (3600 * 24)) / 3600);
                int minute = (int) (((times % (3600 * 24)) % 3600) / 60);
                int second = (int) (((times % (3600 * 24)) % 3600) % 60);
                String str = getContext().getString(R.string.common_group_buy_remain_time, days, hours, minute, second);
                SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                RoundedTagSpan textSpan = new RoundedTagSpan(Color.BLACK, Color.WHITE, 3);
                textSpan.setLeftPadding(3);
                textSpan.setRightPadding(3);

                // The four ranges are fixed two-character offsets, one each for days, hours,
                // minutes and seconds, so they depend on common_group_buy_remain_time keeping that
                // layout. Each later range gets a clone because setting the same span object again
                // would move it off the earlier range instead of adding a second one.
                ssb.setSpan(textSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(textSpan.clone(), 3, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(textSpan.clone(), 6, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(textSpan.clone(), 9, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                remainTimeView.setText(ssb);
            } else {
                remainTimeView.setText("");
            }
            // Only visible rows are ticked, so a hidden row still holding an item from an earlier
            // bind is left alone.
            if (itemView1.getVisibility() == VISIBLE) {
                itemView1.updateCountdown(time);
            }
            if (itemView2.getVisibility() == VISIBLE) {
                itemView2.updateCountdown(time);
            }
        }
    }

    public void setOnJoinGroupListener(OnJoinGroupListener joinGroupListener) {
        this.joinGroupListener = joinGroupListener;
    }

    public void setOnGroupBuyClickListener(OnGroupBuyClickListener groupBuyClickListener) {
        this.groupBuyClickListener = groupBuyClickListener;
    }

    public interface OnJoinGroupListener {
        void onJoin(int spell_id, int group_id);
    }

    public interface OnGroupBuyClickListener {
        void onGroupBuyClick(GroupBuyBean groupBuy);
    }
}
