/*
 * Shows the EDOM questionnaire for one schedule entry, whose JadwalID and header texts come from
 * the intent. loadDosen fills a spinner with the lecturers of that schedule. Each spinner
 * selection calls loadJson to fetch the question list for that lecturer and the student stored in
 * the session. Spinner positions map to lecturer IDs through idDosen, which loadDosen fills in
 * step with listDosen. The system back key is swallowed, and the toolbar home item is what
 * finishes the screen.
 */
package com.app.student.studentappv2.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterEdomDetail;
import com.app.student.studentappv2.model.ModelDetailEdom;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailEdom extends AppCompatActivity {

    private Toolbar toolbar;
    private ListView listView;
    private AdapterEdomDetail adapterDetailEdom;
    private ArrayList<ModelDetailEdom> detailEdomList = new ArrayList<ModelDetailEdom>();
    private ModelDetailEdom modelDetailEdom;
    /**
     * Set from idDosen when the spinner reports a selection; it stays null until then.
     */
    private String DosenID;
    private String Id;
    /**
     * Indexed by spinner position, so idDosen[p] is the lecturer ID behind the label at position p
     * of listDosen.
     */
    private String[] idDosen;
    private TextView Matkul, Waktu, Kelas;
    private ProgressDialog pDialog;
    private SharedPreferences sharedPreferences;
    private Intent intent;
    private ArrayAdapter<String> adapterDosen;
    private Spinner Dosen;
    /**
     * Handed to adapterDosen, so the spinner shows exactly this list.
     */
    private List<String> listDosen =new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_edom);


        intent = getIntent();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.listview);
        sharedPreferences = getSharedPreferences("Session", MODE_PRIVATE);

        // Adding the header to the ListView makes the spinner and labels scroll with the
        // questions.
        View header = getLayoutInflater().inflate(R.layout.header_detail_edom, null);
        listView.addHeaderView(header);

        Dosen = (Spinner) header.findViewById(R.id.spinner_dosen);
        Matkul = (TextView) header.findViewById(R.id.matkul);
        Kelas = (TextView) header.findViewById(R.id.kelas);
        Waktu = (TextView) header.findViewById(R.id.waktu);

        Matkul.setText(intent.getStringExtra("Matkul"));
        Kelas.setText(intent.getStringExtra("Kelas"));
        Waktu.setText(intent.getStringExtra("Waktu"));



        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pDialog = new ProgressDialog(ActivityDetailEdom.this);
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(false);

        // Asynchronous: the spinner stays empty until the team-teaching response arrives and sets
        // its adapter.
        loadDosen(intent.getStringExtra("JadwalID"));


        Dosen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting the adapter in loadDosen makes the spinner select position 0, which
                // reaches this listener, so the first lecturer's questions load without a touch.
                DosenID = idDosen[position];
                loadJson(sharedPreferences.getString("idmahasiswa", ""), DosenID, intent.getStringExtra("JadwalID"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                DosenID = idDosen[0];
            }
        });

        // Issued straight away, using DosenID as it stands before any spinner selection has set
        // it.
        loadJson(sharedPreferences.getString("idmahasiswa", ""), DosenID, intent.getStringExtra("JadwalID"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                response = super.onOptionsItemSelected(item);
                break;
        }
        return response;
    }

    /**
     * The empty override ignores the system back key, so leaving goes through the toolbar home
     * item.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Example: mhswid "123", dosenid "45" and jadwalid "678" give Path.URL +
     * "detailedom/mhswid/123/dosenid/45/jadwalid/678". The list is cleared first, so picking
     * another lecturer replaces the rows instead of appending to them.
     */
    private void loadJson(final String mhswid, final String dosenid, final String jadwalid) {

        pDialog.show();
        Ion.with(this).load(Path.URL+"detailedom/mhswid/" + mhswid +"/dosenid/" + dosenid +"/jadwalid/" + jadwalid)
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A failed request leaves result null, and that or a missing key throws into the
                // catch, which dismisses the dialog and shows the exception.
                try {
                    detailEdomList.clear();
                    JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");

                    for (int i = 0; i < results.size(); i++) {

                        // A new model for each row, constructed with the result count plus one.
                        modelDetailEdom = new ModelDetailEdom(results.size()+1);
                        Id = results.get(i).getAsJsonObject().get("ID").getAsString();
                        String NoUrut = results.get(i).getAsJsonObject().get("Urut").getAsString();
                        String Question = results.get(i).getAsJsonObject().get("Pernyataan").getAsString();
                        String Kategori = results.get(i).getAsJsonObject().get("Kategori").getAsString();
                        int Nilai =results.get(i).getAsJsonObject().get("Rate").getAsInt();

                        modelDetailEdom.setIdQuiz(Id);
                        modelDetailEdom.setNo(NoUrut);
                        modelDetailEdom.setQuestion(Question);
                        modelDetailEdom.setKategori(Kategori);
                        // The rate is stored together with the row index i.
                        modelDetailEdom.setRate(i,Nilai);
                        modelDetailEdom.setDosenID(dosenid);
                        modelDetailEdom.setJadwalID(jadwalid);
                        modelDetailEdom.setMhswID(mhswid);


                        detailEdomList.add(modelDetailEdom);
                    }

                    // Each response gets a fresh adapter over the rebuilt list, replacing the one
                    // from the previous lecturer.
                    adapterDetailEdom = new AdapterEdomDetail(ActivityDetailEdom.this, detailEdomList);
                    listView.setAdapter(adapterDetailEdom);
                    adapterDetailEdom.notifyDataSetChanged();
                    pDialog.dismiss();
                } catch (Exception ex) {
                    pDialog.dismiss();
                    Toast.makeText(ActivityDetailEdom.this, "Peringatan : " + ex.toString(), Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * Fetches Path.URL + "teamteaching/JadwalID/" + jadwal. Each result holds a "Jadwal" array and
     * a "TeamTeaching" array, and entries from both are appended to listDosen as "NIP ||
     * NamaDosen", with their IDs placed in idDosen.
     */
    private void loadDosen(final String jadwal){
        Ion.with(this).load(Path.URL+"teamteaching/JadwalID/"+jadwal).asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try{
                            // Cleared before parsing, so a repeated call does not keep labels from
                            // an earlier response.
                            listDosen.clear();
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");

                            for (int i = 0; i <results.size() ; i++) {
                                JsonArray results2 = results.get(i).getAsJsonObject().getAsJsonArray("Jadwal");
                                JsonArray TeamTeaching = results.get(i).getAsJsonObject().getAsJsonArray("TeamTeaching");
                                // Sized at twice the combined length of both arrays. With a single
                                // result, every index written, which is at most that combined
                                // length minus one, fits.
                                idDosen = new String[(results2.size() + TeamTeaching.size())*2];

                                for (int j =0; j<results2.size(); j++){
                                    // Each ID goes to the spinner position its lecturer gets.
                                    idDosen[listDosen.size()] =results2.get(j).getAsJsonObject().get("DosenID").getAsString();
                                    String NIP = results2.get(j).getAsJsonObject().get("NIP").getAsString();
                                    String Nama = results2.get(j).getAsJsonObject().get("NamaDosen").getAsString();

                                    listDosen.add(NIP+" || "+Nama);
                                }
                                if (TeamTeaching.size() > 0) {
                                    for (int x = 0; x < TeamTeaching.size(); x++){
                                        // A lecturer left out of the spinner ("-") has its slot taken by the next one.
                                        idDosen[listDosen.size()] =TeamTeaching.get(x).getAsJsonObject().get("DosenID").getAsString();
                                        String NIP = TeamTeaching.get(x).getAsJsonObject().get("NIP").getAsString();
                                        String Nama = TeamTeaching.get(x).getAsJsonObject().get("NamaDosen").getAsString();
                                        if (!NIP.equalsIgnoreCase("-")) listDosen.add(NIP+" || "+ Nama);
                                    }
                                }
                            }

                            adapterDosen = new ArrayAdapter<String>(ActivityDetailEdom.this, android.R.layout.simple_list_item_1, listDosen);
                            adapterDosen.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Setting the adapter here is what triggers the first onItemSelected,
                            // and with it the first lecturer-specific loadJson call.
                            Dosen.setAdapter(adapterDosen);

                        }catch (Exception ex){
                            // No progress dialog is involved in this request, so a failure only
                            // shows the exception.
                            Toast.makeText(ActivityDetailEdom.this, ex.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }



    /**
     * Shows a non-cancelable yes/no warning. On "Iya" it tests getKondisi of a model built here
     * with the no-argument constructor, so the outcome depends only on what that constructor sets.
     * "Tidak" does nothing.
     */
    public void hapus() {
        final ModelDetailEdom model = new ModelDetailEdom();
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        if ("1".equals(model.getKondisi())) {
                            Toast.makeText(ActivityDetailEdom.this, "hahahahaha", Toast.LENGTH_SHORT).show();
                        }

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Peringatan ! ");
        builder.setIcon(R.drawable.ic_warning_black_24dp);
        builder.setCancelable(false);
        builder.setMessage("Apakah Anda Yakin Ingin Keluar Dari Menu Ini ?\nKeluar Dari Menu Saat Melakukan EDOM Dapat Membatalkan Penilaian Anda !.")
                .setPositiveButton("Iya", dialogClickListener)
                .setNegativeButton("Tidak", dialogClickListener).show();

    }
}
