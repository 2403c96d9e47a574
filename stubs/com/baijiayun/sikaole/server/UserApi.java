// Backend stand-in (not part of the app): the user endpoints of the stand-in server. Login
// (api/app/login) and the other account endpoints (SMS code, register, password) are served by
// PublicApi, with module_public's login screen; this area has no route of its own yet.
package com.baijiayun.sikaole.server;

public class UserApi extends Area {

    public UserApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
    }
}
