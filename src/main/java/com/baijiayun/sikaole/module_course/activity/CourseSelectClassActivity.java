/*
 * Shows class categories in a three-column grid where the user picks some or all of them, then
 * posts the choice as one string on RxBus and closes. initView reads the previous choice from the
 * intent, binds the adapter to an empty list and asks the presenter for data. SuccessData fills
 * that list and restores either "all selected" or the earlier picks. A Boolean stored as the tag
 * of all_select_ll records whether everything is selected. The reset button, the select-all row
 * and the adapter's userSelectOcc callback keep that tag and the check image in step.
 */
package com.baijiayun.sikaole.module_course.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.sikaole.module_course.R;
import com.baijiayun.sikaole.module_course.adapter.CourseSelectClassAdapter;
import com.baijiayun.sikaole.module_main.bean.CourseSelectClassData;
import com.baijiayun.sikaole.module_course.call.SelectClassCall;
import com.baijiayun.sikaole.module_main.mvp.contract.CourseSelectClassContranct;
import com.baijiayun.sikaole.module_course.mvp.presenter.CourseSelectClassPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Route(path = "/course/selectcourse")
public class CourseSelectClassActivity extends MvpActivity<CourseSelectClassPresenter> implements SelectClassCall, CourseSelectClassContranct.CourseSelectClassView {

    private TopBarView course_top;
    private GridView gridView;
    private List<CourseSelectClassData> courseSelectClassDatas;
    private CourseSelectClassAdapter mAdapter;
    private TextView cz_tv, qd_tv;
    private LinearLayout all_select_ll;
    /**
     * Comma-joined choice passed in by the caller; an empty string is shown as "everything
     * selected".
     */
    private String currentPostClassfly;
    private MultipleStatusView multipleStatusView;
    private ImageView user_select_img;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.course_selectclass_layout);
        currentPostClassfly = getIntent().getStringExtra("currentPostClassfly");
        Log.e("接受到的", currentPostClassfly);
        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        // The loading state stays up until SuccessData switches back to content.
        multipleStatusView.showContent();
        multipleStatusView.showLoading();
        course_top = (TopBarView) getViewById(R.id.course_top);
        user_select_img = (ImageView) getViewById(R.id.user_select_img);
        gridView = (GridView) getViewById(R.id.course_gv);
        courseSelectClassDatas = new ArrayList<>();
        mAdapter = new CourseSelectClassAdapter(courseSelectClassDatas, this);
        // Starts unselected; the real selection state is only applied once data arrives.
        mAdapter.setSelect(false);
        gridView.setAdapter(mAdapter);
        // Three columns are fixed in code, not read from the layout.
        gridView.setNumColumns(3);
        cz_tv = (TextView) getViewById(R.id.cz_tv);
        qd_tv = (TextView) getViewById(R.id.qd_tv);
        all_select_ll = (LinearLayout) getViewById(R.id.all_select_ll);
        // The result comes back asynchronously through SuccessData.
        mPresenter.getCourseSelectClassData();


    }


    @Override
    public void showLoadView() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showErrorData() {

    }

    @Override
    public void showToastMsg(String toastMsg) {

    }

    @Override
    public void SuccessData(List<CourseSelectClassData> datas) {
        // Appends to the same list instance the adapter holds, so notifyDataSetChanged below is
        // enough to show it. A second delivery would add the items again.
        courseSelectClassDatas.addAll(datas);
        // An empty string is also what the confirm button posts when nothing is picked, so
        // reopening after an empty confirm shows every entry selected.
        if (currentPostClassfly.equals("")) {
            all_select_ll.setTag(true);
            imageSelect(true);
            mAdapter.setSelect(true);
        } else {
            all_select_ll.setTag(false);
            imageSelect(false);
            mAdapter.setSelect(false);
            // The earlier selection string is split into an array and handed to the adapter, which
            // marks those entries.
            String[] strings = StringUtils.convertStrToArray2(currentPostClassfly);
            mAdapter.setHaveSelect(strings);
        }

        mAdapter.notifyDataSetChanged();
        multipleStatusView.showContent();

    }

    @Override
    public void showLoadV(String msg) {

    }

    @Override
    public void closeLoadV() {

    }

    @Override
    protected CourseSelectClassPresenter onCreatePresenter() {
        return new CourseSelectClassPresenter(this);
    }

    @Override
    protected void registerListener() {
        // Reset clears every pick and drops the all-selected flag, but leaves the screen open.
        cz_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setSelect(false);
                imageSelect(false);
                mAdapter.notifyDataSetChanged();
                all_select_ll.setTag(false);
            }
        });
        qd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set<String> strings = mAdapter.getStringSet();
                // An empty selection is posted as an empty string rather than skipped, so the
                // listener still receives a result.
                if (strings.size()==0){
                    RxBus.getInstanceBus().post("");
                    finish();
                }else {
                    List<String> list = new ArrayList<>(strings);
                    // The picks are joined into one string, posted, and the screen closes.
                    String s = StringUtils.ListToStr(list);
                    Log.e("转化了", s);
                    RxBus.getInstanceBus().post(s);
                    finish();
                }

            }
        });

        all_select_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must already hold a Boolean, because unboxing it expects one. It is set
                // in SuccessData, by reset and in userSelectOcc.
                boolean currentTag = (boolean) all_select_ll.getTag();
                if (currentTag) {
                    imageSelect(false);
                    mAdapter.setSelect(false);
                } else {
                    imageSelect(true);
                    mAdapter.setSelect(true);
                }
                // Flips the flag after applying the new state, so consecutive taps alternate
                // between select-all and clear-all.
                all_select_ll.setTag(!currentTag);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        course_top.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 closes the screen; any other top-bar action is ignored.
                if (action == 2){
                    finish();
                }
            }
        });
    }

    private void imageSelect(boolean tag) {
        user_select_img.setImageResource(tag ? R.drawable.public_selected : R.drawable.public_unselected);
    }
    /**
     * Called back by the adapter after the user changes a single item. It compares the number of
     * picks with the number of entries. For example, 5 picked of 5 turns the all-selected image
     * and flag on, and 4 of 5 turns them off. This only holds if the adapter's set contains
     * entries from this list alone.
     */
    @Override
    public void userSelectOcc() {
        int size = mAdapter.getStringSet().size();
        if (size == courseSelectClassDatas.size()) {
            imageSelect(true);
        } else {
            imageSelect(false);
        }
        all_select_ll.setTag(size == courseSelectClassDatas.size());
    }
}
