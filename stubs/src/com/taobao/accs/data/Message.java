// Stand-in for the ACCS SDK's message: a data frame with a type (0, 1 or 2), a data id, a force
// flag, and the time it was first prepared for sending (its performance record).
package com.taobao.accs.data;

public class Message {
    public boolean force;
    public final String dataId;
    private final int type;
    private Long sendTime;

    public Message(int type, String dataId) {
        this.type = type;
        this.dataId = dataId;
    }

    public int getType() {
        return type;
    }

    public Object getPerformance() {
        return sendTime;
    }

    /** Stamps the first send, and keeps it on a resend. */
    public void markSending() {
        if (sendTime == null) {
            sendTime = System.currentTimeMillis();
        }
    }
}
