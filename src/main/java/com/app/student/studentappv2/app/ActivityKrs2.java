/*
 * Shows a student's course registrations for one academic period, with a spinner in the list
 * header to pick the period. On creation it reads "npm" from the "Session" preferences and asks
 * the server for that student's periods. loadTahun fills the spinner labels and the parallel
 * tahunId array, then loads the courses for the entry at index 0. Picking a spinner item loads the
 * list again for the ID at that position. Each course reply replaces krsList and gets a fresh
 * AdapterKrs2; a reply that cannot be read opens ActivityNone with a message and closes this
 * screen.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterKrs2;
import com.app.student.studentappv2.model.ModelKrs2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.meteocons_typeface_library.Meteoconcs;
import com.mikepenz.octicons_typeface_library.Octicons;

import java.util.ArrayList;
import java.util.List;

public class ActivityKrs2 extends AppCompatActivity{
    private Toolbar toolbar;
    private ArrayList<ModelKrs2> krsList = new ArrayList<>();
    private ModelKrs2 modelKrs;
    private AdapterKrs2 adapterKrs;
    private ListView listView;
    private ProgressDialog pDialog;
    private Spinner spinnerTahun;
    private ArrayAdapter<String> dataAdapter;
    private List<String> categories = new ArrayList<String>();
    private SharedPreferences sharedPreferences, sharedPreferences2;
    /**
     * Period IDs stored by loadTahun at the same index as their label in categories, so a spinner
     * position maps straight to an ID; the array has 100 slots.
     */
    String[] tahunId = new String[100];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_krs2);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        listView = (ListView)findViewById(R.id.listview);

        // "Session" holds the student number under "npm", which ActivityLogin writes; every
        // request here reads it from this file.
        sharedPreferences = getSharedPreferences("Session", Context.MODE_PRIVATE);
        sharedPreferences2 = getSharedPreferences("Tahun", Context.MODE_PRIVATE);

        // One non-cancelable dialog shared by all loadJson calls; it is shown before each course
        // request and dismissed on both the success and the failure path.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(false);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Iconics.registerFont(new Meteoconcs());
        Iconics.registerFont(new Octicons());
        Iconics.registerFont(new CommunityMaterial());

        // The header is added to the ListView, not placed above it, so the spinner scrolls with
        // the course rows. It is inflated with no parent, so the root's XML layout params are not
        // applied.
        final View header = getLayoutInflater().inflate(R.layout.header_krs2, null);
        listView.addHeaderView(header);
        spinnerTahun = (Spinner)header.findViewById(R.id.spinner_akademik);
        spinnerTahun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This is the spinner's own position, not a ListView position, so the header row
                // does not shift it; it lines up with tahunId because one loop fills both arrays.
                loadJson(sharedPreferences.getString("npm", ""), tahunId[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Starts the chain: periods come first, and courses are requested only from the periods
        // callback or a spinner selection.
        loadTahun(sharedPreferences.getString("npm",""));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean value = false;

        // The toolbar's up arrow just closes this screen.
        if(item.getItemId() == android.R.id.home){
            finish();
            value = true;
        }else {
            value = super.onOptionsItemSelected(item);
        }
        return value;
    }

    /**
     * Sends a GET to Path.URL + "krs/npm/{npm}/tahunid/{id}" and rebuilds the list from the
     * "responseData.results" array in the reply.
     */
    private void loadJson(String npm, String tahunID) {

        pDialog.show();
        Ion.with(this)
                .load(Path.URL + "krs/npm/" + npm + "/tahunid/" + tahunID)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // The error argument is not inspected. A failed request leaves result
                        // null, so it lands in the catch with a missing field or a non-numeric
                        // TotalSKS, and the user is sent to ActivityNone.
                        try {
                            // Cleared first so a new period replaces the rows instead of appending
                            // to them.
                            krsList.clear();

                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            for (int i = 0 ; i < results.size() ; i++){

                                // A new model per row; reusing one object would make every list
                                // entry the same instance holding the last row's values.
                                modelKrs = new ModelKrs2();

                                String MKKode  = results.get(i).getAsJsonObject().get("MKKode").getAsString();
                                String NamaMatkul  = results.get(i).getAsJsonObject().get("Nama").getAsString();
                                String Dosen  = results.get(i).getAsJsonObject().get("NamaDosen").getAsString();
                                String SKS  = results.get(i).getAsJsonObject().get("TotalSKS").getAsString();
                                String Kelas  = results.get(i).getAsJsonObject().get("NamaKelas").getAsString();
                                String Approval  = results.get(i).getAsJsonObject().get("Approval").getAsString();

                                modelKrs.setKode(MKKode);
                                modelKrs.setMatkul(NamaMatkul);
                                modelKrs.setDosen(Dosen);
                                // TotalSKS arrives as text and is parsed, e.g. "3" becomes 3; a
                                // value such as "3.0" throws and goes to the catch.
                                modelKrs.setSks(Integer.parseInt(SKS));
                                modelKrs.setKelas(Kelas);

                                // Approval is compared as text: "2" gives one background color,
                                // and any other value gives the other.
                                if(Approval.equalsIgnoreCase("2")){
                                    modelKrs.setBackground("#09b83e");
                                }else {
                                    modelKrs.setBackground("#f44336");
                                }
                                krsList.add(modelKrs);
                            }

                            // A new adapter is built for each load and set on the list, rather
                            // than the old one being refilled.
                            adapterKrs = new AdapterKrs2(ActivityKrs2.this, krsList);
                            listView.setAdapter(adapterKrs);
                            adapterKrs.notifyDataSetChanged();
                            pDialog.dismiss();
                        } catch (Exception e1) {
                            pDialog.dismiss();
                            Intent intent = new Intent(ActivityKrs2.this, ActivityNone.class);
                            intent.putExtra("words", "Maaf Data Tidak Ditemukan !");
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Sends a GET to Path.URL + "filtertahun/npm/{npm}" and turns each result into a spinner label
     * plus a matching entry in tahunId.
     */
    private void loadTahun(String NPM) {

        Ion.with(this)
                .load(Path.URL + "filtertahun/npm/" + NPM)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        try{
                            categories.clear();

                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            for (int i = 0 ; i < results.size() ; i++){

                                String IDTahun = results.get(i).getAsJsonObject().get("IDTahun").getAsString();
                                String NamaTahun = results.get(i).getAsJsonObject().get("NamaTahun").getAsString();

                                // Index i is used for both arrays. With three periods in the
                                // reply, tahunId[0..2] and categories[0..2] are filled in the same
                                // order.
                                tahunId[i] = IDTahun;
                                categories.add(NamaTahun);
                            }

                            // Creating adapter for spinner
                            dataAdapter = new ArrayAdapter<String>(ActivityKrs2.this, android.R.layout.simple_spinner_item, categories);

                            // Drop down layout style
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // attaching data adapter to spinner
                            spinnerTahun.setAdapter(dataAdapter);
                            dataAdapter.notifyDataSetChanged();

                            // Loads the period at index 0, which is also the spinner's first
                            // selection.
                            loadJson(sharedPreferences.getString("npm", ""), tahunId[0]);

                        }catch (Exception ex){
                            // On failure only the exception text is shown; the spinner keeps its
                            // old items and no course request is sent.
                            Toast.makeText(ActivityKrs2.this, ex.toString(), Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }
}
