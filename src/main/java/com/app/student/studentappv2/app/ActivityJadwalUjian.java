/*
 * Shows a student's exam schedule in two tabs, fetching each tab's rows from the server the first
 * time that tab is shown. onCreate builds the tabs and loads the tab that starts selected. The
 * tab-change listener recolours the tabs through setBackground and loads the newly selected tab
 * unless kondisi marks it as loaded. loadJadwalUjian clears that tab's list, attaches a fresh
 * adapter and fills the list from the JSON response in an Ion callback. On any failure while
 * reading the response it opens ActivityNone and closes this screen; the npm for each request
 * comes from the "Session" shared preferences.
 */
package com.app.student.studentappv2.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterJadwalUjian;
import com.app.student.studentappv2.model.ModelJadwalUjian;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityJadwalUjian extends AppCompatActivity{
    private Toolbar toolbar;
    private SharedPreferences sharedPreferences;
    private TabHost tabHost;
    private ListView listView1, listView2;
    private Spinner jenisUjian;
    private AdapterJadwalUjian adapterJadwalUjian;
    private ModelJadwalUjian modelJadwalUjian;
    /**
     * Rows for the first tab ("UTS"); jadwalUjianList2 holds the second tab's ("UAS") rows, and
     * loadJadwalUjian clears and refills each one.
     */
    private ArrayList<ModelJadwalUjian> jadwalUjianList = new ArrayList<ModelJadwalUjian>();
    private ArrayList<ModelJadwalUjian> jadwalUjianList2 = new ArrayList<ModelJadwalUjian>();
    private List<String> categories = new ArrayList<String>();
    private ArrayAdapter<String> dataAdapter;
    private SimpleDateFormat displayFormat = new SimpleDateFormat("EEEE, dd MMMM yyyy");
    private SimpleDateFormat changeFormat = new SimpleDateFormat("yyyy-mm-dd");
    /**
     * Per-tab load flag indexed by tab position: set to 1 after a successful load so returning to
     * the tab does not fetch again, and to 0 after a failure.
     */
    private int[] kondisi = new int[3];
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal_ujian);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Same preferences file the npm is read from on every load; if no npm is stored, an empty
        // string goes into the request URL.
        sharedPreferences = getSharedPreferences("Session", MODE_PRIVATE);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        // Not cancelable, so the screen stays blocked until the callback dismisses it on success
        // or failure.
        pDialog.setCancelable(false);

        tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        listView1 = (ListView) findViewById(R.id.listview);
        listView2 = (ListView) findViewById(R.id.listview2);

        /** remove color line on tabhost **/
        tabHost.getTabWidget().setDividerDrawable(null);

        /** set tab title **/
        TabHost.TabSpec spec = tabHost.newTabSpec("UJIAN TENGAH SEMESTER");
        // Tab order fixes the positions: this tab is index 0, paired with "UTS" and
        // jadwalUjianList; the next tab is index 1, paired with "UAS" and jadwalUjianList2.
        spec.setContent(R.id.tab1);
        spec.setIndicator("UJIAN TENGAH SEMESTER");
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("UJIAN AKHIR SEMESTER");
        spec.setContent(R.id.tab2);
        spec.setIndicator("UJIAN AKHIR SEMESTER");
        tabHost.addTab(spec);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Recolour first so the new current tab is highlighted even when no load follows.
                setBackground();

                int currPost = tabHost.getCurrentTab();
                switch (currPost) {
                    case 0:
                        // Loads only while the flag is below 1, meaning the tab was never loaded
                        // or its last load failed.
                        if (kondisi[0] < 1) {
                            loadJadwalUjian(sharedPreferences.getString("npm", "") ,"UTS", tabHost.getCurrentTab());
                        }

                        break;

                    case 1:
                        if (kondisi[1] < 1) {
                            loadJadwalUjian(sharedPreferences.getString("npm", "") ,"UAS", tabHost.getCurrentTab());
                        }

                        break;

                    default:
                        break;
                }
            }
        });

        // The listener was attached after addTab had already selected tab 0, so it did not fire
        // for that first selection; the switch below does the first load itself.
        setBackground();

        switch (tabHost.getCurrentTab()) {
            case 0:
                if (kondisi[0] < 1) {
                    loadJadwalUjian(sharedPreferences.getString("npm", "") ,"UTS", tabHost.getCurrentTab());
                }

                break;

            case 1:
                if (kondisi[1] < 1) {
                    loadJadwalUjian(sharedPreferences.getString("npm", "") ,"UAS", tabHost.getCurrentTab());
                }

                break;

            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /** set tab color with its background **/
    private void setBackground() {
        // Every tab is first reset to the unselected look, and then only the current tab is
        // repainted, so the previous selection loses its highlight.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#3F51B5")); // unselected tab color
            TextView title = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            title.setTextColor(Color.parseColor("#FFFFFF")); // unselected tab title color
            title.setTextSize(15);
            title.setGravity(Gravity.CENTER);
        }

        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#0084ff")); // selected tab color
    }

    @SuppressWarnings("deprecation")
    private void loadJadwalUjian(String npm, final String jenis, final int pos) {
        // Shown before the request starts; both branches of the callback dismiss it.
        pDialog.show();
        // Clearing the list and attaching a new adapter empties the tab while it loads. It also
        // points the shared adapterJadwalUjian field at this tab's adapter, which the callback
        // then notifies.
        if (pos == 0) {
            jadwalUjianList.clear();
            adapterJadwalUjian = new AdapterJadwalUjian(ActivityJadwalUjian.this, jadwalUjianList);
            listView1.setAdapter(adapterJadwalUjian);
        } else {
            jadwalUjianList2.clear();
            adapterJadwalUjian = new AdapterJadwalUjian(ActivityJadwalUjian.this, jadwalUjianList2);
            listView2.setAdapter(adapterJadwalUjian);
        }

        // The request path is Path.URL + "jadwalujian/npm/" + npm + "/jenis/" + jenis, for example
        // jenis "UTS" for tab 0.
        Ion.with(ActivityJadwalUjian.this)
                .load(Path.URL+"jadwalujian/npm/"+npm+"/jenis/"+jenis)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // Success is judged only by whether reading result throws: any exception,
                        // such as a missing responseData, results or field, goes to the catch
                        // below.
                        try {
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            for (int i = 0; i < results.size(); i++) {
                                // set pengawas
                                JsonArray result2 = results.get(i).getAsJsonObject().getAsJsonArray("Pengawas");
                                // A new model is made for each result row, so every list entry is
                                // a separate object even though the field is reused.
                                modelJadwalUjian = new ModelJadwalUjian(16);
                                for (int x = 0; x < result2.size(); x++) {
                                    String NIP = result2.get(x).getAsJsonObject().get("NIP").getAsString();
                                    String Nama = result2.get(x).getAsJsonObject().get("Nama").getAsString();

                                    // With several supervisors, each is numbered from 1: names "A"
                                    // and "" become "1. A" and "-". A lone supervisor is shown
                                    // without a number, and an empty name always becomes "-".
                                    if (result2.size() > 1) {
                                        modelJadwalUjian.setPengawas(x,
                                                (!Nama.isEmpty()) ? (x + 1) + ". " + Nama : "-");
                                    } else {
                                        modelJadwalUjian.setPengawas(x,
                                                (!Nama.isEmpty()) ? Nama : "-");
                                    }
                                }

                                String ID = results.get(i).getAsJsonObject().get("ID").getAsString();
                                String JenisUjian = results.get(i).getAsJsonObject().get("JenisUjian").getAsString();
                                String MKKode = results.get(i).getAsJsonObject().get("MKKode").getAsString();
                                String NamaMatkul = results.get(i).getAsJsonObject().get("NamaMatkul").getAsString();
                                String Tanggal = results.get(i).getAsJsonObject().get("Tanggal").getAsString();
                                String Ruang = results.get(i).getAsJsonObject().get("Ruang").getAsString();
                                String Waktu = results.get(i).getAsJsonObject().get("Waktu").getAsString();

                                modelJadwalUjian.setKode(MKKode);
                                modelJadwalUjian.setMatkul(NamaMatkul);
                                // The Tanggal string from the response goes to setHari as
                                // received.
                                modelJadwalUjian.setHari(Tanggal);
                                modelJadwalUjian.setRuang(Ruang);
                                modelJadwalUjian.setWaktu(Waktu);
                                // Counts every supervisor in the array, including those shown as
                                // "-".
                                modelJadwalUjian.setJumlahPengawas(result2.size());

                                if (pos == 0) {
                                    jadwalUjianList.add(modelJadwalUjian);
                                } else if (pos == 1) {
                                    jadwalUjianList2.add(modelJadwalUjian);
                                }
                            }

                            // The tab is marked loaded only after every row has parsed.
                            kondisi[pos] = 1;

                            // Rows were added directly to the list behind the adapter, so this
                            // notify is what makes them appear.
                            adapterJadwalUjian.notifyDataSetChanged();
                            pDialog.dismiss();
                        } catch (Exception e1) {
                            // On failure the user is sent to ActivityNone with a not-found message
                            // and this screen finishes, so there is no retry in place.
                            pDialog.dismiss();
                            kondisi[pos] = 0;
                            Intent intent = new Intent(ActivityJadwalUjian.this, ActivityNone.class);
                            intent.putExtra("words", "Maaf Data Tidak Ditemukan !");
                            startActivity(intent);
                            finish();
                        }

                    }
                });
    }
}
