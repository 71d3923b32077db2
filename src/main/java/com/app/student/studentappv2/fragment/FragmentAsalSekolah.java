/*
 * Shows and edits the student's previous-school details. onCreateView reads the student ID from
 * the "Session" preferences and starts two Ion requests. loadJson fills the text fields and
 * remembers the school type name, while loadJenisSekolah fills the school type spinner and an ID
 * array kept index-aligned with it. Selecting a spinner entry copies the matching ID into
 * jenissekolah. The button is a two-step toggle through kondisi: the first tap unlocks the fields,
 * and the second posts them with simpan, whose reply decides whether the form locks again.
 */
package com.app.student.studentappv2.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class FragmentAsalSekolah extends Fragment {

    private Spinner JenisSekolah;
    private TextView NamaSekolah, Jurusan,TahunLulus, NoIjazah,Nilai;
    private ImageButton Date;
    /**
     * 0 while locked and 1 while unlocked. A failed save puts it back to 1 so that the next tap
     * saves again.
     */
    private int kondisi=0;
    private List<String> listJenisSekolah= new ArrayList<>();
    private ArrayAdapter<String> adapterJenisSekolah;
    private ProgressDialog pDialog;
    private SharedPreferences sharedPreferences;
    /**
     * Values read from the student record. jenisSekolah is the school type's display name and is
     * used only to choose the spinner entry.
     */
    private String namaSekolah,jenisSekolah,jurusan,tahunLulus,noIjasah,nilaiUN;
    /**
     * School type ID sent by simpan. It stays null until the spinner reports a selection.
     */
    private String jenissekolah;
    /**
     * IDs from the school type list, stored at the same indexes as the names in listJenisSekolah.
     */
    private String[] jenissekolah2;
    private FancyButton Simpan;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asal_sekolah, container, false);
        // The list is a field that outlives the view, and clearing it keeps a recreated view from
        // showing each name twice.
        listJenisSekolah.clear();

        sharedPreferences= getActivity().getSharedPreferences("Session",getActivity().MODE_PRIVATE);
        pDialog= new ProgressDialog(getActivity());
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(true);

        JenisSekolah= (Spinner)view.findViewById(R.id.jenis_sekolah);
        NamaSekolah= (EditText)view.findViewById(R.id.nama_sekolah);
        Jurusan= (EditText)view.findViewById(R.id.jurusan);
        TahunLulus= (EditText)view.findViewById(R.id.tahun_lulus);
        NoIjazah= (EditText)view.findViewById(R.id.no_ijazah);
        Nilai= (EditText)view.findViewById(R.id.nilai_un);
        Date= (ImageButton)view.findViewById(R.id.date);
        Simpan= (FancyButton)view.findViewById(R.id.simpan);

        Simpan.setText("UBAH DATA");
        Simpan.setBackgroundColor(Color.parseColor("#5a9bdc"));
        kondisi=0;
        
        // Both requests are asynchronous, so their replies may arrive in either order. The field
        // lock at the end of this method is applied before either reply can return.
        loadJson(sharedPreferences.getString("idmahasiswa",""));
        loadJenisSekolah();

        JenisSekolah.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner position i maps to jenissekolah2[i] because both were filled in the same
                // loop. The spinner has no entries before loadJenisSekolah sets its adapter, and
                // that reply creates the array first.
                jenissekolah= jenissekolah2[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                jenissekolah= jenissekolah2[0];
            }
        });

        Simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: going from 0 to 1 unlocks the form and relabels the button. Going from
                // 1 to 2 resets the counter to 0 and sends the current field text with the
                // selected school type ID.
                kondisi++;
                if(kondisi==1){
                    enabledForm();
                    Simpan.setText("SIMPAN DATA");
                    Simpan.setBackgroundColor(Color.parseColor("#85b949"));
                }else{
                    kondisi=0;
                    simpan(sharedPreferences.getString("idmahasiswa",""),jenissekolah,NamaSekolah.getText().toString(),
                            Jurusan.getText().toString(), TahunLulus.getText().toString(), NoIjazah.getText().toString(),Nilai.getText().toString());
                }
            }
        });

        disableForm();
        return view;
    }

    private void loadJenisSekolah() {
        Ion.with(FragmentAsalSekolah.this)
                .load(Path.URL+"filter/Table/jenissekolah")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A missing or malformed reply throws inside this block and is dropped,
                        // which leaves the spinner without entries.
                        try{
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            // There is one spare slot past the last row, and only indexes 0 to
                            // size-1 receive IDs.
                            jenissekolah2 = new String[results.size()+1];

                            for(int i = 0; i < results.size(); i++){
                                jenissekolah2[i]= results.get(i).getAsJsonObject().get("ID").getAsString();
                                String Nama = results.get(i).getAsJsonObject().get("Nama").getAsString();
                                listJenisSekolah.add(""+Nama);
                            }
                            adapterJenisSekolah= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listJenisSekolah);
                            adapterJenisSekolah.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            JenisSekolah.setAdapter(adapterJenisSekolah);
                            // jenisSekolah is a name taken from loadJson's reply. If that reply
                            // arrives after this one, loadJson selects the stored entry itself.
                            JenisSekolah.setSelection(adapterJenisSekolah.getPosition(jenisSekolah));
                        }catch (Exception e1){

                        }
                    }
                });
    }

    /**
     * Posts the edited fields. The form is locked again only when the reply parses. On a failure
     * the dialog closes, the error is shown and the fields stay open for the next save.
     */
    private void simpan(String MhswID, String JenisSekolah, String NamaSekolah, String Jurusan, String TahunLulus, String NoIjazah, String Nilai) {
        // Both the success path and the catch path of the reply callback close this dialog.
        pDialog.show();
        Ion.with(FragmentAsalSekolah.this)
                .load(Path.URL+"ubahprofil")
                .setBodyParameter("jenis","4")
                .setBodyParameter("MhswID",MhswID)
                .setBodyParameter("JenisSekolahID",JenisSekolah)
                .setBodyParameter("NamaSekolah",NamaSekolah)
                .setBodyParameter("JurusanSekolah",Jurusan)
                .setBodyParameter("TahunLulus",TahunLulus)
                .setBodyParameter("NoIjazah",NoIjazah)
                .setBodyParameter("Nilaiunas",Nilai)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try{
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");

                            // Each row's message is shown as its own toast before the fixed
                            // success toast.
                            for(int i = 0; i < results.size(); i++){
                                String notif= results.get(i).getAsJsonObject().get("message").getAsString();
                                Toast.makeText(getActivity(), ""+notif, Toast.LENGTH_SHORT).show();
                            }
                            pDialog.dismiss();
                            Simpan.setText("UBAH DATA");
                            Toast.makeText(getActivity(), "Data Berhasil Di Simpan !", Toast.LENGTH_SHORT).show();
                            Simpan.setBackgroundColor(Color.parseColor("#5a9bdc"));
                            disableForm();
                        }catch (Exception e1){
                            pDialog.dismiss();
                            // The click handler already set kondisi to 0. Restoring 1 means the
                            // next tap increments it to 2 and retries the save instead of only
                            // unlocking the form.
                            kondisi=1;
                            // The exception's text is shown to the user as a long toast.
                            Toast.makeText(getActivity(), e1.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void loadJson(String id){
        pDialog.show();
        Ion.with(FragmentAsalSekolah.this)
                .load(Path.URL+"datamhsw/MhswID/"+id)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try{
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            // Each row overwrites the fields, so the last row wins. With no rows
                            // the fields keep their earlier values, which are null on the first
                            // load.
                            for(int i = 0; i < results.size(); i++){
                                namaSekolah= results.get(i).getAsJsonObject().get("NamaSekolah").getAsString();
                                jenisSekolah= results.get(i).getAsJsonObject().get("NamaJenisSekolah").getAsString();
                                jurusan= results.get(i).getAsJsonObject().get("JurusanSekolah").getAsString();
                                tahunLulus= results.get(i).getAsJsonObject().get("TahunLulus").getAsString();
                                noIjasah= results.get(i).getAsJsonObject().get("NoIjazah").getAsString();
                                nilaiUN= results.get(i).getAsJsonObject().get("Nilaiunas").getAsString();
                            }

                            NamaSekolah.setText(namaSekolah);
                            Jurusan.setText(jurusan);
                            TahunLulus.setText(tahunLulus);
                            NoIjazah.setText(noIjasah);
                            Nilai.setText(nilaiUN);
                            // Selection is by display name, while the IDs in jenissekolah2 are
                            // used only when saving.
                            if(adapterJenisSekolah!=null) JenisSekolah.setSelection(adapterJenisSekolah.getPosition(jenisSekolah));

                            pDialog.dismiss();

                        }catch (Exception e1){
                            pDialog.dismiss();
                        }
                    }
                });
    }

    private void enabledForm(){
        JenisSekolah.setEnabled(true);
        NamaSekolah.setEnabled(true);
        Jurusan.setEnabled(true);
        TahunLulus.setEnabled(true);
        NoIjazah.setEnabled(true);
        Nilai.setEnabled(true);
        Date.setEnabled(true);
    }

    /**
     * Called at the end of onCreateView and after each successful save. The date button is locked
     * along with the fields.
     */
    private void disableForm(){
        JenisSekolah.setEnabled(false);
        NamaSekolah.setEnabled(false);
        Jurusan.setEnabled(false);
        TahunLulus.setEnabled(false);
        NoIjazah.setEnabled(false);
        Nilai.setEnabled(false);
        Date.setEnabled(false);
    }
}
