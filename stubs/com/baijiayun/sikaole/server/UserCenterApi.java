// Backend stand-in (not part of the app): the personal-centre endpoints of the stand-in server
// (module_user config/HttpApiService): profile read and update (avatar included), about text,
// coupons by state, learning cards and their exchange, VIP state and plans, and feedback. (The VIP
// order, api/down_order with order_type 5, is OrderApi's.) Seed data: seed_user.json (user_regions,
// user_about, vip_plans, user_vips, user_coupons, study_cards); kept data: the users' profile
// fields, study_cards, user_feedbacks.
package com.baijiayun.sikaole.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class UserCenterApi extends Area {

    /** A card that is sent with printed material needs a delivery address (LearningCardConvertPresenter). */
    static final int STATUS_NEED_ADDRESS = 210;

    public UserCenterApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.get("api/app/showone/id={id}", this::showOne);
        router.put("api/app/pcUpdateInfo", this::updateInfo);
        router.get("api/app/about/type={type}", this::about);
        router.post("api/app/isvip", this::isVip);
        router.post("api/app/vipList", this::vipList);
        router.get("api/app/getUserCouponList", this::coupons);
        router.get("api/app/studycard/usercard", this::userCards);
        router.post("api/studycard/exchange", this::exchangeCard);
        router.post("api/app/feedbackadd", this::feedback);
    }

    /** UserBean of the signed-in user. */
    private JsonObject showOne(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        return Json.ok(userBean(user));
    }

    /**
     * Form fields (UserPresent, UserNameEditPresenter, UserSexEditPresenter): id plus one change:
     * user_nickname, sex, birthday, province_id + city_id + area_id, grade_id, or img (the avatar
     * as base64 JPEG, kept as a data URL). Answers the updated UserBean; the avatar is data.avatar.
     */
    private JsonObject updateInfo(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject changes = new JsonObject();
        String nickname = r.param("user_nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                return Json.fail(400, "昵称不能为空");
            }
            changes.addProperty("user_nickname", nickname.trim());
        }
        if (r.param("sex") != null) {
            changes.addProperty("sex", r.intParam("sex", 0));
        }
        if (r.param("birthday") != null) {
            changes.addProperty("birthday", r.param("birthday"));
        }
        for (String level : new String[]{"province", "city", "area"}) {
            String id = r.param(level + "_id");
            if (id != null) {
                changes.addProperty(level + "_id", id);
                changes.addProperty(level + "_name", regionName(id));
            }
        }
        if (r.param("grade_id") != null) {
            int gradeId = r.intParam("grade_id", 0);
            JsonObject grade = store.find("grades", "id", String.valueOf(gradeId));
            if (grade == null) {
                return Json.fail(400, "年级不存在");
            }
            changes.addProperty("grade_id", gradeId);
            changes.addProperty("grade_name", Json.s(grade, "name"));
        }
        String img = r.param("img");
        if (img != null) {
            if (img.trim().isEmpty()) {
                return Json.fail(400, "头像上传失败");
            }
            changes.addProperty("avatar", "data:image/jpeg;base64," + img.replaceAll("\\s", ""));
        }
        user = store.update("users", Json.i(user, "id"), changes);
        return Json.ok(userBean(user), "修改成功");
    }

    /** AboutWeBean: about_info.content (rich text) of that type. */
    private JsonObject about(Request r) {
        JsonObject about = store.find("user_about", "type", r.param("type", ""));
        if (about == null) {
            return Json.fail(404, "暂无内容");
        }
        JsonObject o = new JsonObject();
        o.add("about_info", Json.pick(about, "content"));
        return Json.ok(o);
    }

    /** MemberBean: is_vip and vip_data (the user's membership joined with its plan), null when not a VIP. */
    private JsonObject isVip(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject o = new JsonObject();
        int isVip = Json.i(user, "is_vip");
        o.addProperty("is_vip", isVip);
        JsonObject vip = isVip == 1 ? store.find("user_vips", "user_id", Json.s(user, "id")) : null;
        if (vip == null) {
            o.add("vip_data", null);
            return Json.ok(o);
        }
        JsonObject data = vip.deepCopy();
        JsonObject plan = planOfChild(Json.i(vip, "vip_classify_id"));
        if (plan != null) {
            data.addProperty("classify_name", Json.s(plan, "classify_name"));
            data.addProperty("rule", Json.s(plan, "remark"));
            data.addProperty("vip_logo", Json.s(plan, "vip_logo"));
            for (String key : new String[]{"course_discount", "article_discount", "book_discount"}) {
                data.addProperty(key, Json.s(plan, key));
            }
            JsonObject child = childOf(plan, Json.i(vip, "vip_classify_id"));
            data.addProperty("classify_day", Json.s(child, "classify_name"));
            data.addProperty("price", Json.i(child, "price"));
        }
        o.add("vip_data", data);
        return Json.ok(o);
    }

    /** ListItemResult<VipInfoBean>: the plans on sale (status 1) with their durations. */
    private JsonObject vipList(Request r) {
        List<JsonObject> plans = new ArrayList<>();
        for (JsonObject plan : store.list("vip_plans")) {
            if (Json.i(plan, "status") == 1) {
                plans.add(plan);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", Json.array(plans));
        return Json.ok(data);
    }

    /** ListItemResult<CouponBean>: the user's coupons, of one state when "states" is given; page, limit. */
    private JsonObject coupons(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        String states = r.param("states");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject coupon : store.list("user_coupons")) {
            if (Json.i(coupon, "user_id") == Json.i(user, "id")
                    && (states == null || states.equals(Json.s(coupon, "states")))) {
                items.add(coupon);
            }
        }
        sortDesc(items, "created_at");
        return Json.ok(Json.page(items, r.intParam("page", 1), r.intParam("limit", 10)));
    }

    /** Result<List<LearningCardBean>>: the cards the user has exchanged. */
    private JsonObject userCards(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray cards = new JsonArray();
        for (JsonObject card : store.list("study_cards")) {
            if (Json.i(card, "user_id") == Json.i(user, "id")) {
                cards.add(Json.pick(card, "id", "name", "number"));
            }
        }
        return Json.ok(cards);
    }

    /**
     * Form fields (LearningCardConvertModel): card_number, password, address_id (optional),
     * tag_type. A card is exchanged once; one that comes with material needs an address (210).
     */
    private JsonObject exchangeCard(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject card = store.find("study_cards", "number", r.param("card_number", ""));
        if (card == null || !Json.s(card, "password").equals(r.param("password", ""))) {
            return Json.fail(400, "卡号或密码错误");
        }
        if (Json.i(card, "user_id") != 0) {
            return Json.fail(400, "该学习卡已被兑换");
        }
        int addressId = r.intParam("address_id", 0);
        if (Json.i(card, "need_address") == 1 && addressId == 0) {
            return Json.fail(STATUS_NEED_ADDRESS, "请先选择收货地址");
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("user_id", Json.i(user, "id"));
        changes.addProperty("address_id", addressId);
        changes.addProperty("exchanged_at", now());
        store.update("study_cards", Json.i(card, "id"), changes);
        return Json.ok(null, "兑换成功");
    }

    /** Form fields (FeedBackactivity): user_id, feedback_info. Kept in user_feedbacks. */
    private JsonObject feedback(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        String info = r.param("feedback_info", "").trim();
        if (info.isEmpty()) {
            return Json.fail(400, "反馈内容不能为空");
        }
        JsonObject item = new JsonObject();
        item.addProperty("user_id", Json.i(user, "id"));
        item.addProperty("feedback_info", info);
        item.addProperty("created_at", now());
        store.add("user_feedbacks", item);
        return Json.ok(new JsonObject(), "提交成功，感谢您的反馈");
    }


    /** UserBean as UserActivity / PersonalInfoHelper read it ("0" = not set). */
    private JsonObject userBean(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", Json.i(user, "id"));
        o.addProperty("user_nickname", Json.s(user, "user_nickname"));
        o.addProperty("avatar", Json.s(user, "avatar"));
        o.addProperty("sex", Json.i(user, "sex"));
        o.addProperty("birthday", orZero(user, "birthday"));
        o.addProperty("tel", Json.s(user, "mobile"));
        for (String key : new String[]{"province_id", "province_name", "city_id", "city_name", "area_id", "area_name",
                "grade_name"}) {
            o.addProperty(key, orZero(user, key));
        }
        o.addProperty("grade_id", Json.i(user, "grade_id"));
        o.addProperty("is_vip", Json.i(user, "is_vip"));
        JsonObject gradeList = new JsonObject();
        for (JsonObject grade : store.list("grades")) {
            gradeList.addProperty(Json.s(grade, "id"), Json.s(grade, "name"));
        }
        JsonObject grade = new JsonObject();
        grade.addProperty("name", "年级");
        grade.add("list", gradeList);
        o.add("grade", grade);
        return o;
    }

    private static String orZero(JsonObject o, String key) {
        String v = Json.s(o, key);
        return v.isEmpty() ? "0" : v;
    }

    private String regionName(String id) {
        JsonObject region = store.find("user_regions", "id", id);
        return region == null ? "0" : Json.s(region, "name");
    }

    /** The plan that sells this duration (child id), or null. */
    private JsonObject planOfChild(int childId) {
        for (JsonObject plan : store.list("vip_plans")) {
            if (childOf(plan, childId) != null) {
                return plan;
            }
        }
        return null;
    }

    private static JsonObject childOf(JsonObject plan, int childId) {
        JsonElement children = plan.get("child");
        if (children != null && children.isJsonArray()) {
            for (JsonElement child : children.getAsJsonArray()) {
                if (Json.i(child.getAsJsonObject(), "id") == childId) {
                    return child.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
