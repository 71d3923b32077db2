/*
 * Binds a list of ModelChat messages to list_row_chat rows and reuses recycled rows through a
 * ViewHolder kept as each row's tag. Each row shows sender, text and date. isSelf sets both the
 * row's gravity and the bubble's colour, which places a message on the right or the left.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelChat;

import java.util.List;

/**
 * Chat messages. The student's own messages sit on the right in blue, the others on the left in
 * grey.
 */
public class AdapterChat extends BaseAdapter {
	private Activity activity;
	/**
	 * Fetched from the activity on the first getView call and reused afterwards.
	 */
	private LayoutInflater inflater;
	private List<ModelChat> chatList;
	/**
	 * getView sets this before every use, so it only means something inside a single call.
	 */
	private ViewHolder holder;

	public AdapterChat(Activity activity, List<ModelChat> chatList) {
		this.activity = activity;
		this.chatList = chatList;
	}

	@Override
	public int getCount() {
		return chatList.size();
	}

	@Override
	public Object getItem(int location) {
		return chatList.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's place in the list, not the
		// message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row_chat, null);

			holder = new ViewHolder();
			holder.Row 		= (LinearLayout) 	convertView.findViewById(R.id.bubble_row);
			holder.Bubble 	= (LinearLayout) 	convertView.findViewById(R.id.bubble);
			holder.FromName = (TextView) 		convertView.findViewById(R.id.from_name);
			holder.Message 	= (TextView) 		convertView.findViewById(R.id.message);
			holder.Date 	= (TextView) 		convertView.findViewById(R.id.date);
			// Storing the holder as the tag lets a recycled row skip the five findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ModelChat item = chatList.get(position);
		// String concatenation turns a null field into the text "null" instead of throwing.
		holder.FromName.setText(  ""+item.getFromName());
		holder.Message.setText(  ""+item.getMessage());
		holder.Date.setText(  ""+item.getDate());

		// Both branches set gravity and colour, because a recycled row may still carry the other
		// kind's settings.
		if (item.isSelf()) {
			holder.Row.setGravity(Gravity.END);
			holder.Bubble.setBackgroundColor(Color.parseColor("#bbdefb"));
		} else {
			holder.Row.setGravity(Gravity.START);
			holder.Bubble.setBackgroundColor(Color.parseColor("#e0e0e0"));
		}

		return convertView;
	}

	static class ViewHolder {
		LinearLayout Row;
		LinearLayout Bubble;
		TextView FromName;
		TextView Message;
		TextView Date;
	}
}
