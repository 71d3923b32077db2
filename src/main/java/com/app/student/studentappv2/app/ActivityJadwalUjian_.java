/*
 * Shows a fixed sample exam schedule in a single list, with no network request. onCreate inflates
 * a header holding an exam-type spinner and adds it to the list. setData then fills the spinner's
 * two choices and builds the list rows from the hardcoded arrays.
 */
package com.app.student.studentappv2.app;

import android.app.ProgressDialog;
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

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterJadwalUjian;
import com.app.student.studentappv2.model.ModelJadwalUjian;

import java.util.ArrayList;
import java.util.List;

public class ActivityJadwalUjian_ extends AppCompatActivity {
    private Toolbar toolbar;
    private SharedPreferences sharedPreferences, sharedPreferences2;
    private ListView listView;
    private Spinner jenisUjian;
    private AdapterJadwalUjian adapterJadwalUjian;
    private ModelJadwalUjian modelJadwalUjian;
    private ArrayList<ModelJadwalUjian> jadwalUjianList = new ArrayList<ModelJadwalUjian>();
    private List<String> categories = new ArrayList<String>();
    private ArrayAdapter<String> dataAdapter;
    private ProgressDialog pDialog;
    /**
     * Parallel arrays: entry i of matkul, kodeMatkul, waktu and ruang describes one row, while
     * hari is read in reverse order.
     */
    private String[] matkul = {"AGAMA", "ANATOMI", "BAHASA INDONESIA", "BAHASA INGGRIS",
            "BIOLOGI DASAR DAN BIOLOGI PERKEMBANGAN", "FISIOLOGI"};
    private String[] kodeMatkul = {"BD102", "BD201", "BD103", "BD104", "BDN201", "BD202"};
    private String[] waktu = {"08.00 - 09.11", "10.00 - 12.00", "13.00 - 14.00", "15.00 - 16.00", "17.00 - 18.00", "19.00 - 21.00"};
    private String[] hari = {"Senin", "Kamis", "Sabtu", "Selasa", "Jumat", "Rabu"};
    private String[] ruang = {"B0141", "B1001", "D1031", "E0111", "F0113", "G0011"};
    private String[] dosen = {"Dosen Satu, M.Kes, M.Kes", "DOSEN DUA, Drs",
            "Dosen Tiga, SH, M.Kes, SH, M", "DOSEN EMPAT, M.Kes", "Dosen Lima, S.Fis, S.Fis",
            " Dosen Enam, SH,MM, SH, M"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal_ujian);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.listview);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = getSharedPreferences("Session", MODE_PRIVATE);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(false);

        View header = getLayoutInflater().inflate(R.layout.header_jadwal_ujian, null);
        // The header is added before setData attaches the adapter, which older ListView versions
        // require.
        listView.addHeaderView(header);
        // The spinner lives inside the header, so it is looked up from the header view and not
        // from the activity layout.
        jenisUjian = (Spinner)header.findViewById(R.id.spinner_jenis);

        setData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /** fills the list with fixed sample schedule entries **/
    @SuppressWarnings("deprecation")
    private void setData() {
        jadwalUjianList.clear();
        // Offset that reverses hari: row i takes hari[5 - i], so row 0 gets "Rabu" and row 4 gets
        // "Kamis", and hari[0] is never shown.
        int j = 5;
        // Only five rows are built, so the sixth entries of matkul, kodeMatkul, waktu and ruang
        // are not shown.
        for (int i = 0; i < 5; i++) {
            modelJadwalUjian = new ModelJadwalUjian();

            modelJadwalUjian.setKode(kodeMatkul[i]);
            modelJadwalUjian.setMatkul(matkul[i]);
            modelJadwalUjian.setHari(hari[j-i]);
            modelJadwalUjian.setWaktu(waktu[i]);
            modelJadwalUjian.setRuang(ruang[i]);

            jadwalUjianList.add(modelJadwalUjian);
        }

        // Appended on each call; setData runs once, from onCreate, so the spinner holds exactly
        // two choices.
        categories.add("Ujian Tengah Semester");
        categories.add("Ujian Akhir Semester");

        dataAdapter = new ArrayAdapter<String>(ActivityJadwalUjian_.this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        jenisUjian.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();

        adapterJadwalUjian = new AdapterJadwalUjian(ActivityJadwalUjian_.this, jadwalUjianList);
        listView.setAdapter(adapterJadwalUjian);
        adapterJadwalUjian.notifyDataSetChanged();
    }
}
