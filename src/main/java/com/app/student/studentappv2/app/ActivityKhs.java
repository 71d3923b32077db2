/*
 * Fetches two JSON lists for one student with Ion: the years, which fill a spinner in the list
 * header, and the per-course results for one year, which fill the list through AdapterKhs. Both
 * requests take the NPM from the "Session" preferences. At start the year ID comes from the
 * "Tahun" preferences, and after that from tahunId at the spinner's position. loadTahun fills
 * tahunId and categories in step, so a spinner position picks the matching ID. Any failure while
 * reading the course answer closes this screen and opens ActivityNone with a not-found message.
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
import com.app.student.studentappv2.adapter.AdapterKhs;
import com.app.student.studentappv2.model.ModelKhs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the student's KHS list. A header spinner lists the years for the NPM. The list below is
 * first loaded for the year saved under "tahunID2" in the "Tahun" preferences, then for the year
 * chosen in the spinner.
 */
public class ActivityKhs extends AppCompatActivity
{
    private ListView listView;
    private AdapterKhs adapterKhs;
    private ModelKhs modelKhs;
    /**
     * The same list object is handed to AdapterKhs in onCreate and is only cleared and refilled in
     * place, never replaced, so notifyDataSetChanged is enough to refresh the rows.
     */
    private ArrayList<ModelKhs> khsList =new ArrayList<>();
    private ProgressDialog pDialog;
    private SharedPreferences sharedPreferences;
    private SharedPreferences sharedPreferences2;
    private Spinner spinnerTahun;
    /**
     * Spinner labels; index i here matches tahunId[i].
     */
    private List<String> categories = new ArrayList<>();
    private ArrayAdapter<String> dataAdapter;
    /**
     * Year IDs by spinner position, filled by loadTahun. It has room for 100 entries, so a 101st
     * year throws inside loadTahun and is reported by its toast.
     */
    String[] tahunId=new String[100];
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khs);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.listview);
        sharedPreferences = getSharedPreferences("Session", Context.MODE_PRIVATE);
        sharedPreferences2 = getSharedPreferences("Tahun", Context.MODE_PRIVATE);

        // Not cancelable, so the user waits until loadJson's callback dismisses it.
        pDialog = new ProgressDialog(ActivityKhs.this);
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(false);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Inflated with no parent and added before setAdapter; the spinner lives in this header,
        // so it scrolls with the list.
        View header = getLayoutInflater().inflate(R.layout.header_khs, null);
        listView.addHeaderView(header);
        spinnerTahun = (Spinner) header.findViewById(R.id.spinner_akademik);

        adapterKhs = new AdapterKhs(ActivityKhs.this, khsList);
        listView.setAdapter(adapterKhs);

        dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTahun.setAdapter(dataAdapter);
        spinnerTahun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes tahunId, which loadTahun fills alongside categories; picking
                // the third label, for example, loads the course list for tahunId[2].
                loadJson(sharedPreferences.getString("npm", ""), tahunId[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Both requests run at once and finish in either order. Once the years are listed, the
        // KHS list follows the spinner's selection.
        loadTahun(sharedPreferences.getString("npm", ""));
        // Uses the stored year so the list can load before the years arrive; an empty stored value
        // still goes into the URL as an empty tahunid segment.
        loadJson(sharedPreferences.getString("npm", ""), sharedPreferences2.getString("tahunID2", ""));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        result = true;
        switch (item.getItemId())
        {
            // The Up arrow enabled in onCreate closes this screen rather than navigating to a
            // parent.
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
     * Requests the years for NPM and refills categories and tahunId from responseData.results,
     * taking IDTahun and NamaTahun from each entry.
     */
    private void loadTahun(String NPM)
    {
        Ion.with(ActivityKhs.this).load(Path.URL + "filtertahun/npm/" + NPM)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result)
                    {
                        // e is ignored; a null result makes the first read throw, and the catch
                        // shows the exception text as a toast.
                        try
                        {
                            // Cleared first, so on a failure below the spinner is left empty or
                            // only partly filled.
                            categories.clear();
                            dataAdapter.notifyDataSetChanged();

                            JsonObject data = result.getAsJsonObject("responseData");
                            JsonArray results = data.getAsJsonArray("results");

                            for (int i = 0; i < results.size(); i++)
                            {
                                String IDTahun = results.get(i).getAsJsonObject().get("IDTahun").getAsString();
                                String NamaTahun = results.get(i).getAsJsonObject().get("NamaTahun").getAsString();
                                tahunId[i]=IDTahun;
                                categories.add(NamaTahun);
                            }
                            dataAdapter.notifyDataSetChanged();
                        }
                        catch (Exception x)
                        {
                            Toast.makeText(ActivityKhs.this, x.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    /**
     * Each call shows the dialog and replaces khsList with the courses for the NPM and year. Two
     * calls in flight, as at start, can finish in either order, and the later one decides the
     * list.
     */
    private void loadJson(String npm, String tahunID)
    {
        pDialog.show();
        Ion.with(ActivityKhs.this).load(Path.URL + "khs/npm/" + npm+ "/tahunid/"+ tahunID)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result)
                    {
                        try
                        {
                            // Cleared before parsing, so a failed answer leaves an empty list
                            // behind the not-found screen.
                            khsList.clear();
                            adapterKhs.notifyDataSetChanged();

                            JsonObject data = result.getAsJsonObject("responseData");
                            JsonArray results = data.getAsJsonArray("results");
                            for (int i = 0; i < results.size(); i++)
                            {
                                // A new model per row, since khsList keeps each object it is
                                // given.
                                modelKhs = new ModelKhs();
                                String MKKode = results.get(i).getAsJsonObject().get("MKKode").getAsString();
                                String NamaMatkul = results.get(i).getAsJsonObject().get("Nama").getAsString();
                                String TotalSKS = results.get(i).getAsJsonObject().get("TotalSKS").getAsString();
                                String NilaiHuruf = results.get(i).getAsJsonObject().get("NilaiHuruf").getAsString();
                                // Read only to require the field in each entry
                                results.get(i).getAsJsonObject().get("NilaiAkhir").getAsString();
                                String Bobot = results.get(i).getAsJsonObject().get("Bobot").getAsString();
                                String Jumlah = results.get(i).getAsJsonObject().get("Jumlah").getAsString();
                                modelKhs.setKode(MKKode);
                                modelKhs.setNama(NamaMatkul);
                                // An empty TotalSKS counts as 0 instead of failing parseInt; a
                                // non-numeric value still throws to the catch.
                                modelKhs.setSks(Integer.parseInt(TotalSKS.isEmpty() ? "0" : TotalSKS));
                                modelKhs.setHuruf(NilaiHuruf);
                                // Bobot is the value the model stores as its nilai.
                                modelKhs.setNilai(Bobot);
                                // Jumlah may be fractional, so "7.5" becomes 7.5; an empty value
                                // gives 0.0.
                                modelKhs.setJumlah(Double.parseDouble(Jumlah.isEmpty() ? "0" : Jumlah));
                                khsList.add(modelKhs);
                            }
                            adapterKhs.notifyDataSetChanged();
                            pDialog.dismiss();
                        }
                        catch (Exception x)
                        {
                            // Any error in reading the answer, including a missing field in one
                            // row, ends this screen and opens ActivityNone with the fixed message
                            // under "words".
                            pDialog.dismiss();
                            Intent intent = new Intent(ActivityKhs.this, ActivityNone.class);
                            intent.putExtra("words", "Maaf Data Tidak Ditemukan !");
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }
}
