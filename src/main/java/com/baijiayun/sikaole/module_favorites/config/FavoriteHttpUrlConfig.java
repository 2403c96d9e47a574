/*
 * Holds the relative path used by the favorites list request.
 */
package com.baijiayun.sikaole.module_favorites.config;

public interface FavoriteHttpUrlConfig {
    /**
     * 收藏的课程
     */
    public static final String FAVORITE_LIST = "api/app/collect";
}
