package com.valdebex.weiwei;

import com.valdebex.weiwei.api.ApiRetrofit;
import com.valdebex.weiwei.api.ApiService;
import com.valdebex.weiwei.stub.BackendServer;
import com.weixin.tool.util.SharedUtil;

/**
 * Logs a phone in at the back-end stand-in and stores its token under "userID", as LoginActivity
 * does, for tests that start logged in.
 */
public final class TestUsers {
    public static String login(String phone) {
        ApiService api = ApiRetrofit.getInstance().getApiService();
        api.getcode(phone).toBlocking().first();
        String token = api.login(phone, BackendServer.get().codeFor(phone), "", "", "", "", "", "", "", "", "weiwei")
                .toBlocking().first().getInfo().getUserToken();
        SharedUtil.putString("userID", token);
        return token;
    }
}
