/*
 * Drives the course list screen. It loads the filter options once and pages through course results
 * for the current filter. getFilterInfo zips three option requests into a CourseFilterSource for
 * the view's drop-down. The getItemData overloads store the filter, work out the page, and send
 * the list request, whose observer advances mPage and tells the view whether more pages exist.
 * mPage, initFinish and mResult are shared between these calls, so retry and load-more reuse
 * whatever the last request set.
 */
package com.baijiayun.sikaole.module_main.mvp.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.basic.utils.AppUtils;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.bean.CourseClassifyData;
import com.baijiayun.sikaole.module_main.bean.CourseFilterResult;
import com.baijiayun.sikaole.module_main.bean.CourseFilterSource;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;
import com.baijiayun.sikaole.module_main.bean.CourseOptBean;
import com.baijiayun.sikaole.module_main.bean.TeacherBean;
import com.baijiayun.sikaole.module_main.mvp.contract.CourseItemContranct;
import com.baijiayun.sikaole.module_main.mvp.module.CourseItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import www.baijiayun.module_common.bean.Item;
import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.bean.SimpleItem;

public class CourseMainPresenter extends CourseItemContranct.CourseItemPresenter {
    /**
     * Counts the pages loaded for the current filter. A refresh resets it to 0, each request asks
     * for mPage + 1, and each successful response increments it.
     */
    private int mPage = 1;
    private boolean initFinish = false;
    /**
     * Holds the filter used by the last list request; load-more and retry reuse it so later pages
     * keep the same query.
     */
    private CourseFilterResult mResult;

    {
        // Runs before the constructor body, so a list request made before any filter is chosen
        // still carries the default parameters.
        mResult = CourseFilterResult.defaultResult(5);
    }

    public CourseMainPresenter(CourseItemContranct.CourseItemView courseItemView) {
        this.mView = courseItemView;
        mModel = new CourseItemModel();
    }

    @Override
    public void getFilterInfo() {
        // initFinish is set only in handleFilter after a successful zip. After a failure it stays
        // false, so a later call or retry fetches the options again, and once they load this
        // method does nothing.
        if (!initFinish) {
            // zip waits for all three responses and emits one combined value; if any one request
            // errors, the zipped stream ends with that error.
            Observable.zip(((CourseItemContranct.CourseItemModel) mModel).getCourseClassify(),
                    ((CourseItemContranct.CourseItemModel) mModel).getTeacherList(),
                    ((CourseItemContranct.CourseItemModel) mModel).getCourseOpt(),
                    filterZipper)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BJYNetObserver() {
                        @Override public void onPreRequest() {
                        }

                        @Override
                        public void onSuccess(Object filter) {
                            handleFilter((CourseFilterSource) filter);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addSubscribe(disposable);
                        }

                        @Override
                        public void onComplete() {

                        }

                        private void handleFilter(CourseFilterSource filter) {
                            initFinish = true;
                            mView.initFilterDropView(filter);
                        }

                        @Override
                        public void onFail(ApiException e) {
                            mView.showErrorData();
                            mView.showToastMsg(e.getMessage());
                        }
                    });
        }
    }

    @Override
    public void getItemData(boolean isRefresh, boolean isShowLoadView) {
        getItemData(mResult, isRefresh, isShowLoadView);

    }

    @Override
    public void getItemData(CourseFilterResult result) {
        getItemData(result, true, true);
    }

    /**
     * Builds the filter source from the three zipped results. Only the option result's data is
     * read, so the classify and teacher results only delay the emission until all three arrive.
     */
    private Function3<Result<List<CourseClassifyData>>, Result<List<TeacherBean>>, Result<CourseOptBean>, CourseFilterSource> filterZipper =
            new Function3<Result<List<CourseClassifyData>>, Result<List<TeacherBean>>, Result<CourseOptBean>, CourseFilterSource>() {
                @Override
                public CourseFilterSource apply(Result<List<CourseClassifyData>> courseClassifyResult, Result<List<TeacherBean>> teacherBeanResult,
                                            Result<CourseOptBean> s) throws Exception {
                    CourseFilterSource source = new CourseFilterSource();
                    CourseOptBean data = s.getData();
                    source.setSort(changeToFilter(data.getOrderByList(), new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            CourseOptBean.OrderByListBean bean = (CourseOptBean.OrderByListBean) o;
                            return new SimpleItem(bean.getName(), bean.getOrder_by());
                        }
                    }));
                    // List positions follow the add order of course type, free type, grade,
                    // subject and term, at indexes 0 to 4. Reordering these adds changes which
                    // list sits at each index.
                    List<List<? extends Item>> filterResultList = new ArrayList<>();
                    filterResultList.add(changeToFilter(data.getCourseTypeList(), new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            CourseOptBean.CourseTypeListBean bean = (CourseOptBean.CourseTypeListBean) o;
                            return new SimpleItem(bean.getName(), bean.getCourse_type());
                        }
                    }));
                    filterResultList.add(changeToFilter(data.getFreeTypeList(), new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            CourseOptBean.FreeTypeListBean bean = (CourseOptBean.FreeTypeListBean) o;
                            return new SimpleItem(bean.getName(), bean.getFree_type());
                        }
                    }));
                    // The grade, subject and term lists are added as returned, without going
                    // through changeToFilter.
                    filterResultList.add(data.getGrade_list());
                    filterResultList.add(data.getSubject_list());
                    filterResultList.add(data.getTerm_list());
                    source.setFilter(filterResultList);
                    return source;
                }
            };

    @Override
    public void retry() {
        // Fetches the filter options again only if they never loaded, then always reloads the
        // first page with the loading view.
        if (!initFinish)
            getFilterInfo();
        getItemData(true, true);
    }

    private void getItemData(CourseFilterResult result, boolean isRefresh, boolean isShowLoadView) {
        if (isRefresh) {
            mPage = 0;
        }
        // The filter is stored before the request is sent, so a later load-more uses it even if
        // this request fails.
        mResult = result;
        Map<String, String> map = result.getParamsMap();
        // Pages are one-based. After a refresh mPage is 0, so page 1 is requested; after two
        // loaded pages mPage is 2, so page 3 is requested.
        map.put("page", String.valueOf(mPage + 1));
        getItemData(map, isShowLoadView);
    }

    private void getItemData(final Map<String, String> map, final boolean showLoading) {
        HttpManager.getInstance().commonRequest(((CourseItemContranct.CourseItemModel) mModel).getItemData(map), new BJYNetObserver() {
            @Override public void onPreRequest() {
                if (showLoading) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onSuccess(Object listItemResult) {
                handleResult((ListItemResult<CourseItemListData>) listItemResult);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(ApiException e) {
                // mPage can still be 0 only when a refresh fails, since it advances only on
                // success. That case shows the error page; a failed later page shows only a
                // network toast.
                if (mPage == 0) {
                    mView.showErrorData();
                } else {
                    mView.showToastMsg(AppUtils.getContext().getResources().getString(R.string.common_network_error));
                }
            }

            public void handleResult(ListItemResult<CourseItemListData> listItemResult) {
                // mPage is incremented before the body is checked, so mPage == 1 below means the
                // response belongs to the first page.
                mPage++;
                if (listItemResult == null) {
                    // A null body on the first page shows the error page. On a later page it keeps
                    // the list, shows a toast and turns load-more off.
                    if (mPage == 1) {
                        mView.showErrorData();
                    } else {
                        mView.showToastMsg(AppUtils.getContext().getResources().getString(R.string.common_network_error));

                        mView.isLoadData(false);
                    }
                } else {
                    // An empty or null list means no data on the first page. On later pages it
                    // marks the end of the list: a fixed toast appears and load-more is turned
                    // off.
                    if (listItemResult.getData().getList() == null || listItemResult.getData().getList().size() == 0) {
                        if (mPage == 1) {
                            mView.showNoData();
                        } else {
                            mView.showToastMsg("已是最后数据！");
                            mView.isLoadData(false);
                        }
                    } else {
                        mView.SuccessData(listItemResult.getData().getList(), mPage == 1);
                        Logger.e("获取的大小111" + listItemResult.getData().getList().size());
                        // Fewer than 10 items is taken as the last page, so 7 items turn load-more
                        // off. Exactly 10 leave it on, and the empty-list branch handles the next
                        // page if it is empty.
                        if (listItemResult.getData().getList().size() < 10) {
                            mView.isLoadData(false);
                        } else {
                            mView.isLoadData(true);
                        }
                    }
                }
            }
        });
    }

    // Items that fail to convert are logged and skipped
    private <F> List<SimpleItem> changeToFilter(List<F> originFilter, Function<F, SimpleItem> converter) {
        // A null source list makes the for-each throw NullPointerException; the exception leaves
        // the zipper and ends the zipped stream with an error.
        List<SimpleItem> filterList = new ArrayList<>();
        for (F i : originFilter) {
            try {
                // A failure on one item, such as a ClassCastException from a converter's cast,
                // drops only that item, so the result can be shorter than the source.
                filterList.add(converter.apply(i));
            } catch (Exception e) {
                Logger.e("the originFilter can not be change to " + SimpleItem.class.getCanonicalName());
            }
        }
        return filterList;
    }

}
