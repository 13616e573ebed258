package com.huawei.updatesdk.framework.bean.request;

import com.huawei.updatesdk.framework.bean.StoreRequestBean;

/**
 * Stand-in for the update SDK's front-page request.
 */
public class FrontRequestBean extends StoreRequestBean {
}
