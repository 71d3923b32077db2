/*
 * Shows the rows that the edom/mhswid endpoint returns for the idmahasiswa stored in the Session
 * preferences, one ModelEdom per element. onCreate prepares the toolbar, a list header and a
 * progress dialog that cannot be cancelled, and then calls loadJson. The Ion callback clears
 * edomList, fills it and attaches an AdapterEdom over it, colouring each row by its TotalEdom
 * value. An answer that is a single message forwards that text to ActivityNone instead. Any
 * exception while reading the response closes the dialog and opens ActivityNone with a fixed
 * not-found text, ending this activity.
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
import com.app.student.studentappv2.adapter.AdapterEdom;
import com.app.student.studentappv2.model.ModelEdom;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class ActivityEdom extends AppCompatActivity {

    //Deklarasi
    private Toolbar toolbar;
    private ListView listView;
    private SharedPreferences sharedPreferences;
    private ProgressDialog pDialog;
    private ArrayList<ModelEdom> edomList = new ArrayList<>();
    private AdapterEdom adapterEdom;
    private ModelEdom modelEdom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edom);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.listview);
        sharedPreferences = getSharedPreferences("Session", Context.MODE_PRIVATE);
        //Set Progress Dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        // Back cannot close the dialog; only the dismiss calls in the callback end it.
        pDialog.setCancelable(false);
        //Menngubah attr title
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Set Header Listview
        View header = getLayoutInflater().inflate(R.layout.header_edom, null);
        // The header goes in before any adapter; the adapter itself is set only once rows arrive
        // in the callback.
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
            // Up finishes this screen and returns to the one below it.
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
                       // The list is filled only inside this callback, so clearing it first keeps
                       // each adapter built below limited to this response.
                       edomList.clear();
                       // e is never read; a failed request, or a body without
                       // responseData.results, makes these lookups throw and sends control to the
                       // catch.
                       JsonArray results = result.getAsJsonObject("responseData")
                               .getAsJsonArray("results");
                       // A result of exactly one element that holds a "message" is a message. Its
                       // text is shown on ActivityNone, and it is never listed as a row.
                       if (results.size() == 1 && results.get(0).getAsJsonObject().has("message")){
                           // The size is fixed at one here, so this loop runs exactly once.
                           for (int i=0; i < results.size(); i++){
                               Intent intent = new Intent(ActivityEdom.this, ActivityNone.class);
                               intent.putExtra("words", results.get(i).getAsJsonObject().get("message").getAsString());
                               // Because of the finish call, back from the message screen skips
                               // this activity.
                               startActivity(intent);
                               finish();
                               pDialog.dismiss();
                           }
                       }else{
                           // A lone element without message also lands here and becomes a normal
                           // row.
                           for (int i=0; i < results.size(); i++){
                               modelEdom = new ModelEdom();
                               // Each element needs all seven string keys and TotalEdom; a missing
                               // one makes get return null, and the next call throws into the
                               // catch.
                               String MKKode = results.get(i).getAsJsonObject().get("MKKode").getAsString();
                               String NamaMatkul = results.get(i).getAsJsonObject().get("Nama").getAsString();
                               String Dosen = results.get(i).getAsJsonObject().get("Dosen").getAsString();
                               String Kelas = results.get(i).getAsJsonObject().get("Kelas").getAsString();
                               String Waktu = results.get(i).getAsJsonObject().get("Waktu").getAsString();
                               String DosenID = results.get(i).getAsJsonObject().get("DosenID").getAsString();
                               String JadwalID = results.get(i).getAsJsonObject().get("JadwalID").getAsString();
                               // getAsInt accepts a JSON number, and also a numeric string such as
                               // "20".
                               int TotalEdom = results.get(i).getAsJsonObject().get("TotalEdom").getAsInt();
                               modelEdom.setKode(MKKode);
                               modelEdom.setMatkul(NamaMatkul);
                               modelEdom.setDosen(Dosen);
                               modelEdom.setKelas(Kelas);
                               modelEdom.setWaktu(Waktu);
                               modelEdom.setDosenID(DosenID);
                               modelEdom.setJadwalID(JadwalID);
                               // Only exactly 20 gets "#09b83e"; 19, 21 or 0 all get "#b3babe".
                               if (TotalEdom == 20)
                                   modelEdom.setBackground("#09b83e");
                               else
                                   modelEdom.setBackground("#b3babe");
                               edomList.add(modelEdom);
                               // A new adapter over edomList is built and set on every pass, so
                               // after the last pass the list shows all rows; with three elements,
                               // three adapters are set in turn.
                               adapterEdom = new AdapterEdom(ActivityEdom.this, edomList);
                               listView.setAdapter(adapterEdom);
                               adapterEdom.notifyDataSetChanged();
                               // The dialog closes after the first row, and later dismiss calls on
                               // the closed dialog change nothing.
                               pDialog.dismiss();
                           }
                       }
                       // An empty answer lists no rows and closes the dialog too.
                       pDialog.dismiss();
                   }catch (Exception e1){
                       // Dismissing before finish keeps the dialog from outliving this window;
                       // ActivityNone then shows the fixed text from the words extra.
                       pDialog.dismiss();
                       Intent intent = new Intent(ActivityEdom.this, ActivityNone.class);
                       intent.putExtra("words", "Maaf Data Tidak Ditemukan !");
                       startActivity(intent);
                       finish();
                   }
               }
            });
    }

}
