/*
 * Lists the records that the dkn/npm endpoint returns for the npm stored in the Session
 * preferences, one ModelDkn row per element. onCreate sets up the toolbar, a list header, a
 * progress dialog and a single AdapterDkn bound to dknList, and then calls loadJson. The Ion
 * callback clears dknList, parses responseData.results into it and notifies that same adapter. The
 * dialog stays up for the whole request and is closed on both outcomes. Any exception while
 * reading the response replaces this screen with ActivityNone, which gets a fixed not-found text.
 */
package com.app.student.studentappv2.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterDkn;
import com.app.student.studentappv2.model.ModelDkn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

public class ActivityDkn extends AppCompatActivity{

    //Deklarasi Variable
    private Toolbar toolbar;
    private ListView listView;
    private SharedPreferences sharedPreferences;
    private ProgressDialog pDialog;
    private ArrayList<ModelDkn> dknList = new ArrayList<>();
    private AdapterDkn adapterDkn;
    private ModelDkn modelDkn;
    private Spinner spinnerTahun;
    private ArrayAdapter<String> dataAdapter;
    private List<String> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khs);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.listview);
        sharedPreferences = getSharedPreferences("Session", Context.MODE_PRIVATE);
        //Set Progress Dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        // The dialog cannot be cancelled, so back does not close it; only the dismiss calls in the
        // callback end it.
        pDialog.setCancelable(false);
        //Menngubah attr title
        setSupportActionBar(toolbar);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Set Header Listview
        View header = getLayoutInflater().inflate(R.layout.header_dkn, null);
        // The header is added before setAdapter, which ListView required on older platform
        // versions; with it in place, the first data row sits at list position 1.
        listView.addHeaderView(header);
        //Methode Dipanggil ketika semua disiapkan
        adapterDkn = new AdapterDkn(this, dknList);
        // The adapter is never replaced, so the callback only edits dknList and calls
        // notifyDataSetChanged on it.
        listView.setAdapter(adapterDkn);
        // If no npm is stored, the empty default is still sent as the last path segment.
        loadJson(sharedPreferences.getString("npm", ""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing removes this screen and returns to the one below it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Untuk Mengambil Data JSON
    private void loadJson(final String npm){
        pDialog.show();
        Ion.with(this)
                .load(Path.URL + "dkn/npm/"+npm)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try {
                            dknList.clear();
                            // Clearing and notifying first stops the list from showing stale rows
                            // while parsing, so every load starts from an empty list.
                            adapterDkn.notifyDataSetChanged();
                            // e is never read; a failed request, or a body without
                            // responseData.results, makes these lookups throw and routes control
                            // to the catch.
                            JsonArray results = result.getAsJsonObject("responseData")
                                    .getAsJsonArray("results");

                            // Every element must carry all six keys; a missing key makes get
                            // return null, the next getAsString throws, and the whole list is
                            // dropped.
                            for (int i=0; i < results.size(); i++){
                                modelDkn = new ModelDkn();
                                String MKKode = results.get(i).getAsJsonObject().get("MKKode").getAsString();
                                String NamaMatkul = results.get(i).getAsJsonObject().get("Nama").getAsString();
                                String TotalSKS = results.get(i).getAsJsonObject().get("TotalSKS").getAsString();
                                String NilaiHuruf = results.get(i).getAsJsonObject().get("NilaiHuruf").getAsString();
                                String Nilai = results.get(i).getAsJsonObject().get("Nilai").getAsString();
                                String Jumlah = results.get(i).getAsJsonObject().get("Jumlah").getAsString();

                                modelDkn.setKode(MKKode);
                                modelDkn.setNama(NamaMatkul);
                                // An empty string counts as zero: "" gives 0 and "3" gives 3,
                                // while a non-numeric value throws NumberFormatException into the
                                // catch.
                                modelDkn.setSks(Integer.parseInt(TotalSKS.isEmpty() ? "0" : TotalSKS));
                                modelDkn.setHuruf(NilaiHuruf);
                                modelDkn.setNilai(Nilai);
                                // Jumlah follows the same rule as a double: "" gives 0.0 and
                                // "85.5" gives 85.5.
                                modelDkn.setJumlah(Double.parseDouble(Jumlah.isEmpty() ? "0" : Jumlah));
                                dknList.add(modelDkn);
                            }
                            // Rows appear only here, after every element has parsed.
                            adapterDkn.notifyDataSetChanged();
                            pDialog.dismiss();
                        }catch (Exception e1){
                            // The dialog is dismissed before finish so that it is not left
                            // attached to a closing window.
                            pDialog.dismiss();
                            Intent intent = new Intent(ActivityDkn.this, ActivityNone.class);
                            intent.putExtra("words", "Maaf Data Tidak Ditemukan !");
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }
}
