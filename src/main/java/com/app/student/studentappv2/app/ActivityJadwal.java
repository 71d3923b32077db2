/*
 * Shows a student's weekly class schedule in six day tabs, with a detail popup for team-taught
 * courses. onCreate builds the tabs and lists, then loadJadwal fetches one day's JSON for the
 * "npm" stored in the "Session" preferences. It fills that day's list and adapter, and records
 * each result's lecturers, rooms and times in index arrays shared by all days. Tapping a row whose
 * TeamTeaching value is "Y" stores its code, name and position, and showDialog(1) then leads to
 * onCreateDialog, which builds the popup, and onPrepareDialog, which refills it from those arrays.
 * A failed or unparsable response closes this screen and opens ActivityNone with a message.
 */
package com.app.student.studentappv2.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.app.student.studentappv2.Dashboard;
import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterJadwal;
import com.app.student.studentappv2.model.ModelJadwal;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class ActivityJadwal extends AppCompatActivity {

    private Toolbar toolbar;
    private SharedPreferences sharedPreferences;
    private ProgressDialog pDialog;
    private TabHost tabHost;

    private AdapterJadwal adapterJadwal;
    private ModelJadwal modelJadwal;
    /**
     * One backing list per day, hari 1 to 6 (SENIN to SABTU); loadJadwal clears the matching list
     * and wraps it in a fresh adapter before each fetch.
     */
    private ArrayList<ModelJadwal> jadwalList = new ArrayList<>();
    private ArrayList<ModelJadwal> jadwalList2 = new ArrayList<>();
    private ArrayList<ModelJadwal> jadwalList3 = new ArrayList<>();
    private ArrayList<ModelJadwal> jadwalList4 = new ArrayList<>();
    private ArrayList<ModelJadwal> jadwalList5 = new ArrayList<>();
    private ArrayList<ModelJadwal> jadwalList6 = new ArrayList<>();

    /**
     * Text views of the detail popup, looked up again in every onPrepareDialog; only the first 8,
     * 5 and 5 slots are used, matching the id arrays below.
     */
    private TextView[] Dosen = new TextView[10];
    private TextView[] Ruang = new TextView[10];
    private TextView[] Waktu = new TextView[10];

    /**
     * Indexed [result position][entry], where the result position equals the row's list position,
     * so onPrepareDialog can read them with pos. They are shared by all days, so each load
     * overwrites rows from 0 and the data belongs to whichever day loaded last; each row has 10
     * slots.
     */
    private String idTeam[][] = new String[10][10];
    private String namaTeam[][] = new String[10][10];
    private String ruang2[][] = new String[10][10];
    private String waktu2[][] = new String[10][10];
    /**
     * Entry counts per result position, telling onPrepareDialog how many lecturer, room and time
     * views to show; the room and time counts both come from the JadwalWaktu array size.
     */
    private int[] jumlahDosen = new int[10];
    private int[] jumlahRuang = new int[10];
    private int[] jumlahWaktu = new int[10];

    /**
     * kodeMatkul, mataKuliah and pos are set by the row click listener just before showDialog(1)
     * and read in onPrepareDialog; Team holds the last TeamTeaching value parsed.
     */
    private String kodeMatkul, mataKuliah, Team;
    private int JumlahAll, pos;
    /**
     * Layout ids of the popup's fixed lecturer, room and time views; their lengths (8, 5, 5) bound
     * the hiding loops in onPrepareDialog.
     */
    private int[] dosen = new int[]{R.id.dosen1, R.id.dosen2, R.id.dosen3, R.id.dosen4, R.id.dosen5, R.id.dosen6, R.id.dosen7, R.id.dosen8};
    private int[] ruang = new int[]{R.id.ruang1, R.id.ruang2, R.id.ruang3, R.id.ruang4, R.id.ruang5};
    private int[] waktu = new int[]{R.id.waktu1, R.id.waktu2, R.id.waktu3, R.id.waktu4, R.id.waktu5};

    /**
     * Indexed by tab position, so hari N uses listView[N - 1]; the listView array has 10 slots but
     * only 0 to 5 are filled.
     */
    private int listViewIds[]={R.id.listview,R.id.listview2,R.id.listview3,R.id.listview4,R.id.listview5,R.id.listview6};
    private ListView listView[] = new ListView[10];

    private ListView listView1;
    private ListView listView2;
    private ListView listView3;
    private ListView listView4;
    private ListView listView5;
    private ListView listView6;
    private ListView listView7;
    private int kondisi = 0, kondisi2 = 0, kondisi3 = 0, kondisi4 = 0, kondisi5 = 0, kondisi6 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jadwal_);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The "npm" key here supplies the student id for every request, with an empty string if it
        // is absent.
        sharedPreferences = getSharedPreferences("Session", Context.MODE_PRIVATE);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        // Not cancelable, so the screen stays blocked until the request callback dismisses it on
        // success or failure.
        pDialog.setCancelable(false);

        tabHost = (TabHost) findViewById(R.id.tabHost);
        // setup() must run before any tab is added when the TabHost is found by id rather than
        // hosted by a TabActivity.
        tabHost.setup();
        // One list view per day tab
        for (int i = 0; i < 6; i++) {
            listView[i]=(ListView)findViewById(listViewIds[i]);
        }

        tabHost.getTabWidget().setDividerDrawable(null);

        TabHost.TabSpec tabSpec = tabHost.newTabSpec("SENIN");
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator("SENIN");
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("SELASA");
        tabSpec.setContent(R.id.tab2);
        tabSpec.setIndicator("SELASA");
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("RABU");
        tabSpec.setContent(R.id.tab3);
        tabSpec.setIndicator("RABU");
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("KAMIS");
        tabSpec.setContent(R.id.tab4);
        tabSpec.setIndicator("KAMIS");
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("JUMAT");
        tabSpec.setContent(R.id.tab5);
        tabSpec.setIndicator("JUMAT");
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("SABTU");
        tabSpec.setContent(R.id.tab6);
        tabSpec.setIndicator("SABTU");
        tabHost.addTab(tabSpec);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Recolours first so the newly selected tab is highlighted before the load starts.
                setBackground();

                // Tab position 0 to 5 maps to hari "1" to "6"; each visit refetches, replacing
                // that day's list even if it was loaded before.
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        loadJadwal(sharedPreferences.getString("npm", ""), String.valueOf(1));
                        break;
                    case 1:
                        loadJadwal(sharedPreferences.getString("npm", ""), String.valueOf(2));
                        break;
                    case 2:
                        loadJadwal(sharedPreferences.getString("npm", ""), String.valueOf(3));
                        break;
                    case 3:
                        loadJadwal(sharedPreferences.getString("npm", ""), String.valueOf(4));
                        break;
                    case 4:
                        loadJadwal(sharedPreferences.getString("npm", ""), String.valueOf(5));
                        break;
                    case 5:
                        loadJadwal(sharedPreferences.getString("npm", ""), String.valueOf(6));
                        break;
                }
            }
        });

        // The change listener was attached after the tabs were added, so the first tab never
        // triggers it; these calls style and load it directly.
        setBackground();

        // hari is the tab position plus one, e.g. position 0 gives "1" and fills jadwalList.
        loadJadwal(sharedPreferences.getString("npm", ""), String.valueOf(tabHost.getCurrentTab() + 1));

        for (int i = 0; i < 6; i++) {
            // One shared listener for all six lists; it is a field initialised at construction, so
            // it is already non-null here.
            listView[i].setOnItemClickListener(listListener);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intentHome = new Intent(ActivityJadwal.this, Dashboard.class);
                // CLEAR_TOP removes the activities above an existing Dashboard in this task
                // instead of stacking another one on top.
                intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentHome);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only team-taught rows open the popup; other rows ignore taps.
     */
    private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped row's own TeamTeaching value decides whether the dialog opens.
            if ("Y".equalsIgnoreCase(((ModelJadwal) parent.getItemAtPosition(position)).getTeamteaching())) {
                // Code and name are read from the tapped row's views, while the check above reads
                // the model; the comparison ignores case, so "y" also matches.
                TextView KodeMatkul = (TextView) view.findViewById(R.id.kode_matkul);
                TextView NamaMatkul = (TextView) view.findViewById(R.id.nama_matkul);

                kodeMatkul = KodeMatkul.getText().toString();
                mataKuliah = NamaMatkul.getText().toString();

                // pos is the row position in the current day's list, used as the first index into
                // the shared arrays.
                pos = position;
                // The first call builds the dialog through onCreateDialog; every call, including
                // later ones, runs onPrepareDialog to refill it.
                showDialog(1);
            }
        }
    };

    private void setBackground() {
        // Resets every tab to the base colour and title style, after which only the current tab
        // gets the highlight colour.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#3F51B5"));
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.parseColor("#FFFFFF"));
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER);
        }

        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#0084ff"));

    }

    private void loadJadwal(String npm, final String hari) {
        // Shown before the switch; only the request callback dismisses it.
        pDialog.show();

        // The day's list is cleared and re-wrapped before the request, so the list shows empty
        // until the response arrives.
        switch (Integer.parseInt(hari)) {
            case 1:
                jadwalList.clear();
                adapterJadwal = new AdapterJadwal(ActivityJadwal.this, jadwalList);
                break;
            case 2:
                jadwalList2.clear();
                adapterJadwal = new AdapterJadwal(ActivityJadwal.this, jadwalList2);
                break;
            case 3:
                jadwalList3.clear();
                adapterJadwal = new AdapterJadwal(ActivityJadwal.this, jadwalList3);
                break;
            case 4:
                jadwalList4.clear();
                adapterJadwal = new AdapterJadwal(ActivityJadwal.this, jadwalList4);
                break;
            case 5:
                jadwalList5.clear();
                adapterJadwal = new AdapterJadwal(ActivityJadwal.this, jadwalList5);
                break;
            case 6:
                jadwalList6.clear();
                adapterJadwal = new AdapterJadwal(ActivityJadwal.this, jadwalList6);
                break;
            default:
                break;
        }

        // Example: hari "4" clears jadwalList4 and attaches its new adapter to listView[3].
        listView[(Integer.parseInt(hari) - 1)].setAdapter(adapterJadwal);

        // Request path is Path.URL + "jadwal/npm/<npm>/hariid/<hari>"; an empty npm gives
        // ".../npm//hariid/...".
        Ion.with(ActivityJadwal.this)
                .load(Path.URL + "jadwal/npm/" + npm + "/hariid/" + hari)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // Any exception here, including a null result when the request failed,
                        // ends in the catch below, which leaves this screen.
                        try {
                            adapterJadwal.notifyDataSetChanged();
                            // Expected shape: responseData.results is an array, and each element
                            // carries Jadwal, TeamTeaching and JadwalWaktu arrays.
                            JsonObject hasil = result.getAsJsonObject("responseData");
                            JsonArray results = hasil.getAsJsonArray("results");

                            for (int i = 0; i < results.size(); i++) {
                                JsonObject data1 = results.get(i).getAsJsonObject();
                                JsonArray result2 = data1.getAsJsonArray("Jadwal");
                                // One model for each result, whatever its count of Jadwal rows.
                                // With several rows, the last one's values stay.
                                modelJadwal = new ModelJadwal(16);
                                for (int x = 0; x < result2.size(); x++) {
                                    JsonObject row = result2.get(x).getAsJsonObject();
                                    String MKKode = row.get("MKKode").getAsString();
                                    String NamaMatkul = row.get("Nama").getAsString();
                                    String Dosen = row.get("NamaDosen").getAsString();
                                    Team = row.get("TeamTeaching").getAsString();
                                    // Empty strings become "-" in the model that the list
                                    // displays.
                                    modelJadwal.setKode(MKKode.isEmpty() ? "-" : MKKode);
                                    modelJadwal.setMatkul(NamaMatkul.isEmpty() ? "-" : NamaMatkul);
                                    modelJadwal.setDosen(Dosen.isEmpty() ? "-" : Dosen);
                                    modelJadwal.setTeamteaching(Team.isEmpty() ? "-" : Team);

                                }

                                JsonArray result3 = data1.getAsJsonArray("TeamTeaching");
                                for (int y = 0; y < result3.size(); y++) {
                                    JsonObject row2 = result3.get(y).getAsJsonObject();
                                    String NIDNDosen = row2.get("NIDNTeamteaching").getAsString();
                                    String NamaDosen = row2.get("NamaDosenTeamTeaching").getAsString();

                                    // Raw values are kept here, so the popup can show an empty
                                    // name where the list would show "-".
                                    idTeam[i][y] = NIDNDosen;
                                    namaTeam[i][y] = NamaDosen;
                                }

                                JsonArray result4 = data1.getAsJsonArray("JadwalWaktu");
                                for (int z = 0; z < result4.size(); z++) {
                                    JsonObject row2 = result4.get(z).getAsJsonObject();
                                    String Ruang = row2.get("NamaRuang").getAsString();
                                    String Waktu = row2.get("Waktu").getAsString();
                                    row2.get("NamaHari").getAsString();

                                    // The same index z fills the raw arrays for the popup and the
                                    // model's slot z for the list; unlike the model, the raw
                                    // arrays keep empty strings as they are.
                                    ruang2[i][z] = Ruang;
                                    waktu2[i][z] = Waktu;
                                    modelJadwal.setRuang(z, Ruang.isEmpty() ? "-" : Ruang);
                                    modelJadwal.setWaktu(z, Waktu.isEmpty() ? "-" : Waktu);
                                }

                                // Counts are written per result so onPrepareDialog shows exactly
                                // the entries stored for it; older entries beyond the count stay
                                // in the arrays but are never shown.
                                jumlahDosen[i] = result3.size();
                                jumlahRuang[i] = result4.size();
                                jumlahWaktu[i] = result4.size();

                                // hari matches the list cleared at the start, so models land in
                                // the list the current adapter wraps, e.g. hari "2" adds to
                                // jadwalList2.
                                if (Integer.parseInt(hari) == 1) {
                                    jadwalList.add(modelJadwal);
                                } else if (Integer.parseInt(hari) == 2) {
                                    jadwalList2.add(modelJadwal);
                                } else if (Integer.parseInt(hari) == 3) {
                                    jadwalList3.add(modelJadwal);
                                } else if (Integer.parseInt(hari) == 4) {
                                    jadwalList4.add(modelJadwal);
                                } else if (Integer.parseInt(hari) == 5) {
                                    jadwalList5.add(modelJadwal);
                                } else if (Integer.parseInt(hari) == 6) {
                                    jadwalList6.add(modelJadwal);
                                }
                            }

                            JumlahAll = results.size();
                            if (hari.equalsIgnoreCase("1")) {
                                kondisi = 1;
                            } else if (hari.equalsIgnoreCase("2")) {
                                kondisi2 = 1;
                            } else if (hari.equalsIgnoreCase("3")) {
                                kondisi3 = 1;
                            } else if (hari.equalsIgnoreCase("4")) {
                                kondisi4 = 1;
                            } else if (hari.equalsIgnoreCase("5")) {
                                kondisi5 = 1;
                            } else if (hari.equalsIgnoreCase("6")) {
                                kondisi6 = 1;
                            }

                            // This notify redraws the list with the whole day; the one at the top
                            // of the callback only reflects the cleared list.
                            adapterJadwal.notifyDataSetChanged();
                            pDialog.dismiss();
                        } catch (Exception e1) {
                            // Dismissed before leaving so the progress dialog does not outlive the
                            // activity; finish() removes this screen so Back does not return to
                            // it.
                            pDialog.dismiss();
                            Intent intent = new Intent(ActivityJadwal.this, ActivityNone.class);
                            // ActivityNone receives its message under the "words" key.
                            intent.putExtra("words", "Maaf Data Tidak Ditemukan !");
                            startActivity(intent);
                            finish();
                        }
                    }
                });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1 builds a dialog; any other id returns null.
        AlertDialog dialogDetails = null;

        switch (id) {
            case 1:
                LayoutInflater inflater = LayoutInflater.from(this);
                View dialogview = inflater.inflate(R.layout.activity_detail_jadwal, null);
                AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
                // The view is set before create(), so onPrepareDialog can find the popup's views
                // through the dialog itself.
                dialogbuilder.setView(dialogview);
                dialogDetails = dialogbuilder.create();
                break;
        }
        return dialogDetails;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1:
                // Runs before every showing of dialog 1, so all fields are refilled from the
                // latest click.
                final AlertDialog alertDialog = (AlertDialog) dialog;

                FancyButton Simpan = (FancyButton) alertDialog.findViewById(R.id.close);
                TextView KodeMataKuliah = (TextView) alertDialog.findViewById(R.id.kode_matkul);
                TextView NamaMataKuliah = (TextView) alertDialog.findViewById(R.id.nama_matkul);

                KodeMataKuliah.setText(kodeMatkul);
                NamaMataKuliah.setText(mataKuliah);

                // Every slot is hidden first so entries from a previously shown course do not
                // remain; only the first jumlah*[pos] slots are then filled and shown.
                for (int i = 0; i < 8; i++) {
                    Dosen[i] = (TextView) alertDialog.findViewById(dosen[i]);
                    Dosen[i].setText("");
                    Dosen[i].setVisibility(View.GONE);
                }

                for (int i = 0; i < 5; i++) {
                    Ruang[i] = (TextView) alertDialog.findViewById(ruang[i]);
                    Ruang[i].setText("");
                    Ruang[i].setVisibility(View.GONE);
                }

                for (int i = 0; i < 5; i++) {
                    Waktu[i] = (TextView) alertDialog.findViewById(waktu[i]);
                    Waktu[i].setText("");
                    Waktu[i].setVisibility(View.GONE);
                }

                // Example: if the result at position 2 had 3 team lecturers, pos 2 shows Dosen[0]
                // to Dosen[2] with namaTeam[2][0] to namaTeam[2][2] and leaves the other five
                // hidden.
                for (int i = 0; i < jumlahDosen[pos]; i++) {
                    Dosen[i].setText(namaTeam[pos][i]);
                    Dosen[i].setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < jumlahRuang[pos]; i++) {
                    Ruang[i].setText(ruang2[pos][i]);
                    Ruang[i].setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < jumlahWaktu[pos]; i++) {
                    Waktu[i].setText(waktu2[pos][i]);
                    Waktu[i].setVisibility(View.VISIBLE);
                }

                // The close button only dismisses; the listener is replaced on every prepare, and
                // the dialog object stays with the activity for the next showDialog(1).
                Simpan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                break;
        }
    }

}
