/*
 * Feeds the home menu's grid from a list of Item. Each cell is inflated from the layout resource
 * given to the constructor and reuses its title and image views through a ViewHolder tag. The
 * cell's position picks the title and image inside its Item.
 */
package com.app.student.studentappv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.Item;

import java.util.ArrayList;

/**
 * Grid of the home menu. Cell i shows title i and image i of its Item.
 */
public class CustomGridViewAdapter extends ArrayAdapter<Item> {
	private Context context;
	private int layoutResourceId;
	/**
	 * The same list handed to the ArrayAdapter superclass; getView reads cells from it directly.
	 */
	private ArrayList<Item> data;

	public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// Inflating against the grid with attach set to false gives the cell the grid's layout
			// params; the grid adds the view itself.
			convertView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);

			holder = new ViewHolder();
			holder.Title = (TextView) convertView.findViewById(R.id.item_text);
			holder.Image = (ImageView) convertView.findViewById(R.id.item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Item item = data.get(position);
		// The position is passed into the Item, so cell 8 shows title 8 and image 8 of the Item at
		// index 8.
		holder.Title.setText(item.getTitle(position));
		holder.Image.setImageBitmap(item.getImages(position));

		return convertView;
	}

	static class ViewHolder {
		TextView Title;
		ImageView Image;
	}
}
