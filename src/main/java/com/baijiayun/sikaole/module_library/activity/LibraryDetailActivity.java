/*
 * Shows one library item's detail page on top of the DetailActivity template. processLogic reads
 * the item id from the intent and asks the presenter to load it. The presenter then calls
 * showContent to fill the header, prices, sales area and bottom button, and calls showBottomTab to
 * build the three lower tabs. Buy clicks reach the presenter only after a login check. Order
 * results arrive over RxBus as RxOrderMessage and are forwarded to the presenter. The isBuy field
 * records the purchase state passed to showBottomTab so that checkBuy can report it later.
 */
package com.baijiayun.sikaole.module_library.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.baijiayun.basic.bean.CouponBean;
import com.baijiayun.basic.fragment.CommonRichTextFragment;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_library.R;
import com.baijiayun.sikaole.module_library.bean.LibraryDetailBean;
import com.baijiayun.sikaole.module_library.bean.LibraryFileBean;
import com.baijiayun.sikaole.module_library.bean.LibraryInfoBean;
import com.baijiayun.sikaole.module_library.contact.LibraryDetailContact;
import com.baijiayun.sikaole.module_library.fragment.LibraryInfoFragment;
import com.baijiayun.sikaole.module_library.presenter.LibraryDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import www.baijiayun.module_common.comment.fragment.CommentFragment;
import www.baijiayun.module_common.groupbuy.bean.GroupBuyBean;
import www.baijiayun.module_common.template.shopdetail.DetailActivity;
import www.baijiayun.module_common.template.shopdetail.PriceLayout;

/**
 * 文库详情
 */
@Route(path = "/library/detail")
public class LibraryDetailActivity extends DetailActivity<LibraryDetailContact.ILibraryDetailPresenter>
        implements LibraryDetailContact.ILibraryDetailView {

    /**
     * Intent extra key for the int item id. If the extra is missing, processLogic reads 0 and
     * still passes it to the presenter.
     */
    public static final String EXTRA_LIBRARY_ID = "extra_library_id";

    private ImageView mLibraryIv;
    private TextView mNameTv;
    private TextView mAuthorTv;
    private TextView mDescTv;
    private PriceLayout mPriceLayout;

    /**
     * Stays false until showBottomTab stores the presenter's value. It is read only through
     * checkBuy.
     */
    private boolean isBuy;//是否购买

    @Override
    protected LibraryDetailContact.ILibraryDetailPresenter onCreatePresenter() {
        return new LibraryDetailPresenter(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.library_library_detail;
    }

    /**
     * Caches the header views inflated from getTopLayoutRes. showContent writes the item's image,
     * name, author, counts and prices into these fields.
     */
    @Override
    protected void initTopLayout() {
        mLibraryIv = (ImageView) findViewById(R.id.iv_library);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mAuthorTv = (TextView) findViewById(R.id.tv_author);
        mDescTv = (TextView) findViewById(R.id.tv_desc);
        mPriceLayout = (PriceLayout) findViewById(R.id.price_layout);
    }

    @Override
    protected int getTopLayoutRes() {
        return R.layout.library_layout_library_detail_top;
    }

    @Override
    protected void registerListener() {
        super.registerListener();
        // checkLogin must pass before the presenter hears about the click, so a user who is not
        // logged in never starts a purchase from here.
        getBottomBuyTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    mPresenter.handleBuyClick();
                }
            }
        });
        // The subscription is registered with this activity as its owner, and it receives every
        // RxOrderMessage posted on the bus.
        RxBus.getInstanceBus().registerRxBus(this, RxOrderMessage.class, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleOrderMessage((RxOrderMessage) o);
            }

            public void handleOrderMessage(RxOrderMessage rxOrderMessage) {
                // Only action type 333 is acted on. Every other type falls through the switch and
                // is ignored. The message's shop type and shop id are passed to the presenter
                // unchanged.
                switch (rxOrderMessage.getActionType()) {
                    // 购买成功
                    case 333:
                        mPresenter.handleBuySuccess(rxOrderMessage.getShopType(), rxOrderMessage.getShopId());
                        break;
                }
            }
        });
    }

    @Override
    protected void onJoinGroup(int groupId) {
        mPresenter.joinGroup(groupId);
    }

    @Override
    public boolean canRepeatBuy() {
        return false;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent.
        int libraryId = getIntent().getIntExtra(EXTRA_LIBRARY_ID, 0);

        mPresenter.getLibraryDetail(libraryId);
    }

    @Override
    public void showContent(LibraryDetailBean data, List<CouponBean> couponBeans) {
        LibraryInfoBean info = data.getInfo();
        multipleStatusView.showContent();
        GlideManager.getInstance().setCommonPhoto(mLibraryIv, this, info.getImg());
        mNameTv.setText(info.getName());
        mAuthorTv.setText(info.getAuthor());
        mDescTv.setText(getString(R.string.library_library_main_desc, info.getSales_num(), info.getBrowse_num()));
        //设置价格 & 销售信息
        int price = info.getPrice();
        int vipPrice = info.getVip_price();
        boolean isVip = info.isVip();
        // vipStatus comes from getIs_setvip. It is passed with price and vipPrice to both the
        // price layout and the sales layout.
        int vipStatus = data.getInfo().getIs_setvip();



        GroupBuyBean groupBuyBean = data.getSpellGroup();
        mPriceLayout.showSalesPrices(price, vipPrice, vipStatus, groupBuyBean, 0);
        //设置销售活动信息
        showSalesLayout(couponBeans, price, vipPrice, isVip, vipStatus, groupBuyBean, info.getIs_buy() == 1);
        //设置收藏是否选中
        showStarResult(info.isCollect());
        //设置按钮状态
        if (info.isBuy() || groupBuyBean == null || groupBuyBean.isOutOfDate()) {
            showBuySuccess(info.isBuy(), groupBuyBean);
        } else {
            showGroupBottomLayout(price, groupBuyBean.getSpell_price());
        }
    }

    @Override
    public void showBottomTab(int lessonId, String desc, List<LibraryFileBean> data, boolean isBuy) {
        // Stores the purchase flag that checkBuy later returns.
        this.isBuy = isBuy;
        // Titles and fragments are built in matching order, index for index: details as rich text,
        // then the file list, then comments keyed by lessonId.
        List<String> titles = new ArrayList<>();
        titles.add("文库详情");
        titles.add("文库目录");
        titles.add("文库评价");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CommonRichTextFragment.newInstcace(desc));
        // The file list fragment receives isBuy, so it knows whether the item has been bought.
        fragments.add(LibraryInfoFragment.newInstance(data, isBuy));
        fragments.add(CommentFragment.newInstance(String.valueOf(lessonId), 4));
        //设置底部viewpager
        setBottomLayout(titles, fragments);
    }

    /**
     * A bought item shows the bought label with the button disabled, so it can't be clicked again.
     * Otherwise the button offers a direct purchase.
     */
    @Override
    public void showBuySuccess(boolean isBuy, GroupBuyBean groupBuyBean) {
        showNormalBuyLayout();
        //设置按钮状态
        getBottomBuyTextView().setText(isBuy ? R.string.common_bought : R.string.common_buy_directe);
        getBottomBuyTextView().setEnabled(!isBuy);
    }

    public boolean checkBuy() {
        return isBuy;
    }

}
