/*
 * MVP contract for the category pager. The model supplies an Observable of a RefreshList of
 * categories. The presenter subscribes to it through HttpManager and maps the outcome to one of
 * four view states: loading, data, empty or error.
 */
package www.baijiayun.module_common.template.viewpager;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;

import java.util.List;

import www.baijiayun.module_common.template.multirefresh.RefreshList;

public interface ViewPagerContract {
    interface ViewPagerModel<C, L extends RefreshList<C>> extends BaseModel {
        Observable<L> getClassify();
    }

    interface ViewPagerView<C> extends MultiStateView {
        void dataSuccess(List<C> data);
    }

    abstract class ViewPagerPresenter<C, L extends RefreshList<C>> extends IBasePresenter<ViewPagerView<C>, ViewPagerModel<C, L>> {

        /**
         * getViewPagerModel runs inside this constructor, before any subclass field initializers.
         * An implementation must not depend on subclass fields.
         */
        public ViewPagerPresenter(ViewPagerView<C> view) {
            mView = view;
            mModel = getViewPagerModel();
        }

        public abstract ViewPagerModel<C, L> getViewPagerModel();

        public void getClassify() {
            HttpManager.getInstance().commonRequest(mModel.getClassify(), new BJYNetObserver<L>() {
                @Override
                public void onSuccess(L result) {
                    showClassifyList(result);
                }

                @Override
                public void onPreRequest() {
                    mView.showLoadView();
                }

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    addSubscribe(disposable);
                }

                @Override
                public void onComplete() {
                }

                // A null list and an empty list both show the empty state. Only a non-empty list
                // reaches dataSuccess.
                public void showClassifyList(L result) {
                    List<C> classify = result.getList();
                    if (classify == null || classify.size() == 0) {
                        mView.showNoData();
                    } else {
                        mView.dataSuccess(classify);
                    }
                }


                @Override
                public void onFail(ApiException e) {
                    // Any failure, network or otherwise, shows the generic error state.
                    mView.showErrorData();
                }
            });
        }
    }
}
