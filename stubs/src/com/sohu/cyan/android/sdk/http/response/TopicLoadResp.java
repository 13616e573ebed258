// Stand-in for Sohu Changyan (com.sohu.cyan.android.sdk.http.response.TopicLoadResp): a page of a topic's comments.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class TopicLoadResp {
    public long topic_id;
    public List<Comment> comments;
    public int total_page_no;
}
