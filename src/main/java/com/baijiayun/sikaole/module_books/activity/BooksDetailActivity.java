/*
 * Shows one book's detail page. The book id comes from the launching intent, the presenter loads
 * the detail, and it answers through showContent, which fills the views bound in initTopLayout
 * with price, name, cover, summary and stock, and sets up the detail/comment tabs. The buy button
 * and the group-join hook both forward to the presenter, and buying waits for a login check. An
 * RxBus order message with action type 333 tells the presenter a purchase succeeded.
 */
package com.baijiayun.sikaole.module_books.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.baijiayun.basic.fragment.CommonRichTextFragment;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_books.R;
import com.baijiayun.sikaole.module_books.bean.BookDetailBean;
import com.baijiayun.sikaole.module_books.bean.BookInfoBean;
import com.baijiayun.sikaole.module_books.contact.BooksDetailContact;
import com.baijiayun.sikaole.module_books.presenter.BooksDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import www.baijiayun.module_common.comment.fragment.CommentFragment;
import www.baijiayun.module_common.groupbuy.bean.GroupBuyBean;
import www.baijiayun.module_common.template.shopdetail.DetailActivity;
import www.baijiayun.module_common.template.shopdetail.PriceLayout;

/**
 * describe: ${图书详情}
 */
@Route(path = "/books/detail")
public class BooksDetailActivity extends DetailActivity<BooksDetailContact.IBooksDetailPresenter> implements BooksDetailContact.IBooksDetailView {

    /**
     * Intent key for the book id; BooksMainActivity and BooksSearchActivity both put
     * BookInfoBean.getId() under it.
     */
    public static final String EXTRA_ID = "extra_id";

    private TextView mNameTv;
    private ImageView mBookIv;
    private TextView mDescTv;
    private PriceLayout mPriceLayout;
    private TextView mStoreNumTxt;
    private TextView mStoreDescTxt;

    @Override
    protected BooksDetailContact.IBooksDetailPresenter onCreatePresenter() {
        return new BooksDetailPresenter(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.books_book_detail;
    }

    @Override
    protected void initTopLayout() {
        mNameTv = getViewById(R.id.tv_name);
        mBookIv = getViewById(R.id.iv_book);
        mDescTv = getViewById(R.id.tv_decs);
        mPriceLayout = getViewById(R.id.price_layout);
        mStoreNumTxt = getViewById(R.id.store_count_txt);
        mStoreDescTxt = getViewById(R.id.store_desc_txt);
        // The color state list lets the stock count change color once showContent disables it for
        // zero inventory.
        mStoreNumTxt.setTextColor(getResources().getColorStateList(R.color.common_store_selector));
    }

    @Override
    protected int getTopLayoutRes() {
        return R.layout.books_layout_books_detail_top;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A missing extra yields id 0, which is still sent to the presenter.
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        mPresenter.getBooksDetail(id);
    }

    @Override
    protected void registerListener() {
        super.registerListener();
        // Buying needs a logged-in user; when checkLogin returns false the click stops here.
        getBottomBuyTextView().setOnClickListener(v -> {
            if (checkLogin()) {
                mPresenter.handleBuy();
            }
        });
        // Registration is tied to this activity; only messages with action type 333 reach
        // handleBuySuccess, which gets the shop type and id carried by the message.
        RxBus.getInstanceBus().registerRxBus(this, RxOrderMessage.class, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleOrderMessage((RxOrderMessage) o);
            }

            public void handleOrderMessage(RxOrderMessage rxOrderMessage) {
                if (rxOrderMessage.getActionType() == 333) {
                    mPresenter.handleBuySuccess(rxOrderMessage.getShopType(), rxOrderMessage.getShopId());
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
        return true;
    }

    @Override
    public void showContent(BookDetailBean bookDetailBean, int id) {
        multipleStatusView.showContent();
        GroupBuyBean groupBuyBean = bookDetailBean.getSpellGroup();
        BookInfoBean bookInfoBean = bookDetailBean.getInfo();
        // Both the price layout and the sales layout take the plain price, the VIP price and the
        // is-setvip flag, plus group-buy data that may be null.
        int price = bookInfoBean.getPrice();
        int vipPrice = bookInfoBean.getVip_price();
        boolean isVip = bookInfoBean.isVip();
        int isSetVip = bookDetailBean.getInfo().getIs_setvip();
        mPriceLayout.showSalesPrices(price, vipPrice, isSetVip, groupBuyBean, 0);
        showSalesLayout(bookDetailBean.getCouponList(), price, vipPrice, isVip, isSetVip, groupBuyBean, bookInfoBean.getIs_buy() == 1);
        mNameTv.setText(bookInfoBean.getName());
        GlideManager.getInstance().setCommonPhoto(mBookIv,this,bookInfoBean.getImg());
        mDescTv.setText(bookInfoBean.getAbstractX());
        showStarResult(bookInfoBean.isCollection());
        mStoreNumTxt.setText(String.valueOf(bookInfoBean.getInventory()));
        // Only an inventory of exactly 0 disables the count, so 0 shows in the disabled color
        // while any other value, even a negative one, stays enabled.
        mStoreNumTxt.setEnabled(bookInfoBean.getInventory() != 0);
        // Titles and fragments are paired by position: index 0 is the rich-text page from
        // getAppDetailUrl, index 1 the comments keyed by the book id and the requested id.
        List<String> title = new ArrayList<>();
        title.add(getString(R.string.books_book_detail));
        title.add(getString(R.string.books_book_comment));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CommonRichTextFragment.newInstcace(bookInfoBean.getAppDetailUrl()));
        fragments.add(CommentFragment.newInstance(String.valueOf(bookInfoBean.getId()), id));
        setBottomLayout(title, fragments);
        showStarResult(bookInfoBean.isCollection());
        // A null or expired group buy falls back to the normal bar with the direct-buy label;
        // otherwise the group bar gets the plain price and the spell price.
        if (groupBuyBean == null || groupBuyBean.isOutOfDate()) { // 没团购
            showNormalBuyLayout();
            getBottomBuyTextView().setText(R.string.common_buy_directe);
        } else {//是团购
            showGroupBottomLayout(price, groupBuyBean.getSpell_price());
        }
    }
}
