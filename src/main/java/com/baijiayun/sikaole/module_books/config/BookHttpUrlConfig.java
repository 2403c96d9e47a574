/*
 * Holds the relative paths the books Retrofit service uses; the {book_id} and {st} placeholders in
 * BOOK_DETAIL are filled by @Path arguments.
 */
package com.baijiayun.sikaole.module_books.config;

public interface BookHttpUrlConfig {

    //全部分类
    String BOOK_CLASSIFY = "api/app/book/classify";

    //首页
    String BOOK_INDEX = "/api/app/book/index";

    //书籍列表
    String BOOK_LIST = "api/app/book";

    //书籍详情
    String BOOK_DETAIL = "api/app/bookInfo/book_id={book_id}/st={st}";
}
