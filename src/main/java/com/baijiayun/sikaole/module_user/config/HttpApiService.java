package com.baijiayun.sikaole.module_user.config;

import b.a.j;

import com.baijiayun.basic.bean.DownOrderData;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.sikaole.module_user.bean.AboutWeBean;
import com.baijiayun.sikaole.module_user.bean.CouponBean;
import com.baijiayun.sikaole.module_user.bean.FeedbackBean;
import com.baijiayun.sikaole.module_user.bean.LearningCardBean;
import com.baijiayun.sikaole.module_user.bean.MemberBean;
import com.baijiayun.sikaole.module_user.bean.UserBean;
import com.baijiayun.sikaole.module_user.bean.VipInfoBean;
import com.google.gson.JsonObject;

import e.b.c_2;
import e.b.d_2;
import e.b.e_2;
import e.b.f_2;
import e.b.o;
import e.b.p;
import e.b.s;
import e.b.u;

import java.util.List;
import java.util.Map;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.bean.ListResult;

public interface HttpApiService {
    /**
     * 修改个人信息
     */
    @e_2
    @p(a = HttpUrlConfig.USERINFO)
    j<JsonObject> update(@d_2 Map<String, String> map);

    /**
     * 修改个人头像
     */
    @e_2
    @p(a = HttpUrlConfig.USERINFO)
    j<JsonObject> uploadHeadImg(@c_2(a = "id") int id, @c_2(a = "img") String img);

    /**
     * 关于我们信息
     */
    @f_2(a = HttpUrlConfig.ABOUT_US)
    j<Result<AboutWeBean>> getAboutInfo(@s(a = "type") int type);


    /**
     * 用户中心信息
     */
    @f_2(a = HttpUrlConfig.SHOW_ONE)
    j<Result<UserBean>> showOne(@s(a = "id") String id);

    /**
     * 会员中心是否是会员
     */
    @e_2
    @o(a = HttpUrlConfig.MEMBER_INFO)
    j<Result<MemberBean>> getMemberInfo(@c_2(a = "id") String id);

    /**
     * 优惠券列表
     */
    @f_2(a = HttpUrlConfig.COUPON_LIST)
    j<ListItemResult<CouponBean>> getCoupon(@u Map<String, String> map);

    /**
     * 学习卡列表
     */
    @f_2(a = HttpUrlConfig.STUDY_CARD)
    j<Result<List<LearningCardBean>>> getLearningCardInfo();


    /**
     * 转换学习卡
     */
    @e_2
    @o(a = HttpUrlConfig.CONVERT_STUDY_CARD)
    j<Result> convertLearningCard(@d_2 Map<String, String> map);


    /**
     * 投诉建议
     */
    @e_2
    @o(a = HttpUrlConfig.FEEDBACK)
    j<Result<FeedbackBean>> setFeedBack(@d_2 Map<String, String> map);

    /**
     * vip列表
     */
    @o(a = HttpUrlConfig.VIP_LIST)
    j<ListItemResult<VipInfoBean>> getVipList();


    /**
     * 购买课程记录
     */
    @e_2
    @o(a = HttpUrlConfig.DOWNORDER)
    j<ListResult<DownOrderData>> downOrder(@d_2 Map<String, String> map);

}
