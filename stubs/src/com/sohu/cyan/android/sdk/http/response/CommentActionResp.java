// Stand-in for Sohu Changyan (com.sohu.cyan.android.sdk.http.response.CommentActionResp): the outcome of an action
// on a comment that was done (the app reads nothing from it).
package com.sohu.cyan.android.sdk.http.response;

public class CommentActionResp {
}
