package com.huawei.updatesdk.sdk.service.storekit.bean;

/**
 * Stand-in for the update SDK's request options; the callers set none.
 */
public class StoreRequestOptions {
}
