// Stand-in for Sohu Changyan (com.sohu.cyan.android.sdk.entity.Comment): a comment of a topic.
package com.sohu.cyan.android.sdk.entity;

public class Comment {
    public long comment_id;
    public String content;
    /** When it was written, in ms. */
    public long create_time;
    public int support_count;
    public Passport passport;
}
