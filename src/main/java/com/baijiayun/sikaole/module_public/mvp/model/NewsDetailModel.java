/*
 * Supplies the news detail screen with its article, share data, paged comments and comment
 * actions, each through a direct PublicApiService call. The article and the comment list are keyed
 * by a String id, while share info takes an int id. A caller holding the id in one form must
 * convert it for the others.
 */
package com.baijiayun.sikaole.module_public.mvp.model;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.module_public.config.PublicApiService;
import com.baijiayun.sikaole.module_public.bean.NewsCommentBean;
import com.baijiayun.sikaole.module_public.bean.NewsInfoBean;
import com.baijiayun.sikaole.module_public.mvp.contract.NewsDetailContact;

import www.baijiayun.module_common.bean.ListItemResult;

public class NewsDetailModel implements NewsDetailContact.INewsDetailModel {

    @Override
    public Observable<Result<NewsInfoBean>> getNewsInfo(String id) {
        return HttpManager.getInstance().getService(PublicApiService.class).getNewsInfo(id);
    }

    @Override
    public Observable<Result<ShareInfo>> getShareInfo(int id) {
        return HttpManager.getInstance().getService(PublicApiService.class).getNewsShareInfo(id);
    }

    @Override
    public Observable<ListItemResult<NewsCommentBean>> getCommentList(String id, int page) {
        return HttpManager.getInstance().getService(PublicApiService.class).getNewsCommentList(id, page);
    }

    /**
     * The comment content, item id and uid are sent exactly as given; no empty or length check
     * happens here.
     */
    @Override
    public Observable<Result> submitComment(int itemId, String content, String uid) {
        return HttpManager.getInstance().getService(PublicApiService.class).submitNewsComment(itemId, content, uid);
    }

    /**
     * The comment id and type go to the comment praise endpoint. The caller decides which type
     * value stands for which reaction.
     */
    @Override
    public Observable<Result> doComment(int commentId, int type) {
        return HttpManager.getInstance().getService(PublicApiService.class).doNewsComment(commentId, type);
    }
}
