/*
 * Shows a fixed catalog of four books in a list. setData decodes each cover from a mipmap resource
 * and pairs it with the title and synopsis at the same index. It then attaches the adapter to the
 * list.
 */
package com.app.student.studentappv2.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterKatalog;
import com.app.student.studentappv2.model.ModelKatalog;

import java.util.ArrayList;

public class ActivityKatalog extends AppCompatActivity {
    private Toolbar toolbar;
    private ListView listView;
    private ModelKatalog modelKatalog;
    private ArrayList<ModelKatalog> katalogList = new ArrayList<ModelKatalog>();
    /**
     * Holds the decoded covers; setData fills only indexes 0 to 3.
     */
    private Bitmap[] image = new Bitmap[99];
    /**
     * icon, judul and sinopsis are parallel, with index i of each forming one catalog entry, so
     * all three must keep four entries to match the loop in setData.
     */
    private int[] icon = {R.mipmap.gitar, R.mipmap.filsafat, R.mipmap.matematika, R.mipmap.hyno};
    private String[] judul = {"Teknik Seni Bermain Gitar", "Pengantar Filsafat Pendidikan",
    "Matematika aplikasi untuk SMA dsn MA kelas XII", "Dahsyatnya Hypnoparenting"};
    private String[] sinopsis = {"Gitar merupakan sebuah alat musik yang sangat populer dengan \u201cGitaris\u201d",
            "Pendidikan merupakan kegiatan yang hanya dilakukan manusia dengan",
            "Buku ini berjudul Matematika aplikasi yang diperuntukkan untuk SMA dan MA kelas XII",
            "Kesuksesan berangkat dari keluarga. Dari keluargalah seseorang dibentuk karakternya."};
    private AdapterKatalog adapterKatalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_katalog);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.listview);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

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

    private void setData() {
        katalogList.clear();
        // The bound of 4 matches the array lengths; if a book is added without raising it, the new
        // entry is skipped.
        for (int i = 0; i < 4; i++) {
            modelKatalog = new ModelKatalog();
            // Each cover is decoded into a full bitmap from resources on the UI thread while
            // onCreate runs.
            image[i] = BitmapFactory.decodeResource(getResources(), icon[i]);
            modelKatalog.setJudul(judul[i]);
            modelKatalog.setSinopsis(sinopsis[i]);
            modelKatalog.setImage(image[i]);

            katalogList.add(modelKatalog);
        }

        adapterKatalog = new AdapterKatalog(ActivityKatalog.this, katalogList);
        adapterKatalog.notifyDataSetChanged();
        // The list is complete before the adapter is created, so setAdapter alone shows all four
        // rows.
        listView.setAdapter(adapterKatalog);
    }
}
