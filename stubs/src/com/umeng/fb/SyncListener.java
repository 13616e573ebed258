// Stand-in for Umeng feedback (com.umeng.fb.SyncListener): what a Conversation.sync brought and sent.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {
    void onReceiveDevReply(List<Reply> replyList);

    void onSendUserReply(List<Reply> replyList);
}
