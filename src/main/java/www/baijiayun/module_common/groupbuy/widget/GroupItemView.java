/*
 * Shows one open group as a row with the creator's nickname and avatar, a remaining-count
 * description and a countdown, and reports join taps. bindGroupItem stores the item that both the
 * tap handler and updateCountdown read, so neither does anything until it has been called.
 * GroupLayoutView installs the join listener and drives updateCountdown with a millisecond clock
 * value.
 */
package www.baijiayun.module_common.groupbuy.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.glide.GlideManager;

import www.baijiayun.module_common.R;
import www.baijiayun.module_common.groupbuy.bean.GroupItemBean;

public class GroupItemView extends RelativeLayout {

    private TextView buyButton;
    private TextView nameView;
    private TextView descView;
    private TextView timeView;
    private ImageView avatarView;
    private GroupItemBean groupItem;
    private OnJoinClickListener joinListener;

    public GroupItemView(Context context) {
        this(context, null);
    }

    public GroupItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.common_layout_group_buy_item, this);
        buyButton = (TextView) findViewById(R.id.tv_group_buy);
        nameView = (TextView) findViewById(R.id.tv_name);
        descView = (TextView) findViewById(R.id.tv_desc);
        timeView = (TextView) findViewById(R.id.tv_time);
        avatarView = (ImageView) findViewById(R.id.iv_head);
        buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A join is forwarded only while end_time is still in the future, measured in
                // seconds. An expired group, a group with end_time 0, a view with no item, or a
                // view with no listener all ignore the tap.
                if (groupItem != null && (groupItem.getEnd_time() - System.currentTimeMillis() / 1000) > 0
                        && joinListener != null) {
                    joinListener.onJoin(groupItem.getGroup_id());
                }
            }
        });
    }

    public void bindGroupItem(GroupItemBean item) {
        // A null item is ignored, which leaves the previous item, its text and the view's
        // visibility as they were.
        if (item != null) {
            groupItem = item;
            setVisibility(VISIBLE);
            nameView.setText(item.getUser_nickname());
            GlideManager.getInstance().setCommonPhoto(avatarView, getContext(), item.getAvatar());
            String desc = getContext().getString(R.string.common_group_buy_item_desc, item.getResidue_num());
            SpannableStringBuilder ssb = new SpannableStringBuilder(desc);
            // Colors the characters at offsets 4 and 5 of the formatted description. These offsets
            // are fixed, so they depend on the wording of common_group_buy_item_desc.
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_color_pink_bg)),
                    4, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            descView.setText(ssb);
        }
    }

    public void updateCountdown(long time) {
        if (groupItem != null) {
            // Computes the seconds left, clamped at 0 once end_time has passed; the incoming time
            // is in milliseconds and is divided by 1000 first. Example: 3725 s left gives 1 hour,
            // 2 minutes and 5 seconds. Hours are not capped at 24.
            long times = (groupItem.getEnd_time() - time / 1000) >= 0 ? (groupItem.getEnd_time() - time / 1000) : 0;
            int hours = (int) (times / 3600);
            int minute = (int) ((times % 3600) / 60);
            int second = (int) ((times % 3600) % 60);
            String timeStr = getContext().getString(R.string.common_group_buy_time, hours, minute, second);
            timeView.setText(timeStr);
        }
    }

    public void setOnJoinGroupListener(OnJoinClickListener joinListener) {
        this.joinListener = joinListener;
    }

    public interface OnJoinClickListener {
        void onJoin(int group_id);
    }
}
