// Stand-in for Umeng feedback (com.umeng.fb.model.Conversation): the feedback service is not rebuilt; the user's
// conversation is kept on this device (shared preferences), and sync() marks the user's new replies as sent.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private static final String PREFS = "umeng_feedback";
    private static final String KEY = "replies";
    private final SharedPreferences prefs;
    private final List<Reply> replies;

    public Conversation(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        List<Reply> stored = new Gson().fromJson(prefs.getString(KEY, "[]"), new TypeToken<List<Reply>>() {
        }.getType());
        replies = stored == null ? new ArrayList<Reply>() : stored;
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        Reply reply = new Reply();
        reply.content = content;
        reply.type = Reply.TYPE_USER_REPLY;
        reply.status = Reply.STATUS_NOT_SENT;
        reply.created_at = System.currentTimeMillis();
        replies.add(reply);
        save();
    }

    /** Sends the user's unsent replies and reports them; no developer replies come to a local conversation. */
    public void sync(SyncListener listener) {
        List<Reply> sent = new ArrayList<>();
        for (Reply reply : replies) {
            if (Reply.TYPE_USER_REPLY.equals(reply.type) && Reply.STATUS_NOT_SENT.equals(reply.status)) {
                reply.status = Reply.STATUS_SENT;
                sent.add(reply);
            }
        }
        if (!sent.isEmpty()) {
            save();
        }
        if (listener != null) {
            listener.onSendUserReply(sent);
            listener.onReceiveDevReply(new ArrayList<Reply>());
        }
    }

    private void save() {
        prefs.edit().putString(KEY, new Gson().toJson(replies)).apply();
    }
}
