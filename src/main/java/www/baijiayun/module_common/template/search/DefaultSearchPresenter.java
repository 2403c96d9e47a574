/*
 * Search presenter that switches between a history layout and a results layout, and pages results
 * through the model. currentLayout records which layout is shown, so search clicks and back
 * presses act differently in each. Each request saves the keyword to history and asks for page
 * mPage + 1. It then reports results, empty, error and finish states to the view.
 */
package www.baijiayun.module_common.template.search;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;

public abstract class DefaultSearchPresenter<T> extends SearchContract.SearchPresenter<T> {
    public static final int SEARCH_LAYOUT = 1;
    public static final int HISTORY_LAYOUT = 0;
    private int currentLayout = HISTORY_LAYOUT;
    private String mCurrentSearch;

    private int mPage = 0;

    public DefaultSearchPresenter(SearchContract.SearchView view) {
        mView = view;
        // getSearchModel runs inside this constructor, before the subclass's own field
        // initializers, so it must not depend on them.
        mModel = getSearchModel();
    }

    protected abstract SearchContract.SearchModel<T> getSearchModel();

    @Override
    public void getCourseList(final String searchWord, final boolean isRefresh, final boolean firstSearch) {
        mCurrentSearch = searchWord;
        // Every request, including a load-more with the stored keyword, records the keyword in
        // history.
        mView.saveSearchString(searchWord);
        if (isRefresh) {
            mPage = 0;
        }
        HttpManager.getInstance().commonRequest(mModel.getList(mCurrentSearch, mPage + 1), new BJYNetObserver() {
            @Override
            public void onSuccess(Object data) {
                handleResult((ListItemResult<T>) data);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            public void handleResult(ListItemResult<T> result) {
                List<T> ts = result.getList();
                if (ts == null || ts.size() == 0) {
                    // The empty view appears only for a new search; an empty load-more just stops
                    // further loading.
                    if (firstSearch) {
                        mView.showNoData();
                    }
                    mView.finishLoadMore(false);
                } else {
                    mPage++;
                    mView.dataSuccess(ts, isRefresh);
                    // Only a full page of 10 items reports that more may follow.
                    mView.finishLoadMore(ts.size() == 10);
                }

            }

            @Override
            public void onFail(ApiException e) {
                // A failed refresh shows the error view; a failed load-more shows a toast and ends
                // loading through LoadMore(true), keeping the existing results.
                if (isRefresh) {
                    mView.showErrorData();
                } else {
                    mView.showToastMsg("服务器繁忙，请稍后尝试！");
                    mView.LoadMore(true);
                }
                mView.closeLoadV();
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
                mView.searchFinish();
            }
        });
    }

    @Override
    public void handleSearch(String keyword) {
        mView.showHistoryLayout(false);
        currentLayout = SEARCH_LAYOUT;
        // Moving from history to results always starts a new search at page 1.
        getCourseList(keyword,true, true);
    }

    @Override
    public void handleSearchClick(String searching) {
        // On the results layout a click re-runs the search in place; otherwise it first leaves the
        // history layout.
        if (currentLayout == SEARCH_LAYOUT) {
            getCourseList(searching, true, true);
        } else {
            handleSearch(searching);
        }
    }

    @Override
    public void handleSearchEtClick() {
        if (currentLayout == SEARCH_LAYOUT) {
            mView.showSearchTxt();
        }
    }

    @Override
    public void getCourseList(boolean isRefresh) {
        // Load-more reuses the last keyword with firstSearch false, so it never shows the empty
        // view.
        getCourseList(mCurrentSearch, isRefresh,false);
    }

    @Override
    public void handleBackPressed() {
        // Back from results returns to history; back from history performs the real back press.
        if (currentLayout == SEARCH_LAYOUT) {
            mView.showHistoryLayout(true);
            currentLayout = HISTORY_LAYOUT;
        } else {
            mView.superBackPressed();
        }
    }
}
