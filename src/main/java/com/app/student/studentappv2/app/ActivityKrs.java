/*
 * Loads the student's KRS offer in one Ion request and shows it in a ListView whose header holds
 * the SKS counts. The request path carries the student ID and the curriculum, program and
 * study-program IDs from the "Session" preferences. npm and bobotMaster are not sent, but they are
 * copied into every row's ModelKrs. The answer's results array holds either a course list followed
 * by an SKS totals object, or a single entry whose message goes to ActivityNone. Any failure while
 * reading the answer also opens ActivityNone, with a fixed not-found text, and closes this screen.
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
import android.widget.TextView;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterKrs;
import com.app.student.studentappv2.model.ModelKrs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class ActivityKrs extends AppCompatActivity
{

    private ListView listView;
    private AdapterKrs adapterKrs;
    private ModelKrs modelKrs;
    /**
     * Header views. Locals in loadJson reuse the names TotalSKS and BatasSKS, which is why it
     * reaches these fields through ActivityKrs.this.
     */
    private TextView SisaSKS,TotalSKS,BatasSKS,AmbilSKS;
    /**
     * Filled in loadJson and passed to each new AdapterKrs.
     */
    private ArrayList<ModelKrs> krsList = new ArrayList< ModelKrs >();
    private ProgressDialog pDialog;
    private SharedPreferences sharedPreferences;
    private Toolbar toolbar;
    private int kondisi=0,operatorSks=0;
    private ArrayList<Integer> ambilSKS = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_krs);

        sharedPreferences = getSharedPreferences("Session", Context.MODE_PRIVATE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.listview);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Not cancelable; the callback dismisses it on every path.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(false);

        // The header is added right away, but the adapter is only set once the answer arrives.
        View header = getLayoutInflater().inflate(R.layout.header_krs, null);
        listView.addHeaderView(header);
        TotalSKS = (TextView) header.findViewById(R.id.total_sks);
        BatasSKS = (TextView) header.findViewById(R.id.batas_sks);
        SisaSKS = (TextView) header.findViewById(R.id.sisa_sks);
        AmbilSKS = (TextView) header.findViewById(R.id.ambil_sks);

        // Every value is read from "Session"; a missing key becomes an empty string that still
        // goes into the URL path.
        loadJson(sharedPreferences.getString("idmahasiswa", ""), sharedPreferences.getString("npm", ""), sharedPreferences.getString("bobotMaster", ""), sharedPreferences.getString("kurikulumID", ""), sharedPreferences.getString("programID", ""), sharedPreferences.getString("prodiID", ""));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;
        result = true;
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * The parameters are final so the callback can copy mhswid, npm and bobotMaster into each
     * model.
     */
    public void loadJson(final String mhswid, final String npm, final String bobotMaster, final String kurikulumID, final String programID, final String prodiID)
    {
        pDialog.show();

        Ion.with(ActivityKrs.this).load(Path.URL + "krsonline/mhswid/"+ mhswid +"/kurikulumid/"+ kurikulumID +"/programid/"+ programID +"/prodiid/"+ prodiID)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result)
                    {
                        try
                        {
                            // Cleared before parsing; the message and error paths leave it empty.
                            krsList.clear();
                            JsonObject data = result.getAsJsonObject("responseData");
                            JsonArray results= data.getAsJsonArray("results");

                            // First entry holds the course list, second the SKS totals; a single entry is a message
                            for (int i = 0; i < results.size(); i++)
                            {
                                // The size check runs inside the loop. With one entry, the single
                                // pass takes the message branch. With two or more, each pass ends
                                // by setting a fresh adapter.
                                if (results.size() > 1)
                                {
                                    if (i == 0)
                                    {
                                        // Entry 0 is itself an array of course objects.
                                        JsonArray datas = results.get(i).getAsJsonArray();

                                        for (int x = 0; x < datas.size(); x++)
                                        {
                                            // Each model gets the course count, and setSks and
                                            // setSelected take the row index x, so row x writes
                                            // its own slot.
                                            modelKrs= new ModelKrs(datas.size());
                                            String MKKode = datas.get(x).getAsJsonObject().get("MKKode").getAsString();
                                            String NamaMatkul  = datas.get(x).getAsJsonObject().get("NamaMatkul").getAsString();
                                            String Dosen  = datas.get(x).getAsJsonObject().get("NamaDosen").getAsString();
                                            String TotalSKS  = datas.get(x).getAsJsonObject().get("TotalSKS").getAsString();
                                            String Kelas  = datas.get(x).getAsJsonObject().get("NamaKelas").getAsString();
                                            String Jumlah = datas.get(x).getAsJsonObject().get("JumlahPeserta").getAsString();
                                            String Kondisi = datas.get(x).getAsJsonObject().get("Kondisi").getAsString();
                                            String JadwalID =  datas.get(x).getAsJsonObject().get("JadwalID").getAsString();
                                            String ProdiID =  datas.get(x).getAsJsonObject().get("ProdiID").getAsString();
                                            String KurikulumID = datas.get(x).getAsJsonObject().get("KurikulumID").getAsString();
                                            String ProgramID = datas.get(x).getAsJsonObject().get("ProgramID").getAsString();
                                            String Semester = datas.get(x).getAsJsonObject().get("Semester").getAsString();
                                            String DetailKurikulumID = datas.get(x).getAsJsonObject().get("DetailKurikulumID").getAsString();

                                            ambilSKS.add(Integer.parseInt(TotalSKS.isEmpty()? "0" : TotalSKS));
                                            // Empty text fields show as "-" and empty numbers as
                                            // 0, so an empty NamaDosen shows "-" and an empty
                                            // JumlahPeserta gives 0.
                                            modelKrs.setKode(MKKode.isEmpty()?"-":MKKode);
                                            modelKrs.setMatkul(NamaMatkul.isEmpty()? "-" : NamaMatkul);
                                            modelKrs.setDosen(Dosen.isEmpty()? "-" : Dosen);
                                            modelKrs.setSks(x,Integer.parseInt(TotalSKS.isEmpty()? "0" : TotalSKS));
                                            modelKrs.setKelas(Kelas.isEmpty() ? "-" : Kelas);
                                            modelKrs.setJumlahMahasiswa(Integer.parseInt(Jumlah.isEmpty()? "0" : Jumlah));
                                            // Only a Kondisi equal to "1" marks the row selected;
                                            // any other value leaves it unselected.
                                            modelKrs.setSelected( x,Kondisi.equalsIgnoreCase("1"));
                                            modelKrs.setMhswID(mhswid);
                                            modelKrs.setNPM(npm);
                                            modelKrs.setBobotMasterID(bobotMaster);
                                            modelKrs.setJadwalID(JadwalID.isEmpty() ? "0" : JadwalID);
                                            modelKrs.setProdiID(ProdiID);
                                            modelKrs.setKurikulumID(KurikulumID);
                                            modelKrs.setProgramID(ProgramID);
                                            modelKrs.setSemester(Semester);
                                            modelKrs.setDetailKurikulumID(DetailKurikulumID);
                                            krsList.add(modelKrs);
                                        }
                                    }
                                    else if ( i == 1)
                                    {
                                        // modelKrsTotal is only filled here; the header TextViews
                                        // are what show the totals.
                                        ModelKrs modelKrsTotal = new ModelKrs();
                                        String TotalSKS = results.get(i).getAsJsonObject().get("TotalSKS").getAsString();
                                        String BatasSKS = results.get(i).getAsJsonObject().get("BatasSKS").getAsString();
                                        // TotalSKS and BatasSKS have no empty-value guard, so an
                                        // empty or non-numeric value throws to the catch and the
                                        // screen closes.
                                        modelKrsTotal.setTotalSKS(Integer.parseInt(TotalSKS));
                                        modelKrsTotal.setBatasSKS(Integer.parseInt(BatasSKS));
                                        // Remaining SKS starts at the limit, so a BatasSKS of "24"
                                        // shows 24 as both the limit and the remaining count.
                                        modelKrsTotal.setSisaSKS(Integer.parseInt(BatasSKS));
                                        // The local TotalSKS and BatasSKS strings hide the header
                                        // fields, so the fields are reached through
                                        // ActivityKrs.this.
                                        ActivityKrs.this.TotalSKS.setText(TotalSKS);
                                        ActivityKrs.this.BatasSKS.setText(BatasSKS);
                                        ActivityKrs.this.SisaSKS.setText(BatasSKS);
                                    }
                                    // Runs on every pass once there are two or more entries. After
                                    // pass 0 the list already shows the courses, and after pass 1
                                    // the header totals are set as well. The adapter receives the
                                    // header TextViews along with krsList.
                                    adapterKrs = new AdapterKrs(ActivityKrs.this, krsList , AmbilSKS , SisaSKS, BatasSKS);
                                    listView.setAdapter(adapterKrs);
                                    kondisi=1;
                                    if (kondisi<1){
                                        adapterKrs.notifyDataSetChanged();
                                    }
                                    pDialog.dismiss();
                                }
                                else
                                {
                                    // A one-entry answer carries a server message, which
                                    // ActivityNone shows under "words".
                                    Intent intent = new Intent(ActivityKrs.this, ActivityNone.class);
                                    intent.putExtra("words", results.get(i).getAsJsonObject().get("message").getAsString());
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            // Also closes the dialog for an empty answer and for a message.
                            pDialog.dismiss();
                        }
                        catch (Exception x)
                        {
                            // Reached on a null result, a missing field, a non-array first entry
                            // or a number that fails to parse. It ends this screen and opens
                            // ActivityNone with the fixed text.
                            pDialog.dismiss();
                            Intent intent = new Intent(ActivityKrs.this, ActivityNone.class);
                            intent.putExtra("words", "Maaf Data Tidak Ditemukan !");
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }
}
