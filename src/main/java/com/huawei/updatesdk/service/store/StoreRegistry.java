/*
 * registerRequests maps the keys client.front2 and client.diffUpgrade2 to their request bean
 * classes in StoreKitRegistry.
 */
package com.huawei.updatesdk.service.store;

import com.huawei.updatesdk.framework.bean.request.FrontRequestBean;
import com.huawei.updatesdk.sdk.service.storekit.StoreKitRegistry;
import com.huawei.updatesdk.service.appmgr.bean.DiffUpgradeRequestBean;

public class StoreRegistry
{

    public static final String TAG = "a";

    /**
     * 注册请求。
     */
    public static void registerRequests()
    {
        StoreKitRegistry.register("client.front2", FrontRequestBean.class);
        StoreKitRegistry.register("client.diffUpgrade2", DiffUpgradeRequestBean.class);
    }
}
