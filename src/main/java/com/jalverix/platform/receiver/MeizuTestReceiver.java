package com.jalverix.platform.receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 专用于接收魅族推送的消息
 */
public class MeizuTestReceiver extends MeizuPushReceiver {
}
