/*
 * Shows a student's biography as three read-only sections (personal details, address, contact) and
 * lets the user unlock, edit and save each one separately. onCreateView binds the views and starts
 * one request for the student record, keyed by the idmahasiswa value in the Session preferences.
 * It also starts three requests for the religion, province and city lookup tables, then locks all
 * sections. Each lookup fills a spinner of names and a parallel array of IDs, and the spinner
 * listeners turn the chosen position into the ID that the save calls send. Each section's button
 * uses its own counter to switch between unlock and submit, and the matching save method posts
 * that section's fields to the ubahprofil endpoint.
 */
package com.app.student.studentappv2.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Each section has a button, a counter, an enable/disable pair and a save method:
 * Simpan/kondisi/enabledForm/simpan1 for personal data, the "2" set for address and the "3" set
 * for contact.
 */
public class FragmentBiografi extends Fragment {
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Text inputs for the three sections. NIM, Nama, TempatLahir, TanggalLahir, AnakKe and
     * JumSaudara belong to the first section, but NIM is never sent by simpan1.
     */
    private EditText NIM, Nama, TempatLahir, TanggalLahir, AnakKe, JumSaudara;
    private EditText Negara, KodePos, Alamat, Telepon, HP, Email;
    /**
     * One toggle button per section. It shows "UBAH DATA" on blue while the section is locked and
     * "SIMPAN DATA" on green while it is editable.
     */
    private FancyButton Simpan, Simpan2, Simpan3;
    private DatePicker datePicker;
    private Calendar calendar;
    private int year, month, day;
    private RadioGroup Jenkel, Status;
    private RadioButton Laki, Perempuan, SudahMenikah, BelumMenikah;
    private ImageButton Date;
    /**
     * Raw values from the student record, filled by loadJson. agamas, propinsi and kotas are
     * names, not IDs, and are matched against the spinner lists to preselect the stored entries.
     */
    private String nama, npm, tmpLahir, tglLahir, kelamin, agamas, anakKe, jSaudara, stat, negara, propinsi, kotas, kodePos, alamat, telpon, hp, email;

    /**
     * Values actually sent on save. jenkel and status are single-letter codes taken from the radio
     * buttons at click time, while agama, provinsi and kota hold lookup IDs set by the spinner
     * listeners.
     */
    private String jenkel, agama, provinsi, kota, status;
    /**
     * Session store written elsewhere. Only its idmahasiswa entry is read here, and it is the key
     * for both loading and saving.
     */
    private SharedPreferences sharedPreferences;
    /**
     * One dialog shared by loadJson and all three save calls. Each of them shows it and dismisses
     * it on both the success and the exception path.
     */
    private ProgressDialog pDialog;

    private Spinner Agama, Propinsi, Kota;
    private ArrayAdapter<String> adapterAgama, adapterProvinsi, adapterkota;
    /**
     * Index i holds the ID whose display name is at position i in the matching list below. The
     * arrays are sized one larger than the result count, so the final slot stays null.
     */
    private String[] agama2, provinsi2, kota2;
    /**
     * Per-section click counters: 0 means locked, and 1 means unlocked and waiting for the submit
     * click. The save methods set them back to 1 when the reply cannot be parsed.
     */
    private int kondisi = 0, kondisi2 = 0,  kondisi3 = 0;
    /**
     * Display names for the three spinners. They are used as the adapters' backing lists, so the
     * callbacks append to them directly.
     */
    private List<String> listAgama = new ArrayList<String>();
    private List<String> listProvinsi = new ArrayList<String>();
    private List<String> listKota = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_biografi, container, false);
        // These lists are instance fields that outlive a destroyed view, and the lookup callbacks
        // only append. Without clearing, recreating the view would list every name twice.
        listAgama.clear();
        listProvinsi.clear();
        listKota.clear();
        // A missing idmahasiswa entry gives an empty string, which is then appended to the load
        // URL and sent as MhswID.
        sharedPreferences = getActivity().getSharedPreferences("Session", Context.MODE_PRIVATE);
        // Cancelable, so the user can dismiss it without waiting. The request callbacks still run
        // and call dismiss again.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(true);

        //Biografi
        NIM = (EditText) view.findViewById(R.id.nim);
        Nama = (EditText) view.findViewById(R.id.nama);
        TempatLahir = (EditText) view.findViewById(R.id.tpt_lahir);
        TanggalLahir = (EditText) view.findViewById(R.id.tgl_lahir);
        AnakKe = (EditText) view.findViewById(R.id.anak_ke);
        JumSaudara = (EditText) view.findViewById(R.id.jumlah_saudara);
        Negara = (EditText) view.findViewById(R.id.negara);
        KodePos = (EditText) view.findViewById(R.id.kode_pos);
        Alamat = (EditText) view.findViewById(R.id.alamat);
        Telepon = (EditText) view.findViewById(R.id.telepon);
        HP = (EditText) view.findViewById(R.id.hp);
        Email = (EditText) view.findViewById(R.id.email);
        Jenkel = (RadioGroup) view.findViewById(R.id.jenkel);
        Status = (RadioGroup) view.findViewById(R.id.status);
        Agama = (Spinner) view.findViewById(R.id.agama);
        Propinsi = (Spinner) view.findViewById(R.id.provinsi);
        Kota = (Spinner) view.findViewById(R.id.kota);

        //Button
        Simpan = (FancyButton) view.findViewById(R.id.simpan);
        Simpan2 = (FancyButton) view.findViewById(R.id.simpan2);
        Simpan3 = (FancyButton) view.findViewById(R.id.simpan3);
        //RadioButton
        Laki = (RadioButton) view.findViewById(R.id.laki);
        Perempuan = (RadioButton) view.findViewById(R.id.perempuan);
        SudahMenikah = (RadioButton) view.findViewById(R.id.aktif);
        BelumMenikah = (RadioButton) view.findViewById(R.id.tidak);

        //Date Picker
        Date = (ImageButton) view.findViewById(R.id.date);
        // Sets every button to the locked look. The success paths of simpan1, simpan2 and simpan3
        // restore exactly this label and colour.
        Simpan.setText("UBAH DATA");
        Simpan2.setText("UBAH DATA");
        Simpan3.setText("UBAH DATA");
        Simpan.setBackgroundColor(Color.parseColor("#5a9bdc"));
        Simpan2.setBackgroundColor(Color.parseColor("#5a9bdc"));
        Simpan3.setBackgroundColor(Color.parseColor("#5a9bdc"));
        // Resets the counters together with the disabledForm calls below, so a recreated view
        // always starts with every section locked and the next click on any button unlocks it.
        kondisi = 0;
        kondisi2 = 0;
        kondisi3 = 0;
        // Only loadJson shows and dismisses the progress dialog; the three lookup requests run
        // without it.
        loadJson(sharedPreferences.getString("idmahasiswa", ""));
        loadAgama();
        loadKota();
        loadProvinsi();
        // Called after the views are bound. The load callbacks only set values and selections, not
        // enabled state, so the sections stay locked when the data arrives.
        disabledForm();
        disabledForm2();
        disabledForm3();

        Agama.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // agama2 is assigned before the adapter is attached in loadAgama, so the array
                // exists whenever this listener can fire. The position maps straight to the
                // religion ID.
                agama = agama2[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With no selection the first ID in the lookup is used instead of leaving agama
                // unset.
                agama = agama2[0];
            }
        });

        Propinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts the chosen province position into the ID that simpan2 posts as
                // PropinsiID.
                provinsi = provinsi2[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                provinsi = provinsi2[0];
            }
        });

        Kota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts the chosen city position into the ID that simpan2 posts under the Kota
                // key.
                kota = kota2[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                kota = kota2[0];
            }
        });

        Simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First click unlocks the section and turns the button into the green save button.
                // The second click submits. The label, colour and read-only state are restored
                // only when simpan1's response parses. If it fails, the section stays editable
                // and kondisi goes back to 1, so the next click submits again.
                kondisi++;
                if(kondisi == 1){
                    enabledForm();
                    Simpan.setText("SIMPAN DATA");
                    Simpan.setBackgroundColor(Color.parseColor("#85b949"));
                }else{
                    // Codes match what loadJson reads back: "L" checks Laki, and any other stored
                    // value checks Perempuan, so anything not Laki is sent as "P".
                    if (Laki.isChecked()) {
                        jenkel = "L";
                    } else {
                        jenkel = "P";
                    }
                    // "S" when SudahMenikah is checked, otherwise "B", matching the StatusSipil
                    // check in loadJson.
                    if (SudahMenikah.isChecked()) {
                        status = "S";
                    } else {
                        status = "B";
                    }
                    // The counter is reset before the reply arrives, so a click during the request
                    // counts as a first click again.
                    kondisi = 0;
                    // TanggalLahir is sent as whatever text the field holds, either typed or set
                    // by the picker as year-month-day. agama is the ID from the spinner, not the
                    // displayed name.
                    simpan1(
                        sharedPreferences.getString("idmahasiswa", ""),
                            Nama.getText().toString(),
                            TempatLahir.getText().toString(),
                            TanggalLahir.getText().toString(),
                            jenkel,
                            agama,
                            AnakKe.getText().toString(),
                            JumSaudara.getText().toString(),
                            status
                    );
                }
            }
        });

        Simpan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same unlock-then-submit cycle as the personal section. On an unparsable reply,
                // simpan2 sets kondisi2 back to 1 so the next click resubmits.
                kondisi2++;
                if(kondisi2 == 1){
                    enabledForm2();
                    Simpan2.setText("SIMPAN DATA");
                    Simpan2.setBackgroundColor(Color.parseColor("#85b949"));
                }else{
                    kondisi2 = 0;
                    // provinsi and kota are lookup IDs chosen in the spinners. Negara, KodePos and
                    // Alamat are sent as typed.
                    simpan2(
                            sharedPreferences.getString("idmahasiswa", ""),
                            Negara.getText().toString(),
                            provinsi,
                            kota,
                            KodePos.getText().toString(),
                            Alamat.getText().toString()
                    );
                }
            }
        });

        Simpan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same unlock-then-submit cycle for the contact fields, with kondisi3 set back to
                // 1 by simpan3 on failure.
                kondisi3++;
                if(kondisi3 == 1){
                    enabledForm3();
                    Simpan3.setText("SIMPAN DATA");
                    Simpan3.setBackgroundColor(Color.parseColor("#85b949"));
                }else{
                    kondisi3 = 0;
                    simpan3(
                            sharedPreferences.getString("idmahasiswa", ""),
                            Telepon.getText().toString(),
                            HP.getText().toString(),
                            Email.getText().toString()
                    );
                }
            }
        });

        Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ImageButton is enabled only while the personal section is unlocked, so dates
                // can be picked only in edit mode.
                showDatePicker();
            }
        });
        return view;
    }

    /**
     * Fetches the student record for the given ID and copies every field into the form and the
     * radio buttons. It also selects the stored spinner entries for any lookup list that has
     * already arrived.
     */
    private void loadJson(String id) {
        // Shown here and dismissed in both branches below, so a failed parse does not leave the
        // dialog on screen.
        pDialog.show();
        Ion.with(this)
                .load(Path.URL + "datamhsw/MhswID/" + id)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A failed request, a missing responseData or results key, or a JSON null
                        // field all throw inside this block. The catch only dismisses the dialog,
                        // so the form keeps whatever was set before the throw.
                        try {
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            // Every iteration overwrites the same fields, so with several records
                            // only the last one is shown. With an empty array the fields keep
                            // their earlier values, and on a first load kelamin is null, so the
                            // gender check throws into the catch.
                            for (int i = 0; i < results.size(); i++) {
                                npm = results.get(i).getAsJsonObject().get("NPM").getAsString();
                                nama = results.get(i).getAsJsonObject().get("Nama").getAsString();
                                tmpLahir = results.get(i).getAsJsonObject().get("TempatLahir").getAsString();
                                tglLahir = results.get(i).getAsJsonObject().get("TanggalLahir").getAsString();
                                kelamin = results.get(i).getAsJsonObject().get("Kelamin").getAsString();
                                agamas = results.get(i).getAsJsonObject().get("NamaAgama").getAsString();
                                anakKe = results.get(i).getAsJsonObject().get("AnakKe").getAsString();
                                jSaudara = results.get(i).getAsJsonObject().get("JumlahSaudara").getAsString();
                                stat = results.get(i).getAsJsonObject().get("StatusSipil").getAsString();
                                negara = results.get(i).getAsJsonObject().get("Negara").getAsString();
                                propinsi = results.get(i).getAsJsonObject().get("NamaProv").getAsString();
                                kotas = results.get(i).getAsJsonObject().get("NamaKota").getAsString();
                                kodePos = results.get(i).getAsJsonObject().get("KodePos").getAsString();
                                alamat = results.get(i).getAsJsonObject().get("Alamat").getAsString();
                                telpon = results.get(i).getAsJsonObject().get("Telepon").getAsString();
                                hp = results.get(i).getAsJsonObject().get("HP").getAsString();
                                email = results.get(i).getAsJsonObject().get("Email").getAsString();
                            }
                            NIM.setText(npm);
                            Nama.setText(nama);
                            TempatLahir.setText(tmpLahir);
                            TanggalLahir.setText(tglLahir);
                            AnakKe.setText(anakKe);
                            JumSaudara.setText(jSaudara);

                            // Any Kelamin value other than "L", ignoring case, checks Perempuan.
                            if (kelamin.equalsIgnoreCase("L"))
                                Laki.setChecked(true);
                            else
                                Perempuan.setChecked(true);

                            // Any value other than "S" (case-insensitive) checks
                            // BelumMenikah.
                            if (stat.equalsIgnoreCase("S"))
                                SudahMenikah.setChecked(true);
                            else
                                BelumMenikah.setChecked(true);

                            // The address and contact fields are filled without any check, so
                            // empty server values show as empty fields.
                            Negara.setText(negara);
                            KodePos.setText(kodePos);
                            Alamat.setText(alamat);
                            Telepon.setText(telpon);
                            HP.setText(hp);
                            Email.setText(email);
                            // Lookup lists that answered first get their stored entry selected here.
                            if (adapterAgama != null) Agama.setSelection(adapterAgama.getPosition(agamas));
                            if (adapterProvinsi != null) Propinsi.setSelection(adapterProvinsi.getPosition(propinsi));
                            if (adapterkota != null) Kota.setSelection(adapterkota.getPosition(kotas));
                            // Dismissed only after all fields and selections are set.
                            pDialog.dismiss();
                        } catch (Exception rr) {
                            pDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Loads the religion lookup table into listAgama (names) and agama2 (IDs) in matching order,
     * then attaches the adapter. If the reply does not parse, the empty catch leaves adapterAgama
     * null, which is why loadJson checks it before selecting.
     */
    private void loadAgama() {
        Ion.with(this)
                .load(Path.URL + "filter/Table/agama")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try {
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            // For n results this allocates n+1 slots and fills indices 0 to n-1.
                            // For example, 5 religions give a 6-slot array whose last entry stays
                            // null.
                            agama2 = new String[results.size() + 1];
                            for (int i = 0; i < results.size(); i++) {
                                agama2[i] = results.get(i).getAsJsonObject().get("ID").getAsString();
                                String Nama = results.get(i).getAsJsonObject().get("Nama").getAsString();
                                listAgama.add("" + Nama);
                            }

                            // The adapter wraps listAgama itself, so a name's position in the list
                            // equals its ID's index in agama2.
                            adapterAgama = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listAgama);
                            adapterAgama.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            Agama.setAdapter(adapterAgama);

                            // Selects the stored religion by the name in agamas, which loadJson
                            // fills. The four requests run concurrently with no ordering. If this
                            // list arrives first, agamas is still null, and loadJson selects the
                            // stored entry once it fills agamas.
                            Agama.setSelection(adapterAgama.getPosition(agamas));
                        } catch (Exception ee) {
                        }
                    }
                });
    }

    /**
     * Loads the province lookup into listProvinsi and provinsi2 in matching order. Like loadAgama,
     * it leaves adapterProvinsi null when the reply cannot be parsed.
     */
    private void loadProvinsi() {
        Ion.with(this)
                .load(Path.URL + "filter/Table/propinsi")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try {
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            // One spare slot beyond the result count, which stays null.
                            provinsi2 = new String[results.size() + 1];
                            for (int i = 0; i < results.size(); i++) {
                                provinsi2[i] = results.get(i).getAsJsonObject().get("ID").getAsString();
                                String Nama = results.get(i).getAsJsonObject().get("Nama").getAsString();
                                listProvinsi.add("" + Nama);
                            }

                            // getPosition matches by exact string equality, so the stored NamaProv
                            // must match a listed province name exactly to be selected.
                            adapterProvinsi = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listProvinsi);
                            adapterProvinsi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            Propinsi.setAdapter(adapterProvinsi);

                            // Same as the religion spinner: if propinsi is still null, loadJson
                            // selects the stored province later.
                            Propinsi.setSelection(adapterProvinsi.getPosition(propinsi));
                        } catch (Exception ee) {
                        }
                    }
                });
    }

    /**
     * Loads the city lookup into listKota and kota2 in matching order. It does not depend on the
     * chosen province: the full city table is loaded once.
     */
    private void loadKota() {
        Ion.with(this)
                .load(Path.URL + "filter/Table/kota")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try {
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            // One spare slot beyond the result count, which stays null.
                            kota2 = new String[results.size() + 1];
                            for (int i = 0; i < results.size(); i++) {
                                kota2[i] = results.get(i).getAsJsonObject().get("ID").getAsString();
                                String Nama = results.get(i).getAsJsonObject().get("Nama").getAsString();
                                listKota.add("" + Nama);
                            }

                            // Matching against kotas is by exact string equality on the NamaKota
                            // value from the student record.
                            adapterkota = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listKota);
                            adapterkota.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            Kota.setAdapter(adapterkota);

                            // Same as the religion spinner: if kotas is still null, loadJson
                            // selects the stored city later.
                            Kota.setSelection(adapterkota.getPosition(kotas));
                        } catch (Exception ee) {
                        }
                    }
                });
    }

    /**
     * Posts the personal section as form fields with jenis "1", which selects this section in the
     * ubahprofil endpoint. On a parsed reply it toasts every message and re-locks the section.
     */
    private void simpan1(String MhswID, String Nama, String TLahir, String TglLahir, String Jenkel, String Agama, String AnakKe, String Jsaudara, String Stat) {
        pDialog.show();
        Ion.with(this)
                .load(Path.URL + "ubahprofil")
                .setBodyParameter("jenis", "1")
                .setBodyParameter("MhswID", MhswID)
                .setBodyParameter("Nama", Nama)
                .setBodyParameter("TempatLahir", TLahir)
                .setBodyParameter("TanggalLahir", TglLahir)
                .setBodyParameter("Kelamin", Jenkel)
                .setBodyParameter("AgamaID", Agama)
                .setBodyParameter("AnakKe", AnakKe)
                .setBodyParameter("JumlahSaudara", Jsaudara)
                .setBodyParameter("StatusSipil", Stat)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try {
                            // The section is re-locked whenever responseData.results parses. The
                            // content of the messages is not checked, so a reply that reports a
                            // rejection in its message still counts as done.
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            String notif;
                            for (int i = 0; i < results.size(); i++) {
                                notif = results.get(i).getAsJsonObject().get("message").getAsString();
                                // One short toast per result entry. An empty results array shows
                                // no toast but still re-locks the section.
                                Toast.makeText(getActivity(), "" + notif, Toast.LENGTH_SHORT).show();
                            }
                            pDialog.dismiss();
                            Simpan.setText("UBAH DATA");
                            Simpan.setBackgroundColor(Color.parseColor("#5a9bdc"));
                            disabledForm();
                        } catch (Exception r) {
                            pDialog.dismiss();
                            kondisi = 1;
                            // The toast shows the exception's own text, which is all the user sees
                            // when the request fails.
                            Toast.makeText(getActivity(), r.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Posts the address section with jenis "2". The province and city go up as IDs under
     * PropinsiID and Kota, while country, postcode and address are free text.
     */
    private void simpan2(String MhswID, String Negara, String Propinsi, String Kota, String Kodepos, String Alamat) {
        pDialog.show();
        Ion.with(this)
                .load(Path.URL + "ubahprofil")
                .setBodyParameter("jenis", "2")
                .setBodyParameter("MhswID", MhswID)
                .setBodyParameter("Negara", Negara)
                .setBodyParameter("PropinsiID", Propinsi)
                .setBodyParameter("Kota", Kota)
                .setBodyParameter("KodePos", Kodepos)
                .setBodyParameter("Alamat", Alamat)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try {
                            // The same success rule as simpan1: a parsed reply re-locks the
                            // address fields and restores the blue button.
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            String notif;
                            for (int i = 0; i < results.size(); i++) {
                                notif = results.get(i).getAsJsonObject().get("message").getAsString();
                                Toast.makeText(getActivity(), "" + notif, Toast.LENGTH_SHORT).show();
                            }
                            pDialog.dismiss();
                            Simpan2.setText("UBAH DATA");
                            Simpan2.setBackgroundColor(Color.parseColor("#5a9bdc"));
                            disabledForm2();
                        } catch (Exception r) {
                            pDialog.dismiss();
                            // Keeps the address section in submit mode, so the next click on
                            // Simpan2 posts again without needing another unlock click.
                            kondisi2 = 1;
                            Toast.makeText(getActivity(), r.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Posts the contact section with jenis "3": phone, mobile and email as typed, with no format
     * check before sending.
     */
    private void simpan3(String MhswID, String Telepon, String HP, String Email) {
        pDialog.show();
        Ion.with(this)
                .load(Path.URL + "ubahprofil")
                .setBodyParameter("jenis", "3")
                .setBodyParameter("MhswID", MhswID)
                .setBodyParameter("Telepon", Telepon)
                .setBodyParameter("HP", HP)
                .setBodyParameter("Email", Email)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try {
                            // A parsed reply toasts each message, then restores the blue "UBAH
                            // DATA" button and locks the contact fields.
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            String notif;
                            for (int i = 0; i < results.size(); i++) {
                                notif = results.get(i).getAsJsonObject().get("message").getAsString();
                                Toast.makeText(getActivity(), "" + notif, Toast.LENGTH_SHORT).show();
                            }
                            pDialog.dismiss();
                            Simpan3.setText("UBAH DATA");
                            Simpan3.setBackgroundColor(Color.parseColor("#5a9bdc"));
                            disabledForm3();
                        } catch (Exception r) {
                            pDialog.dismiss();
                            // Leaves the contact fields editable and the counter at 1, so the next
                            // click resubmits.
                            kondisi3 = 1;
                            Toast.makeText(getActivity(), r.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Builds the date text without zero padding, so single-digit months and days appear as one
     * digit; for example, the picker's month 2 and day 7 become "-3-7". The text is written only
     * into TanggalLahir and sent unchanged by simpan1.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based
            TanggalLahir.setText(String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth));
        }
    };

    private void showDatePicker() {
        // Each call creates a new picker fragment, seeded with today's date rather than the date
        // already in TanggalLahir.
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Calendar calender = Calendar.getInstance();
        // Passes year, zero-based month and day under the keys "year", "month" and "day", read
        // from the default-zone calendar.
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setCallBack(ondate);
        // Shown through the activity's support fragment manager under the tag "Date Picker". The
        // chosen date comes back through ondate.
        date.show(getActivity().getSupportFragmentManager(), "Date Picker");
    }

    /**
     * Unlocks the personal section. The RadioGroups and their buttons are enabled separately
     * because enabling a parent view does not change its children. The date button is included so
     * the picker works only in edit mode.
     */
    private void enabledForm(){
        NIM.setEnabled(true);
        Nama.setEnabled(true);
        TempatLahir.setEnabled(true);
        TanggalLahir.setEnabled(true);
        Jenkel.setEnabled(true);
        Agama.setEnabled(true);
        AnakKe.setEnabled(true);
        JumSaudara.setEnabled(true);
        Status.setEnabled(true);
        Laki.setEnabled(true);
        Perempuan.setEnabled(true);
        SudahMenikah.setEnabled(true);
        BelumMenikah.setEnabled(true);
        Date.setEnabled(true);
    }

    /**
     * Unlocks the address section, including both spinners so a new province or city ID can be
     * chosen.
     */
    private void enabledForm2(){
        Negara.setEnabled(true);
        Propinsi.setEnabled(true);
        Kota.setEnabled(true);
        KodePos.setEnabled(true);
        Alamat.setEnabled(true);
    }

    /**
     * Unlocks the three contact fields edited by the third button.
     */
    private void enabledForm3(){
        Telepon.setEnabled(true);
        HP.setEnabled(true);
        Email.setEnabled(true);
    }

    /**
     * Locks every control that enabledForm unlocks, in the same order, so the two stay symmetric
     * when fields are added.
     */
    private void disabledForm(){
        NIM.setEnabled(false);
        Nama.setEnabled(false);
        TempatLahir.setEnabled(false);
        TanggalLahir.setEnabled(false);
        Jenkel.setEnabled(false);
        Agama.setEnabled(false);
        AnakKe.setEnabled(false);
        JumSaudara.setEnabled(false);
        Status.setEnabled(false);
        Laki.setEnabled(false);
        Perempuan.setEnabled(false);
        SudahMenikah.setEnabled(false);
        BelumMenikah.setEnabled(false);
        Date.setEnabled(false);
    }

    /**
     * Locks the address controls. It runs at start-up and after a parsed simpan2 reply.
     */
    private void disabledForm2(){
        Negara.setEnabled(false);
        Propinsi.setEnabled(false);
        Kota.setEnabled(false);
        KodePos.setEnabled(false);
        Alamat.setEnabled(false);
    }

    /**
     * Locks the contact fields. It runs at start-up and after a parsed simpan3 reply.
     */
    private void disabledForm3(){
        Telepon.setEnabled(false);
        HP.setEnabled(false);
        Email.setEnabled(false);
    }
}
