/*
 * Contract for the search screen. SearchPresenter declares the actions the activity forwards,
 * SearchView the callbacks the presenter makes, and SearchModel the paged request.
 */
package www.baijiayun.module_common.template.search;

import io.reactivex.Observable;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;

public interface SearchContract {

    public abstract class SearchPresenter<T> extends IBasePresenter<SearchView<T>, SearchModel<T>> {
        /**
         * firstSearch marks a new user search, and only then does an empty result show the empty
         * view; isRefresh restarts paging.
         */
        public abstract void getCourseList(String keyword, boolean isRefresh, boolean firstSearch);

        public abstract void handleSearch(String keyword);

        public abstract void handleSearchEtClick();

        public abstract void getCourseList(boolean isRefresh);

        public abstract void handleBackPressed();

        public abstract void handleSearchClick(String searching);
    }

    interface SearchView<T> extends MultiStateView {

        void dataSuccess(List<T> data, boolean isRefresh);

        void saveSearchString(String string);
        void searchFinish();
        void showHistoryLayout(boolean show);

        void showSearchTxt();

        void LoadMore(boolean flag);

        void superBackPressed();
        void finishLoadMore(boolean b);

    }

    interface SearchModel<T> extends BaseModel {
        /**
         * page is the page number to fetch, starting at 1 as DefaultSearchPresenter calls it.
         */
        Observable<ListItemResult<T>> getList(String courseName, int page);
    }
}
