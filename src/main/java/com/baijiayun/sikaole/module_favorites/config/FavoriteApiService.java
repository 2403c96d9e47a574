package com.baijiayun.sikaole.module_favorites.config;

import b.a.j;

import com.baijiayun.sikaole.module_favorites.bean.CourseInfoBean;

import e.b.f_2;
import e.b.t;

import www.baijiayun.module_common.bean.ListItemResult;

public interface FavoriteApiService {
    /**
     * 获取收藏的课程
     *
     * @param page  页码
     * @param limit 每页条数
     * @return ListItemResult
     */
    @f_2(a = FavoriteHttpUrlConfig.FAVORITE_LIST)
    j<ListItemResult<CourseInfoBean>> getFavoriteList(@t(a = "type") int type, @t(a = "page") int page, @t(a = "limit") int limit);

}
