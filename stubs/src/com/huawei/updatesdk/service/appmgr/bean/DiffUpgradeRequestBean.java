// Stand-in for the update SDK's diff-upgrade request.
package com.huawei.updatesdk.service.appmgr.bean;

import com.huawei.updatesdk.framework.bean.StoreRequestBean;

public class DiffUpgradeRequestBean extends StoreRequestBean {
}
