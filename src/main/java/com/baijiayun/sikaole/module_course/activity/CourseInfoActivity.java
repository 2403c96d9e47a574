/*
 * Course detail screen built on the shared `DetailActivity` template. `processLogic` reads the
 * course id and asks the presenter for course info. The presenter calls back the `show*` methods
 * to fill the header and price and to set the bottom button's text and enabled state. It also
 * picks one of four tab layouts depending on the course kind. Event-bus messages either report a
 * finished purchase to the presenter or reload the course after login. `SuccessBjyToken` routes a
 * token to the live room, the playback player or the video player, according to its type and
 * subtype. `setCourseType` stores the type that decides whether the sales layout appears.
 */
package com.baijiayun.sikaole.module_course.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.activity.PhotoPreviewActivity;
import com.baijiayun.basic.bean.CouponBean;
import com.baijiayun.basic.fragment.CommonRichTextFragment;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.widget.dialog.CommonMDDialog;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxLoginBean;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.bean.BjyTokenData;
import com.baijiayun.sikaole.module_course.bean.CourseInfoBean;
import com.baijiayun.sikaole.module_course.fragment.CourseOutFragment;
import com.baijiayun.sikaole.module_course.fragment.CourseRelativeFragment;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseInfoContract;
import com.baijiayun.sikaole.module_course.mvp.presenter.CourseInfoPresenter;

import java.util.ArrayList;
import java.util.List;

import www.baijiayun.module_common.comment.fragment.CommentFragment;
import www.baijiayun.module_common.groupbuy.bean.GroupBuyBean;
import www.baijiayun.module_common.template.shopdetail.DetailActivity;
import www.baijiayun.module_common.template.shopdetail.PriceLayout;

@Route(path = "/course/info")
public class CourseInfoActivity extends DetailActivity<CourseInfoContract.CourseInfoPresenter>
        implements CourseInfoContract.CourseInfoView {
    /**
     * Intent extra key for the course id as a string; `CourseFaceActivity` uses this same key when
     * opening the screen.
     */
    public static final String EXTRA_COURSE_ID = "course_id";

    private TextView mTitleTxt;
    private TextView mSubTitleTxt;
    private ImageView mCourseImg;
    private PriceLayout mPriceLayout;
    private TextView mStoreNumTxt;
    private TextView mStoreDescTxt;
    private TextView isbuy_tv;
    private TextView mDescTxt;
    private TextView mSubDescTxt;
    private String courseId;
    /**
     * Set by `showCommonCourseInfo`; while it is null, tapping the cover does not open a preview.
     */
    private String imgUrl;
    /**
     * Stays 0 until the presenter calls `setCourseType`; a value of 7 makes
     * `shouldShowSalesLayout` return false.
     */
    private int mCourseType = 0;
    private CommonMDDialog commonTipDialog;


    @Override
    protected CourseInfoPresenter onCreatePresenter() {
        return new CourseInfoPresenter(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.course_course_detail;
    }

    @Override
    protected void initTopLayout() {
        // The template's bottom button; every `show*Button` method below rewrites its text and
        // enabled flag.
        isbuy_tv = getBottomBuyTextView();
        mTitleTxt = (TextView) findViewById(R.id.title_txt);
        mSubTitleTxt = (TextView) getViewById(R.id.subtitle_txt);
        mCourseImg = (ImageView) getViewById(R.id.course_img);
        mPriceLayout = (PriceLayout) getViewById(R.id.price_layout);
        mStoreNumTxt = (TextView) getViewById(R.id.store_count_txt);
        mStoreDescTxt = (TextView) getViewById(R.id.store_desc_txt);
        // A colour state list, so the enabled flag set in `showCourseStoreNum` changes the count's
        // colour.
        mStoreNumTxt.setTextColor(getResources().getColorStateList(R.color.common_store_selector));

        mDescTxt = (TextView) getViewById(R.id.desc_txt);
        mSubDescTxt = (TextView) getViewById(R.id.sub_desc_txt);
    }

    @Override
    protected int getTopLayoutRes() {
        return R.layout.course_layout_course_info_top;
    }

    @Override
    protected void registerListener() {
        // Keeps the template's own listeners before adding this screen's.
        super.registerListener();
        // Order messages with action type 333 are passed to the presenter as a completed purchase;
        // other action types are ignored.
        RxBus.getInstanceBus().registerRxBus(this, RxOrderMessage.class, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                RxOrderMessage message = (RxOrderMessage) o;
                if (message.getActionType() == 333) {
                    mPresenter.handleBuySuccess();
                }
            }
        });

        // Login messages with type 1002 reload the course info for the same course id, so the
        // screen is rebuilt for the newly logged-in user.
        RxBus.getInstanceBus().registerRxBus(this, RxLoginBean.class, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                RxLoginBean message = (RxLoginBean) o;
                if (message.getLoginType() == 1002) {
                    mPresenter.getCourseInfo(courseId);
                }
            }
        });
        isbuy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button has no logic of its own; the presenter decides what a click means
                // from the state it last reported.
                mPresenter.handleBuyClick();
            }
        });
        mCourseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards cover taps that happen before the course info has loaded.
                if (imgUrl != null) {
                    PhotoPreviewActivity.previewPhoto(CourseInfoActivity.this, imgUrl);
                }
            }
        });

    }

    @Override
    protected void onJoinGroup(int requestCode) {
        mPresenter.joinGroup(requestCode);
    }

    @Override
    public boolean canRepeatBuy() {
        // Reported to the template as `false`, so the template treats the course as not repeatedly
        // purchasable.
        return false;
    }

    @Override
    protected boolean shouldShowSalesLayout() {
        return mCourseType != 7;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        mPresenter.getCourseInfo(courseId);
    }

    @Override
    public void SuccessBjyToken(BjyTokenData bjyTokenData) {
        // The type is compared as the string "1". With "1", sub-type "zhibo" opens the live room
        // and "huifang" opens playback. With any other type, only "shipin" opens the video player.
        // Any other sub-type opens nothing.
        if (bjyTokenData.getType().equals("1")) {
            if (bjyTokenData.getSub_type().equals("zhibo")) {
                Bundle bundle = new Bundle();
                // The live room gets the current user's nickname, avatar and uid, together with
                // the student code from the token.
                bundle.putString("name", AppUserInfoHelper.getInstance().getUserInfo().getUserNiceName());
                bundle.putString("code", bjyTokenData.getStudent_code());
                bundle.putString("avatar", AppUserInfoHelper.getInstance().getUserInfo().getUserAval());
                bundle.putBoolean("isGroup", false);
                bundle.putString("userNum", AppUserInfoHelper.getInstance().getUserInfo().getUid());
                ARouter.getInstance().build("/live/liveroom").with(bundle).navigation();
            } else if (bjyTokenData.getSub_type().equals("huifang")) {
                Bundle bundle = new Bundle();
                // String concatenation turns the room id into the string this extra expects.
                bundle.putString("pb_room_id", "" + bjyTokenData.getRoom_id());
                bundle.putString("pb_room_token", bjyTokenData.getToken());
                bundle.putString("pb_room_session_id", "-1");
                bundle.putInt("pb_room_deploy", 2);
                ARouter.getInstance().build("/backplay/play").with(bundle).navigation();
            }

        } else {
            if (bjyTokenData.getSub_type().equals("shipin")) {
                Bundle bundle = new Bundle();
                bundle.putString("token", bjyTokenData.getToken());
                bundle.putString("bjyId", "33177992");
                bundle.putString("isOnLine","1");
                bundle.putString("videoId", bjyTokenData.getVideo_id());
                ARouter.getInstance().build("/playvideo/open").with(bundle).navigation();
            }
        }
    }

    @Override
    public void showCommonCourseInfo(CourseInfoBean.InfoBean data) {
        // Kept so the cover tap can open a full-size preview of the same image.
        imgUrl = data.getCourse_cover();
        GlideManager.getInstance().setCommonPhoto(mCourseImg, this, data.getCourse_cover());
        mTitleTxt.setText(data.getTitle());

    }

    /**
     * Three tabs: the rich-text detail, related courses built from `data`, and comments for this
     * course id with the argument 1.
     */
    @Override
    public void showSystemCourseDetail(List<CourseInfoBean.CourseItem> data, String detail) {
        List<String> titles = new ArrayList<>();
        titles.add("课程详情");
        titles.add("关联课程");
        titles.add("课程评论");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CommonRichTextFragment.newInstcace(detail));
        fragments.add(CourseRelativeFragment.newInstance(data));
        fragments.add(CommentFragment.newInstance(courseId, 1));
        setBottomLayout(titles, fragments);
    }

    /**
     * Same as the system layout, except the middle tab is the course outline built from `data`.
     */
    @Override
    public void showFullCourseDetail(List<CourseInfoBean.ListBean> data, String detail) {
        List<String> titles = new ArrayList<>();
        titles.add("课程详情");
        titles.add("课程大纲");
        titles.add("课程评论");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CommonRichTextFragment.newInstcace(detail));
        fragments.add(CourseOutFragment.newInstance(data));
        fragments.add(CommentFragment.newInstance(courseId, 1));
        setBottomLayout(titles, fragments);
    }

    /**
     * Two tabs: detail and comments, with no middle list tab.
     */
    @Override
    public void showDoubleCourseDetail(String detail, int courseType) {
        List<String> titles = new ArrayList<>();
        titles.add("课程详情");
        titles.add("课程评论");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CommonRichTextFragment.newInstcace(detail));
        fragments.add(CommentFragment.newInstance(courseId, 1));
        setBottomLayout(titles, fragments);
    }

    @Override
    public void showCommonPrice(int price, int discount_price, int price_discount, GroupBuyBean groupBuyBean, int flag) {
        mPriceLayout.showSalesPrices(price, discount_price, price_discount, groupBuyBean, flag);
    }

    @Override
    public void showNormalPrice(int price, GroupBuyBean groupBuyBean) {
        mPriceLayout.showNormalPrice(price, groupBuyBean);
    }

    @Override
    public void setCourseType(int type) {
        this.mCourseType = type;
    }

    /**
     * A single detail tab with no comments.
     */
    @Override
    public void showSingleCourseDetail(String detail) {
        List<String> titles = new ArrayList<>();
        titles.add("课程详情");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CommonRichTextFragment.newInstcace(detail));
        setBottomLayout(titles, fragments);
    }

    @Override
    public void showLiveDescView(String teacherName, int total, int survey) {
        // Formats the teacher name, total and survey count into the shared description line; the
        // record and public variants below write to the same view.
        mDescTxt.setText(getString(R.string.course_live_desc, teacherName, total, survey));
    }

    @Override
    public void showSubTitle(String subTitle) {
        // The subtitle is made visible only when the presenter supplies one.
        mSubTitleTxt.setVisibility(View.VISIBLE);
        mSubTitleTxt.setText(subTitle);
    }

    @Override
    public void showPriceLayout() {
        mPriceLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecordDescView(int total, int rest, int survey) {
        mDescTxt.setText(getString(R.string.course_record_desc, total, rest, survey));
    }

    @Override
    public void showPublicDescView(String teacherName, int survey) {
        mDescTxt.setText(getString(R.string.course_public_desc, teacherName, survey));
    }

    @Override
    public void showCouponLayout(List<CouponBean> data, int activityId, int referId, boolean isTeacherGroupBuy) {
        mCouponLayout.showCoupons(data, activityId, referId, isTeacherGroupBuy);
    }

    @Override
    public void showContent() {
        multipleStatusView.showContent();
    }

    @Override
    public void showWatchButton() {
        isbuy_tv.setText(R.string.course_watch_now);
        isbuy_tv.setEnabled(true);
    }

    @Override
    public void showRegisterButton(boolean isEnable) {
        isbuy_tv.setText(R.string.course_sign_in);
        isbuy_tv.setEnabled(isEnable);
    }

    @Override
    public void showRegisteredButton() {
        isbuy_tv.setText(R.string.course_has_sign_in);
        isbuy_tv.setEnabled(false);
    }

    @Override
    public void showBuyButton() {
        isbuy_tv.setText(R.string.course_buy_now);
        isbuy_tv.setEnabled(true);
    }

    @Override
    public void showJoinButton() {
        isbuy_tv.setText(R.string.course_join_study);
        isbuy_tv.setEnabled(true);
    }

    @Override
    public void showStudyButton() {
        isbuy_tv.setText(R.string.course_study_now);
        isbuy_tv.setEnabled(true);
    }

    @Override
    public void showCourseStoreNum(int storeNum) {
        mStoreNumTxt.setText(String.valueOf(storeNum));
        // A count of 0 disables the view, so the selector shows its disabled colour; for example 0
        // shows "0" greyed, while 5 shows "5" in the enabled colour.
        mStoreNumTxt.setEnabled(storeNum != 0);
        mStoreNumTxt.setVisibility(View.VISIBLE);
        mStoreDescTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFaceDescView(String address, String time) {
        mDescTxt.setText(getString(R.string.course_face_address, address));
        // Only the face-course layout fills the second description line and makes it visible.
        mSubDescTxt.setText(getString(R.string.course_face_time, time));
        mSubDescTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCourseDetail() {
        // Delegates to the template's page selection with index 1.
        selectPage(1);
    }

}
