/*
 * Drives the filterable teacher list. The base list presenter does the paging, and this class
 * supplies each page's Observable, adds the area filter and loads the filter options. The chosen
 * filter id is kept in a field, so every page request built afterwards uses it. Classifications
 * and areas are fetched together and merged into one TeacherFilterBean for the view.
 */
package com.baijiayun.sikaole.module_teacher.presenter;

import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_teacher.bean.AreaBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherClassifyBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherFilterBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherInfoBean;
import com.baijiayun.sikaole.module_teacher.contract.TeacherListContract;
import com.baijiayun.sikaole.module_teacher.model.TeacherListModel;

import www.baijiayun.module_common.bean.ListResult;

public class TeacherListPresenter extends TeacherListContract.ATeacherListPresenter<ListResult<TeacherInfoBean>> {
    /**
     * The area filter applied to every page request. It is 0 until getTeacherList sets it.
     */
    private int currentFilterId;

    public TeacherListPresenter(TeacherListContract.ITeacherListView view) {
        super(view);
        mModel = new TeacherListModel();
    }

    @Override
    public Observable<ListResult<TeacherInfoBean>> getListObservable(int page, int classifyId) {
        // Combines the paging arguments with the stored filter. For example, page 2 of
        // classification 5 under filter 3 sends page=2, teacher_classfiy=5 and province_id=3.
        return ((TeacherListContract.ITeacherListModel) mModel).getTeacherList(page, classifyId, currentFilterId);
    }

    @Override
    public void getClassifyInfo() {
        Observable observableZip = Observable.zip(((TeacherListContract.ITeacherListModel) mModel).getClassifyInfo(),
                ((TeacherListContract.ITeacherListModel) mModel).getFilterInfo(),
                new BiFunction<ListResult<TeacherClassifyBean>, ListResult<AreaBean>, Result<TeacherFilterBean>>() {
                    @Override
                    public Result<TeacherFilterBean> apply(ListResult<TeacherClassifyBean> classifyBeanListResult, ListResult<AreaBean> areaBeanListResult) throws Exception {
                        Result<TeacherFilterBean> result = new Result<>();
                        // The merged status is the classification code, unless that code is 200,
                        // in which case the area code is used. So 200 and 500 give 500, and 404
                        // with anything gives 404: a non-200 code from either request is kept.
                        result.setStatus(classifyBeanListResult.getCode() == 200 ?
                                areaBeanListResult.getCode() :
                                classifyBeanListResult.getCode());
                        TeacherFilterBean filterBean = new TeacherFilterBean();
                        filterBean.setClassifyList(classifyBeanListResult.getList());
                        filterBean.setFilterList(areaBeanListResult.getList());
                        result.setData(filterBean);
                        return result;
                    }
                });
        HttpManager.getInstance().commonRequest(observableZip, new BJYNetObserver() {
            @Override
            public void onPreRequest() {
                mView.showLoadView();
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onSuccess(Object o) {
                handleFilter((Result<TeacherFilterBean>) o);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showErrorData();
                mView.showLoadV(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void handleFilter(Result<TeacherFilterBean> result) {
                mView.onFilterSuccess(result.getData());
            }
        });
        ((TeacherListContract.ITeacherListModel) mModel).getFilterInfo();
    }

    @Override
    public void getTeacherList(int classifyId, int filterId) {
        // The filter is stored before getList, so page requests built from now on use the new
        // filter.
        currentFilterId = filterId;
        getList(classifyId);
    }

    @Override
    public void getTeacherList() {
        // With no arguments, the list loads with classification 0 and filter 0; 0 is also the
        // filter field's initial value.
        getTeacherList(0, 0);
    }
}
