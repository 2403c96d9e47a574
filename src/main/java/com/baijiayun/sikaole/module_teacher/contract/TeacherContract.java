/*
 * Ties the teacher main screen to the shared view-pager template, which is parameterised with
 * teacher categories.
 */
package com.baijiayun.sikaole.module_teacher.contract;

import io.reactivex.Observable;

import com.baijiayun.sikaole.module_teacher.bean.TeacherClassifyBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherInfoBean;

import www.baijiayun.module_common.bean.ListResult;
import www.baijiayun.module_common.template.viewpager.ViewPagerContract;

public interface TeacherContract {
    interface ITeacherMainModel extends ViewPagerContract.ViewPagerModel<TeacherClassifyBean, ListResult<TeacherClassifyBean>> {
          /**
           * Loads teachers for one category id, with a flag that tells whether the request is for
           * PC, on top of the category list paging model.
           */
          Observable<ListResult<TeacherInfoBean>> getTeacherList(int teacher_classfiy,int isPC);

    }

    interface ITeacherMainView extends ViewPagerContract.ViewPagerView<TeacherClassifyBean> {

    }

    abstract class ITeacherMainPresenter extends ViewPagerContract.ViewPagerPresenter<TeacherClassifyBean, ListResult<TeacherClassifyBean>> {

        public ITeacherMainPresenter(ViewPagerContract.ViewPagerView<TeacherClassifyBean> view) {
            super(view);
        }
    }



}
