/*
 * Fetches one page of favorites through the HTTP service obtained from HttpManager, always asking
 * for ten items per page.
 */
package com.baijiayun.sikaole.module_favorites.model;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_favorites.bean.CourseInfoBean;
import com.baijiayun.sikaole.module_favorites.config.FavoriteApiService;
import com.baijiayun.sikaole.module_favorites.contact.FavoritesContact;

import www.baijiayun.module_common.bean.ListItemResult;

public class FavoritesModel implements FavoritesContact.IFavoritesModel {


    @Override
    public Observable<ListItemResult<CourseInfoBean>> getFavoriteList(int type, int pageindex) {
        // The presenter treats a page of exactly ten items as a sign that more may follow, so both
        // sizes must match.
        return HttpManager.getInstance().getService(FavoriteApiService.class).getFavoriteList(type,pageindex, 10);
    }
}
