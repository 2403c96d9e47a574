/*
 * Shows one course's chapter list, its last-learned chapter, cover image and a completion ring,
 * and starts playback or download of a chapter. `processLogic` reads the course id and loads
 * chapter info; `dataSuccess` fills the header and, on the first load, the list. Taps on the cover
 * or on chapter items ask the presenter for a token. The presenter answers in `SuccessBjyToken`,
 * which hands the token to `VideoPlayHelper`. It then reloads chapter info as a refresh, so the
 * header updates without adding the list again, and marks the result as OK.
 */
package com.baijiayun.sikaole.module_course.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.recyclerview.ExpandableRecyclerAdapter;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.widget.CircleProgressView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.adapter.CourseChapterAdapter;
import com.baijiayun.sikaole.module_course.bean.BjyTokenData;
import com.baijiayun.sikaole.module_course.bean.CourseChapterInfo;
import com.baijiayun.sikaole.module_course.bean.CourseChapterItemInfo;
import com.baijiayun.sikaole.module_course.helper.VideoPlayHelper;
import com.baijiayun.sikaole.module_course.mvp.contract.CourseChapterContract;
import com.baijiayun.sikaole.module_course.mvp.presenter.CourseChapterPresenter;

@Route(path = "/course/chapter")
public class CourseChapterActivity extends MvpActivity<CourseChapterContract.AbstractCourseChapterPresenter> implements CourseChapterContract.ICourseChapterView {

    private ImageView courseIv;
    private TopBarView topBarView;
    private CircleProgressView circleProgressView;
    private TextView chapterTipTv;
    private TextView titleTv;
    private RecyclerView mRecyclerView;
    private CourseChapterAdapter mAdapter;

    /**
     * Read from the `course_id` extra in `processLogic` and reused for every reload, including the
     * refresh after a token arrives.
     */
    private String courseId;
    /**
     * Set from the last-learned block in `dataSuccess`; it stays null until the first load, so
     * cover taps before then do nothing.
     */
    private String chapterId;

    @Override
    protected CourseChapterContract.AbstractCourseChapterPresenter onCreatePresenter() {
        return new CourseChapterPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.course_activity_course_chapter);
        circleProgressView = (CircleProgressView) getViewById(R.id.circle_progress_view);
        courseIv = (ImageView) getViewById(R.id.iv_course);
        topBarView = (TopBarView) getViewById(R.id.topbarview);
        chapterTipTv = (TextView) getViewById(R.id.tv_chapter_tip);
        titleTv = (TextView) getViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CourseChapterAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListener() {


        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                CourseChapterActivity.this.onBackPressed();
            }
        });
        courseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chapterId == null) {
                    return;
                }
                // Passes `false` and `null`: the cover plays the last-learned chapter, with no
                // download and no chapter item to carry through to `SuccessBjyToken`.
                mPresenter.getBjyToken(String.valueOf(chapterId), false, null);
            }
        });

        mAdapter.setOnChildClickListener(new ExpandableRecyclerAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(int position, Object data) {
                playChapterItem(position, (CourseChapterItemInfo) data);
            }
            private void playChapterItem(int position, CourseChapterItemInfo data) {
                play(data,false);
            }
        });

        mAdapter.setOnDownloadClickListener(new CourseChapterAdapter.OnDownloadClickListener() {
            @Override
            public void onDownloadClick(CourseChapterItemInfo data) {
                // The download button goes through the same login and course-type checks as a
                // normal tap, differing only in `isDownLoad` being true.
                play(data,true);
            }
        });
    }

    /**
     * Gatekeeper for every chapter action: with no user it opens login; otherwise it filters by
     * course and play type; only then does it request a token. `data` and `isDownLoad` ride along
     * to `SuccessBjyToken`.
     */
    private void play(CourseChapterItemInfo data,boolean isDownLoad){
        if (AppUserInfoHelper.getInstance().getUserInfo() == null) {
            // With no user info, no token is requested; the login screen opens with `isAgainLogin`
            // set to true instead.
            ARouter.getInstance().build("/public/LoginActivity")
                    .withBoolean("isAgainLogin", true).navigation();
        }else {
            // For `course_type` 1, a `play_type` of 3 shows a "no playback for this course" toast,
            // and 1 shows a "live has not started" toast. Every other combination falls through to
            // the token request.
            if (data.getCourse_type() == 1 && data.getPlay_type() == 3){
                showToastMsg("该课程不支持回放");
            }else if (data.getCourse_type() == 1 && data.getPlay_type() == 1){
                showToastMsg("直播尚未开始");
            }else {
                mPresenter.getBjyToken(String.valueOf(data.getId()),isDownLoad,data);
            }
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        courseId = getIntent().getStringExtra("course_id");
        // `false` marks the first load, so `dataSuccess` adds the chapter items to the adapter.
        mPresenter.getChapterInfo(courseId,false);
    }


    @Override
    public void dataSuccess(CourseChapterInfo info, boolean isRefreshData ) {
        CourseChapterInfo.LastLearn lastLearn = info.getLast_learn();
        // The header image and title come from the last-learned block, not from the chapter list.
        GlideManager.getInstance().setCommonPhoto(courseIv, this, lastLearn.getCourse_cover());
        chapterId = lastLearn.getChapter_id();
        titleTv.setText(info.getBasis_title());
        chapterTipTv.setText(getString(R.string.course_last_learn_format, lastLearn.getTitle()));
        // Multiplying by `100f` before dividing keeps the fraction. For example, 3 of 12 chapters
        // gives 300f / 12 = 25.0, cast to 25, while 1 of 3 gives 33.33, truncated to 33.
        circleProgressView.setProgress((int) (info.getFor_chapter_count()*100f / info.getChapter_count()));
        // On a refresh the items are already in the adapter, so they are not added again; adding
        // them would duplicate every chapter.
        if (!isRefreshData)
            mAdapter.addItems(info.getDetail());
    }

    @Override
    public void SuccessBjyToken(BjyTokenData bjyTokenData,boolean isDownLoad,CourseChapterItemInfo info) {
        VideoPlayHelper.handleTokenData(this, bjyTokenData,isDownLoad,info);
        // Reloads as a refresh so the last-learned chapter and progress ring reflect what was just
        // opened.
        mPresenter.getChapterInfo(courseId,true);
        // Lets the activity that launched this screen receive `RESULT_OK` once it finishes.
        setResult(Activity.RESULT_OK);
    }
}
