// Stand-in for the update SDK's request base: a request is known by its class, which the
// registry maps to a method name.
package com.huawei.updatesdk.sdk.service.storekit.bean;

public class RequestBean {
}
