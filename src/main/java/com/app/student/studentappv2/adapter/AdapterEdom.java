/*
 * Binds a list of ModelEdom records to rows of list_row_edom, showing each item's course code,
 * course name, time, class and lecturer. Rows are reused through a ViewHolder kept in the row's
 * tag, so the views are looked up only once per inflated row. Tapping a row's CardView starts
 * ActivityDetailEdom, passing the lecturer and schedule IDs read from that row's views plus the
 * class, time and course name taken from the model.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.app.ActivityDetailEdom;
import com.app.student.studentappv2.model.ModelEdom;

import java.util.List;

public class AdapterEdom extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<ModelEdom> edomList;
	private ViewHolder holder;

	public AdapterEdom(Activity activity, List<ModelEdom> edomList) {
		this.activity = activity;
		this.edomList = edomList;
	}

	@Override
	public int getCount() {
		return edomList.size();
	}

	@Override
	public Object getItem(int location) {
		return edomList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The inflater is fetched from the activity on the first getView call and kept for every
		// later row.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated only when the list has no recycled view to offer; a recycled view
		// already carries its holder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row_edom, null);
			holder = new ViewHolder();
			holder.Kode = (TextView) convertView.findViewById(R.id.kode_matkul);
			holder.Matkul = (TextView) convertView.findViewById(R.id.nama_matkul);
			holder.Waktu = (TextView) convertView.findViewById(R.id.waktu);
			holder.Dosen = (TextView) convertView.findViewById(R.id.dosen);
			holder.Kelas = (TextView) convertView.findViewById(R.id.kelas);
			holder.DosenID = (TextView) convertView.findViewById(R.id.id_dosen);
			holder.JadwalID = (TextView) convertView.findViewById(R.id.id_jadwal);
			holder.Add = (CardView) convertView.findViewById(R.id.add);
			holder.Tambah = (RelativeLayout) convertView.findViewById(R.id.add2);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final ModelEdom modelEdom = edomList.get(position);

		// Prefixing "" turns any value into text, so a null field shows as the word "null" instead
		// of throwing.
		holder.Kode.setText("" + modelEdom.getKode());
		holder.Matkul.setText("" + modelEdom.getMatkul());
		holder.Waktu.setText("" + modelEdom.getWaktu());
		holder.Kelas.setText("" + modelEdom.getKelas());
		holder.Dosen.setText("" + modelEdom.getDosen());
		// The click handler reads DosenID and JadwalID back from these views.
		holder.DosenID.setText("" + modelEdom.getDosenID());
		holder.JadwalID.setText("" + modelEdom.getJadwalID());

		// The listener is replaced on every bind, so a recycled row always opens the item now
		// bound to it, and modelEdom refers to that item.
		holder.Add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This relies on the CardView's direct parent being a RelativeLayout that also
				// holds the two ID views; any other layout nesting makes the cast or the lookups
				// fail.
				RelativeLayout parentRow = (RelativeLayout) v.getParent();
				TextView DosenID = (TextView) parentRow.findViewById(R.id.id_dosen);
				TextView JadwalID = (TextView) parentRow.findViewById(R.id.id_jadwal);
				Intent mIntent = new Intent(activity, ActivityDetailEdom.class);
				mIntent.putExtra("DosenID", DosenID.getText().toString());
				mIntent.putExtra("JadwalID", JadwalID.getText().toString());
				mIntent.putExtra("Kelas", modelEdom.getKelas());
				mIntent.putExtra("Waktu", modelEdom.getWaktu());
				mIntent.putExtra("Matkul", modelEdom.getMatkul());
				activity.startActivity(mIntent);
			}
		});

		return convertView;
	}

	/**
	 * Returns the same list the adapter reads, so edits to it appear after notifyDataSetChanged is
	 * called.
	 */
	public List<ModelEdom> getData() {
		return this.edomList;
	}


	static class ViewHolder {
		int position;
		TextView No;
		TextView Dosen, Kode, Matkul, Waktu, Kelas, DosenID, JadwalID;
		CardView Add;
		RelativeLayout Tambah;
	}
}
