/*
 * Declares the Retrofit endpoints for the books module, each returning an RxJava Observable that
 * emits the parsed response. Paths come from BookHttpUrlConfig constants. Result wraps single
 * objects, ListItemResult wraps book pages and ListResult wraps categories.
 */
package com.baijiayun.sikaole.module_books.config;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.sikaole.module_books.bean.BookClassifyBean;
import com.baijiayun.sikaole.module_books.bean.BookDetailBean;
import com.baijiayun.sikaole.module_books.bean.BookHomeBean;
import com.baijiayun.sikaole.module_books.bean.BookInfoBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.bean.ListResult;

public interface BookApiService {
    @GET(BookHttpUrlConfig.BOOK_INDEX)
    Observable<Result<BookHomeBean>> getBookHomeData();

    /**
     * Both getBookList overloads post a form to the same BOOK_LIST path. This one filters by
     * classify_id and the next one by name, and Java picks the overload from the type of the third
     * argument.
     */
    @FormUrlEncoded
    @POST(BookHttpUrlConfig.BOOK_LIST)
    Observable<ListItemResult<BookInfoBean>> getBookList(@Field("order_by") int order, @Field("page") int page,
                                                @Field("classify_id") int classify_id, @Field("limit") int limit);

    @FormUrlEncoded
    @POST(BookHttpUrlConfig.BOOK_LIST)
    Observable<ListItemResult<BookInfoBean>> getBookList(@Field("order_by") int order, @Field("page") int page,
                                                @Field("name") String name, @Field("limit") int limit);

    @GET(BookHttpUrlConfig.BOOK_CLASSIFY)
    Observable<ListResult<BookClassifyBean>> getBooksClassify();

    @GET(BookHttpUrlConfig.BOOK_DETAIL)
    Observable<Result<BookDetailBean>> getBooksDetail(@Path("book_id") int book_id, @Path("st") int st);


}
