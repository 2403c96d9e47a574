// Backend stand-in (not part of the app): the user endpoints of the stand-in server. Login: the
// tree names no path for it (LoginController.LoginModel.getLogin), so the stand-in serves
// api/app/login; it answers Result<LoginBean> with the user's token in "remember_token".
package com.baijiayun.sikaole.server;

import com.google.gson.JsonObject;

public class UserApi extends Area {

    public static final String LOGIN = "api/app/login";

    public UserApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.post(LOGIN, this::login);
    }

    /**
     * Form fields (LoginPresent.login): mobile, user_pass, sms_code (code login), device_id,
     * device_type. The password is checked as stored; the device is kept on the user.
     */
    private JsonObject login(Request r) {
        JsonObject user = store.find("users", "mobile", r.param("mobile", ""));
        if (user == null) {
            return Json.fail(400, "该手机号未注册");
        }
        if (!Json.s(user, "user_pass").equals(r.param("user_pass", ""))) {
            return Json.fail(400, "密码错误");
        }
        JsonObject device = new JsonObject();
        device.addProperty("device_id", r.param("device_id", ""));
        device.addProperty("device_type", r.param("device_type", ""));
        user = store.update("users", Json.i(user, "id"), device);
        return Json.ok(loginBean(user), "登录成功");
    }

    /** LoginBean: the user without its password, plus is_new_user. */
    static JsonObject loginBean(JsonObject user) {
        JsonObject o = Json.pick(user, "id", "avatar", "birthday", "mobile", "sex", "remember_token", "status",
                "user_nickname", "is_vip", "signature");
        o.addProperty("is_new_user", 0);
        return o;
    }
}
