// Stand-in for the update SDK's registry: maps each request class to its method name.
package com.huawei.updatesdk.sdk.service.storekit;

import com.huawei.updatesdk.sdk.service.storekit.bean.RequestBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StoreKitRegistry {
    private static final Map<Class<?>, String> methods = new ConcurrentHashMap<>();

    public static void register(String method, Class<? extends RequestBean> bean) {
        methods.put(bean, method);
    }

    public static String methodOf(Class<?> bean) {
        return methods.get(bean);
    }
}
