// Stand-in for the update SDK's response: the method answered and a code (0 done, 1 no such
// method registered).
package com.huawei.updatesdk.sdk.service.storekit.bean;

public class ResponseBean {
    public static final int OK = 0;
    public static final int NO_SUCH_METHOD = 1;

    public final String method;
    public final int responseCode;

    public ResponseBean(String method, int responseCode) {
        this.method = method;
        this.responseCode = responseCode;
    }
}
