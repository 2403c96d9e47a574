/*
 * Declares the Retrofit call that fetches one page of favorites as an RxJava Observable of
 * ListItemResult<CourseInfoBean>. For example, type 6, page 1 and limit 10 request
 * FAVORITE_LIST?type=6&page=1&limit=10.
 */
package com.baijiayun.sikaole.module_favorites.config;

import io.reactivex.Observable;

import com.baijiayun.sikaole.module_favorites.bean.CourseInfoBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import www.baijiayun.module_common.bean.ListItemResult;

public interface FavoriteApiService {
    /**
     * 获取收藏的课程
     *
     * @param page  页码
     * @param limit 每页条数
     * @return ListItemResult
     */
    @GET(FavoriteHttpUrlConfig.FAVORITE_LIST)
    Observable<ListItemResult<CourseInfoBean>> getFavoriteList(@Query("type") int type, @Query("page") int page, @Query("limit") int limit);

}
