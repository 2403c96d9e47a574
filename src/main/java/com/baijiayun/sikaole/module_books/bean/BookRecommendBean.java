/*
 * Holds one recommendation group, a name and the books listed under it. Both fields are filled and
 * read only through plain getters and setters.
 */
package com.baijiayun.sikaole.module_books.bean;

import java.util.List;

/**
 * 首页推荐分组：分组名与其中的图书
 */
public class BookRecommendBean {

    private String name;
    private List<BookInfoBean> book_list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BookInfoBean> getBook_list() {
        return book_list;
    }

    public void setBook_list(List<BookInfoBean> book_list) {
        this.book_list = book_list;
    }
}
