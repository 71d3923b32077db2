/*
 * Shows the rows that the edom/mhswid endpoint returns for the idmahasiswa in the Session
 * preferences, one ModelEdom per element, listed through an AdapterEdom_. onCreate sets up the
 * toolbar, a list header and a progress dialog that cannot be cancelled, and then starts loadJson.
 * The Ion callback clears edomList, turns every element of responseData.results into a coloured
 * row and attaches the adapter. When reading the response throws for any reason, the dialog
 * closes, ActivityNone opens with a fixed not-found text, and this activity finishes.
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
import android.widget.ListView;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterEdom_;
import com.app.student.studentappv2.model.ModelEdom;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class ActivityEdom_ extends AppCompatActivity {

    //Deklarasi
    private Toolbar toolbar;
    private ListView listView;
    private SharedPreferences sharedPreferences;
    private ProgressDialog pDialog;
    private ArrayList<ModelEdom> edomList = new ArrayList<>();
    private AdapterEdom_ adapterEdom;
    private ModelEdom modelEdom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edom);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.listview);
        // The Session preferences supply the idmahasiswa key that is read at the end of onCreate.
        sharedPreferences = getSharedPreferences("Session", Context.MODE_PRIVATE);
        //Set Progress Dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        // Back cannot close the dialog; only the dismiss calls in the callback end it.
        pDialog.setCancelable(false);
        //Menngubah attr title
        setSupportActionBar(toolbar);
        // The up arrow shown here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Set Header Listview
        View header = getLayoutInflater().inflate(R.layout.header_edom, null);
        // The header is added while the ListView has no adapter; the adapter comes only from the
        // callback.
        listView.addHeaderView(header);

        // If no idmahasiswa is stored, the empty default is still sent as the last path segment.
        loadJson(sharedPreferences.getString("idmahasiswa", ""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing returns to whatever screen opened this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Untuk Mengambil Data JSON
    private void loadJson(final String mhswid){
        pDialog.show();
        Ion.with(this)
                .load(Path.URL + "edom/mhswid/"+mhswid)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try {
                            // edomList is filled only inside this callback, so clearing it first
                            // limits each adapter below to this response.
                            edomList.clear();
                            // e is never read; a failed request, or a body without
                            // responseData.results, makes these lookups throw and routes control
                            // to the catch.
                            JsonArray results = result.getAsJsonObject("responseData")
                                    .getAsJsonArray("results");

                            if (results.size() < 1){
                                for (int i=0; i < results.size(); i++){
                                    Intent intent = new Intent(ActivityEdom_.this, ActivityNone.class);
                                    intent.putExtra("words", results.get(i).getAsJsonObject().get("message").getAsString());
                                    startActivity(intent);
                                    finish();
                                    pDialog.dismiss();
                                }
                            }else{
                                // Every element, a lone one included, is parsed as a row; an
                                // element holding only a message lacks MKKode, so get returns
                                // null, getAsString throws, and the catch shows the not-found
                                // text.
                                for (int i=0; i < results.size(); i++){
                                    modelEdom = new ModelEdom();
                                    // All seven string keys and TotalEdom are required on each
                                    // element, and one missing key drops the whole list.
                                    String MKKode = results.get(i).getAsJsonObject().get("MKKode").getAsString();
                                    String NamaMatkul = results.get(i).getAsJsonObject().get("Nama").getAsString();
                                    String Dosen = results.get(i).getAsJsonObject().get("Dosen").getAsString();
                                    String Kelas = results.get(i).getAsJsonObject().get("Kelas").getAsString();
                                    String Waktu = results.get(i).getAsJsonObject().get("Waktu").getAsString();
                                    String DosenID = results.get(i).getAsJsonObject().get("DosenID").getAsString();
                                    String JadwalID = results.get(i).getAsJsonObject().get("JadwalID").getAsString();
                                    // getAsInt reads a JSON number, and also a numeric string such
                                    // as "20".
                                    int TotalEdom = results.get(i).getAsJsonObject().get("TotalEdom").getAsInt();
                                    modelEdom.setKode(MKKode);
                                    modelEdom.setMatkul(NamaMatkul);
                                    modelEdom.setDosen(Dosen);
                                    modelEdom.setKelas(Kelas);
                                    modelEdom.setWaktu(Waktu);
                                    modelEdom.setDosenID(DosenID);
                                    modelEdom.setJadwalID(JadwalID);
                                    // The colour depends on an exact match: 20 gives "#09b83e",
                                    // while 19 or 21 give "#b3babe".
                                    if (TotalEdom == 20)
                                        modelEdom.setBackground("#09b83e");
                                    else
                                        modelEdom.setBackground("#b3babe");
                                    edomList.add(modelEdom);
                                    // A fresh AdapterEdom_ over the growing list is set on every
                                    // pass; after the last pass the list shows every row, so two
                                    // elements set two adapters in turn.
                                    adapterEdom = new AdapterEdom_(ActivityEdom_.this, edomList);
                                    listView.setAdapter(adapterEdom);
                                    adapterEdom.notifyDataSetChanged();
                                    // The first row already closes the dialog, and later dismiss
                                    // calls on the closed dialog do nothing more.
                                    pDialog.dismiss();
                                }
                            }
                            // An empty answer lists no rows and closes the dialog too.
                            pDialog.dismiss();
                        }catch (Exception e1){
                            // The dialog is closed before finish so that it does not outlive this
                            // window.
                            pDialog.dismiss();
                            Intent intent = new Intent(ActivityEdom_.this, ActivityNone.class);
                            intent.putExtra("words", "Maaf Data Tidak Ditemukan !");
                            // ActivityNone reads the text from the words extra, and finish keeps
                            // back from returning to this empty screen.
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

}
