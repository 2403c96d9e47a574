/*
 * Groups the view, model and presenter contracts for the book detail screen, building on the
 * shared shop-detail view and presenter types.
 */
package com.baijiayun.sikaole.module_books.contact;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.sikaole.module_books.bean.BookDetailBean;

import www.baijiayun.module_common.template.shopdetail.ShopDetailPresenter;
import www.baijiayun.module_common.template.shopdetail.ShopDetailView;

public interface BooksDetailContact {
    interface IBooksDetailView extends ShopDetailView{
        void showContent(BookDetailBean detailBean, int id);
    }

    interface IBooksDetailModel extends BaseModel{
        /**
         * Mirrors BookApiService.getBooksDetail and takes both path values.
         */
        Observable<Result<BookDetailBean>> getBooksDetail(int id,int st);
    }
    abstract class IBooksDetailPresenter extends ShopDetailPresenter<IBooksDetailView,IBooksDetailModel>{
        /**
         * Takes only the book id, so the implementing presenter must supply the st value that the
         * model needs.
         */
        public abstract void getBooksDetail(int id);
        public abstract void joinGroup(int id);
        public abstract void handleBuy();
        public abstract void handleBuySuccess(int id, int payType);
    }
}
