// Stand-in for the ACCS SDK's store of sent messages: each stays pending under its data id until
// its result is given.
package com.taobao.accs.data;

import com.taobao.accs.utl.ALog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageService {
    private final Map<String, Message> pending = new ConcurrentHashMap<>();

    public void addMessage(Message message) {
        pending.put(message.dataId, message);
    }

    public Message getMessage(String key) {
        return key == null ? null : pending.get(key);
    }

    public void onResult(Message message, int code) {
        pending.remove(message.dataId);
        ALog.info("MessageService", "onResult", "dataId", message.dataId, "code", code);
    }
}
