/*
 * Lists the courses of the logged-in student and opens the sessions of a course when its row is
 * tapped. onCreate reads the student id from the "Session" preferences and passes it to loadJson.
 * loadJson fetches "materi/mhswid/<id>" with Ion, rebuilds materiList from responseData.results
 * and attaches a new AdapterMateri. A failed request leaves result null, so it fails inside the
 * same try as a bad response; both send the user to ActivityNone with a not-found message and
 * close this screen. The popup menu's two download items only show toasts.
 */
package com.app.student.studentappv2.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterMateri;
import com.app.student.studentappv2.model.ModelMateri;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class ActivityMateri extends AppCompatActivity {
    /**
     * Reused across loads; loadJson clears it before filling, so a repeated load replaces the rows
     * instead of appending to them.
     */
    private ArrayList<ModelMateri> materiList = new ArrayList<ModelMateri>();
    private AdapterMateri adapterMateri;
    private ListView listView;
    /**
     * Holds only the model being built in the current loop pass; each pass assigns a new instance,
     * so every list entry is a distinct object.
     */
    private ModelMateri modelMateri;
    private ProgressDialog pDialog;
    private Toolbar toolbar;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materi);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.listview);
        sharedPreferences = getSharedPreferences("Session", MODE_PRIVATE);
        // Not cancelable, so the user cannot dismiss it while loading; loadJson shows it and
        // dismisses it on both the success path and the error path.
        pDialog = new ProgressDialog(ActivityMateri.this);
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When no id is stored, the empty default is sent and the request path ends in "mhswid/".
        loadJson(sharedPreferences.getString("idmahasiswa", ""));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The schedule id comes from the tapped row's id_jadwal view, not from materiList,
                // so the row layout must contain that view. ActivitySesi reads the same "JadwalID"
                // extra key.
                try {
                    // If the row has no id_jadwal view, the null reference throws inside the try
                    // and the tap does nothing.
                    TextView JadwalID = (TextView) view.findViewById(R.id.id_jadwal);
                    Intent mIntent = new Intent(ActivityMateri.this, ActivitySesi.class);
                    mIntent.putExtra("JadwalID", JadwalID.getText().toString());
                    startActivity(mIntent);
                } catch (Exception e) {

                }
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean handled;
        // android.R.id.home is the up arrow enabled in onCreate; finishing returns to whatever
        // screen started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    /**
     * Has the public void method taking a View that a layout onClick attribute needs; the anchor
     * view only positions the popup.
     */
    public void showPopupMenu(final View view) {
        final PopupMenu popup = new PopupMenu(ActivityMateri.this, view);
        final MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        // Only these two items are made visible here; the toolbar inflates the same menu resource
        // without changing visibility.
        popup.getMenu().findItem(R.id.down_tugas).setVisible(true);
        popup.getMenu().findItem(R.id.down_materi).setVisible(true);
        popup.setGravity(Gravity.BOTTOM);
        popup.show();

    }


    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {


        public MyMenuItemClickListener() {

        }

        @Override
        public boolean onMenuItemClick(final MenuItem menuItem) {
            boolean handled = true;
            // Returning false for any other id leaves the item to other handlers.
            switch (menuItem.getItemId()) {
                case R.id.down_materi:
                    Toast.makeText(ActivityMateri.this, "Download Materi", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.down_tugas:
                    Toast.makeText(ActivityMateri.this, "Download Tugas", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    handled = false;
                    break;
            }
            return handled;
        }
    }


    private void loadJson(String mhswid) {
        pDialog.show();
        Ion.with(ActivityMateri.this)
                .load(Path.URL + "materi/mhswid/" + mhswid)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        try {
                            materiList.clear();
                            // Expects {"responseData":{"results":[...]}}; a missing key makes get
                            // return null and the following call throws, which ends in the catch
                            // below.
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            // Each record must carry MKKode, NamaMatkul, NamaDosen, NamaHari,
                            // NamaKelas and JadwalID as strings; one bad record abandons the whole
                            // load.
                            for (int i = 0; i < results.size(); i++) {
                                modelMateri = new ModelMateri();
                                String MKKode = results.get(i).getAsJsonObject().get("MKKode").getAsString();
                                String NamaMatkul = results.get(i).getAsJsonObject().get("NamaMatkul").getAsString();
                                String NamaDosen = results.get(i).getAsJsonObject().get("NamaDosen").getAsString();
                                String NamaHari = results.get(i).getAsJsonObject().get("NamaHari").getAsString();
                                String NamaKelas = results.get(i).getAsJsonObject().get("NamaKelas").getAsString();
                                String JadwalID = results.get(i).getAsJsonObject().get("JadwalID").getAsString();

                                modelMateri.setKode(MKKode);
                                modelMateri.setMatkul(NamaMatkul);
                                modelMateri.setDosen(NamaDosen);
                                modelMateri.setHari(NamaHari);
                                modelMateri.setKelas(NamaKelas);
                                modelMateri.setJadwalID(JadwalID);

                                materiList.add(modelMateri);

                            }
                            // A new adapter is built on every load, so the list always shows the
                            // current contents of materiList.
                            adapterMateri = new AdapterMateri(ActivityMateri.this, materiList);
                            listView.setAdapter(adapterMateri);
                            adapterMateri.notifyDataSetChanged();
                            pDialog.dismiss();
                        } catch (Exception errors) {
                            // The dialog is dismissed before leaving, because this activity
                            // finishes right after starting ActivityNone.
                            pDialog.dismiss();
                            Intent i = new Intent(ActivityMateri.this, ActivityNone.class);
                            i.putExtra("words", "Maaf Data Tidak Ditemukan !");
                            startActivity(i);
                            finish();
                        }

                    }

                });
    }

}
