/*
 * Shows the sessions of one schedule and, for each session, a dialog with its material or
 * assignment. onCreate reads the "JadwalID" extra, and loadJson fills sesiList and SesiID from
 * "sesi/jadwalid/<id>". showPopupMenu records the row position; choosing Materi or Tugas sets
 * Judul and shows managed dialog 2. onPrepareDialog for dialog 2 loads "submateri/sesiid/<id>"
 * into the dialog's fields and sets NamaFile and jumlahFile, which the download button reads.
 * showPopupMenu2 offers Know, Want and Learn, each showing dialog 1 under that title. The upload
 * button opens FileChooser, and onActivityResult writes the chosen name into the dialog's upload
 * field.
 */
package com.app.student.studentappv2.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.student.studentappv2.FileChooser;
import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterSesi;
import com.app.student.studentappv2.model.ModelSesi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class ActivitySesi extends AppCompatActivity {
    private ArrayList<ModelSesi> sesiList = new ArrayList<ModelSesi>();
    private ArrayList<ModelSesi> sesiList2 = new ArrayList<ModelSesi>();
    private ListView listView;
    private Toolbar toolbar;
    private ModelSesi modelSesi;
    private ModelSesi modelSesi2;
    private ProgressDialog pDialog;
    private AdapterSesi adapterSesi;
    private Intent intent;
    /**
     * Title picked in a popup handler; onPrepareDialog shows it, and in dialog 2 the value "Tugas"
     * also decides which views are visible.
     */
    private String Judul;
    /**
     * Overwritten on each loop pass in loadJson, so after a load it holds the id of the last
     * session.
     */
    private String ID;
    String JudulMateri;
    String DeskripsiMateri;
    private  ProgressBar progressBar;
    /**
     * Number of valid entries in NamaFile; the download button loops from 0 to this count.
     */
    int jumlahFile;
    /**
     * File names from the latest submateri response, indexed 0 to jumlahFile - 1.
     */
    private String[] NamaFile;
    /**
     * Session ids in list order, so SesiID[position] is the id of the row whose menu was opened.
     */
    private String[] SesiID;
    /**
     * Written by showPopupMenu and read in onPrepareDialog for dialog 2, so that popup must run
     * before dialog 2 is shown.
     */
    private int position;
    private int kondisi;
    /**
     * Request code passed to startActivityForResult in getfile and matched in onActivityResult.
     */
    private static final int REQUEST_PATH = 1;
    /**
     * Assigned each time dialog 2 is prepared; onActivityResult writes the chosen file name into
     * it.
     */
    private EditText FileUpload;
    private String curFileName;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the toolbar and listview ids looked up below.
        setContentView(R.layout.activity_khs);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.listview);
        intent = getIntent();
        progressBar = new ProgressBar(ActivitySesi.this);
        pDialog = new ProgressDialog(ActivitySesi.this);
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra yields null, which string concatenation turns into the text "null" in
        // the request path.
        loadJson(intent.getStringExtra("JadwalID"));

    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean handled;
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void loadJson(String jadwalid) {
        pDialog.show();
        Ion.with(ActivitySesi.this)
                .load(Path.URL + "sesi/jadwalid/" + jadwalid)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                                 @Override
                                 public void onCompleted(Exception e, JsonObject result) {

                                     try {
                                         sesiList.clear();
                                         // Expects {"responseData":{"results":[...]}}, each record
                                         // holding ID, Judul and Deskripsi; any missing key throws
                                         // and lands in the catch.
                                         JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                                         // Sized to the result count so that SesiID[i] lines up
                                         // with list row i.
                                         SesiID = new String[results.size()];
                                         for (int i = 0; i < results.size(); i++) {
                                             modelSesi = new ModelSesi();
                                             ID = results.get(i).getAsJsonObject().get("ID").getAsString();
                                             String Judul = results.get(i).getAsJsonObject().get("Judul").getAsString();
                                             String Deskripsi = results.get(i).getAsJsonObject().get("Deskripsi").getAsString();
                                             SesiID[i] = results.get(i).getAsJsonObject().get("ID").getAsString();

                                             modelSesi.setNo(ID);
                                             modelSesi.setJudulSesi(Judul);
                                             // An empty description is shown as "-"; for example
                                             // "" becomes "-" and "Intro" stays "Intro".
                                             modelSesi.setDeskripsi(Deskripsi.isEmpty() ? "-" : Deskripsi);

                                             sesiList.add(modelSesi);

                                         }
                                         adapterSesi = new AdapterSesi(ActivitySesi.this, sesiList);
                                         listView.setAdapter(adapterSesi);
                                         adapterSesi.notifyDataSetChanged();
                                         pDialog.dismiss();
                                     } catch (Exception errors) {
                                         pDialog.dismiss();
                                         Toast.makeText(ActivitySesi.this, "Data Tidak Ditemukan ! \n", Toast.LENGTH_LONG).show();
                                     }

                                 }
                             }

                );
    }

    /**
     * Receives the dialog's views as parameters so the asynchronous callback can fill them; it
     * also updates jumlahFile, NamaFile and kondisi.
     */
    private void loadJsonMateri(final String sesiid, final EditText JudulMateri2, final EditText DeskripsiMateri2, final TextView JumFile) {
        Ion.with(ActivitySesi.this)
                .load(Path.URL + "submateri/sesiid/" + sesiid)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                                 @Override
                                 public void onCompleted(Exception e, JsonObject result) {

                                     try {
                                         // Element 0 holds the texts, element 1 the list of files
                                         JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                                         // A session without a file list has no files to download.
                                         jumlahFile = 0;
                                         // Cleared at the start of each response, so a reply
                                         // without a file list shows no count.
                                         JumFile.setText("");
                                         for (int i = 0; i < results.size(); i++) {
                                             if(i == 0){
                                             // The first element carries the texts; only
                                             // JudulMateri and DeskripsiMateri are put into the
                                             // dialog.
                                             String judulMateri = results.get(i).getAsJsonObject().get("JudulMateri").getAsString();
                                             String deskripsiMateri = results.get(i).getAsJsonObject().get("DeskripsiMateri").getAsString();
                                             String judulTugas = results.get(i).getAsJsonObject().get("JudulTugas").getAsString();
                                             String deskripsiTugas = results.get(i).getAsJsonObject().get("DeskripsiTugas").getAsString();

                                             JudulMateri2.setText(""+judulMateri);
                                             DeskripsiMateri2.setText(""+deskripsiMateri);

                                             }else if(i==1){
                                                 JsonArray results2 = results.get(i).getAsJsonArray();
                                                 // NamaFile and jumlahFile are written here. If a
                                                 // response has no second element, jumlahFile stays 0.
                                                 NamaFile = new String[results2.size()];
                                                 for(int x = 0; x<results2.size();x++) {
                                                     NamaFile[x] = results2.get(x).getAsJsonObject().get("File").getAsString();
                                                 }
                                                 jumlahFile = results2.size();
                                                 // The unit is singular unless the count exceeds 1: 0
                                                 // gives "0 File", 1 gives "1 File", 3 gives "3
                                                 // Files".
                                                 JumFile.setText(""+(jumlahFile>1?jumlahFile+" Files":jumlahFile+" File"));
                                             }
                                         }
                                           kondisi = results.size();
                                     } catch (Exception errors) {
                                         // Clears all three fields so a failed load does not show
                                         // the previous session's data.
                                         Toast.makeText(ActivitySesi.this, "Data Tidak Ditemukan ! \n", Toast.LENGTH_LONG).show();
                                         kondisi = 0;
                                         JudulMateri2.setText("");
                                         DeskripsiMateri2.setText("");
                                        JumFile.setText("");

                                     }

                                 }
                             }

                );
    }

    /**
     * Saves a server file under the external storage root using its server name. A name that
     * resolves outside that root is dropped, and no request is made. A failed download, or an
     * error answer from the server, leaves no file behind and is reported as failed.
     */
    private void download(String jenis,String namaFile) {
        pDialog.setMessage("Downloading File... ");
        pDialog.show();
        try {
         // Downloads are stored directly in the external storage root, not in an app folder.
         File baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
         final File target = new File(baseDir, namaFile);
         // Checked before any network call, so a rejected name costs no request.
         if (!isInsideDir(baseDir, target)) {
             pDialog.dismiss();
             return;
         }
         Ion.with(this)
                    .load(Path.URL  + "/" + jenis + "/" + namaFile)
                            .write(target)
                            .withResponse()
                            .setCallback(new FutureCallback<Response<File>>() {
                                @Override
                                public void onCompleted(Exception e, Response<File> response) {
                                    pDialog.dismiss();
                                    // Both an exception and any status other than 200, for example
                                    // 404, go to the else branch, which deletes target.
                                    if (e == null && response.getHeaders().code() == 200) {
                                        Toast.makeText(ActivitySesi.this, "Download Berhasil !",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        target.delete();
                                        Toast.makeText(ActivitySesi.this, "Download Gagal !",
                                                Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
        }catch (Exception e){

        }
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments. With base
     * "/storage/emulated/0", name "a.pdf" gives "/storage/emulated/0/a.pdf" and passes, while
     * "../x" resolves to "/storage/emulated/x" and fails. The separator is added to the prefix so
     * that a sibling such as "/storage/emulated/0abc" does not match.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    public void showPopupMenu(final View view) {
        // The anchor view must sit inside a list row; the row's position becomes the SesiID index
        // used when dialog 2 is prepared.
        position = listView.getPositionForView(view);
        final PopupMenu popup = new PopupMenu(ActivitySesi.this, view);
        final MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.getMenu().findItem(R.id.lihat_materi).setVisible(true);
        popup.getMenu().findItem(R.id.lihat_tugas).setVisible(true);
        popup.setGravity(Gravity.BOTTOM);
        popup.show();

    }

    /**
     * Records no position, because dialog 1 does not depend on a session.
     */
    public void showPopupMenu2(final View view) {
        final PopupMenu popup = new PopupMenu(ActivitySesi.this, view);
        final MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener2());
        popup.getMenu().findItem(R.id.know).setVisible(true);
        popup.getMenu().findItem(R.id.want).setVisible(true);
        popup.getMenu().findItem(R.id.learn).setVisible(true);
        popup.setGravity(Gravity.BOTTOM);
        popup.show();
    }

    class MyMenuItemClickListener2 implements PopupMenu.OnMenuItemClickListener {


        public MyMenuItemClickListener2() {

        }

        @Override
        public boolean onMenuItemClick(final MenuItem menuItem) {
            boolean handled = true;
            switch (menuItem.getItemId()) {
                case R.id.know:
                    Judul = "Know";
                    // Ids 1 and 2 refer to the cases in onCreateDialog and onPrepareDialog.
                    showDialog(1);
                    break;
                case R.id.want:
                    Judul = "Want";
                    showDialog(1);
                    break;
                case R.id.learn:
                    Judul = "Learn";
                    showDialog(1);
                    break;
                default:
                    handled = false;
                    break;

            }
            return handled;

        }
    }

    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {


        public MyMenuItemClickListener() {

        }

        @Override
        public boolean onMenuItemClick(final MenuItem menuItem) {
            boolean handled = true;
            switch (menuItem.getItemId()) {
                case R.id.lihat_materi:
                    Judul = "Materi";
                    // Both items open the same dialog; Judul alone tells onPrepareDialog whether
                    // to show the assignment views.
                    showDialog(2);
                    break;
                case R.id.lihat_tugas:
                    Judul = "Tugas";
                    showDialog(2);
                    break;
                default:
                    handled = false;
                    break;


            }
            return handled;

        }
    }

    /**
     * Managed dialogs are created once per id and then reused, so this only inflates the layout;
     * everything tied to a particular show is set in onPrepareDialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialogDetails = null;

        switch (id) {
            case 1:
                LayoutInflater inflater = LayoutInflater.from(this);
                View dialogview = inflater.inflate(R.layout.activity_kwl, null);
                AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
                dialogbuilder.setView(dialogview);
                dialogDetails = dialogbuilder.create();
                break;
            case 2:
                LayoutInflater inflater2 = LayoutInflater.from(this);
                View dialogview2 = inflater2.inflate(R.layout.activity_learning_detail, null);
                AlertDialog.Builder dialogbuilder2 = new AlertDialog.Builder(this);
                dialogbuilder2.setView(dialogview2);
                dialogDetails = dialogbuilder2.create();
                break;
        }
        return dialogDetails;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1:
                final AlertDialog alertDialog = (AlertDialog) dialog;
                FancyButton Simpan = (FancyButton) alertDialog.findViewById(R.id.simpan);
                FancyButton Keluar = (FancyButton) alertDialog.findViewById(R.id.close);
                TextView Judul2 = (TextView) alertDialog.findViewById(R.id.judul);
                TextView view = (TextView) alertDialog.findViewById(R.id.question);
                Judul2.setText(Judul);
                Simpan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The save button only shows a toast and sends nothing.
                        Toast.makeText(ActivitySesi.this, "Data Berhasil Dibuat ! ",
                                Toast.LENGTH_SHORT).show();

                    }
                });
                Keluar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                break;
            case 2:
                final AlertDialog alertDialog2 = (AlertDialog) dialog;
                // Shows which session id the detail request below will use.
                Toast.makeText(ActivitySesi.this, "Sesi : "+SesiID[position], Toast.LENGTH_SHORT).show();
                FancyButton Simpan2 = (FancyButton) alertDialog2.findViewById(R.id.simpan);
                FancyButton Keluar2 = (FancyButton) alertDialog2.findViewById(R.id.close);
                FancyButton Upload = (FancyButton) alertDialog2.findViewById(R.id.upload);
                FancyButton FileDownload = (FancyButton) alertDialog2.findViewById(R.id.file);
                TextView Judul3 = (TextView) alertDialog2.findViewById(R.id.judul);
                EditText JudulDetail = (EditText) alertDialog2.findViewById(R.id.judul_detail);
                EditText Deskripsi = (EditText) alertDialog2.findViewById(R.id.deskripsi);
                TextView JumFile = (TextView) alertDialog2.findViewById(R.id.jum_file);
                // Rebinding on each prepare keeps onActivityResult writing into the field of the
                // dialog that is on screen.
                FileUpload = (EditText) alertDialog2.findViewById(R.id.upload_text);
                LinearLayout linearLayout = (LinearLayout) alertDialog2.findViewById(R.id.jadwaban_tugas);

                // Asynchronous: until the reply arrives, the fields, jumlahFile and NamaFile still
                // hold the previous session's values.
                loadJsonMateri(SesiID[position],JudulDetail,Deskripsi,JumFile);
                Judul3.setText(Judul);
                FileDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts one download per file name; every download shows and dismisses
                        // the same pDialog.
                        for (int i = 0; i< jumlahFile;i++){
                            download("materi",NamaFile[i]);
                        }
                    }
                });
                // "Tugas" in any letter case shows the answer section and the save button;
                // "Materi" hides both.
                if (Judul.equalsIgnoreCase("Tugas")) {
                    linearLayout.setVisibility(View.VISIBLE);
                    Simpan2.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                    Simpan2.setVisibility(View.GONE);
                }

                Simpan2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(ActivitySesi.this, "Data Berhasil Dibuat ! ",
                                Toast.LENGTH_SHORT).show();

                    }
                });
                Keluar2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog2.dismiss();
                    }
                });
                Upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getfile();
                    }
                });
                break;

        }
    }

    /**
     * The chosen file comes back through onActivityResult under REQUEST_PATH.
     */
    public void getfile() {
        Intent intent = new Intent(ActivitySesi.this, FileChooser.class);
        startActivityForResult(intent, REQUEST_PATH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PATH) {

            // A cancelled pick leaves the upload field unchanged.
            if (resultCode == RESULT_OK) {
                // Reads the "GetFileName" extra, so FileChooser must return the name under that
                // key.
                curFileName = data.getStringExtra("GetFileName");
                FileUpload.setText(curFileName);

            }
        }
    }



}
