/*
 * Paged list loader for a MultiRefreshView. It asks the subclass for an Observable of one page and
 * runs it through HttpManager. It then reports items, end of data, empty and error states back to
 * the view. mPage counts the pages already received, and mType remembers the type of the last
 * first load, so later refresh and load-more calls reuse it.
 */
package www.baijiayun.module_common.template.multirefresh;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;

import java.util.List;

/**
 * 可以自动解析 {@link RefreshList}  这样一个
 */
public abstract class MultiRefreshPresenter<T, R extends RefreshList<T>, V extends MultiRefreshView<T>, M extends BaseModel> extends IBasePresenter<V, M> {

    /**
     * Number of pages received so far; requests ask for mPage + 1, so pages start at 1.
     */
    protected int mPage = 0;
    private int mType;

    public abstract Observable<R> getListObservable(int page, int type);

    public MultiRefreshPresenter(V view) {
        mView = view;
    }


    public void getList(int type) {
        mType = type;
        // A first load shows the loading view and resets paging.
        getList(true, true,type);
    }


    public void getList(boolean refresh) {
        // Refresh or load-more for the stored type; this path never shows the loading view.
        getList(false, refresh,mType);
    }

    private void getList(final boolean showLoading, final boolean refresh, int type) {
        if (refresh) {
            mPage = 0;
        }
        HttpManager.getInstance().commonRequest(getListObservable(mPage + 1,type), new BJYNetObserver<R>() {
            @Override
            public void onSuccess(R data) {
                handleData((R) data);
            }

            @Override
            public void onPreRequest() {
                if (showLoading) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }

            public void handleData(R data) {
                List<T> lists = data.getList();
                // A null or empty page on a first load shows the empty state; on refresh or
                // load-more it only ends loading with no more data.
                if (lists == null || lists.size() == 0) {
                    if (showLoading) {
                        mView.showNoData();
                        mView.showNoMoreToast();
                    } else {
                        mView.loadFinish(false);
                    }
                    return;
                }
                // The counter advances only for a non-empty page, so a failed or empty load-more
                // asks for the same page next time.
                mPage++;
                mView.dataSuccess(lists, refresh);
                // A full page of 10 means more may follow: 10 items gives true, 7 gives false.
                mView.loadFinish(lists.size() == 10);
            }

            @Override
            public void onFail(ApiException e) {
                mView.loadFinish(false);
                // Only a first load switches to the error view; a failed refresh or load-more
                // leaves the current list in place.
                if (showLoading) {
                    mView.showErrorData();
                }
            }
        });

    }


}
