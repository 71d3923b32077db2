/*
 * Builds the home menu grid: onCreateView decodes ten icons, pairs each with a title inside one
 * shared Item, hands the list to CustomGridViewAdapter and wires clicks so that each grid position
 * opens its own activity. Position is the only link between a tile and its target, so the order of
 * icons and titles must match the order of cases in the click switch.
 */
package com.app.student.studentappv2.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.CustomGridViewAdapter;
import com.app.student.studentappv2.app.ActivityAbsen;
import com.app.student.studentappv2.app.ActivityBilling;
import com.app.student.studentappv2.app.ActivityBimbingan;
import com.app.student.studentappv2.app.ActivityDkn;
import com.app.student.studentappv2.app.ActivityEdom_;
import com.app.student.studentappv2.app.ActivityJadwal;
import com.app.student.studentappv2.app.ActivityJadwalUjian;
import com.app.student.studentappv2.app.ActivityKhs;
import com.app.student.studentappv2.app.ActivityKrs;
import com.app.student.studentappv2.app.ActivityKrs2;
import com.app.student.studentappv2.model.Item;

import java.util.ArrayList;

public class FragmentHome extends Fragment {

	private GridView gridView;
	private CustomGridViewAdapter customGridAdapter;
	/**
	 * Kept as a field, so it survives when the fragment's view is recreated; that is why
	 * onCreateView clears it before refilling.
	 */
	private ArrayList<Item> gridArray = new ArrayList<>();
	private Item item;
	/**
	 * Only slots 0 to 9 are filled, one decoded bitmap per icon.
	 */
	private Bitmap bitmaps[] = new Bitmap[77];
	private int icons[] = { R.mipmap.khs, R.mipmap.jadwal, R.mipmap.krs,
			R.mipmap.keuangan, R.mipmap.bimbingan, R.mipmap.absensi,
			R.mipmap.jadwal_ujian, R.mipmap.dkn, R.mipmap.evaluate,
			R.mipmap.report };
	private String titles[] = { "KHS", "Jadwal", "Pengisian KRS", "Tagihan",
			"Bimbingan", "Absensi", "Jadwal Ujian", "Transkrip",
			"Evaluasi Dosen", "Data KRS" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without this clear, each recreation of the view would append ten more entries to the
		// retained list.
		gridArray.clear();
		View rootView = inflater.inflate(R.layout.activity_dahsboard, container,
				false);

		item = new Item(77);

		// Ten is the length of both icons and titles; index i ties icon i to title i.
		for (int i = 0; i < 10; i++) {
			bitmaps[i] = BitmapFactory.decodeResource(this.getResources(),
					icons[i]);
			item.setTitles(i, titles[i]);
			item.setImages(i, bitmaps[i]);
			// The same Item is added on every pass, so all ten list entries point at one object
			// holding every title and image by index, and the adapter has to pick the slot by
			// position.
			gridArray.add(item);

		}
		gridView = (GridView) rootView.findViewById(R.id.gridView1);
		customGridAdapter = new CustomGridViewAdapter(
				FragmentHome.this.getActivity(), R.layout.list_row_grid,
				gridArray);

		gridView.setAdapter(customGridAdapter);
		customGridAdapter.notifyDataSetChanged();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				// Positions follow the titles array: 0 opens the screen titled "KHS", 2 "Pengisian
				// KRS" and 9 "Data KRS"; a position outside 0 to 9 matches no case and does
				// nothing.
				switch (position) {
				case 0:
					startActivity(new Intent(FragmentHome.this.getActivity(),
							ActivityKhs.class));
					break;
				case 1:
					startActivity(new Intent(FragmentHome.this.getActivity(),
							ActivityJadwal.class));
					break;
				case 2:
					startActivity(new Intent(FragmentHome.this.getActivity(),
							ActivityKrs.class));
					break;
				case 3:
					startActivity(new Intent(FragmentHome.this.getActivity(),
							ActivityBilling.class));
					break;
				case 4:
					startActivity(new Intent(FragmentHome.this.getActivity(),
							ActivityBimbingan.class));
					break;
				case 5:
					startActivity(new Intent(FragmentHome.this.getActivity(),
							ActivityAbsen.class));
					break;
				case 6:
					startActivity(new Intent(FragmentHome.this.getActivity(),
							ActivityJadwalUjian.class));
					break;
				case 7:
					startActivity(new Intent(FragmentHome.this.getActivity(),
							ActivityDkn.class));
					break;
				case 8:
					startActivity(new Intent(FragmentHome.this.getActivity(),
							ActivityEdom_.class));
					break;
				case 9:
					startActivity(new Intent(FragmentHome.this.getActivity(),
							ActivityKrs2.class));
					break;
				}

			}
		});

		return rootView;
	}
}
