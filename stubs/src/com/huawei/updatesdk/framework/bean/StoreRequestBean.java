// Stand-in for the update SDK's store request: by default it runs on the default pool; a subclass
// asks for the alternate one.
package com.huawei.updatesdk.framework.bean;

import com.huawei.updatesdk.sdk.service.storekit.bean.RequestBean;

public class StoreRequestBean extends RequestBean {
    public boolean useAlternateExecutor() {
        return false;
    }
}
