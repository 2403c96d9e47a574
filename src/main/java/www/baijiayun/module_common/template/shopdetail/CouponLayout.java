/*
 * Shows a horizontal row of up to three coupon labels beside a coupon image. The image comes from
 * common_layout_coupon_layout and sits at child index 0, with generated labels after it.
 * showCoupons either hides the row or rebuilds the labels from the given list and remembers that
 * list. A tap on the image hands the remembered list to the registered CouponImgClickListener.
 */
package www.baijiayun.module_common.template.shopdetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.bean.CouponBean;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.utils.PriceUtil;

import java.util.List;

import www.baijiayun.module_common.R;

public class CouponLayout extends LinearLayout {
    private ImageView couponImg;
    private CouponImgClickListener clickListener;
    /**
     * Last list passed to a showCoupons call that made the row visible. Its size decides how many
     * labels the next call removes, and click listeners receive this whole list, not just the
     * three labels shown.
     */
    private List<CouponBean> coupons;

    public CouponLayout(Context context) {
        this(context, null);
    }

    public CouponLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_layout_coupon_layout, this);
        setOrientation(HORIZONTAL);
        couponImg = (ImageView) findViewById(R.id.coupon_img);
        couponImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until coupons have been shown once, the listener receives null.
                if (clickListener != null)
                    clickListener.onCouponImgClick(coupons);
            }
        });
    }

    public void showCoupons(List<CouponBean> coupons, int originPrice, int discount, boolean isVip) {
        // && binds tighter than ||, so a zero discount hides the row only for VIP users. For
        // example, originPrice 500, discount 0 and isVip false still show it.
        if (originPrice == 0 || isVip && discount == 0 || coupons == null || coupons.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Coupon views previously added start at index 1; at most 3 are shown.
        if (this.coupons != null) {
            for (int i = 0; i < (this.coupons.size() < 3 ? this.coupons.size() : 3); i++) {
                removeViewAt(1);
            }
        }
        this.coupons = coupons;
        // Starts at the last shown index and counts down to 0, inserting each label at index 1 so
        // earlier labels push later ones right. With five coupons it inserts 2, then 1, then 0,
        // ending in order 0, 1, 2.
        for (int i = coupons.size() < 3 ? coupons.size() - 1 : 2; i >= 0; i--) {
            TextView tv = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil.dp2px(10);
            params.gravity = Gravity.CENTER_VERTICAL;
            tv.setBackgroundResource(R.drawable.common_coupon_bg);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_text_color_red));
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            // Each label shows one coupon's getAccount value, converted by PriceUtil.getYuanPrice
            // and placed into the common_coupon_desc string.
            tv.setText(getContext().getString(R.string.common_coupon_desc, PriceUtil.getYuanPrice(coupons.get(i).getAccount())));
            addView(tv, 1, params);
        }
    }

    public void setCouponImgClickListener(CouponImgClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface CouponImgClickListener {
        void onCouponImgClick(List<CouponBean> coupons);
    }
}
