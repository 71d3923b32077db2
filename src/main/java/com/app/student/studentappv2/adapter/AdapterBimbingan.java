/*
 * Binds ModelBimbingan items to rows showing course code, course name, credits, day and lecturer.
 * Tapping a row's chat card opens ActivityChat. The background of the row's action area is
 * coloured by the approval value: one colour for Y, one for T, and a third for anything else. A
 * ViewHolder kept in the row's tag caches each row's view lookups.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.app.ActivityChat;
import com.app.student.studentappv2.model.ModelBimbingan;

import java.util.List;

public class AdapterBimbingan extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<ModelBimbingan> bimbinganList;
	private ViewHolder holder;

	public AdapterBimbingan(Activity activity, List<ModelBimbingan> bimbinganList) {
		this.activity = activity;
		this.bimbinganList = bimbinganList;
	}

	@Override
	public int getCount() {
		return bimbinganList.size();
	}

	@Override
	public Object getItem(int location) {
		return bimbinganList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is created lazily on the first getView and reused after that.
		if (inflater == null)
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row_bimbingan, null);

			holder = new ViewHolder();
			holder.Kode 	= (TextView) 	convertView.findViewById(R.id.kode_matkul);
			holder.Matkul 	= (TextView) 	convertView.findViewById(R.id.nama_matkul);
			holder.Sks 		= (TextView) 	convertView.findViewById(R.id.sks);
			holder.Hari 	= (TextView) 	convertView.findViewById(R.id.hari);
			holder.Dosen 	= (TextView) 	convertView.findViewById(R.id.dosen);

			holder.ActionChat	= (CardView) 		    convertView.findViewById(R.id.action_chat);
			holder.action	= (RelativeLayout) 		    convertView.findViewById(R.id.action_chat2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A new listener replaces the old one on every bind, recycled rows included. It uses no
		// position or item data, so every row starts the same chat screen with no extras.
		holder.ActionChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, ActivityChat.class));
			}
		});

		ModelBimbingan item = bimbinganList.get(position);

		// The "" prefix turns each value, including numbers such as sks, into text before setText.
		holder.Kode.setText(  ""+item.getKode());
		holder.Matkul.setText(  ""+item.getMatkul());
		holder.Dosen.setText(  ""+item.getDosen());
		holder.Sks.setText(  ""+item.getSks());
		holder.Hari.setText(  ""+item.getHari());

		// getApproval must be non-null. The checks ignore case, so "y" counts as Y, while an empty
		// string or any other letter falls to the last colour.
		if(item.getApproval().equalsIgnoreCase("Y")) {
			holder.action.setBackgroundColor(Color.parseColor("#61df88"));
		} else if (item.getApproval().equalsIgnoreCase("T")) {
			holder.action.setBackgroundColor(Color.parseColor("#F8968F"));
		} else {
			holder.action.setBackgroundColor(Color.parseColor("#b3babe"));
		}

		return convertView;
	}

	public List<ModelBimbingan> getData() {
		return bimbinganList;
	}

	static class ViewHolder {
		int position;
		TextView No;
		TextView Matkul;
		TextView Kode;
		TextView Sks;
		TextView Dosen;
		TextView Hari;

		CardView ActionChat;
		RelativeLayout action;
	}
}
