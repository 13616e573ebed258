// Stand-in for Sohu Changyan (com.sohu.cyan.android.sdk.api.CyanSdk): the comment service is not rebuilt; topics and
// their comments are kept in memory, loaded by page and liked, with answers on the main thread.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyanSdk {
    private static CyanSdk instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Long> topicIds = new HashMap<>();
    private final Map<Long, List<Comment>> topics = new HashMap<>();

    public enum CommentActionType {
        DING
    }

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    /**
     * Loads page pageNo (from 1) of pageSize comments of the topic known by sourceId; the topic is made on its first
     * load. The other arguments choose the service's ordering and layout and change nothing here.
     */
    public synchronized void loadTopic(String sourceId, String url, String title, String categoryId, int pageSize,
                                       int pageNo, String orderBy, String style, int depth, int subSize,
                                       final CyanRequestListener<TopicLoadResp> listener) {
        Long topicId = topicIds.get(sourceId);
        if (topicId == null) {
            topicId = (long) topicIds.size() + 1;
            topicIds.put(sourceId, topicId);
            topics.put(topicId, new ArrayList<Comment>());
        }
        List<Comment> comments = topics.get(topicId);
        final TopicLoadResp resp = new TopicLoadResp();
        resp.topic_id = topicId;
        int size = Math.max(1, pageSize);
        int from = Math.max(0, pageNo - 1) * size;
        resp.comments = new ArrayList<>(comments.subList(Math.min(from, comments.size()), Math.min(from + size, comments.size())));
        resp.total_page_no = (comments.size() + size - 1) / size;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSucceeded(resp);
            }
        });
    }

    /** Likes (DING) the comment of the topic. */
    public synchronized void commentAction(long topicId, long commentId, CommentActionType type,
                                           final CyanRequestListener<CommentActionResp> listener) {
        Comment found = null;
        List<Comment> comments = topics.get(topicId);
        for (Comment comment : comments == null ? new ArrayList<Comment>() : comments) {
            if (comment.comment_id == commentId) {
                found = comment;
            }
        }
        if (found == null) {
            final CyanException e = new CyanException("评论不存在");
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFailed(e);
                }
            });
            return;
        }
        found.support_count++;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSucceeded(new CommentActionResp());
            }
        });
    }
}
