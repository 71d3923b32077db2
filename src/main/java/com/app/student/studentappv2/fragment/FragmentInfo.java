/*
 * Shows a two-tab screen: the first tab lists announcements fetched from the server as JSON, and
 * the second lists billing items built from local arrays. onCreateView creates both tabs, styles
 * them through setBackground, fills the billing list and, if the first tab is showing and nothing
 * has loaded yet, starts loadPengumuman. The field kondisi is state shared between the tab
 * listener and the fetch callback: it holds the count of loaded announcements and gates further
 * fetches. A failed fetch resets it to zero and schedules another attempt.
 */
package com.app.student.studentappv2.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterPengumuman;
import com.app.student.studentappv2.model.ModelPengumuman;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.readystatesoftware.viewbadger.BadgeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentInfo extends Fragment {

	private TabHost tabHost;
	private ListView listView, listView2;
	private BadgeView badge, badge2, badge3;
	private AdapterPengumuman adapter, adapter2;
	private ModelPengumuman modelPengumuman, modelPengumuman2;
	private List<ModelPengumuman> pengumumanList = new ArrayList<>(),
			pengumumanList2 = new ArrayList<>();
	private SimpleDateFormat displayFormat = new SimpleDateFormat("EEEE, dd MMMM yyyy");
	/**
	 * Server dates arrive in this shape; loadPengumuman parses with it and reformats with
	 * displayFormat, so "2016-08-22" shows as "Monday, 22 August 2016" under an English default
	 * locale.
	 */
	private SimpleDateFormat changeFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Bitmap bitmap;
	/**
	 * Count from the last successful fetch; any value below 1 means nothing has loaded yet and
	 * allows a new fetch.
	 */
	private int kondisi;
	private String[] tagihan = { "SPP", "Formulir PMB", "Beban SKS",
			"Pembangunan", "Seragam", "Tunggakan Semester Lalu", "Biaya Wisuda" };
	private String[] hari = { "Senin", "Selasa", "Rabu", "Kamis", "Jumat",
			"Sabtu", "Minggu" };
	private String[] pengumuman1 = { "Panduan Penggunaan Portal Student",
			"Biro Administrasi Umum Kampus Contoh", "Rektor Universitas Contoh",
			"Virtual Account" };
	private String[] isiPengumuman = {
			"Panduan Penggunaan Portal Student",
			"Pembayaran ke dua uang kuliah",
			"Kalender Akademik",
			"Jadwal Akademik 2015-2016",
			"Panduan Tata Cara Pembayaran BCA Virtual Account" };

	private ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_info, container,
				false);

		tabHost = (TabHost) rootView.findViewById(R.id.tabHost);
		// setup() has to run before any addTab, because this TabHost comes from a layout rather
		// than from a TabActivity.
		tabHost.setup();

		listView = (ListView) rootView.findViewById(R.id.listview);
		listView2 = (ListView) rootView.findViewById(R.id.listview2);

		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Loading Data...");
		pDialog.setCancelable(false);

		TabHost.TabSpec spec = tabHost.newTabSpec("PENGUMUMAN");
		spec.setContent(R.id.tab1);
		spec.setIndicator("PENGUMUMAN");
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("TAGIHAN");
		spec.setContent(R.id.tab2);
		spec.setIndicator("TAGIHAN");
		tabHost.addTab(spec);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				setBackground();

				// Fetches again only when the announcement tab becomes current while nothing has
				// loaded, which includes after a fetch that returned zero results.
				if (tabHost.getCurrentTab() == 0 && kondisi < 1) {
					loadPengumuman();
				}
			}
		});
		// Called only after both tabs exist, because it colors tab widget children by index and
		// reads the current tab.
		setBackground();
		setTagihan();

		if (tabHost.getCurrentTab() == 0 && kondisi < 1) {
			loadPengumuman();
		}

		return rootView;
	}

	private void setBackground() {
		// Paints every tab in the unselected color with centered white titles, then overrides the
		// current one, so calling this on each tab change leaves exactly one tab highlighted.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget()
					.getChildAt(i)
					.setBackgroundColor(Color.parseColor("#0056ba")); // Unselected

			TextView title = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			title.setTextColor(Color.parseColor("#FFFFFF"));
			title.setGravity(Gravity.CENTER);
		}
		tabHost.getTabWidget()
				.getChildAt(tabHost.getCurrentTab())
				.setBackgroundColor(Color.parseColor("#0084ff")); // Selected

	}

	/**
	 * Fills the announcement list from local arrays with four entries. Status alternates "1", "0",
	 * "1", "0" by i % 2, and i=0 gives the date text "Senin, 20 Agustus 2016".
	 */
	private void setPengumuman() {
		pengumumanList.clear();
		bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.background);

		for (int i = 0; i < 4; i++) {
			modelPengumuman = new ModelPengumuman();
			modelPengumuman.setJudul(pengumuman1[i]);
			modelPengumuman.setWaktu(hari[i] + ", 2" + i + " Agustus 2016");
			modelPengumuman.setIsi(isiPengumuman[i]);
			modelPengumuman.setImage(bitmap);
			modelPengumuman.setStatus(String.valueOf(i % 2 == 0 ? 1 : 0));

			pengumumanList.add(modelPengumuman);
		}

		adapter = new AdapterPengumuman(getActivity(), pengumumanList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	private void setTagihan() {
		pengumumanList2.clear();
		bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.background);

		// Uses the first five of the seven billing names and weekday names. Status is "1" for the
		// first three and "0" for the last two, and i=0 gives the date text "Senin, 10 Agustus
		// 2016".
		for (int i = 0; i < 5; i++) {
			modelPengumuman2 = new ModelPengumuman();
			modelPengumuman2.setJudul(tagihan[i]);
			modelPengumuman2.setWaktu(hari[i] + ", 1" + i + " Agustus 2016");
			modelPengumuman2
					.setIsi("Untuk melakukan pembayaran dapat melalui bagian keuangan atau dapat melakukan transfer di Bank yang telah di tentukan oleh pihak kampus.");
			modelPengumuman2.setImage(bitmap);
			modelPengumuman2.setStatus(String.valueOf(i < 3 ? 1 : 0));
			pengumumanList2.add(modelPengumuman2);

		}

		// A new adapter is built on each call, bound to the same retained list.
		adapter2 = new AdapterPengumuman(getActivity(), pengumumanList2);
		listView2.setAdapter(adapter2);
		adapter2.notifyDataSetChanged();

	}

	private void notifPengumuman(View rootView) {
		TabWidget tabs = (TabWidget) rootView.findViewById(android.R.id.tabs);

		// The badge is anchored to tab index 0 of the tab widget; notifTagihan does the same for
		// index 1, and both assign the same badge field.
		badge = new BadgeView(getActivity(), tabs, 0);
		badge.setText("7");
		badge.setTextSize(18);
		badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		badge.setBackgroundResource(R.drawable.badge_background);
		badge.show();
	}

	private void notifTagihan(View rootView) {
		TabWidget tabs = (TabWidget) rootView.findViewById(android.R.id.tabs);

		badge = new BadgeView(getActivity(), tabs, 1);
		badge.setText("4");
		badge.setTextSize(18);
		badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		badge.setBackgroundResource(R.drawable.badge_background);
		badge.show();
	}

	private void loadPengumuman() {
		// The request path is Path.URL with "pengumuman" appended. The callback runs when the
		// response arrives and replaces the list contents.
		Ion.with(this).load(Path.URL + "pengumuman").asJsonObject()
				.setCallback(new FutureCallback<JsonObject>() {

					@Override
					public void onCompleted(Exception e, JsonObject result) {
						try {
							pengumumanList.clear();

							// A null result or a missing responseData or results key throws here
							// and lands in the retry branch.
							JsonArray results = result
									.getAsJsonObject("responseData")
									.getAsJsonArray("results");

							for (int i = 0; i < results.size(); i++) {
								modelPengumuman = new ModelPengumuman();

								// Each of these six keys must be present: get returns null for a
								// missing key, getAsString then throws, and the whole batch goes
								// to the retry branch. ID, perihal and TanggalExpire are read but
								// not stored.
								String ID = results.get(i).getAsJsonObject()
										.get("ID").getAsString();
								String perihal = results.get(i)
										.getAsJsonObject().get("perihal")
										.getAsString();
								String Keterangan = results.get(i)
										.getAsJsonObject().get("keterangan")
										.getAsString();
								String Tanggal = results.get(i)
										.getAsJsonObject().get("Tanggal")
										.getAsString();
								String TanggalExpire = results.get(i)
										.getAsJsonObject()
										.get("TanggalExpire").getAsString();
								String Judul = results.get(i).getAsJsonObject()
										.get("Nama").getAsString();

								Date date = changeFormat.parse(Tanggal);

								modelPengumuman.setJudul(Judul);
								modelPengumuman.setIsi(Keterangan);
								modelPengumuman.setWaktu(displayFormat.format(date));
								// Every fetched announcement gets status "1", unlike the
								// alternating status of the local entries.
								modelPengumuman.setStatus(String.valueOf(1));

								pengumumanList.add(modelPengumuman);

							}

							// Set only after the whole loop succeeds, so once at least one
							// announcement is shown, later tab changes trigger no further fetch.
							kondisi = results.size();

							adapter = new AdapterPengumuman(getActivity(),
									pengumumanList);
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();

						} catch (Exception e1) {

							// retry until the announcements load, five seconds apart
							kondisi = 0;
							// Posting through the list view runs the retry on its UI thread, where
							// the callback can touch views again.
							listView.postDelayed(new Runnable() {
								@Override
								public void run() {
									loadPengumuman();
								}
							}, 5000);

						}
					}
				});

	}

}
