/*
 * Receives WeChat's payment callback and shows nothing. onCreate hands its launching intent to a
 * WeChat API built with the shared app id, which passes the response to onResp on this activity,
 * and then finishes straight away.
 */
package com.valdebex.weiwei.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdebex.weiwei.entity.FirstEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat reports a payment's result here; a paid one reaches MemberActivity as a sticky
 * FirstEvent("success").
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WXEntryActivity.WX_APP_ID, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both checks must pass. A response of another type, or a cancelled or failed payment,
        // posts nothing; being sticky, the event still reaches a subscriber that registers later.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().postSticky(new FirstEvent("success"));
        }
    }
}
