// Stand-in for Umeng feedback (com.umeng.fb.FeedbackAgent): gives the app's one feedback conversation, the same
// object to every agent of the application.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
    private static Conversation defaultConversation;
    private static Context conversationContext;
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public Conversation getDefaultConversation() {
        synchronized (FeedbackAgent.class) {
            if (defaultConversation == null || conversationContext != context) {
                defaultConversation = new Conversation(context);
                conversationContext = context;
            }
            return defaultConversation;
        }
    }
}
