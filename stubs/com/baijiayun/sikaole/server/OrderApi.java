// Backend stand-in (not part of the app): the module_order endpoints (OrderApiService,
// OrderHttpUrlConfig) of the stand-in server: checkout (shop info, usable coupons, default address),
// placing an order (api/down_order, every shop type: courses 1/6/7, books 3, library items 4, VIP
// plans 5), the order list by state, order details, cancel, confirm receipt, comment, refund, the
// bank list, the caller's addresses (api/app/address, OrderApiService.getDefaultAddress), and
// payment (Alipay / WeChat Pay requests, and the Alipay notify).
// Shops are read from "courses" (seed.json), "books" (seed_books.json), "libraries"
// (seed_library.json) and "vip_plans" (seed_user.json); coupons from "user_coupons" (seed_user.json);
// addresses from "addresses" {user_id, user_name, mobile, consignee, full_address, is_default}.
// Seed: seed_order.json (orders, order_groups, purchases, banks). Kept: orders, order_groups,
// coupon use, comments {shop_id, type, user_id, content, grade, ...}, purchases and, on a bought
// course, my_courses; a bought VIP plan sets the user's is_vip and user_vips.
// Order states (pay_states): 1 unpaid, 2 paid (book to receive / group buy waiting), 3 cancelled,
// 5 refund applied, 6 refunded, 7 complete. An order that costs 0 completes at once; a paid order
// stays unpaid until the pay provider notifies (api/order/alipay/notify).
// "purchases" {user_id, shop_type, shop_id} is what the other areas read for "bought": shop_type 1
// for every course, 3 book, 4 library item, 5 VIP plan duration.
package com.baijiayun.sikaole.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderApi extends Area {

    static final int PAGE_SIZE = 10;

    static final int STATE_UNPAID = 1;
    static final int STATE_PAID = 2;
    static final int STATE_CANCELLED = 3;
    static final int STATE_REFUND_APPLIED = 5;
    static final int STATE_COMPLETE = 7;
    /** The list's "to receive" tab (OrderConstant.ORDER_TYPE_UN_RECEIVE): paid orders. */
    static final int TAB_UN_RECEIVE = 8;

    static final int SHOP_COURSE = 1;
    static final int SHOP_BOOK = 3;
    static final int SHOP_LIBRARY = 4;
    static final int SHOP_VIP = 5;

    /** pay_type as OrderInfoActivity shows it: 1 WeChat Pay, 2 Alipay. */
    static final int PAY_WX = 1;
    static final int PAY_ALI = 2;

    /** Book shipping (OrderConstant.SHIP_TYPE_*): 1 to ship, 3 shipped, 4 complete. */
    static final int SHIP_TO_SHIP = 1;
    static final int SHIP_COMPLETE = 4;

    /** Group buy (OrderConstant.SPELL_TYPE_*): 1 finished, 2 waiting. */
    static final int GROUP_FINISHED = 1;
    static final int GROUP_WAITING = 2;
    static final int GROUP_DEFAULT_SIZE = 2;
    static final int GROUP_VALID_SECONDS = 24 * 3600;

    public static final String ALIPAY_NOTIFY = "api/order/alipay/notify";

    public OrderApi(Store store) {
        super(store);
        // seeded groups give their remaining time; their end is counted from now
        for (JsonObject group : store.list("order_groups")) {
            if (group.has("remain_seconds")) {
                JsonObject end = new JsonObject();
                end.addProperty("end_time", now() + Json.i(group, "remain_seconds"));
                store.update("order_groups", Json.i(group, "id"), end);
            }
        }
    }

    @Override
    public void register(Router router) {
        router.post("api/order", this::orders);
        router.post("api/order/orderdetails", this::details);
        router.post("api/order/shopinfo", this::shopInfo);
        router.get("api/app/address", this::addresses);
        router.get("api/app/userCanCouponList/classify_id={classify_id}", this::coupons);
        router.post("api/down_order", this::downOrder);
        router.post("api/order/cancelorder", this::cancel);
        router.post("api/order/receive", this::receive);
        router.post("api/app/storeComment", this::comment);
        router.post("api/order/refund/apply", this::refund);
        router.get("api/index/bank", this::banks);
        router.post("api/order/alipay", this::alipay);
        router.post("api/order/wxpay", this::wxpay);
        router.post(ALIPAY_NOTIFY, this::alipayNotify);
    }

    // ---------------------------------------------------------------- orders

    /**
     * DataListResult<OrderData>: the signed-in user's orders, newest first, 10 a page. Form fields:
     * pay_states (0 all, 8 paid and not yet received, else that state), page (1-based).
     */
    private JsonObject orders(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        int state = r.intParam("pay_states", 0);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : store.list("orders")) {
            int s = Json.i(order, "pay_states");
            if (Json.i(order, "user_id") == Json.i(user, "id")
                    && (state == 0 || s == state || (state == TAB_UN_RECEIVE && s == STATE_PAID))) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> Json.i(a, "created_at") != Json.i(b, "created_at")
                ? Integer.compare(Json.i(b, "created_at"), Json.i(a, "created_at"))
                : Integer.compare(Json.i(b, "id"), Json.i(a, "id")));
        int page = r.intParam("page", 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < mine.size() && i < page * PAGE_SIZE; i++) {
            list.add(orderItem(mine.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return Json.ok(data);
    }

    /** OrderData */
    private JsonObject orderItem(JsonObject order) {
        JsonObject o = Json.pick(order, "order_number", "shop_id", "group_id", "shop_name", "order_price", "pay_type",
                "pay_states", "price", "created_at", "shop_type", "course_cover", "is_evaluate", "ship_status", "spell_id");
        o.add("order_id", order.get("id"));
        o.addProperty("prompt", Json.i(order, "pay_states") == STATE_UNPAID ? "请尽快完成支付" : "");
        JsonObject group = groupOf(order);
        if (group != null) {
            JsonObject spell = new JsonObject();
            spell.add("group_id", group.get("id"));
            spell.add("spell_id", order.get("spell_id"));
            spell.addProperty("order_number", Json.s(order, "order_number"));
            spell.addProperty("status", Json.i(group, "status"));
            spell.addProperty("end_time", Json.i(group, "end_time"));
            spell.addProperty("user_num", Json.i(group, "user_num"));
            spell.addProperty("spell_num", group.getAsJsonArray("users").size());
            o.add("spell_info", spell);
        }
        return o;
    }

    /** Result<OrderInfoBean>: info (OrderInfoData) and group (OrderGroupInfo, null unless a group buy). */
    private JsonObject details(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject order = ownOrder(user, "id", r.param("order_id", ""));
        if (order == null) {
            return Json.fail(404, "订单不存在");
        }
        JsonObject info = Json.pick(order, "order_number", "shop_id", "shop_type", "shop_name", "course_type",
                "pay_states", "pay_type", "ship_status", "created_at", "price", "vip_price", "other_account",
                "coupon_account", "order_price", "is_evaluate", "refund_error_msg", "spell_id", "group_id");
        info.add("order_id", order.get("id"));
        info.add("actul_address", order.has("address") ? order.get("address") : JsonNull.INSTANCE);
        info.add("deliverys", order.has("deliverys") ? order.get("deliverys") : new JsonArray());
        JsonObject bean = new JsonObject();
        bean.add("info", info);
        JsonObject group = groupOf(order);
        if (group != null) {
            JsonObject g = Json.pick(group, "status", "end_time", "user_num");
            JsonArray users = new JsonArray();
            for (JsonElement member : group.getAsJsonArray("users")) {
                users.add(Json.pick(member.getAsJsonObject(), "avatar", "is_open"));
            }
            g.add("userList", users);
            bean.add("group", g);
        } else {
            bean.add("group", JsonNull.INSTANCE);
        }
        return Json.ok(bean);
    }

    /** Form fields: order_id (user_id is the caller). Only an unpaid order is cancelled; its coupon is freed. */
    private JsonObject cancel(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject order = ownOrder(user, "id", r.param("order_id", ""));
        if (order == null) {
            return Json.fail(404, "订单不存在");
        }
        if (Json.i(order, "pay_states") != STATE_UNPAID) {
            return Json.fail(400, "该订单不能取消");
        }
        store.update("orders", Json.i(order, "id"), fields("pay_states", STATE_CANCELLED));
        JsonObject coupon = store.find("user_coupons", "coupon_user_id", Json.s(order, "coupon_user_id"));
        if (Json.i(order, "coupon_user_id") > 0 && coupon != null) {
            JsonObject free = fields("states", 0);
            free.addProperty("employ_at", 0);
            store.update("user_coupons", Json.i(coupon, "id"), free);
        }
        return Json.ok(new JsonArray(), "订单已取消");
    }

    /** Form fields: order_id. A paid, shipped book order is received and completes. */
    private JsonObject receive(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject order = ownOrder(user, "id", r.param("order_id", ""));
        if (order == null) {
            return Json.fail(404, "订单不存在");
        }
        if (Json.i(order, "pay_states") != STATE_PAID || Json.i(order, "shop_type") != SHOP_BOOK) {
            return Json.fail(400, "该订单不能确认收货");
        }
        JsonObject changes = fields("pay_states", STATE_COMPLETE);
        changes.addProperty("ship_status", SHIP_COMPLETE);
        changes.add("deliverys", withDelivery(order, "已确认收货"));
        store.update("orders", Json.i(order, "id"), changes);
        return Json.ok(null, "已确认收货");
    }

    /**
     * Form fields (OrderInfoModel.postComment): course_id (the shop id), order_number, content,
     * grade, type (the shop type). Only a complete order is commented, once; the comment is kept in
     * "comments" for the shop.
     */
    private JsonObject comment(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject order = ownOrder(user, "order_number", r.param("order_number", ""));
        if (order == null) {
            return Json.fail(404, "订单不存在");
        }
        if (Json.i(order, "pay_states") != STATE_COMPLETE) {
            return Json.fail(400, "订单完成后才能评价");
        }
        if (Json.i(order, "is_evaluate") == 1) {
            return Json.fail(400, "您已评价过该订单");
        }
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            return Json.fail(400, "请输入评价内容");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("shop_id", r.intParam("course_id", Json.i(order, "shop_id")));
        comment.addProperty("type", r.intParam("type", Json.i(order, "shop_type")));
        comment.addProperty("order_number", Json.s(order, "order_number"));
        comment.add("user_id", user.get("id"));
        comment.addProperty("user_nickname", Json.s(user, "user_nickname"));
        comment.addProperty("avatar", Json.s(user, "avatar"));
        comment.addProperty("content", content);
        comment.addProperty("grade", r.param("grade", "5"));
        comment.addProperty("created_at", now());
        store.add("comments", comment);
        store.update("orders", Json.i(order, "id"), fields("is_evaluate", 1));
        return Json.ok(null, "评价成功");
    }

    /**
     * Form fields (ReFundPresenter): order_id, bank_account, account_name, bank_register,
     * bank_mobile, bank_name. A complete order gets the refund applied (state 5) with the bank data.
     */
    private JsonObject refund(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject order = ownOrder(user, "id", r.param("order_id", ""));
        if (order == null) {
            return Json.fail(404, "订单不存在");
        }
        if (Json.i(order, "pay_states") != STATE_COMPLETE) {
            return Json.fail(400, "该订单不能申请退款");
        }
        JsonObject refund = new JsonObject();
        for (String key : new String[]{"bank_account", "account_name", "bank_register", "bank_mobile", "bank_name"}) {
            String value = r.param(key, "").trim();
            if (value.isEmpty()) {
                return Json.fail(400, "请填写完整的退款信息");
            }
            refund.addProperty(key, value);
        }
        refund.addProperty("created_at", now());
        JsonObject changes = fields("pay_states", STATE_REFUND_APPLIED);
        changes.add("refund", refund);
        store.update("orders", Json.i(order, "id"), changes);
        return Json.ok(null, "退款申请已提交");
    }

    /** ListResult<BankBean>: banks whose name contains keywords ("-1" or empty = all). */
    private JsonObject banks(Request r) {
        String keywords = r.param("keywords", "").trim();
        JsonArray list = new JsonArray();
        for (JsonObject bank : store.list("banks")) {
            if (keywords.isEmpty() || "-1".equals(keywords) || Json.s(bank, "bank_name").contains(keywords)) {
                list.add(Json.pick(bank, "bank_name"));
            }
        }
        return Json.ok(list);
    }

    // ---------------------------------------------------------------- checkout

    /**
     * InfoResult<ShopInfoBean> ("info" beside status/msg). Form fields: shop_id, type (1 course,
     * 3 book, 4 library item), spell_id and group_id for a group buy (group_id 0 = a new group).
     */
    private JsonObject shopInfo(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        int type = r.intParam("type", SHOP_COURSE);
        JsonObject shop = shop(type, r.intParam("shop_id", 0));
        if (shop == null) {
            return Json.fail(404, "商品不存在");
        }
        int price = Json.i(shop, "price");
        int vipPrice = vipPrice(shop);
        JsonObject info = new JsonObject();
        info.add("id", shop.get("id"));
        info.add("title", shop.get("name"));
        info.add("name", shop.get("name"));
        info.add("course_cover", shop.get("cover"));
        info.add("img", shop.get("cover"));
        info.addProperty("course_type", Json.i(shop, "course_type"));
        info.addProperty("course_classify_id", Json.i(shop, "classify_id"));
        info.addProperty("teacher_name", Json.s(shop, "teacher_name"));
        info.addProperty("price", price);
        info.addProperty("vip_price", vipPrice);
        info.addProperty("vip_discout", price - vipPrice);
        info.addProperty("is_setvip", vipPrice < price ? 1 : 0);
        info.addProperty("user_is_vip", Json.i(user, "is_vip"));
        int spellId = r.intParam("spell_id", 0);
        if (spellId > 0) {
            int groupId = r.intParam("group_id", 0);
            JsonObject group = groupId > 0 ? store.find("order_groups", "id", String.valueOf(groupId)) : null;
            info.addProperty("is_spell", groupId > 0 ? 2 : 1);
            info.addProperty("spell_id", spellId);
            info.addProperty("group_id", groupId);
            info.addProperty("spell_discout", price - Json.i(shop, "spell_price"));
            int size = group != null ? Json.i(group, "user_num") : Json.i(shop, "group_size");
            JsonArray users = new JsonArray();
            if (group != null) {
                for (JsonElement member : group.getAsJsonArray("users")) {
                    users.add(Json.pick(member.getAsJsonObject(), "avatar", "is_open"));
                }
            }
            info.addProperty("user_num", size);
            info.addProperty("residue_num", Math.max(0, size - users.size()));
            info.add("userList", users);
        }
        JsonObject answer = Json.ok(null);
        answer.add("info", info);
        return answer;
    }

    /** ListResult<AddressBean>: the caller's addresses (the checkout takes the default one, else the first). */
    private JsonObject addresses(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonObject address : store.list("addresses")) {
            if (Json.i(address, "user_id") == Json.i(user, "id")) {
                list.add(Json.pick(address, "id", "user_name", "mobile", "consignee", "full_address", "is_default"));
            }
        }
        return Json.ok(list);
    }

    /**
     * Result<CouponInfoBean>: the caller's unused coupons for one shop, split into usable
     * (is_can__use) and not usable (is_notcan_use). Path classify_id: the shop id (as
     * AgainOrderPresenter sends it); query dis_type: 1 course, 3 book, 4 library item.
     */
    private JsonObject coupons(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        int type = r.intParam("dis_type", SHOP_COURSE);
        JsonObject shop = shop(type, r.intParam("classify_id", 0));
        JsonArray usable = new JsonArray();
        JsonArray notUsable = new JsonArray();
        for (JsonObject coupon : store.list("user_coupons")) {
            if (Json.i(coupon, "user_id") != Json.i(user, "id") || Json.i(coupon, "states") != 0) {
                continue;
            }
            (shop != null && usable(coupon, shop) ? usable : notUsable).add(couponBean(coupon));
        }
        JsonObject data = new JsonObject();
        data.add("is_can__use", usable);
        data.add("is_notcan_use", notUsable);
        return Json.ok(data);
    }

    /** CouponInfoBean.CouponBean (classfiy_name as one text). */
    private static JsonObject couponBean(JsonObject coupon) {
        JsonObject o = Json.pick(coupon, "coupon_user_id", "name", "type", "classfiy_ids", "account", "valid_type",
                "valid_day", "valid_start", "valid_end", "num", "restrict_num", "draw_num", "finish_at", "employ_at",
                "expire_at", "created_at");
        JsonElement names = coupon.get("classfiy_name");
        if (names != null && names.isJsonArray()) {
            List<String> parts = new ArrayList<>();
            for (JsonElement name : names.getAsJsonArray()) {
                parts.add(name.getAsString());
            }
            o.addProperty("classfiy_name", String.join("、", parts));
        } else {
            o.addProperty("classfiy_name", names == null || names.isJsonNull() ? "" : names.getAsString());
        }
        return o;
    }

    /** Unused, in its valid time, for this kind of shop, and for the shop's classify (no classify ids = all). */
    private static boolean usable(JsonObject coupon, JsonObject shop) {
        long now = now();
        boolean inTime = Json.i(coupon, "valid_type") == 2
                ? Json.i(coupon, "valid_start") <= now && now <= Json.i(coupon, "valid_end")
                : Json.i(coupon, "expire_at") == 0 || now <= Json.i(coupon, "expire_at");
        boolean classify = Json.s(coupon, "classfiy_ids").isEmpty();
        for (String id : Json.s(coupon, "classfiy_ids").split(",")) {
            classify |= id.trim().equals(Json.s(shop, "classify_id"));
        }
        return Json.i(coupon, "states") == 0 && inTime && Json.i(coupon, "type") == Json.i(shop, "shop_type") && classify;
    }

    /**
     * Form fields: shop_id, order_type (1/6/7 course, 3 book, 4 library item, 5 VIP plan duration),
     * coupon_id (a coupon_user_id, 0 = none), address_id (books and items that need one), spell_id
     * and group_id (a group buy), tag_type. Keeps an unpaid order; one that costs 0 completes at
     * once. Answers [DownOrderData].
     */
    private JsonObject downOrder(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        int orderType = r.intParam("order_type", SHOP_COURSE);
        JsonObject shop = shop(orderType, r.intParam("shop_id", 0));
        if (shop == null) {
            return Json.fail(404, "商品不存在");
        }
        int shopType = Json.i(shop, "shop_type");
        if ((shopType == SHOP_COURSE || shopType == SHOP_LIBRARY) && bought(user, shopType, Json.i(shop, "id"))) {
            return Json.fail(400, "您已购买过该商品");
        }
        JsonObject order = new JsonObject();
        JsonObject address = store.find("addresses", "id", r.param("address_id", "0"));
        if (address == null || Json.i(address, "user_id") != Json.i(user, "id")) {
            if (shopType == SHOP_BOOK || Json.i(shop, "need_address") == 1) {
                return Json.fail(400, "请选择收货地址");
            }
        } else {
            JsonObject snapshot = new JsonObject();
            snapshot.addProperty("name", Json.s(address, "user_name"));
            snapshot.addProperty("mobile", Json.s(address, "mobile"));
            snapshot.addProperty("detailed_address", (Json.s(address, "full_address") + " " + Json.s(address, "consignee")).trim());
            order.add("address", snapshot);
        }
        int price = Json.i(shop, "price");
        int spellId = r.intParam("spell_id", 0);
        int base;
        if (spellId > 0) {
            if (Json.i(shop, "spell_price") <= 0) {
                return Json.fail(400, "该商品没有拼团");
            }
            base = Json.i(shop, "spell_price");
            order.addProperty("spell_id", spellId);
            order.addProperty("group_id", r.intParam("group_id", 0));
            order.addProperty("other_account", price - base);
        } else {
            base = Json.i(user, "is_vip") == 1 ? vipPrice(shop) : price;
            order.addProperty("vip_price", price - base);
        }
        int couponId = r.intParam("coupon_id", 0);
        JsonObject coupon = null;
        if (couponId > 0) {
            coupon = store.find("user_coupons", "coupon_user_id", String.valueOf(couponId));
            if (coupon == null || Json.i(coupon, "user_id") != Json.i(user, "id") || !usable(coupon, shop)) {
                return Json.fail(400, "优惠券不可用");
            }
            order.addProperty("coupon_user_id", couponId);
            order.addProperty("coupon_account", Math.min(base, Json.i(coupon, "account")));
        }
        order.add("user_id", user.get("id"));
        order.add("shop_id", shop.get("id"));
        order.addProperty("shop_type", shopType == SHOP_COURSE ? orderType : shopType);
        order.addProperty("shop_name", Json.s(shop, "name"));
        order.addProperty("course_cover", Json.s(shop, "cover"));
        order.addProperty("course_type", Json.i(shop, "course_type"));
        order.addProperty("price", price);
        order.addProperty("order_price", base - Json.i(order, "coupon_account"));
        order.addProperty("pay_states", STATE_UNPAID);
        order.addProperty("created_at", now());
        order = store.add("orders", order);
        order = store.update("orders", Json.i(order, "id"),
                fields("order_number", String.format("SK%d%05d", now(), Json.i(order, "id"))));
        if (coupon != null) {
            JsonObject used = fields("states", 1);
            used.addProperty("employ_at", now());
            store.update("user_coupons", Json.i(coupon, "id"), used);
        }
        if (Json.i(order, "order_price") == 0) {
            order = paid(order, 0);
        }
        JsonObject item = Json.pick(order, "order_number", "order_price", "shop_id");
        item.addProperty("shop_type", Json.s(order, "shop_type"));
        JsonArray data = new JsonArray();
        data.add(item);
        return Json.ok(data, "下单成功");
    }

    // ---------------------------------------------------------------- payment

    /**
     * Result<ZfbPayBean>: the signed order string for an unpaid order (form field order_number).
     * It carries notify_url, where the pay provider reports the payment (ALIPAY_NOTIFY).
     */
    private JsonObject alipay(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject order = payable(user, r.param("order_number", ""));
        if (order == null) {
            return Json.fail(400, "该订单不能支付");
        }
        String biz = "{\"out_trade_no\":\"" + Json.s(order, "order_number") + "\",\"total_amount\":\""
                + String.format("%.2f", Json.i(order, "order_price") / 100.0) + "\",\"subject\":\""
                + Json.s(order, "shop_name") + "\"}";
        String notify = "http://" + r.header("Host") + "/" + ALIPAY_NOTIFY;
        String signed = "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + encode(biz)
                + "&notify_url=" + encode(notify) + "&sign_type=RSA2&sign=stand-in";
        JsonObject data = new JsonObject();
        data.addProperty("response", signed);
        return Json.ok(data);
    }

    /** Result<WxPayWrapper>: the WeChat Pay request for an unpaid order (form field order_number). */
    private JsonObject wxpay(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject order = payable(user, r.param("order_number", ""));
        if (order == null) {
            return Json.fail(400, "该订单不能支付");
        }
        JsonObject response = new JsonObject();
        response.addProperty("appid", "stand-in");
        response.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        response.addProperty("package", "Sign=WXPay");
        response.addProperty("partnerid", "stand-in");
        response.addProperty("prepayid", "wx" + Json.s(order, "order_number"));
        response.addProperty("sign", "stand-in");
        response.addProperty("timestamp", String.valueOf(now()));
        JsonObject data = new JsonObject();
        data.add("response", response);
        return Json.ok(data);
    }

    /**
     * The pay provider's report (form fields out_trade_no, trade_status): TRADE_SUCCESS pays the
     * unpaid order. No user token: the provider calls it.
     */
    private JsonObject alipayNotify(Request r) {
        JsonObject order = store.find("orders", "order_number", r.param("out_trade_no", ""));
        if (order == null) {
            return Json.fail(404, "订单不存在");
        }
        if ("TRADE_SUCCESS".equals(r.param("trade_status")) && Json.i(order, "pay_states") == STATE_UNPAID) {
            paid(order, PAY_ALI);
        }
        return Json.ok(null, "success");
    }

    private JsonObject payable(JsonObject user, String orderNumber) {
        JsonObject order = ownOrder(user, "order_number", orderNumber);
        return order != null && Json.i(order, "pay_states") == STATE_UNPAID ? order : null;
    }

    /**
     * The order is paid (payType 0: it cost nothing). A book waits for shipping, a group buy for
     * its group; anything else completes and counts as bought.
     */
    private JsonObject paid(JsonObject order, int payType) {
        int id = Json.i(order, "id");
        JsonObject changes = fields("pay_type", payType);
        changes.addProperty("pay_at", now());
        if (Json.i(order, "spell_id") > 0) {
            changes.addProperty("pay_states", STATE_PAID);
            store.update("orders", id, changes);
            return joinGroup(store.find("orders", "id", String.valueOf(id)));
        }
        if (Json.i(order, "shop_type") == SHOP_BOOK) {
            changes.addProperty("pay_states", STATE_PAID);
            changes.addProperty("ship_status", SHIP_TO_SHIP);
            changes.add("deliverys", withDelivery(order, "订单已支付，等待发货"));
        } else {
            changes.addProperty("pay_states", STATE_COMPLETE);
        }
        store.update("orders", id, changes);
        return bought(store.find("orders", "id", String.valueOf(id)));
    }

    /** Puts the paid group-buy order into its group (a new one for group_id 0); a full group finishes. */
    private JsonObject joinGroup(JsonObject order) {
        JsonObject user = store.find("users", "id", Json.s(order, "user_id"));
        JsonObject group = Json.i(order, "group_id") > 0
                ? store.find("order_groups", "id", Json.s(order, "group_id")) : null;
        JsonObject member = new JsonObject();
        member.add("user_id", order.get("user_id"));
        member.addProperty("avatar", user == null ? "" : Json.s(user, "avatar"));
        if (group == null) {
            JsonObject shop = shop(Json.i(order, "shop_type"), Json.i(order, "shop_id"));
            group = new JsonObject();
            group.add("spell_id", order.get("spell_id"));
            group.add("shop_id", order.get("shop_id"));
            group.add("shop_type", order.get("shop_type"));
            group.addProperty("user_num", shop == null ? GROUP_DEFAULT_SIZE : Json.i(shop, "group_size"));
            group.addProperty("status", GROUP_WAITING);
            group.addProperty("end_time", now() + GROUP_VALID_SECONDS);
            group.add("users", new JsonArray());
            member.addProperty("is_open", 1);
            group = store.add("order_groups", group);
        } else {
            member.addProperty("is_open", 0);
        }
        JsonArray users = group.getAsJsonArray("users");
        users.add(member);
        JsonObject changes = new JsonObject();
        changes.add("users", users);
        if (users.size() >= Json.i(group, "user_num")) {
            changes.addProperty("status", GROUP_FINISHED);
        }
        store.update("order_groups", Json.i(group, "id"), changes);
        store.update("orders", Json.i(order, "id"), fields("group_id", Json.i(group, "id")));
        if (users.size() >= Json.i(group, "user_num")) {
            // the group is full: every paid order of it goes on as a paid order does
            for (JsonObject o : store.list("orders")) {
                if (Json.i(o, "group_id") == Json.i(group, "id") && Json.i(o, "pay_states") == STATE_PAID) {
                    JsonObject done = new JsonObject();
                    if (Json.i(o, "shop_type") == SHOP_BOOK) {
                        done.addProperty("ship_status", SHIP_TO_SHIP);
                        done.add("deliverys", withDelivery(o, "拼团成功，等待发货"));
                    } else {
                        done.addProperty("pay_states", STATE_COMPLETE);
                    }
                    store.update("orders", Json.i(o, "id"), done);
                    bought(store.find("orders", "id", Json.s(o, "id")));
                }
            }
        }
        return store.find("orders", "id", Json.s(order, "id"));
    }

    /** Keeps the purchase (and a course in my_courses, a VIP plan as the user's membership). */
    private JsonObject bought(JsonObject order) {
        int shopType = Json.i(order, "shop_type");
        int category = shopType == SHOP_BOOK || shopType == SHOP_LIBRARY || shopType == SHOP_VIP ? shopType : SHOP_COURSE;
        int userId = Json.i(order, "user_id");
        int shopId = Json.i(order, "shop_id");
        JsonObject user = store.find("users", "id", String.valueOf(userId));
        if (!bought(user, category, shopId)) {
            JsonObject purchase = new JsonObject();
            purchase.addProperty("user_id", userId);
            purchase.addProperty("shop_type", category);
            purchase.addProperty("shop_id", shopId);
            purchase.addProperty("order_number", Json.s(order, "order_number"));
            purchase.addProperty("created_at", now());
            store.add("purchases", purchase);
        }
        if (category == SHOP_COURSE) {
            boolean listed = false;
            for (JsonObject mine : store.list("my_courses")) {
                listed |= Json.i(mine, "user_id") == userId && Json.i(mine, "course_id") == shopId;
            }
            if (!listed) {
                JsonObject mine = new JsonObject();
                mine.addProperty("user_id", userId);
                mine.addProperty("course_id", shopId);
                mine.addProperty("for_chapter_count", 0);
                store.add("my_courses", mine);
            }
        } else if (category == SHOP_VIP && user != null) {
            store.update("users", userId, fields("is_vip", 1));
            JsonObject plan = vipPlanOf(shopId);
            JsonObject vip = new JsonObject();
            vip.addProperty("user_id", userId);
            vip.addProperty("vip_classify_id", shopId);
            vip.addProperty("parent_id", plan == null ? 0 : Json.i(plan, "id"));
            vip.addProperty("type", 1);
            vip.addProperty("status", 1);
            vip.addProperty("created_at", now());
            vip.addProperty("end_at", now() + 365L * 24 * 3600);
            JsonObject current = store.find("user_vips", "user_id", String.valueOf(userId));
            if (current == null) {
                store.add("user_vips", vip);
            } else {
                store.update("user_vips", Json.i(current, "id"), vip);
            }
        }
        return store.find("orders", "id", Json.s(order, "id"));
    }

    // ---------------------------------------------------------------- shops

    /**
     * A shop item as the order area uses it: shop_type (1 course, 3 book, 4 library item, 5 VIP
     * plan duration), id, name, cover, course_type, classify_id, teacher_name, price, vip_price and
     * is_setvip (absent = no VIP price), spell_price, group_size, need_address. Null when there is none.
     */
    private JsonObject shop(int type, int id) {
        String sid = String.valueOf(id);
        JsonObject shop = new JsonObject();
        switch (type) {
            case SHOP_BOOK:
            case SHOP_LIBRARY: {
                JsonObject item = store.find(type == SHOP_BOOK ? "books" : "libraries", "id", sid);
                if (item == null) {
                    return null;
                }
                shop = Json.pick(item, "id", "name", "classify_id", "price", "vip_price", "is_setvip", "spell_price",
                        "need_address");
                shop.addProperty("cover", Json.s(item, "img"));
                shop.addProperty("spell_price", spellPrice(item));
                shop.addProperty("group_size", groupSize(item));
                break;
            }
            case SHOP_VIP: {
                JsonObject plan = vipPlanOf(id);
                if (plan == null) {
                    return null;
                }
                for (JsonElement child : plan.getAsJsonArray("child")) {
                    if (Json.i(child.getAsJsonObject(), "id") == id) {
                        shop.addProperty("id", id);
                        shop.addProperty("name", Json.s(plan, "classify_name") + Json.s(child.getAsJsonObject(), "classify_name"));
                        shop.addProperty("cover", Json.s(plan, "vip_logo"));
                        shop.addProperty("price", Json.i(child.getAsJsonObject(), "price"));
                    }
                }
                break;
            }
            default: {
                JsonObject course = store.find("courses", "id", sid);
                if (course == null) {
                    return null;
                }
                // the course's VIP price and group buy are in its detail (seed_course.json)
                JsonObject detail = store.find("course_details", "course_id", sid);
                if (detail != null) {
                    for (String key : new String[]{"vip_price", "is_setvip", "spell_group"}) {
                        if (detail.has(key)) {
                            course.add(key, detail.get(key));
                        }
                    }
                }
                shop = Json.pick(course, "id", "course_type", "classify_id", "price", "vip_price", "is_setvip",
                        "spell_price", "need_address");
                shop.addProperty("name", Json.s(course, "title"));
                shop.addProperty("cover", Json.s(course, "course_cover"));
                shop.addProperty("teacher_name", Json.s(teacherOf(course), "name"));
                shop.addProperty("spell_price", spellPrice(course));
                shop.addProperty("group_size", groupSize(course));
                type = SHOP_COURSE;
                break;
            }
        }
        shop.addProperty("shop_type", type);
        return shop;
    }

    /** The price a VIP pays: the item's vip_price where it sets one (is_setvip), else the price. */
    private static int vipPrice(JsonObject shop) {
        boolean set = shop.has("vip_price") && (!shop.has("is_setvip") || Json.i(shop, "is_setvip") == 1);
        return set ? Json.i(shop, "vip_price") : Json.i(shop, "price");
    }

    private JsonObject vipPlanOf(int childId) {
        for (JsonObject plan : store.list("vip_plans")) {
            JsonElement children = plan.get("child");
            if (children != null && children.isJsonArray()) {
                for (JsonElement child : children.getAsJsonArray()) {
                    if (Json.i(child.getAsJsonObject(), "id") == childId) {
                        return plan;
                    }
                }
            }
        }
        return null;
    }

    /** An item's group-buy price: its spell_price, else its spell_group's. */
    private static int spellPrice(JsonObject item) {
        JsonElement spell = item.get("spell_group");
        if (Json.i(item, "spell_price") <= 0 && spell != null && spell.isJsonObject()) {
            return Json.i(spell.getAsJsonObject(), "spell_price");
        }
        return Json.i(item, "spell_price");
    }

    /** The group size of an item's group buy (its spell_group.user_num), else 2. */
    private static int groupSize(JsonObject item) {
        JsonElement spell = item.get("spell_group");
        if (spell != null && spell.isJsonObject() && Json.i(spell.getAsJsonObject(), "user_num") > 0) {
            return Json.i(spell.getAsJsonObject(), "user_num");
        }
        return GROUP_DEFAULT_SIZE;
    }

    // ---------------------------------------------------------------- helpers

    private boolean bought(JsonObject user, int shopType, int shopId) {
        if (user == null) {
            return false;
        }
        for (JsonObject p : store.list("purchases")) {
            if (Json.i(p, "user_id") == Json.i(user, "id") && Json.i(p, "shop_type") == shopType
                    && Json.i(p, "shop_id") == shopId) {
                return true;
            }
        }
        return false;
    }

    /** The caller's order whose field reads as value, or null. */
    private JsonObject ownOrder(JsonObject user, String key, String value) {
        JsonObject order = store.find("orders", key, value);
        return order != null && Json.i(order, "user_id") == Json.i(user, "id") ? order : null;
    }

    private JsonObject groupOf(JsonObject order) {
        if (Json.i(order, "spell_id") <= 0 || Json.i(order, "group_id") <= 0) {
            return null;
        }
        return store.find("order_groups", "id", Json.s(order, "group_id"));
    }

    /** The order's deliveries with one more record (newest first, as OrderInfoActivity shows the first). */
    private static JsonArray withDelivery(JsonObject order, String action) {
        JsonArray list = new JsonArray();
        JsonObject record = new JsonObject();
        record.addProperty("order_action", action);
        record.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        list.add(record);
        if (order.has("deliverys") && order.get("deliverys").isJsonArray()) {
            list.addAll(order.getAsJsonArray("deliverys"));
        }
        return list;
    }

    private static JsonObject fields(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
