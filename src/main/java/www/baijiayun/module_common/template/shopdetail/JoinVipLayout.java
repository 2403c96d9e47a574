/*
 * Shows a row inviting the user to join VIP, with a description giving the price a VIP would pay.
 * DetailActivity hides or fills the row through updateVipDiscount and wires the join tap through
 * setJoinVipClickListener.
 */
package www.baijiayun.module_common.template.shopdetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.utils.PriceUtil;

import www.baijiayun.module_common.R;

public class JoinVipLayout extends LinearLayout {
    private TextView joinVipTv, joinVipDescTv;

    public JoinVipLayout(Context context) {
        this(context, null);
    }

    public JoinVipLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoinVipLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_layout_join_vip_layout, this);
        setOrientation(HORIZONTAL);
        joinVipTv = (TextView) findViewById(R.id.tv_join_vip);
        joinVipDescTv = (TextView) findViewById(R.id.tv_join_vip_desc);
    }

    public void setJoinVipClickListener(View.OnClickListener onClickListener) {
        // Only the join text responds to taps, not the whole row.
        joinVipTv.setOnClickListener(onClickListener);
    }

    public void updateVipDiscount(boolean isVip, int originPrice, int discount) {
        // Hidden for existing VIPs and for free items. Otherwise the row shows, and originPrice
        // 100 with discount 80 passes 20 to PriceUtil.getCommonPrice for the description.
        if (isVip || originPrice == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            joinVipDescTv.setText(getContext().getString(R.string.common_vip_discount_desc, PriceUtil.getCommonPrice(originPrice - discount)));
        }
    }
}
