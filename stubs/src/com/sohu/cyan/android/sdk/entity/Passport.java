// Stand-in for Sohu Changyan (com.sohu.cyan.android.sdk.entity.Passport): the author of a comment.
package com.sohu.cyan.android.sdk.entity;

public class Passport {
    public String nickname;
}
