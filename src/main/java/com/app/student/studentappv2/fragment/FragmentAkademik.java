/*
 * Shows a student's academic record in a form that starts read-only and is switched into edit mode
 * by its button. onCreateView wires the views, then starts two independent Ion requests: loadJson
 * fills the text fields and the status spinner from the student record, and loadProdi fills the
 * study program spinner. The student ID for loadJson is read from the "Session" preferences. Both
 * replies set the program selection, so whichever arrives second picks it. The button steps
 * through kondisi: the first tap unlocks the fields, and the second calls simpan, which relocks
 * them and changes only the view.
 */
package com.app.student.studentappv2.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class FragmentAkademik extends Fragment {

    private SharedPreferences sharedPreferences;
    private FancyButton Simpan;
    private TextView ProgramKuliah, TanggalMasuk,Kurikulum,BatasStudi;
    private Spinner ProgramStudi,Status;
    /**
     * Edit state counter: 0 while the form is locked and 1 while it is unlocked. A tap that raises
     * it to 2 saves and resets it to 0.
     */
    private int kondisi=0;
    private ProgressDialog pDialog;
    private List<String> listProgramStudi= new ArrayList<>();
    /**
     * Last values read from the student record. prodi and statusAkademik are display names, and
     * they are matched against spinner entries by their text.
     */
    private String prodi,programKuliah,tanggalMasuk,kurikulum,batasStudi,statusAkademik,prodiid,statakademik;
    /**
     * prodiid2 holds study program IDs at the same indexes as the names in listProgramStudi.
     */
    private String [] prodiid2, statakademik2;
    private ArrayAdapter<String> adapterProgramStudi;
    private ArrayAdapter<String>adapterStatus;
    private List<String> listStatus= new ArrayList<>();
    private ImageButton Date;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_akademik, container, false);

        // loadJson appends the ID stored under "idmahasiswa" to its request path; if that key is
        // absent, the empty string is appended instead.
        sharedPreferences= getActivity().getSharedPreferences("Session",getActivity().MODE_PRIVATE);
        Simpan= (FancyButton)view.findViewById(R.id.simpan);
        ProgramKuliah= (EditText)view.findViewById(R.id.program_kuliah);
        TanggalMasuk= (EditText)view.findViewById(R.id.tahun_masuk);
        Kurikulum=(EditText)view.findViewById(R.id.kurikulum);
        BatasStudi= (EditText)view.findViewById(R.id.batas_studi);
        ProgramStudi= (Spinner)view.findViewById(R.id.prodi);
        Status=(Spinner)view.findViewById(R.id.status);
        Date= (ImageButton)view.findViewById(R.id.date);

        pDialog= new ProgressDialog(getActivity());
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(true);

        // The lists outlive the view, so a recreated view starts them empty.
        listStatus.clear();
        listProgramStudi.clear();
        // Position 0 is a prompt, so only the two names after it can match a status from the
        // server.
        listStatus.add("Pilih Status");
        listStatus.add("Aktif");
        listStatus.add("Tidak Aktif");

        adapterStatus= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listStatus);
        adapterStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Status.setAdapter(adapterStatus);

        Simpan.setText("UBAH DATA");
        Simpan.setBackgroundColor(Color.parseColor("#5a9bdc"));
        // Every new view starts locked, so the counter is reset together with the button's label
        // and colour.
        kondisi=0;

        Simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: from 0 a tap gives 1 and unlocks the form. The next tap gives 2, which
                // takes the else branch, returns the counter to 0 and calls simpan.
                kondisi++;
                if(kondisi==1){
                    enabledForm();
                    Simpan.setText("SIMPAN DATA");
                    Simpan.setBackgroundColor(Color.parseColor("#85b949"));
                }else{
                    kondisi=0;
                    simpan();
                }
            }
        });

        Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Tanggal", Toast.LENGTH_SHORT).show();
            }
        });

        // Opens the date picker seeded with today's date, and ondate writes the chosen date into
        // the entry-date field.
        Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // Both requests run asynchronously, so the form is locked below before either reply can
        // fill it. The replies only set text and selections and never change which views are
        // enabled.
        loadJson(sharedPreferences.getString("idmahasiswa",""));
        loadProdi();
        disabledForm();
        return view;
    }

    private void loadProdi() {
        Ion.with(FragmentAkademik.this)
                .load(Path.URL+"filter/Table/programstudi")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // Any exception while reading a missing or malformed reply is caught and
                        // dropped, which leaves the program spinner without an adapter.
                        try{
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            // The array has one slot more than there are rows. Only indexes 0 to
                            // size-1 are filled, matching the spinner positions of the names added
                            // in the same pass.
                            prodiid2= new String[results.size()+1];
                            for(int i = 0; i < results.size(); i++){
                                    prodiid2[i]= results.get(i).getAsJsonObject().get("ID").getAsString();
                                    String Nama = results.get(i).getAsJsonObject().get("Nama").getAsString();
                                    listProgramStudi.add(""+Nama);
                            }
                            adapterProgramStudi= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listProgramStudi);
                            adapterProgramStudi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            ProgramStudi.setAdapter(adapterProgramStudi);
                            // prodi is set by loadJson's reply. If that reply has not arrived yet,
                            // loadJson selects the stored study program when it does.
                            ProgramStudi.setSelection(adapterProgramStudi.getPosition(prodi));
                        }catch (Exception e1){

                        }
                    }
                });
    }

    private void loadJson(String id) {
        // The dialog is cancellable, and both the success path and the catch path dismiss it.
        pDialog.show();
        Ion.with(FragmentAkademik.this)
                .load(Path.URL + "datamhsw/MhswID/" + id)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try {
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            // Every row overwrites the same fields, so with several rows the last
                            // one is shown. With no rows the fields keep their earlier values,
                            // which are null on the first load.
                            for (int i = 0; i < results.size(); i++) {
                                programKuliah = results.get(i).getAsJsonObject().get("NamaProgram").getAsString();
                                prodi = results.get(i).getAsJsonObject().get("NamaProdi").getAsString();
                                tanggalMasuk = results.get(i).getAsJsonObject().get("TanggalMasuk").getAsString();
                                kurikulum= results.get(i).getAsJsonObject().get("NamaKurikulum").getAsString();
                                batasStudi= results.get(i).getAsJsonObject().get("BatasStudi").getAsString();
                                statusAkademik= results.get(i).getAsJsonObject().get("NamaStatusMhsw").getAsString();
                            }
                            pDialog.dismiss();
                            ProgramKuliah.setText(programKuliah);
                            // Matches by display text, so a status name other than the entries in
                            // listStatus finds no position.
                            Status.setSelection(adapterStatus.getPosition(statusAkademik));
                            TanggalMasuk.setText(tanggalMasuk);
                            Kurikulum.setText(kurikulum);
                            BatasStudi.setText(batasStudi);
                            if(adapterProgramStudi!=null) ProgramStudi.setSelection(adapterProgramStudi.getPosition(prodi));

                        } catch (Exception e1) {
                            pDialog.dismiss();
                        }
                    }
                });
    }

    private void showDatePicker() {
        // The current year, month and day are passed as arguments. Calendar.MONTH is zero-based,
        // the same convention that ondate receives.
        DatePickerFragment date = new DatePickerFragment();

        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);

        date.setCallBack(ondate);
        date.show(getActivity().getSupportFragmentManager(), "Date Picker");
    }

    /**
     * Writes the chosen date as day-month-year with no zero padding. For example, day 5 with
     * monthOfYear 2 shows as 5-3 followed by the year.
     */
    DatePickerDialog.OnDateSetListener ondate= new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based
            TanggalMasuk.setText(String.valueOf(dayOfMonth)+"-"+String.valueOf(monthOfYear + 1)+"-"+String.valueOf(year));
        }
    };

    /**
     * Works only on the view: it restores the button's label and colour, shows the success toast
     * and relocks the form, and it sends no field values. The click handler has already reset
     * kondisi to 0.
     */
    private void simpan(){
        Simpan.setText("UBAH DATA");
        Toast.makeText(getActivity(), "Data Berhasil Di Simpan !", Toast.LENGTH_SHORT).show();
        Simpan.setBackgroundColor(Color.parseColor("#5a9bdc"));
        disabledForm();
    }

    /**
     * enabledForm and disabledForm must switch the same set of views, including the date button.
     */
    private void enabledForm(){
        ProgramKuliah.setEnabled(true);
        ProgramStudi.setEnabled(true);
        TanggalMasuk.setEnabled(true);
        Kurikulum.setEnabled(true);
        BatasStudi.setEnabled(true);
        Status.setEnabled(true);
        Date.setEnabled(true);
    }

    /**
     * Also called at the end of onCreateView, so every fresh view opens read-only.
     */
    private void disabledForm(){
        ProgramKuliah.setEnabled(false);
        ProgramStudi.setEnabled(false);
        TanggalMasuk.setEnabled(false);
        Kurikulum.setEnabled(false);
        BatasStudi.setEnabled(false);
        Status.setEnabled(false);
        Date.setEnabled(false);
    }
}
