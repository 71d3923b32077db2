/*
 * Binds ModelAbsen items to attendance rows: course name, code and time, plus up to 24 meeting
 * cells in four groups. Each cell is coloured by that meeting's attendance code. Views are looked
 * up once per inflated row and cached in a ViewHolder stored as the row's tag, then reused on
 * recycling. The holder field always holds the holder of the row bound last.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelAbsen;

import java.util.List;

public class AdapterAbsen extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<ModelAbsen> absenList;

	/**
	 * Size of the list when the adapter was built; getCount reads the live size instead.
	 */
	int total;

	ViewHolder holder;

	/**
	 * Index i is the cell for meeting i. The holder's 24-slot array and both loops in getView rely
	 * on this order and length.
	 */
	private int[] absen = { R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5, R.id.a6, R.id.a7, R.id.a8, R.id.a9, R.id.a10, R.id.a11, R.id.a12,
			R.id.a13, R.id.a14, R.id.a15, R.id.a16, R.id.a17, R.id.a18, R.id.a19, R.id.a20, R.id.a21, R.id.a22, R.id.a23, R.id.a24 };

	public AdapterAbsen(Activity activity, List<ModelAbsen> modelAbsen) {
		this.activity = activity;
		this.absenList = modelAbsen;
		total = absenList.size();
	}

	@Override
	public int getCount() {
		return absenList.size();
	}

	@Override
	public Object getItem(int location) {
		return absenList.get(location);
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

			convertView = inflater.inflate(R.layout.list_row_absen, null);

			holder = new ViewHolder();

			holder.Matkul 	= (TextView) convertView.findViewById(R.id.mata_kuliah);
			holder.MKKode 	= (TextView) convertView.findViewById(R.id.mkkode);
			holder.Waktu 	= (TextView) convertView.findViewById(R.id.waktu);
			holder.Satu 	= (LinearLayout) convertView.findViewById(R.id.satu);
			holder.Dua 		= (LinearLayout) convertView.findViewById(R.id.dua);
			holder.Tiga 	= (LinearLayout) convertView.findViewById(R.id.tiga);
			holder.Empat 	= (LinearLayout) convertView.findViewById(R.id.empat);

			// All 24 cells are looked up once here, so binding a recycled row needs no
			// findViewById calls.
			for (int i = 0; i < 24; i++) {
				holder.attendanceViews[i] = (TextView) convertView.findViewById(absen[i]);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ModelAbsen item = absenList.get(position);

		holder.Matkul.setText(  ""+item.getMatkul());
		holder.MKKode.setText(  ""+item.getMkkode());
		holder.Waktu.setText(  ""+item.getWaktu());

		// The thresholds step by six. For example, jumlah 14 shows Satu, Dua and Tiga and hides
		// Empat, and jumlah 0 hides all four groups. Each group is set both ways because a
		// recycled row keeps its previous visibility.
		if(item.getJumlah()>18){
			holder.Empat.setVisibility(View.VISIBLE);
		} else {
			holder.Empat.setVisibility(View.GONE);
		}

		if(item.getJumlah()>12){
			holder.Tiga.setVisibility(View.VISIBLE);
		} else {
			holder.Tiga.setVisibility(View.GONE);
		}

		if(item.getJumlah()>6){
			holder.Dua.setVisibility(View.VISIBLE);
		} else {
			holder.Dua.setVisibility(View.GONE);
		}

		if(item.getJumlah()>0){
			holder.Satu.setVisibility(View.VISIBLE);
		} else {
			holder.Satu.setVisibility(View.GONE);
		}

		for (int i = 0; i < item.getJumlah(); i++) {
			if (item.getAttendance(i).equals("H")) {
				holder.attendanceViews[i].setBackground(ContextCompat.getDrawable(activity, R.drawable.hadir));
				holder.attendanceViews[i].setVisibility(View.VISIBLE);
			} else if (item.getAttendance(i).equals("T")) {
				holder.attendanceViews[i].setBackground(ContextCompat.getDrawable(activity, R.drawable.tidak));
				holder.attendanceViews[i].setVisibility(View.VISIBLE);
			} else if (item.getAttendance(i).equals("I")) {
				holder.attendanceViews[i].setBackground(ContextCompat.getDrawable(activity, R.drawable.izin));
				holder.attendanceViews[i].setVisibility(View.VISIBLE);
			} else if (item.getAttendance(i).equals("S")) {
				holder.attendanceViews[i].setBackground(ContextCompat.getDrawable(activity, R.drawable.sakit));
				holder.attendanceViews[i].setVisibility(View.VISIBLE);
			} else {
				holder.attendanceViews[i].setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));
				holder.attendanceViews[i].setVisibility(View.VISIBLE);
			}
		}
		// A recycled row may still show the cells of a class with more meetings.
		for (int i = item.getJumlah(); i < 24; i++) {
			holder.attendanceViews[i].setVisibility(View.GONE);
		}

		return convertView;
	}

	public List<ModelAbsen> getData() {
		return absenList;
	}

	/**
	 * View lookups cached per inflated row and reused when the row is recycled.
	 */
	static class ViewHolder {
		int position;
		TextView Matkul;
		TextView MKKode;
		TextView Waktu;

		LinearLayout Satu;
		LinearLayout Dua;
		LinearLayout Tiga;
		LinearLayout Empat;

		TextView[] attendanceViews = new TextView[24];
	}
}
