// Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA): the platforms a share can go to, with the app
// that takes it and the name the share board shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm", "微信"),
    WEIXIN_CIRCLE("com.tencent.mm", "朋友圈"),
    QZONE("com.qzone", "QQ空间"),
    SINA("com.sina.weibo", "新浪微博");

    private final String packageName;
    private final String showWord;

    SHARE_MEDIA(String packageName, String showWord) {
        this.packageName = packageName;
        this.showWord = showWord;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getShowWord() {
        return showWord;
    }
}
