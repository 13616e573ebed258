// Stand-in for the update SDK's front-page request.
package com.huawei.updatesdk.framework.bean.request;

import com.huawei.updatesdk.framework.bean.StoreRequestBean;

public class FrontRequestBean extends StoreRequestBean {
}
