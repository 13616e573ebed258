/*
 * Adds one message to a connection's shared queue under the queue's lock, coalescing type 2
 * messages at the head. It then wakes waiting threads when asked to or when the connection is in
 * state 3.
 */
package com.taobao.accs.net;

import com.taobao.accs.data.Message;

class EnqueueTask implements Runnable {
    EnqueueTask(Connection connection, Message aMsg, boolean isNeedNotify) {
        this.owner = connection;
        this.message = aMsg;
        this.forceNotify = isNeedNotify;
    }

    @Override
    public void run() {
        synchronized (owner.messageQueue) {
            owner.prepareMessage(message);

            // An empty queue takes the message as is, and the type rules below compare only
            // against the current head.
            if (owner.messageQueue.size() == 0) {
                owner.messageQueue.add(message);
            } else {
                Message lastMsg = (Message) owner.messageQueue.getFirst();

                if (message.getType() == 1
                        || message.getType() == 0) {

                    // type 0/1 goes to the end and replaces a pending type 2 message at the head
                    owner.messageQueue.addLast(message);
                    if (lastMsg.getType() == 2) {
                        owner.messageQueue.removeFirst();
                    }

                } else if (message.getType() == 2) {

                    // For example, if the head is a non-forced type 2 and the new message is a
                    // forced type 2, the head is swapped. Otherwise the new type 2 message is
                    // dropped.
                    if (lastMsg.getType() == 2) {
                        // a forced type 2 message replaces a non-forced one at the head
                        if (!lastMsg.force && message.force) {
                            owner.messageQueue.removeFirst();
                            owner.messageQueue.addFirst(message);
                        }
                    } else {
                        owner.messageQueue.addLast(message);
                    }

                } else {
                    owner.messageQueue.addLast(message);
                }
            }

            // notifyAll needs the queue's monitor, which the enclosing synchronized block holds.
            if (forceNotify || owner.state == 3) {
                try {
                    owner.messageQueue.notifyAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final Message message;
    final Connection owner;
    final boolean forceNotify;
}
