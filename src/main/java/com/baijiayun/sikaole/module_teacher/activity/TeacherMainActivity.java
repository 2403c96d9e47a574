/*
 * Teacher screen built on the shared view-pager activity template. It supplies the page title
 * string and TeacherListFragment as the page fragment class. It also reads each
 * TeacherClassifyBean's id and name as that page's classify type and tab title.
 * TeacherMainPresenter is created with this activity as its view.
 */
package com.baijiayun.sikaole.module_teacher.activity;

import com.baijiayun.sikaole.module_teacher.R;
import com.baijiayun.sikaole.module_teacher.bean.TeacherClassifyBean;
import com.baijiayun.sikaole.module_teacher.contract.TeacherContract;
import com.baijiayun.sikaole.module_teacher.fragment.TeacherListFragment;
import com.baijiayun.sikaole.module_teacher.presenter.TeacherMainPresenter;

import www.baijiayun.module_common.template.viewpager.ViewPagerActivity;
import www.baijiayun.module_common.template.viewpager.ViewPagerFragment;

public class TeacherMainActivity extends ViewPagerActivity<TeacherClassifyBean, TeacherContract.ITeacherMainPresenter> implements TeacherContract.ITeacherMainView {
    @Override
    protected int getPageTitleRes() {
        return R.string.teacher_course_teacher;
    }

    @Override
    protected Class<? extends ViewPagerFragment> getFragmentClass() {
        return TeacherListFragment.class;
    }

    @Override
    protected int getClassifyType(TeacherClassifyBean teacherClassifyBean) {
        // The category id serves directly as the page's classify type.
        return teacherClassifyBean.getId();
    }

    @Override
    public String getClassifyTitle(TeacherClassifyBean teacherClassifyBean) {
        return teacherClassifyBean.getName();
    }

    @Override
    protected TeacherContract.ITeacherMainPresenter onCreatePresenter() {
        return new TeacherMainPresenter(this);
    }
}
