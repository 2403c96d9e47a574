/*
 * Connects the main teacher screen to the shared view pager template. The view is passed to the
 * base presenter, and getViewPagerModel supplies a TeacherMainModel for the template's
 * TeacherClassifyBean data.
 */
package com.baijiayun.sikaole.module_teacher.presenter;

import com.baijiayun.sikaole.module_teacher.bean.TeacherClassifyBean;
import com.baijiayun.sikaole.module_teacher.contract.TeacherContract;
import com.baijiayun.sikaole.module_teacher.model.TeacherMainModel;

import www.baijiayun.module_common.bean.ListResult;
import www.baijiayun.module_common.template.viewpager.ViewPagerContract;

public class TeacherMainPresenter extends TeacherContract.ITeacherMainPresenter {

    public TeacherMainPresenter(ViewPagerContract.ViewPagerView<TeacherClassifyBean> view) {
        super(view);
    }

    @Override
    public ViewPagerContract.ViewPagerModel<TeacherClassifyBean, ListResult<TeacherClassifyBean>> getViewPagerModel() {
        // A new model instance is created on each call.
        return new TeacherMainModel();
    }

}
