// Stand-in for the update SDK's store task. The store server can't be had: a request is answered
// here from the registry (done when its class is registered, else no such method).
package com.huawei.updatesdk.service.store;

import com.huawei.updatesdk.sdk.service.storekit.StoreKitRegistry;
import com.huawei.updatesdk.sdk.service.storekit.bean.RequestBean;
import com.huawei.updatesdk.sdk.service.storekit.bean.ResponseBean;
import com.huawei.updatesdk.sdk.service.storekit.bean.StoreRequestOptions;

import java.util.concurrent.Executor;

public class StoreTask {
    private final RequestBean request;
    volatile ResponseBean response;

    public StoreTask(RequestBean request, StoreRequestOptions options) {
        this.request = request;
    }

    public ResponseBean executeSync() {
        String method = StoreKitRegistry.methodOf(request.getClass());
        response = new ResponseBean(method, method != null ? ResponseBean.OK : ResponseBean.NO_SUCH_METHOD);
        return response;
    }

    public void executeAsync(Executor executor) {
        executor.execute(this::executeSync);
    }
}
