/*
 * Feeds a ListView from a feedback conversation, choosing a developer or user row layout for each
 * reply by its type string. The constructor loads the default conversation from FeedbackAgent, and
 * setReplies swaps it and redraws. Each method reads the reply list from the held conversation on
 * every call. getView reuses rows through a holder stored in the tag, marks unsent user replies,
 * and shows a timestamp only on the first reply or after a gap from the previous one.
 */
package com.jalverix.platform.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.umeng.fb.FeedbackAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedbackReplyAdapter extends BaseAdapter {

	private static final int TYPE_USER_REPLY = 0;
	private static final int TYPE_DEV_REPLY = 1;
	/**
	 * Returned by getViewTypeCount, so the ListView recycles views per type and getView receives a
	 * convertView inflated from the same layout it needs.
	 */
	private static final int TYPE_COUNT = 2;

	private com.umeng.fb.model.Conversation replies;
	private Context context;

	public FeedbackReplyAdapter(Context context) {
		this.context = context;
		replies = new FeedbackAgent(context).getDefaultConversation();
	}

	public void setReplies(com.umeng.fb.model.Conversation replies){
		this.replies = replies;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return replies.getReplyList().size();
	}

	@Override
	public Object getItem(int position) {
		return replies.getReplyList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Any type other than exactly "dev_reply", including null, counts as a user reply. equals
		// is called on the literal, so a null type does not throw.
		String type = ((com.umeng.fb.model.Reply) replies.getReplyList().get(position)).type;
		if ("dev_reply".equals(type)) {
			return TYPE_DEV_REPLY;
		} else {
			return TYPE_USER_REPLY;
		}

	}

	//回复标识
	class ReplyViewHolder {
		TextView content;
		ImageView failedIcon;
		TextView date;

	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent) {
		com.umeng.fb.model.Reply reply = (com.umeng.fb.model.Reply) replies.getReplyList().get(position);

		ReplyViewHolder holder;
		if (convertView == null) {

			if (getItemViewType(position) == TYPE_DEV_REPLY) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_fb_dev_reply, null);

			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_fb_user_reply, null);

			}

			// The three child views are looked up once per inflated row and cached in the tag, so
			// recycled rows skip findViewById.
			holder = new ReplyViewHolder();
			holder.content = (TextView) convertView
					.findViewById(R.id.fb_reply_content);
			holder.failedIcon = (ImageView) convertView
					.findViewById(R.id.fb_reply_state_failed);
			holder.date = (TextView) convertView.findViewById(R.id.fb_reply_date);

			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}
		holder.content.setText(reply.content);

		// Only user replies touch the failed icon: a status of "not_sent" shows it, and any other
		// status hides it.
		if (!"dev_reply".equals(reply.type)) {
			String status = reply.status;
			if ("not_sent".equals(status)) {

				holder.failedIcon.setVisibility(View.VISIBLE);

			} else {

				holder.failedIcon.setVisibility(View.GONE);
			}
		}

		// The first reply always shows its time, and Date reads created_at as epoch milliseconds.
		// A later reply shows its time only when more than 120000 ms (two minutes) passed since
		// the previous reply. For example, replies 90 s apart hide the second time, and replies 3
		// min apart show it.
		if (position == 0) {
			Date date = new Date(reply.created_at);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			holder.date.setText(sdf.format(date));
			holder.date.setVisibility(View.VISIBLE);

		} else if (position > 0) {
			com.umeng.fb.model.Reply lastReply = (com.umeng.fb.model.Reply) replies.getReplyList().get(position - 1);
			if (reply.created_at - lastReply.created_at > 120000L) {
				Date date = new Date(reply.created_at);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				holder.date.setText(sdf.format(date));
				holder.date.setVisibility(View.VISIBLE);
			} else {
				holder.date.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
}
