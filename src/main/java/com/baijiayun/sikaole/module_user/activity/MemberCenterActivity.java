/*
 * Shows the signed-in user's membership details. processLogic asks the presenter for member info,
 * and the presenter answers through dataSuccess with both the plan data and the login profile.
 * initView must run first, because registerListener and dataSuccess write into the views it looks
 * up. The back image is the only control, and it just backs out of the screen.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.utils.StatusBarUtil;
import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.bean.MemberBean;
import com.baijiayun.sikaole.module_user.mvp.contract.MemberCenterContract;
import com.baijiayun.sikaole.module_user.mvp.presenter.MemberCenterPresenter;

@Route(path = "/user/membercenter")
public class MemberCenterActivity extends MvpActivity<MemberCenterContract.IMemberCenterPresenter> implements MemberCenterContract.IMemberCenterView {

    private ImageView mBackImg;
    private ImageView mHeadImg;
    private TextView mNameTxt;
    private TextView mDescTxt;
    private TextView mExpiredTimeTxt;
    private TextView mBookDiscountTxt;
    private TextView mDocDiscoutnTxt;
    private TextView mCourseDiscountTxt;

    @Override
    protected MemberCenterContract.IMemberCenterPresenter onCreatePresenter() {
        return new MemberCenterPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The status bar is set up here, ahead of inflating the layout. This pairs with
        // useDefaultImmersive returning false below.
        StatusBarUtil.setTranslucentForImageViewInFragment(this);

        setContentView(R.layout.user_activity_member_center);
        mBackImg = (ImageView) getViewById(R.id.iv_back);
        mHeadImg = (ImageView) getViewById(R.id.head_img);
        mNameTxt = (TextView) getViewById(R.id.name_txt);
        mDescTxt = (TextView) getViewById(R.id.desc_txt);
        mExpiredTimeTxt = (TextView) getViewById(R.id.expired_time_txt);
        mBookDiscountTxt = (TextView) getViewById(R.id.book_discount_txt);
        mDocDiscoutnTxt = (TextView) getViewById(R.id.doc_discount_txt);
        mCourseDiscountTxt = (TextView) getViewById(R.id.course_discount_txt);
    }

    @Override
    protected void registerListener() {
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // This is the only data load, and the text views stay unfilled until the presenter calls
        // dataSuccess.
        mPresenter.getMemberInfo();
    }

    /**
     * Fills every field in one pass. Avatar and nickname come from loginBean; the plan name,
     * expiry and the three discounts come from vipInfoBean. Both arguments must therefore be
     * non-null.
     */
    @Override
    public void dataSuccess(MemberBean.VipDataBean vipInfoBean, UserLoginBean loginBean) {
        GlideManager.getInstance().setCommonPhoto(mHeadImg, R.drawable.common_default_head,
                MemberCenterActivity.this, loginBean.getUserAval(), false);
        mNameTxt.setText(loginBean.getUserNiceName());
        mDescTxt.setText(vipInfoBean.getClassify_name());
        // end_at goes through TimeUtils.getChinaDate before being put into the expiry format
        // string. The discounts below are inserted exactly as the getters return them, with no
        // conversion.
        mExpiredTimeTxt.setText(getString(R.string.common_expired_time_format, TimeUtils.getChinaDate(vipInfoBean.getEnd_at())));
        mBookDiscountTxt.setText(getString(R.string.user_book_discount_format, vipInfoBean.getBook_discount()));
        mDocDiscoutnTxt.setText(getString(R.string.user_doc_discount_format, vipInfoBean.getArticle_discount()));
        mCourseDiscountTxt.setText(getString(R.string.user_course_discount_format, vipInfoBean.getCourse_discount()));
    }

    @Override
    public boolean useDefaultImmersive() {
        // Returns false, so status bar styling rests on the StatusBarUtil call in initView.
        return false;
    }
}
