/*
 * Binds a list of Item to list_row_setting rows of title and image, with a ViewHolder tag so
 * recycled rows skip the view lookups. AdapterHelp reuses all of this unchanged for the help menu.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.Item;

import java.util.List;

/**
 * List of the setting menu. Row i shows title i and image i of its Item.
 */
public class AdapterSetting extends BaseAdapter {
	private Activity activity;
	/**
	 * Fetched from the activity on the first getView call.
	 */
	private LayoutInflater inflater;
	private List<Item> settingList;
	/**
	 * Set by each getView call before use.
	 */
	private ViewHolder holder;

	public AdapterSetting(Activity activity, List<Item> settingList) {
		this.activity = activity;
		this.settingList = settingList;
	}

	@Override
	public int getCount() {
		return settingList.size();
	}

	@Override
	public Object getItem(int location) {
		return settingList.get(location);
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
			// Inflated without a parent, so the row's root gets no layout params from the list.
			convertView = inflater.inflate(R.layout.list_row_setting, null);

			holder = new ViewHolder();
			holder.Title 	= (TextView) 	convertView.findViewById(R.id.title);
			holder.Image 	= (ImageView) 	convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Item item = settingList.get(position);
		// The row's own position goes into the Item's getters, so row 2 asks its Item for title 2
		// and image 2.
		holder.Title.setText(item.getTitle(position));
		holder.Image.setImageBitmap(item.getImages(position));

		return convertView;
	}

	static class ViewHolder {
		TextView Title;
		ImageView Image;
	}
}
