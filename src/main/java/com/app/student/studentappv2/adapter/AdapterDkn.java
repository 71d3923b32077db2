/*
 * Binds ModelDkn grade rows showing course code, name, credits, letter grade, jumlah and nilai. A
 * status strip is coloured by the letter grade: A to E each get their own colour, while T and
 * every other value share one colour. Each row's view lookups are cached in a ViewHolder stored as
 * the row's tag.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelDkn;

import java.util.List;

public class AdapterDkn extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<ModelDkn> dknList;
	private ViewHolder holder;

	public AdapterDkn(Activity activity, List<ModelDkn> dknList) {
		this.activity = activity;
		this.dknList = dknList;
	}

	@Override
	public int getCount() {
		return dknList.size();
	}

	@Override
	public Object getItem(int location) {
		return dknList.get(location);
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

		// Views are looked up only when a row is inflated; a recycled row gets its holder from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row_dkn, null);

			holder = new ViewHolder();
			holder.Kode 		= (TextView) convertView.findViewById(R.id.kode);
			holder.MataKuliah 	= (TextView) convertView.findViewById(R.id.mata_kuliah);
			holder.Sks 			= (TextView) convertView.findViewById(R.id.sks);
			holder.Huruf 		= (TextView) convertView.findViewById(R.id.huruf);
			holder.Jumlah 		= (TextView) convertView.findViewById(R.id.jumlah);
			holder.Nilai 		= (TextView) convertView.findViewById(R.id.nilai);
			holder.Status 		= (FrameLayout) convertView.findViewById(R.id.stat);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ModelDkn item = dknList.get(position);
		// The "" prefix makes each value text, so numeric fields such as sks or jumlah are not
		// passed to setText(int) as resource ids.
		holder.Kode.setText(  ""+item.getKode());
		holder.MataKuliah.setText(  ""+item.getNama());
		holder.Sks.setText(  ""+item.getSks());
		holder.Huruf.setText(  ""+item.getHuruf());
		holder.Jumlah.setText(  ""+item.getJumlah());
		holder.Nilai.setText(  ""+item.getNilai());

		// getHuruf must be non-null. The match ignores case but is exact, so "b" takes the B
		// colour while "A-" or "AB" falls to the last branch, the same colour as T.
		if(item.getHuruf().equalsIgnoreCase("A")) {
			holder.Status.setBackgroundColor(Color.parseColor("#09b83e"));
		} else if(item.getHuruf().equalsIgnoreCase("B")) {
			holder.Status.setBackgroundColor(Color.parseColor("#55acee"));
		} else if(item.getHuruf().equalsIgnoreCase("C")) {
			holder.Status.setBackgroundColor(Color.parseColor("#fffc00"));
		} else if(item.getHuruf().equalsIgnoreCase("D")) {
			holder.Status.setBackgroundColor(Color.parseColor("#ff6600"));
		} else if(item.getHuruf().equalsIgnoreCase("E")) {
			holder.Status.setBackgroundColor(Color.parseColor("#f44336"));
		} else if(item.getHuruf().equalsIgnoreCase("T")) {
			holder.Status.setBackgroundColor(Color.parseColor("#607d8b"));
		} else {
			holder.Status.setBackgroundColor(Color.parseColor("#607d8b"));
		}

		return convertView;
	}

	public List<ModelDkn> getData() {
		return dknList;
	}

	static class ViewHolder {
		int position;
		TextView No;
		TextView Kode;
		TextView MataKuliah;
		TextView Sks;
		TextView Huruf;
		TextView Jumlah;
		TextView Nilai;

		FrameLayout Status;
	}
}
