/*
 * Receives WeChat SDK results. onCreate and onNewIntent hand the intent to an IWXAPI, which
 * reports back through onResp. For responses of type 5, the error code picks a failure, cancel or
 * success toast. Success also posts an EventBus MessageEvent whose first value depends on
 * AppConfig.DEVICE_ID.
 */
package com.jalverix.platform.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.ui.activity.DbRecodeActivity;
import com.jalverix.platform.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 回调页面
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        // The activity finishes right after handing the intent to the api.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent keeps getIntent in step with the newly delivered intent, and the api created
        // in onCreate handles it.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req){}

    @Override
    public void onResp(BaseResp resp){
        // Other response types and error codes fall through with no toast or event.
        if(resp.getType()==5){
            if (resp.errCode == -1) {
                ToastUtils.showToast(WXPayEntryActivity.this, "支付失败");
            }
            else if (resp.errCode == -2) {
                ToastUtils.showToast(WXPayEntryActivity.this, "支付取消");
            }
            else if (resp.errCode == 0) {
                ToastUtils.showToast(WXPayEntryActivity.this, "支付成功");
                // For the "DB" device ID, success opens DbRecodeActivity, broadcasts a "close"
                // action and posts event 5. Any other ID only posts event 6.
                if (AppConfig.DEVICE_ID.equals("DB")){
                    startActivity(new Intent(this, DbRecodeActivity.class));
                    sendBroadcast(new Intent("close"));
                    EventBus.getDefault().post(new MessageEvent(5,
                            0, null));
                }else {
                    EventBus.getDefault().post(new MessageEvent(6,0,null));
                }
            }
        }
    }
}
