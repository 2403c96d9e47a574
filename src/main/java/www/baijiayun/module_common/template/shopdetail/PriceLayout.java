/*
 * Renders a product's price strip in one of three modes: group-buy, discounted with member
 * pricing, or plain. Each public entry first makes the layout visible and lets showGroupPrice
 * claim the display. If a group-buy deal is running, that method fills the group views and the
 * caller stops there. Otherwise the caller sets every price view's visibility itself, because a
 * layout reused across calls may still hold views left visible by an earlier mode.
 */
package www.baijiayun.module_common.template.shopdetail;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.utils.PriceUtil;

import www.baijiayun.module_common.R;
import www.baijiayun.module_common.groupbuy.bean.GroupBuyBean;

public class PriceLayout extends LinearLayout {
    private TextView priceSymbol;
    private TextView price;
    private TextView priceFree;
    private TextView vipLogo;
    private TextView vipPrice;
    private TextView vipPriceFree;
    private TextView groupCount;
    private TextView groupOriginPrice;
    private TextView underlinePrice;

    public PriceLayout(Context context) {
        this(context, null);
    }

    public PriceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view, so its children exist only after the inflate call.
     * All findViewById lookups must follow it.
     */
    public PriceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_layout_price_layout, this);
        setOrientation(HORIZONTAL);
        price = findViewById(R.id.tv_price);
        priceFree = findViewById(R.id.tv_price_free);
        priceSymbol = findViewById(R.id.tv_price_symbol);
        vipLogo = findViewById(R.id.tv_vip_logo);
        vipPrice = findViewById(R.id.tv_vip_price);
        vipPriceFree = findViewById(R.id.tv_vip_price_free);
        groupCount = findViewById(R.id.tv_group_count);
        groupOriginPrice = findViewById(R.id.tv_group_origin_price);
        underlinePrice = findViewById(R.id.tv_underline_price);
    }

    /**
     * 显示优惠之后的价格
     *
     * @param isVipStatus 是否是会员
     */
    public void showSalesPrices(int price, int vipPrice, int isVipStatus, GroupBuyBean groupBuyInfo,
                                int underlinePrice) {
        setVisibility(VISIBLE);
        // When a group deal is active, the VIP, free and underline views are already hidden and
        // the group price shown. Only the non-group branch works out member pricing.
        boolean isGroup = showGroupPrice(price, groupBuyInfo);

        if (!isGroup) {
            groupOriginPrice.setVisibility(GONE);
            groupCount.setVisibility(GONE);

            // Example: price 0 shows only the free label, and VIP views stay hidden even for
            // members. With price 100, vipPrice 0 and isVipStatus 1, the price shows with the VIP
            // logo and the VIP-free label. Any isVipStatus other than 1 counts as a non-member.
            boolean isFree = price == 0;
            boolean isNoVipPrice = vipPrice == 0;
            boolean isVip = isVipStatus == 1;
            PriceLayout.this.price.setVisibility(isFree ? GONE : VISIBLE);
            priceSymbol.setVisibility(isFree ? GONE : VISIBLE);
            priceFree.setVisibility(isFree ? VISIBLE : GONE);
            vipPriceFree.setVisibility(isVip & !isFree & isNoVipPrice ? VISIBLE : GONE);
            this.vipPrice.setVisibility(isVip & !isFree & !isNoVipPrice ? VISIBLE : GONE);
            vipLogo.setVisibility(isVip & !isFree ? VISIBLE : GONE);

            // Both texts are set even while their views are hidden, so the values stay current
            // whatever visibility a later call picks.
            PriceLayout.this.price.setText(PriceUtil.getCommonPrice(price));
            this.vipPrice.setText(getContext().getString(R.string.common_price_format, PriceUtil.getCommonPrice(vipPrice)));

            // Zero means there is no reference price to show.
            if (underlinePrice != 0) {
                this.underlinePrice.setVisibility(VISIBLE);
                this.underlinePrice.setText(getContext().getString(R.string.common_price_format,
                        PriceUtil.getCommonPrice(underlinePrice)));
                // The flags are ORed in so the existing paint flags are kept. The strike-through
                // stays on this view's paint across later calls.
                this.underlinePrice.getPaint().setFlags(this.underlinePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                this.underlinePrice.setVisibility(GONE);
            }
        }
    }

    /**
     * 显示的是没优惠的价格
     */
    public void showNormalPrice(int price, GroupBuyBean groupBuyInfo) {
        setVisibility(VISIBLE);
        // Same group-first rule as showSalesPrices, but without member or reference pricing.
        // Outside a group deal only the plain or free price shows.
        boolean isGroup = showGroupPrice(price, groupBuyInfo);

        if (!isGroup) {
            groupOriginPrice.setVisibility(GONE);
            groupCount.setVisibility(GONE);
            vipLogo.setVisibility(GONE);
            vipPrice.setVisibility(GONE);
            vipPriceFree.setVisibility(GONE);
            underlinePrice.setVisibility(GONE);
            boolean isFree = price == 0;
            PriceLayout.this.price.setVisibility(isFree ? GONE : VISIBLE);
            priceSymbol.setVisibility(isFree ? GONE : VISIBLE);
            priceFree.setVisibility(isFree ? VISIBLE : GONE);
            PriceLayout.this.price.setText(PriceUtil.getCommonPrice(price));
        }
    }

    /**
     * 显示拼团价格
     *
     * @return true表示显示了拼团的价格
     */
    private boolean showGroupPrice(int originPrice, GroupBuyBean groupBuyInfo) {
        // The deal counts as running when end_time is 0 or is not yet past now, counted in
        // seconds. Example: an end_time one second behind the current epoch second gives false and
        // falls back to normal pricing.
        if (groupBuyInfo != null &&
                (groupBuyInfo.getEnd_time() >= (System.currentTimeMillis() / 1000) || groupBuyInfo.getEnd_time() == 0)) {
            priceFree.setVisibility(GONE);
            vipPriceFree.setVisibility(GONE);
            vipPrice.setVisibility(GONE);
            vipLogo.setVisibility(GONE);
            underlinePrice.setVisibility(GONE);

            groupCount.setText(getContext().getString(R.string.common_group_count_format, groupBuyInfo.getUser_num()));
            groupCount.setVisibility(VISIBLE);
            priceSymbol.setVisibility(VISIBLE);
            price.setVisibility(VISIBLE);
            groupOriginPrice.setVisibility(VISIBLE);

            // The main price view shows the group price, and the shop price moves to
            // groupOriginPrice. There a span strikes through the whole formatted string, rather
            // than the paint flag used for underlinePrice.
            price.setText(PriceUtil.getCommonPrice(groupBuyInfo.getSpell_price()));
            String strOriginPrice = getContext().getString(R.string.common_price_format,
                    PriceUtil.getCommonPrice(originPrice));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(strOriginPrice);
            spannableStringBuilder.setSpan(new StrikethroughSpan(), 0,
                    strOriginPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            groupOriginPrice.setText(spannableStringBuilder);
            return true;
        }

        // No view is touched on this path. The callers hide the group views and set the rest
        // themselves.
        return false;
    }
}
