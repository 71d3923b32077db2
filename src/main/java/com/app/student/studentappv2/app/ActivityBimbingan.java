/*
 * Shows a header with NIK, Nama and Telepon from the "Pembimbing" preferences, above a list of
 * course rows. The rows are fetched from Path.URL plus "bimbingan/npm/" using the "npm" value from
 * "Session". onCreate fills the header synchronously before starting the request, so the header
 * does not depend on the response. The callback rebuilds bimbinganList, parsing TotalSKS to an int
 * and mapping "approval" codes to single letters, then sets a new AdapterBimbingan. Any exception
 * while reading the response dismisses the dialog, opens ActivityNone with a message and finishes
 * the screen.
 */
package com.app.student.studentappv2.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterBimbingan;
import com.app.student.studentappv2.model.ModelBimbingan;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class ActivityBimbingan extends AppCompatActivity {
    private Toolbar toolbar;
    private ProgressDialog pDialog;
    private ListView listView;
    private AdapterBimbingan adapterBimbingan;
    private ModelBimbingan modelBimbingan;
    /**
     * Two preference files are used: "Session" supplies the npm for the request, and "Pembimbing"
     * supplies only the header texts.
     */
    private SharedPreferences sharedPreferences, pembimbingPreferences;
    private ArrayList<ModelBimbingan> bimbinganList = new ArrayList<ModelBimbingan>();

    //header
    private TextView NIK,NamaDosen,Telepon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bimbingan);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView)findViewById(R.id.listview);
        sharedPreferences = getSharedPreferences("Session", MODE_PRIVATE);
        pembimbingPreferences = getSharedPreferences("Pembimbing", MODE_PRIVATE);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(false);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View header = getLayoutInflater().inflate(R.layout.header_bimbingan, null);
        listView.addHeaderView(header);

        // This lookup must follow inflation of the header; the ids are resolved within
        // header_bimbingan only.
        NIK = (TextView)header.findViewById(R.id.nik);
        NamaDosen = (TextView)header.findViewById(R.id.nama_dosen);
        Telepon = (TextView)header.findViewById(R.id.telepon);
        // A missing key shows empty text. The empty catch swallows any exception, such as a
        // ClassCastException when a key holds a non-String value, and the setText calls after the
        // failing one are skipped.
        try {
            NIK.setText(pembimbingPreferences.getString("NIK",""));
            NamaDosen.setText(pembimbingPreferences.getString("Nama",""));
            Telepon.setText(pembimbingPreferences.getString("Telepon",""));
        } catch(Exception e){}
        // The request starts only after the header is filled; a missing "npm" key appends the
        // empty default unchanged.
        loadJson(sharedPreferences.getString("npm",""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Up finishes this screen and returns to the activity that started it.
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void loadJson(String npm) {
        pDialog.show();
        Ion.with(ActivityBimbingan.this)
                .load(Path.URL+"bimbingan/npm/"+npm)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // The callback's exception argument is ignored. A null result, a missing
                        // "responseData" or "results", or a missing row field throws here and
                        // reaches the catch.
                        try {
                            bimbinganList.clear();
                            JsonObject responseData = result.getAsJsonObject("responseData");
                            JsonArray jsonArray = responseData.getAsJsonArray("results");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                modelBimbingan = new ModelBimbingan();
                                String MKKode = jsonArray.get(i).getAsJsonObject().get("MKKode").getAsString();
                                String Matkul = jsonArray.get(i).getAsJsonObject().get("NamaMatkul").getAsString();
                                String Dosen = jsonArray.get(i).getAsJsonObject().get("NamaDosen").getAsString();
                                String SKS = jsonArray.get(i).getAsJsonObject().get("TotalSKS").getAsString();
                                String Hari = jsonArray.get(i).getAsJsonObject().get("NamaHari").getAsString();
                                String Approval = jsonArray.get(i).getAsJsonObject().get("approval").getAsString();
                                modelBimbingan.setKode(MKKode);
                                modelBimbingan.setMatkul(Matkul);
                                modelBimbingan.setDosen(Dosen);
                                // TotalSKS must be an integer string. "3" becomes 3, while "3.0"
                                // throws NumberFormatException and sends the whole screen to the
                                // catch branch.
                                modelBimbingan.setSks(Integer.parseInt(SKS));
                                modelBimbingan.setHari(Hari);
                                // The approval code maps "3" to "T" and "2" to "Y"; any other
                                // value, for example "1", maps to "X". The adapter receives only
                                // these three letters.
                                if (Approval.equalsIgnoreCase("3")) {
                                    modelBimbingan.setApproval("T");
                                } else if (Approval.equalsIgnoreCase("2")) {
                                    modelBimbingan.setApproval("Y");
                                } else {
                                    modelBimbingan.setApproval("X");
                                }
                                bimbinganList.add(modelBimbingan);
                            }
                            // A fresh adapter is bound to the rebuilt list for each response,
                            // replacing any previous one.
                            adapterBimbingan = new AdapterBimbingan(ActivityBimbingan.this,bimbinganList);
                            listView.setAdapter(adapterBimbingan);
                            adapterBimbingan.notifyDataSetChanged();

                            pDialog.dismiss();
                        } catch (Exception x) {
                            pDialog.dismiss();
                            Intent in = new Intent(ActivityBimbingan.this, ActivityNone.class);
                            in.putExtra("words","Maaf Data Tidak Ditemukan !");
                            startActivity(in);
                            finish();
                        }


                    }
                });
    }
}
