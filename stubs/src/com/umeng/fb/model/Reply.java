// Stand-in for Umeng feedback (com.umeng.fb.model.Reply): one message of the feedback conversation.
package com.umeng.fb.model;

public class Reply {
    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String STATUS_NOT_SENT = "not_sent";
    public static final String STATUS_SENT = "sent";

    public String content;
    /** TYPE_USER_REPLY, or "dev_reply" for the developer's (none come to a local conversation). */
    public String type;
    /** STATUS_NOT_SENT until a sync has sent it, then STATUS_SENT. */
    public String status;
    /** When it was written, in ms. */
    public long created_at;
}
