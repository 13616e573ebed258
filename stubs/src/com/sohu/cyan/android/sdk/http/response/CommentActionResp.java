// Stand-in for Sohu Changyan (com.sohu.cyan.android.sdk.http.response.CommentActionResp): the outcome of an action
// on a comment.
package com.sohu.cyan.android.sdk.http.response;

public class CommentActionResp {
    /** The comment's support count after the action. */
    public int count;
}
