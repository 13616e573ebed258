// Stand-in for Sohu Changyan (com.sohu.cyan.android.sdk.entity.AccountInfo): the app's user as the comment service
// would know them.
package com.sohu.cyan.android.sdk.entity;

public class AccountInfo {
    public String isv_refer_id;
    public String img_url;
    public String nickname;
}
