/*
 * Shows one student's per-course attendance list. The data is JSON fetched from Path.URL plus
 * "presensi/mhswid/" and the id stored under "idmahasiswa" in the "Session" preferences. onCreate
 * builds the toolbar, a non-cancelable progress dialog, a header row and an adapter bound to
 * absenList, then calls loadJson. The Ion callback clears absenList and turns each result into a
 * ModelAbsen holding the course fields and the ordered "Kode" values from its "Kehadiran" array.
 * It notifies the adapter after each row. Any exception while reading the response dismisses the
 * dialog, opens ActivityNone with a message and finishes this screen.
 */
package com.app.student.studentappv2.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.app.student.studentappv2.Dashboard;
import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterAbsen;
import com.app.student.studentappv2.model.ModelAbsen;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

public class ActivityAbsen extends AppCompatActivity {

    private ProgressDialog pDialog;
    private ListView listView;
    /**
     * loadJson only clears and appends to this list and notifies the adapter it was given; it
     * never assigns a new list to this field.
     */
    private List<ModelAbsen> absenList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private ModelAbsen modelAbsen;
    private AdapterAbsen adapter;
    /**
     * Scratch fields reused by loadJson, overwritten for every result row, so after the loop they
     * hold only the last row's values.
     */
    private String Matkul,MKode,Waktu,entitiyid,tahunid;
    private String[] kode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sharedPreferences = getSharedPreferences("Session", MODE_PRIVATE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView)findViewById(R.id.listview);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(false);

        // The header is added before setAdapter and takes list position 0, so the first ModelAbsen
        // appears at position 1.
        View header = getLayoutInflater().inflate(R.layout.header_absen, null);
        listView.addHeaderView(header);
        adapter = new AdapterAbsen(ActivityAbsen.this,absenList);
        listView.setAdapter(adapter);

        // A missing "idmahasiswa" key yields the empty default, which is appended to the request
        // URL unchanged.
        loadJson(sharedPreferences.getString("idmahasiswa",""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Up starts Dashboard rather than calling finish, unlike the billing and bimbingan
            // screens.
            case android.R.id.home:
                Intent in = new Intent(ActivityAbsen.this, Dashboard.class);
                // clear the activities above the dashboard
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void loadJson(String mhswid) {
        pDialog.show();
        Ion.with(ActivityAbsen.this)
                .load(Path.URL+"presensi/mhswid/"+mhswid)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // The callback's exception argument is never read. A null result, a
                        // missing "responseData" or "results", or a missing row field all throw
                        // inside this try and land in the catch.
                        try {
                            // Clearing and notifying first keeps an earlier response's rows from
                            // remaining alongside the new ones.
                            absenList.clear();
                            adapter.notifyDataSetChanged();
                            JsonObject responseData = result.getAsJsonObject("responseData");
                            JsonArray jsonArray = responseData.getAsJsonArray("results");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                Matkul = jsonArray.get(i).getAsJsonObject().get("NamaMatkul").getAsString();
                                MKode = jsonArray.get(i).getAsJsonObject().get("MKKode").getAsString();
                                Waktu = jsonArray.get(i).getAsJsonObject().get("Waktu").getAsString();

                                JsonArray Kehadiran = jsonArray.get(i).getAsJsonObject().getAsJsonArray("Kehadiran");
                                // Reallocated for every row with exactly one slot per "Kehadiran"
                                // entry, so 12 entries fill kode indices 0 to 11 in server order.
                                kode = new String[Kehadiran.size()];
                                for(int x = 0; x < Kehadiran.size(); x++) {
                                    kode[x] = Kehadiran.get(x).getAsJsonObject().get("Kode").getAsString();
                                }
                                // The size passed is one more than the entry count: 12 entries
                                // give 13, while setAttendance fills only indices 0 to 11.
                                modelAbsen = new ModelAbsen(Kehadiran.size()+1);
                                modelAbsen.setMatkul(Matkul);
                                modelAbsen.setMkkode(MKode);
                                modelAbsen.setWaktu(Waktu);
                                // Jumlah holds the real entry count (12 in the example above), not
                                // the constructor's size.
                                modelAbsen.setJumlah(Kehadiran.size());
                                for(int y = 0; y < Kehadiran.size(); y++) {
                                    modelAbsen.setAttendance(y,kode[y]);
                                }
                                absenList.add(modelAbsen);
                                // Notifying inside the loop makes the list redraw as each row is
                                // appended.
                                adapter.notifyDataSetChanged();
                            }
                            pDialog.dismiss();
                        } catch (Exception x) {
                            pDialog.dismiss();
                            Intent in = new Intent(ActivityAbsen.this, ActivityNone.class);
                            in.putExtra("words","Maaf Data Tidak Ditemukan !");
                            startActivity(in);
                            finish();
                        }

                    }
                });
    }
}
