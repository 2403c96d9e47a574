/*
 * Drives the course detail screen. getCourseInfo stores the course id and fetches the detail. On
 * success it caches the detail in mCourseInfo and hands it to showCourseInfo, which picks the
 * description, tabs, price block and bottom buttons by course type. handleBuyClick and joinGroup
 * read that cache and do nothing until a detail has loaded. handleBuySuccess reloads with the
 * stored id, and the shop id sent with orders is parsed from mCourseId, so getCourseInfo must run
 * first.
 */
package com.baijiayun.sikaole.module_course.mvp.presenter;

import android.text.TextUtils;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_course.bean.CourseInfoBean;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseInfoContract;
import com.baijiayun.sikaole.module_course.mvp.model.CourseInfoModel;

import java.util.List;

import io.reactivex.disposables.Disposable;
import www.baijiayun.module_common.groupbuy.bean.GroupBuyBean;
import www.baijiayun.module_common.util.DateFormatter;

/**
 * 课程详情：按课程类型显示介绍、价格、底部标签页和购买按钮；购买走 /order/again
 */
public class CourseInfoPresenter extends CourseInfoContract.CourseInfoPresenter {

    /**
     * Course type codes compared with info.getCourse_type(); any other value takes the default
     * branch in showCourseInfo.
     */
    private static final int TYPE_LIVE = 1;
    private static final int TYPE_PUBLIC = 4;
    private static final int TYPE_SYSTEM = 5;
    private static final int TYPE_FACE = 7;

    /** 收藏类型：课程 */
    private static final int STAR_TYPE_COURSE = 6;
    /** 分享和下单的商品类型：课程 */
    private static final int SHOP_TYPE_COURSE = 1;

    /**
     * Set at the start of getCourseInfo, before the request, so it holds the id even when the load
     * fails.
     */
    private String mCourseId;
    /**
     * Replaced only on a successful load. It is null until then, which makes the click handlers
     * return early.
     */
    private CourseInfoBean mCourseInfo;

    public CourseInfoPresenter(CourseInfoContract.CourseInfoView view) {
        mView = view;
        mModel = new CourseInfoModel();
    }

    @Override
    protected int getShopId() {
        // The course id must be decimal text; for example, "123" gives 123, and other text throws
        // NumberFormatException.
        return Integer.parseInt(mCourseId);
    }

    @Override
    protected int getStarType() {
        return STAR_TYPE_COURSE;
    }

    @Override
    public int getShopType(int contentType) {
        // contentType is ignored; every order from this screen uses the course shop type 1.
        return SHOP_TYPE_COURSE;
    }

    @Override
    public void getCourseInfo(String courseId) {
        mCourseId = courseId;
        // st is 1 when a user is logged in and 0 otherwise.
        int st = AppUserInfoHelper.getInstance().getUserInfo() != null ? 1 : 0;
        HttpManager.getInstance().commonRequest(mModel.getCourseInfo(courseId, st), new BJYNetObserver<Result<CourseInfoBean>>() {
            @Override
            public void onPreRequest() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Result<CourseInfoBean> result) {
                mCourseInfo = result.getData();
                showCourseInfo(mCourseInfo);
            }

            @Override
            public void onFail(ApiException e) {
                // Shows the error page and toasts the server message; mCourseInfo keeps its
                // previous value.
                mView.showErrorData();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showCourseInfo(CourseInfoBean bean) {
        CourseInfoBean.InfoBean info = bean.getInfo();
        int type = info.getCourse_type();
        GroupBuyBean groupBuy = bean.getSpellGroup();
        mView.setCourseType(type);
        mView.showContent();
        mView.showCommonCourseInfo(info);
        if (!TextUtils.isEmpty(info.getSubtitle())) {
            mView.showSubTitle(info.getSubtitle());
        }
        mView.showStarResult(info.isCollect());

        // 介绍与底部标签页
        switch (type) {
            // Live courses show the teacher, chapter count and sales plus the full chapter list.
            // Public courses show the teacher and sales with a two-part detail. System courses use
            // bean.getCourse(). Face courses show the address, the date range and the stock.
            case TYPE_LIVE:
                mView.showLiveDescView(info.getTeacher_name(), info.getChapter_count(), info.getSales_num());
                mView.showFullCourseDetail(bean.getList(), info.getContent());
                break;
            case TYPE_PUBLIC:
                mView.showPublicDescView(info.getTeacher_name(), info.getSales_num());
                mView.showDoubleCourseDetail(info.getContent(), type);
                break;
            case TYPE_SYSTEM:
                mView.showRecordDescView(info.getChapter_count(), info.getRest_count(), info.getSales_num());
                mView.showSystemCourseDetail(bean.getCourse(), info.getContent());
                break;
            case TYPE_FACE:
                mView.showFaceDescView(info.getAddress(),
                        DateFormatter.formatDateRange(info.getStart_play_date(), info.getEnd_play_date()));
                mView.showCourseStoreNum(info.getStore_num());
                mView.showSingleCourseDetail(info.getContent());
                break;
            // Unknown types get the record description (chapter and remaining counts) with the
            // full chapter list.
            default:
                mView.showRecordDescView(info.getChapter_count(), info.getRest_count(), info.getSales_num());
                mView.showFullCourseDetail(bean.getList(), info.getContent());
                break;
        }

        // 价格、优惠券、会员、拼团
        mView.showPriceLayout();
        // Face courses show a single price with the group buy. All other types also pass the vip
        // price, the is_setvip flag and the underline price.
        if (type == TYPE_FACE) {
            mView.showNormalPrice(info.getPrice(), groupBuy);
        } else {
            mView.showCommonPrice(info.getPrice(), info.getVip_price(), info.getIs_setvip(), groupBuy, info.getUnderline_price());
        }
        mView.showSalesLayout(bean.getCouponList(), info.getPrice(), info.getVip_price(), info.isVip(),
                info.getIs_setvip(), groupBuy, info.isBuy());

        // 底部按钮
        if (type == TYPE_FACE) {
            // Face courses show the registered button once bought. Otherwise they show the
            // register button, passing store_num > 0, so store_num 0 passes false.
            if (info.isBuy()) {
                mView.showRegisteredButton();
            } else {
                mView.showRegisterButton(info.getStore_num() > 0);
            }
        } else if (info.isBuy()) {
            // For other bought courses, public courses get the watch button and every other type
            // gets the study button.
            if (type == TYPE_PUBLIC) {
                mView.showWatchButton();
            } else {
                mView.showStudyButton();
            }
        } else if (info.getPrice() == 0) {
            // An unbought course with price 0 gets the join button; any other price gets the buy
            // button.
            mView.showJoinButton();
        } else {
            mView.showBuyButton();
        }
        // The group bar appears only for an unbought course whose group buy exists and is not out
        // of date. It shows the normal price beside the spell price.
        if (info.isBuy() || groupBuy == null || groupBuy.isOutOfDate()) {
            mView.showNormalBuyLayout();
        } else {
            mView.showGroupBottomLayout(info.getPrice(), groupBuy.getSpell_price());
        }
    }

    @Override
    public void handleBuyClick() {
        if (mCourseInfo == null) {
            return;
        }
        if (AppUserInfoHelper.getInstance().getUserInfo() == null) {
            mView.jumpToLogin();
            return;
        }
        CourseInfoBean.InfoBean info = mCourseInfo.getInfo();
        // A bought public course plays its first chapter, a bought face course does nothing, and
        // every other bought type opens the course detail.
        if (info.isBuy()) {
            if (info.getCourse_type() == TYPE_PUBLIC) {
                watchFirstChapter();
            } else if (info.getCourse_type() != TYPE_FACE) {
                mView.showCourseDetail();
            }
            return;
        }
        // Unbought courses, free ones included, go to order confirmation with the price from
        // getPayPrice.
        mView.confirmOrder(getShopId(), false, getShopType(ACTION_PAY), getPayPrice(info));
    }

    @Override
    public void joinGroup(int groupId) {
        // Needs a loaded detail with a group buy; the group's spell id and the chosen groupId go
        // to the order.
        if (mCourseInfo == null || mCourseInfo.getSpellGroup() == null) {
            return;
        }
        CourseInfoBean.InfoBean info = mCourseInfo.getInfo();
        mView.confirmOrder(getShopId(), getShopType(ACTION_PAY), false, getPayPrice(info),
                mCourseInfo.getSpellGroup().getSpell_id(), groupId);
    }

    @Override
    public void handleBuySuccess() {
        // Reloading refreshes isBuy, so the bottom buttons move from buy or join to study, watch
        // or registered.
        getCourseInfo(mCourseId);
    }

    /** 会员买设置了会员价的课按会员价，否则按原价 */
    private int getPayPrice(CourseInfoBean.InfoBean info) {
        // The vip price applies only when both conditions hold. For example, a vip buying a course
        // with is_setvip 1, price 100 and vip_price 80 pays 80; with is_setvip 0, or for a
        // non-vip, the price is 100.
        return info.isVip() && info.getIs_setvip() == 1 ? info.getVip_price() : info.getPrice();
    }

    /** 公开课：看第一个课时 */
    private void watchFirstChapter() {
        List<CourseInfoBean.ListBean> chapters = mCourseInfo.getList();
        // Returns silently unless the first chapter has at least one child lesson.
        if (chapters == null || chapters.isEmpty() || chapters.get(0).getChild() == null
                || chapters.get(0).getChild().isEmpty()) {
            return;
        }
        String chapterId = String.valueOf(chapters.get(0).getChild().get(0).getId());
        // handleBuyClick has already returned for a logged-out user before reaching here, so user
        // is expected to be non-null.
        UserLoginBean user = AppUserInfoHelper.getInstance().getUserInfo();
        HttpManager.getInstance().commonRequest(mModel.getBjyToken(chapterId, user.getUserPhone()), new BJYNetObserver<Result<BjyTokenBean>>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Result<BjyTokenBean> result) {
                mView.closeLoadV();
                mView.SuccessBjyToken(result.getData().getList());
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
