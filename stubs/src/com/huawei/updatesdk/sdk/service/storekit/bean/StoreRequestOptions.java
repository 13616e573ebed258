// Stand-in for the update SDK's request options; the callers set none.
package com.huawei.updatesdk.sdk.service.storekit.bean;

public class StoreRequestOptions {
}
