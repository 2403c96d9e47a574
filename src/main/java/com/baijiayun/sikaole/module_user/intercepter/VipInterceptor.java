/*
 * ARouter interceptor that guards the member-center route. When the current user is not a VIP, it
 * fetches the VIP plan list and opens an empty, list or single-plan page in place of the requested
 * one, then interrupts the original navigation. VIP users and all other paths pass through
 * unchanged. init keeps weak references to the context and, when that context implements
 * MultiStateView, to the same object as the loading and toast view.
 */
package com.baijiayun.sikaole.module_user.intercepter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_user.bean.VipInfoBean;
import com.baijiayun.sikaole.module_user.config.HttpApiService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;

@Interceptor(priority = 2, name = "会员中心拦截器")
public class VipInterceptor implements IInterceptor {
    /**
     * Set in init and cleared once the context is collected, after which openMemberPage returns
     * without navigating.
     */
    private WeakReference<Context> mContext;
    /**
     * Never null itself after init, but it may wrap null, so each use checks get() first.
     */
    private WeakReference<MultiStateView> mView;


    @Override
    public void process(Postcard postcard, final InterceptorCallback callback) {
        if ("/user/membercenter".equals(postcard.getPath())) {
            postcard.getExtras();
            if (!AppUserInfoHelper.getInstance().getUserInfo().isVip()) {
                HttpApiService httpApiService = HttpManager.getInstance().getService(HttpApiService.class);
                // On this branch the postcard is never passed to onContinue, so the requested
                // member-center page does not open. The callbacks below show and close loading and
                // end with onInterrupt.
                HttpManager.getInstance().commonRequest(httpApiService.getVipList(), new BJYNetObserver<ListItemResult<VipInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ListItemResult<VipInfoBean> data) {
                        openMemberPage(data);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        MultiStateView view = mView.get();
                        if (view != null) {
                            view.closeLoadV();
                            view.showToastMsg(e.getMessage());
                        }
                        callback.onInterrupt(null);
                    }

                    @Override
                    public void onPreRequest() {
                        if (mView.get() != null) {
                            mView.get().showLoadV();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView.get() != null) {
                            mView.get().closeLoadV();
                        }
                        callback.onInterrupt(null);
                    }

                    // Picks the target by list size: null or empty goes to /user/memberempty, more
                    // than one goes to /user/memberlist with the whole list under "memberlist",
                    // and exactly one goes to /user/memberstore with that item under "member". The
                    // cast requires the list to be an ArrayList.
                    public void openMemberPage(ListItemResult<VipInfoBean> data) {
                        List<VipInfoBean> list = data.getList();
                        Context context = mContext.get();
                        if (context == null) {
                            return;
                        }
                        if (list == null || list.size() == 0) {
                            ARouter.getInstance().build("/user/memberempty").navigation(context);
                        } else if (list.size() > 1) {
                            ARouter.getInstance().build("/user/memberlist").withParcelableArrayList("memberlist", (ArrayList) list).navigation(context);
                        } else {
                            ARouter.getInstance().build("/user/memberstore").withParcelable("member", list.get(0)).navigation(context);
                        }
                    }
                });

            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        mContext = new WeakReference<>(context);
        // Only a context implementing MultiStateView gets loading and toast feedback; otherwise
        // mView wraps null.
        if (context instanceof MultiStateView){
            mView = new WeakReference<>((MultiStateView) context);
        }else {
            mView = new WeakReference<>(null);
        }
    }

}
