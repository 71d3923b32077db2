/*
 * Loads one day's class schedule for the logged-in student and shows it in a list. onCreateView
 * reads the student number from the "Session" preferences and calls loadJson with day id "1".
 * loadJson binds an adapter to jadwalList, shows a blocking progress dialog and fetches JSON. Its
 * callback rebuilds jadwalList in place, so the adapter that is already bound only needs
 * notifying. setData fills the same list from the local arrays instead.
 */
package com.app.student.studentappv2.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterJadwal;
import com.app.student.studentappv2.model.ModelJadwal;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class FragmentJadwalSenin extends Fragment {

	private AdapterJadwal adapterJadwal;
	private ModelJadwal modelJadwal, modelJadwal2;
	private ArrayList<ModelJadwal> jadwalList = new ArrayList<>();
	private TextView TanggalMasuk, ProgramKuliah, Kurikulum, BatasStudi;
	private String[] kodeMatkul = { "DKP1007", "DKP1014", "DKP1012", "DKP1010",
			"DKP1008", "DKP1006", "DKP1004", "DKP1002" };
	private String[] namaMatkul = { "Bahasa Indonesia", "Bahasa Inggris II",
			"Gizi dan Diet", "Keperawatan Dasar", "Etika Keperawatan",
			"Anthropologi Kesehatan", "Patofisiologi", "Farmakologi" };
	private String[] waktu = {
			"08.00 - 09.11",
			"10.00 - 12.00",
			"13.00 - 14.00",
			"15.00 - 16.00",
			"19.00 - 21.00 \n19.00 - 21.00 \n122.00 - 00.00", "" };

	/**
	 * setData reads this array in reverse, at index 5 - i.
	 */
	private String[] hari = { "Senin", "Kamis", "Sabtu", "Selasa", "Jumat",
			"Rabu" };
	private String[] ruang = { "B0141", "B1001", "D1031", "E0111",
			"F0113 \nF0114", "G0011" };
	private String[] dosen = { "Bayu Firmansyah, M.Kes, M.Kes",
			"EKO PRASETYO, Drs", "Fajar Nugroho, SH, M.Kes, SH, M",
			"GILANG PERMADI, M.Kes", "Hadi Kurniawan Setiawan, S.Fis, S.Fis",
			" Indra Permana, SH,MM, SH, M", };
	private ListView listView;
	private SharedPreferences sharedPreferences;
	private ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jadwal, container, false);

		sharedPreferences = getActivity().getSharedPreferences("Session",
				Context.MODE_PRIVATE);

		listView = (ListView) view.findViewById(R.id.listview);

		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Loading Data...");
		pDialog.setCancelable(false);

		// An absent "npm" key yields an empty string, which still goes into the request path.
		loadJson(sharedPreferences.getString("npm", ""), String.valueOf(1));
		return view;
	}

	private void setData() {
		jadwalList.clear();
		// j - i walks hari backwards: i=0 gives hari[5] "Rabu" and i=4 gives hari[1] "Kamis". Only
		// five entries of each array are used.
		int j = 5;
		for (int i = 0; i < 5; i++) {
			modelJadwal = new ModelJadwal();
			modelJadwal.setKode(kodeMatkul[i]);
			modelJadwal.setMatkul(namaMatkul[i]);
			modelJadwal.setHari(hari[j - i]);
			// Time and room are stored at slot i of the model, so entry i has data only in its own
			// slot.
			modelJadwal.setWaktu(i, waktu[i]);
			modelJadwal.setDosen(dosen[i]);
			modelJadwal.setRuang(i, ruang[i]);
			jadwalList.add(modelJadwal);
		}

		adapterJadwal = new AdapterJadwal(getActivity(), jadwalList);
		listView.setAdapter(adapterJadwal);

	}

	public void loadJson(String npm, String hari) {
		// Binding the adapter to jadwalList before the request lets the callback simply mutate
		// that list and call notifyDataSetChanged.
		adapterJadwal = new AdapterJadwal(getActivity(), jadwalList);
		listView.setAdapter(adapterJadwal);
		// The dialog can't be cancelled by the user; both the success path and the failure path
		// dismiss it.
		pDialog.show();

		Ion.with(this)
				.load("http://203.0.113.10:3180/demo/api/index.php/student/jadwal/npm/"
						+ npm + "/hariid/" + hari).asJsonObject()
				.setCallback(new FutureCallback<JsonObject>() {

					@Override
					public void onCompleted(Exception e, JsonObject result) {
						try {
							jadwalList.clear();
							adapterJadwal.notifyDataSetChanged();

							// A null result, a missing key or a missing field anywhere below
							// throws into the catch, which closes the dialog and shows the
							// exception text.
							JsonArray results = result
									.getAsJsonObject("responseData")
									.getAsJsonArray("results");

							for (int i = 0; i < results.size(); i++) {

								JsonArray result2 = results.get(i)
										.getAsJsonObject()
										.getAsJsonArray("Jadwal");
								// One model for each result, whatever its count of Jadwal rows.
								modelJadwal = new ModelJadwal();
								// Each pass overwrites kode, matkul and dosen, so with several
								// Jadwal rows the last one wins; empty strings are stored as "-".
								for (int x = 0; x < result2.size(); x++) {
									String MKKode = result2.get(x)
											.getAsJsonObject().get("MKKode")
											.getAsString();
									String NamaMatkul = result2.get(x)
											.getAsJsonObject().get("Nama")
											.getAsString();
									String Dosen = result2.get(x)
											.getAsJsonObject()
											.get("NamaDosen").getAsString();

									modelJadwal.setKode(MKKode
											.isEmpty() ? "-" : MKKode);
									modelJadwal.setMatkul(NamaMatkul.isEmpty() ? "-" : NamaMatkul);

									modelJadwal.setDosen(Dosen.isEmpty() ? "-"
											: Dosen);
								}
								JsonArray result3 = results.get(i)
										.getAsJsonObject()
										.getAsJsonArray("TeamTeaching");

								for (int y = 0; y < result3.size(); y++) {
									String NIDNDosen = result3.get(y)
											.getAsJsonObject()
											.get("NIDNTeamteaching")
											.getAsString();
									String NamaDosen = result3.get(y)
											.getAsJsonObject()
											.get("NamaDosenTeamTeaching")
											.getAsString();

									// Team teachers are stored by their index y in the
									// TeamTeaching array.
									modelJadwal.setIdTeam(y, NIDNDosen.isEmpty() ? "-" : NIDNDosen);
									modelJadwal.setNamaTeam(y,
											NamaDosen.isEmpty() ? "-" : NamaDosen);

								}

								JsonArray result4 = results.get(i)
										.getAsJsonObject()
										.getAsJsonArray("JadwalWaktu");
								for (int z = 0; z < result4.size(); z++) {

									String Ruang = result4.get(z)
											.getAsJsonObject().get("NamaRuang")
											.getAsString();
									String Waktu = result4.get(z)
											.getAsJsonObject().get("Waktu")
											.getAsString();
									// NamaHari is read and discarded, but if the key is missing
									// this line still throws.
									result4.get(z).getAsJsonObject()
											.get("NamaHari").getAsString();

									// Room and time share index z, so slot z of each holds the
									// values of one JadwalWaktu row.
									modelJadwal.setRuang(z,
											Ruang.isEmpty() ? "-" : Ruang);
									modelJadwal.setWaktu(z,
											Waktu.isEmpty() ? "-" : Waktu);

								}

								jadwalList.add(modelJadwal);

							}

							adapterJadwal.notifyDataSetChanged();

							pDialog.dismiss();

						} catch (Exception ex) {
							pDialog.dismiss();

							// The toast shows "Data Tidak Ditemukan" followed by the exception's
							// text, for long duration.
							Toast.makeText(
									getActivity(),
									"Data Tidak Ditemukan : " + ex.toString(),
									Toast.LENGTH_LONG).show();

						}

					}
				});
	}

}
