/*
 * Defines the course detail screen on top of the shared shop-detail template. The model fetches
 * the detail with a login flag and fetches play tokens. The view has separate calls for header
 * info, price, description rows, the detail tab layout and the bottom action button. The presenter
 * adds loading, buy handling, post-purchase handling and group joining.
 */
package com.baijiayun.sikaole.module_course.mvp.contract;

import com.baijiayun.basic.bean.CouponBean;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_course.bean.BjyTokenData;
import com.baijiayun.sikaole.module_course.bean.CourseInfoBean;

import java.util.List;

import io.reactivex.Observable;
import www.baijiayun.module_common.groupbuy.bean.GroupBuyBean;
import www.baijiayun.module_common.template.shopdetail.ShopDetailPresenter;
import www.baijiayun.module_common.template.shopdetail.ShopDetailView;

/**
 * 课程详情，基于公共的商品详情模板
 */
public interface CourseInfoContract {

    interface ICourseInfoModel extends BaseModel {
        /**
         * @param st 1 已登录，0 未登录
         */
        Observable<Result<CourseInfoBean>> getCourseInfo(String courseId, int st);

        /**
         * Token request by chapter id and the user's mobile number, as in the other course
         * contracts.
         */
        Observable<Result<BjyTokenBean>> getBjyToken(String chapterId, String mobile);
    }

    /**
     * Each detail layout method picks a tab set, so the view is expected to show one of them per
     * course.
     */
    interface CourseInfoView extends ShopDetailView {
        void SuccessBjyToken(BjyTokenData data);

        void showCommonCourseInfo(CourseInfoBean.InfoBean data);

        /** 系列课：详情、关联课程、评论 */
        void showSystemCourseDetail(List<CourseInfoBean.CourseItem> data, String detail);

        /** 详情、大纲、评论 */
        void showFullCourseDetail(List<CourseInfoBean.ListBean> data, String detail);

        /** 详情、评论 */
        void showDoubleCourseDetail(String detail, int courseType);

        /** 只有详情 */
        void showSingleCourseDetail(String detail);

        /**
         * Carries VIP price, the VIP-set flag and the underline price. showNormalPrice carries
         * only the price and the group-buy data.
         */
        void showCommonPrice(int price, int vipPrice, int isSetVip, GroupBuyBean groupBuyBean, int underlinePrice);

        void showNormalPrice(int price, GroupBuyBean groupBuyBean);

        void setCourseType(int type);

        void showLiveDescView(String teacherName, int total, int survey);

        void showSubTitle(String subTitle);

        void showPriceLayout();

        void showRecordDescView(int total, int rest, int survey);

        void showPublicDescView(String teacherName, int survey);

        /**
         * Receives the coupon list with the original price and a discount, both ints like the fen
         * prices, plus the VIP state.
         */
        void showCouponLayout(List<CouponBean> data, int originPrice, int discount, boolean isVip);

        void showContent();

        void showWatchButton();

        /**
         * isEnable lets the register button appear disabled instead of hidden.
         */
        void showRegisterButton(boolean isEnable);

        void showRegisteredButton();

        void showBuyButton();

        void showJoinButton();

        void showStudyButton();

        void showCourseStoreNum(int storeNum);

        void showFaceDescView(String address, String time);

        /** 已购买：跳到课程大纲 */
        void showCourseDetail();
    }

    /**
     * Built on ShopDetailPresenter, so it receives the shared shop-detail behaviour as well as
     * these course actions.
     */
    abstract class CourseInfoPresenter extends ShopDetailPresenter<CourseInfoView, ICourseInfoModel> {
        public abstract void getCourseInfo(String courseId);

        public abstract void handleBuyClick();

        public abstract void handleBuySuccess();

        public abstract void joinGroup(int groupId);
    }
}
