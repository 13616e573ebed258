/*
 * Empty activity that takes all its behaviour from WXCallbackActivity.
 */
package com.jalverix.platform.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
