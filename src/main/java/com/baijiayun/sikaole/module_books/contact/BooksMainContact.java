/*
 * Sets out the books home screen contract. The model fetches BookHomeBean wrapped in Result, the
 * presenter's getBookHomeData takes no arguments, and the multi-state view receives the unwrapped
 * BookHomeBean in showContent.
 */
package com.baijiayun.sikaole.module_books.contact;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_books.bean.BookHomeBean;

public interface BooksMainContact {
    interface IBooksMainModel extends BaseModel{
        Observable<Result<BookHomeBean>> getBookHomeData();
    }
    abstract class IBooksMainPresenter extends IBasePresenter<IBooksMainView,IBooksMainModel>{
        public abstract void getBookHomeData();
    }
    interface IBooksMainView extends MultiStateView{
        void showContent(BookHomeBean bookHomeBean);
    }
}
