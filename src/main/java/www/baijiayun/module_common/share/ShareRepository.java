/*
 * Wraps the share, statistics, key lookup and coupon endpoints of ApiService, and each method
 * returns the service's Observable directly. getShareInfoWithTag builds an optional parameter map,
 * and getShareInfoForGroup reuses it for group purchases.
 */
package www.baijiayun.module_common.share;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import www.baijiayun.module_common.api.ApiService;

public class ShareRepository {

    public Observable<Result<JsonObject>> getStatistics(final int latest_num, final int type) {
        return HttpManager.getInstance().getService(ApiService.class).getStatistics(latest_num, type);
    }

    // 获取分享的详细信息
    public Observable<Result<ShareInfo>> getShareInfo(final int buss_id, final int buss_type) {
        return HttpManager.getInstance().getService(ApiService.class).getShareInfo(buss_id, buss_type);
    }

    public Observable<Result<JsonObject>> getJsonByKey(final String key) {
        return HttpManager.getInstance().getService(ApiService.class).getJsonByKey(key);
    }

    // 领取优惠券
    public Observable<Result<JsonObject>> collectCoupon(final int couponId) {
        return HttpManager.getInstance().getService(ApiService.class).collectCoupon(couponId);
    }

    // 获取分享的详细信息
    public Observable<Result<ShareInfo>> getShareInfoWithTag(final int buss_id, final int buss_type, final int groupId, final int us) {
        // Only set values go into the map, with groupId -1 and us 0 meaning absent. For example,
        // groupId 5 and us 12 give group_id=5 and us=t12, while -1 and 0 give an empty map.
        Map<String,String> map = new HashMap<>();
        if (groupId != -1) {
            map.put("group_id",String.valueOf(groupId));
        }
        if (us != 0) {
            map.put("us","t"+String.valueOf(us));
        }
        return HttpManager.getInstance().getService(ApiService.class).getShareInfoWithParams(buss_id, buss_type, map);
    }

    /**
     * Passing us as 0 means only group_id is sent, and nothing extra is sent when groupId is -1.
     */
    public Observable<Result<ShareInfo>> getShareInfoForGroup(final int buss_id, final int buss_type,final int groupId) {
        //团购
        return getShareInfoWithTag(buss_id,buss_type,groupId,0);
    }

}
