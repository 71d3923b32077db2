/*
 * Binds a list of ModelPengumuman entries to list_row_pengumuman rows showing title, date and
 * body. A row inflated once keeps its three TextViews in a ViewHolder tag, and recycled rows only
 * get new text.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelPengumuman;

import java.util.List;

/**
 * List of announcements and bills: title, date and text of each row.
 */
public class AdapterPengumuman extends BaseAdapter {
	private Activity activity;
	/**
	 * Fetched from the activity on the first getView call.
	 */
	private LayoutInflater inflater;
	private List<ModelPengumuman> pengumumanList;
	/**
	 * Set by every getView call before use; it only refers to the row being bound.
	 */
	private ViewHolder holder;

	public AdapterPengumuman(Activity activity, List<ModelPengumuman> pengumumanList) {
		this.activity = activity;
		this.pengumumanList = pengumumanList;
	}

	@Override
	public int getCount() {
		return pengumumanList.size();
	}

	@Override
	public Object getItem(int location) {
		return pengumumanList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			// Inflated without a parent, so the row takes no layout params from the list.
			convertView = inflater.inflate(R.layout.list_row_pengumuman, null);

			holder = new ViewHolder();
			holder.Judul 	= (TextView) 	convertView.findViewById(R.id.judul);
			holder.Waktu 	= (TextView) 	convertView.findViewById(R.id.waktu);
			holder.Isi 		= (TextView) 	convertView.findViewById(R.id.isi);
			convertView.setTag(holder);
		} else {
			// A recycled row brings its holder back, so the lookups run once per inflated row.
			holder = (ViewHolder) convertView.getTag();
		}

		ModelPengumuman item = pengumumanList.get(position);
		// Concatenating with "" shows a null field as the text "null".
		holder.Judul.setText(  ""+item.getJudul());
		holder.Waktu.setText(  ""+item.getWaktu());
		holder.Isi.setText(  ""+item.getIsi());

		return convertView;
	}

	static class ViewHolder {
		TextView Judul;
		TextView Waktu;
		TextView Isi;
	}
}
