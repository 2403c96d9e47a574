/*
 * Shows a course outline as an expandable list of chapters and lessons, backed by the list passed
 * to newInstance. A row tap and the adapter's download callback both go through play. play checks
 * login and the live-lesson state codes before asking the presenter for a token. When the token
 * returns, SuccessBjyToken hands it to VideoPlayHelper, which opens the player or the download
 * manager.
 */
package com.baijiayun.sikaole.module_course.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.fragment.MvpFragment;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.adapter.OutLineAdapter;
import com.baijiayun.sikaole.module_course.bean.BjyTokenData;
import com.baijiayun.sikaole.module_course.bean.CourseInfoBean;
import com.baijiayun.sikaole.module_course.call.VideoStatusCall;
import com.baijiayun.sikaole.module_course.helper.VideoPlayHelper;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseOutContranct;
import com.baijiayun.sikaole.module_course.mvp.presenter.CourseOutTokenPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情的“课程大纲”页：章节可展开，点课时播放，点下载图标下载
 */
public class CourseOutFragment extends MvpFragment<CourseOutContranct.CourseOutTokenPresenter>
        implements CourseOutContranct.CourseOutTokenView, VideoStatusCall {

    /**
     * Starts empty so the adapter and click handler never see null when newInstance gets null.
     */
    private List<CourseInfoBean.ListBean> mData = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than a copy. The adapter and the click handler
     * index into this same list.
     */
    public static Fragment newInstance(List<CourseInfoBean.ListBean> data) {
        CourseOutFragment fragment = new CourseOutFragment();
        if (data != null) {
            fragment.mData = data;
        }
        return fragment;
    }

    @Override
    public boolean isLazyFragment() {
        return false;
    }

    @Override
    protected CourseOutContranct.CourseOutTokenPresenter onCreatePresenter() {
        return new CourseOutTokenPresenter(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.course_fragment_course_out);
        ExpandableListView listView = getViewById(R.id.expandable_list);
        // The adapter shares mData, so positions reported by the list match indexes in mData.
        OutLineAdapter adapter = new OutLineAdapter(mData, getActivity());
        adapter.setmCall(this);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Maps chapter and lesson positions straight into mData. Returning true marks the
                // click as handled.
                play(mData.get(groupPosition).getChild().get(childPosition), false);
                return true;
            }
        });
    }

    /** 下载图标（已登录时） */
    @Override
    public void getVideoCall(CourseInfoBean.ListBean.ChildBean bean) {
        play(bean, true);
    }

    /**
     * Checks run in order: a logged-out user goes to login. A live lesson (course_type 1) with
     * play_type 3 or 1 gets a toast. Everything else, including a live lesson with play_type 2 or
     * 4 and recorded or audio lessons, requests a token. For example, course_type 1 with play_type
     * 4 requests one.
     */
    private void play(CourseInfoBean.ListBean.ChildBean bean, boolean download) {
        if (AppUserInfoHelper.getInstance().getUserInfo() == null) {
            // Opens the login screen with isAgainLogin set to true. No token is requested.
            ARouter.getInstance().build("/public/LoginActivity")
                    .withBoolean("isAgainLogin", true).navigation();
        } else if (bean.getCourse_type() == 1 && bean.getPlay_type() == 3) {
            showToastMsg("该课程不支持回放");
        } else if (bean.getCourse_type() == 1 && bean.getPlay_type() == 1) {
            showToastMsg("直播尚未开始");
        } else {
            // The download flag and the bean travel through the presenter and come back unchanged
            // in SuccessBjyToken.
            mPresenter.getBjyToken(String.valueOf(bean.getId()), download, bean);
        }
    }

    @Override
    public void SuccessBjyToken(BjyTokenData data, boolean download, CourseInfoBean.ListBean.ChildBean bean) {
        // Passes null as the VideoInfo, so a download bundle carries only the token, video id and
        // room id, with no lesson or chapter titles. The returned bean is not used here.
        VideoPlayHelper.handleTokenData(getActivity(), data, download, null);
    }
}
