/*
 * Shows a student's parent details in a form that starts locked, filling the text fields from a
 * profile request keyed by the "idmahasiswa" session value and the income spinner from a separate
 * lookup request. Both requests run asynchronously through Ion and may finish in either order, so
 * each callback tries to set the spinner selection once its own data is in. One button toggles
 * between unlocking the form and saving it, tracked by a click counter. Saving posts the edited
 * text and the selected income ID, then relocks the form on success.
 */
package com.app.student.studentappv2.fragment;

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
import android.widget.EditText;
import android.widget.Spinner;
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

public class FragmentOrangTua extends Fragment
{
    private SharedPreferences sharedPreferences;
    private ProgressDialog pDialog;
    private ArrayAdapter<String> adapterPenghasilan;
    private EditText NamaAyah, NamaIbu, KodePos, Alamat, Telepon, HP;
    private Spinner Penghasilan;
    private FancyButton Simpan;
    /**
     * Values copied from the profile response; penghasilans is matched against the "Rp. min - Rp.
     * max" spinner labels by equality, so the selection is found only when the stored text equals
     * a label exactly, otherwise getPosition gives -1.
     */
    private String namaAyah, namaIbu, kodePos2, alamat2, telepon2, hp2, penghasilans;
    /**
     * Income ID sent on save, taken from penghasilan2 at the spinner position; it stays null until
     * the spinner reports a selection.
     */
    private String penghasilan;
    /**
     * Click state: 0 means locked view mode, 1 means editing; a failed save puts it back to 1 so
     * the next click retries the save.
     */
    private int kondisi = 0;
    /**
     * IDs parallel to listPenghasilan, so spinner position i maps to penghasilan2[i]; the array is
     * one slot longer than the results, and that last slot stays null.
     */
    private String[] penghasilan2;
    /**
     * The list is a field, so it outlives a destroyed view and is cleared again in onCreateView.
     */
    private List<String> listPenghasilan = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_orang_tua, container, false);
        // Without this clear, recreating the view would append a second copy of every label when
        // the lookup runs again.
        listPenghasilan.clear();
        sharedPreferences = getActivity().getSharedPreferences("Session" , Context.MODE_PRIVATE);
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(true);

        NamaAyah    = (EditText) view.findViewById(R.id.nama_ayah);
        NamaIbu     = (EditText) view.findViewById(R.id.nama_ibu);
        KodePos     = (EditText) view.findViewById(R.id.kode_pos);
        Alamat      = (EditText) view.findViewById(R.id.alamat);
        Telepon     = (EditText) view.findViewById(R.id.telepon);
        HP          = (EditText) view.findViewById(R.id.hp);
        Penghasilan = (Spinner) view.findViewById(R.id.penghasilan);
        Simpan      = (FancyButton) view.findViewById(R.id.simpan);
        Simpan.setText("UBAH DATA");
        Simpan.setBackgroundColor(Color.parseColor("#5a9bdc"));
        // Resets the toggle because the fragment instance, and this field, can outlive an earlier
        // view that was left in edit mode.
        kondisi = 0;

        // Falls back to an empty id when no session value is stored.
        loadJson(sharedPreferences.getString("idmahasiswa", ""));
        loadPenghasilan();

        // First click unlocks the form, second click saves it
        Simpan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Trace: from 0 the click makes 1 and unlocks; from 1 it makes 2, takes the else
                // branch, resets to 0 and saves.
                kondisi = kondisi + 1;
                if(kondisi == 1)
                {
                    enabledForm();
                    Simpan.setText("SIMPAN DATA");
                    Simpan.setBackgroundColor(Color.parseColor("#85b949"));
                }
                else
                {
                    kondisi = 0;
                    // Income is passed as the ID held in penghasilan, not the spinner label text.
                    simpanData(sharedPreferences.getString("idmahasiswa", ""), NamaAyah.getText().toString(),
                            NamaIbu.getText().toString(), KodePos.getText().toString(),
                            Alamat.getText().toString(), penghasilan, Telepon.getText().toString(),
                            HP.getText().toString());
                }
            }
        });

        Penghasilan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                    // Valid because penghasilan2 and the adapter list are filled in the same loop
                    // order.
                    penghasilan = penghasilan2[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                    penghasilan = penghasilan2[0];
            }
        });
        // Locked until the first button click calls enabledForm.
        disableForm();
        return view;
    }

    private void loadPenghasilan()
    {
        Ion.with(this)
                .load(Path.URL + "filter/Table/penghasilan")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result)
                    {
                        try
                        {
                            // A failed request (null result) or a missing key throws here and the
                            // empty catch swallows it, leaving the spinner without items.
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            // Example: 3 results give an array of length 4 with indexes 0 to 2
                            // filled.
                            penghasilan2 = new String[results.size()+1];
                            for(int i = 0; i < results.size(); i++)
                            {
                                penghasilan2[i] = results.get(i).getAsJsonObject().get("ID").getAsString();
                                String min = results.get(i).getAsJsonObject().get("min").getAsString();
                                String max = results.get(i).getAsJsonObject().get("max").getAsString();
                                listPenghasilan.add("Rp. " + min + " - Rp. " + max);

                            }
                            adapterPenghasilan = new ArrayAdapter<String>(getActivity(),
                                    android.R.layout.simple_list_item_1, listPenghasilan);
                            adapterPenghasilan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            Penghasilan.setAdapter(adapterPenghasilan);
                            // Restores the saved income if the profile callback has already set
                            // penghasilans.
                            Penghasilan.setSelection(adapterPenghasilan.getPosition(penghasilans));
                        }
                        catch (Exception e1)
                        {
                        }
                    }
                });
    }

    private void loadJson(String id)
    {
        pDialog.show();
        Ion.with(this)
                .load(Path.URL + "datamhsw/MhswID/" + id)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result)
                    {
                        try
                        {
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            // Each row overwrites the same fields, so with several rows the last
                            // one is shown.
                            for(int i = 0; i < results.size(); i++)
                            {
                                namaAyah        = results.get(i).getAsJsonObject().get("Ayah").getAsString();
                                namaIbu         = results.get(i).getAsJsonObject().get("Ibu").getAsString();
                                kodePos2        = results.get(i).getAsJsonObject().get("KodePosOrtu").getAsString();
                                alamat2         = results.get(i).getAsJsonObject().get("AlamatOrtu").getAsString();
                                penghasilans    = results.get(i).getAsJsonObject().get("PenghasilanOrtu").getAsString();
                                telepon2        = results.get(i).getAsJsonObject().get("TeleponOrtu").getAsString();
                                hp2             = results.get(i).getAsJsonObject().get("HPOrtu").getAsString();
                            }
                            NamaAyah  .setText(namaAyah);
                            NamaIbu   .setText(namaIbu);
                            KodePos   .setText(kodePos2);
                            Alamat    .setText(alamat2);
                            Telepon   .setText(telepon2);
                            HP        .setText(hp2);
                            // Covers the case where the income lookup finished first; otherwise
                            // loadPenghasilan applies the selection when it completes.
                            if (adapterPenghasilan != null) Penghasilan.setSelection(adapterPenghasilan.getPosition(penghasilans));

                            pDialog.dismiss();
                        }
                        catch (Exception e1)
                        {
                            // Dismissed on the error path too, so the dialog does not stay up
                            // after a failed load.
                            pDialog.dismiss();
                        }
                    }
                });
    }

    private void simpanData(String MhswID, String Ayah, String Ibu, String KodePos, String Alamat, String Penghasilan,
                String Telpon, String HP)
    {
        pDialog.show();
        Ion.with(this)
                .load(Path.URL + "ubahprofil")
                .setBodyParameter("jenis", "5")
                .setBodyParameter("MhswID", MhswID)
                .setBodyParameter("Ayah", Ayah)
                .setBodyParameter("Ibu", Ibu)
                .setBodyParameter("AlamatOrtu", Alamat)
                .setBodyParameter("KodePosOrtu", KodePos)
                .setBodyParameter("PenghasilanID", Penghasilan)
                .setBodyParameter("TeleponOrtu", Telpon)
                .setBodyParameter("HPOrtu", HP)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result)
                    {
                        try
                        {
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            // Each message returned by the server is shown as its own toast before
                            // the success toast.
                            for(int i = 0; i < results.size(); i++)
                            {
                                String notif   = results.get(i).getAsJsonObject().get("message").getAsString();
                                Toast.makeText(getActivity(), "" + notif, Toast.LENGTH_SHORT).show();
                            }

                            pDialog.dismiss();
                            Simpan.setText("UBAH DATA");
                            Toast.makeText(getActivity(), "Data Berhasil Di Simpan !", Toast.LENGTH_SHORT).show();
                            Simpan.setBackgroundColor(Color.parseColor("#5a9bdc"));
                            // The counter was already reset to 0 in the click handler, so the next
                            // click unlocks again.
                            disableForm();
                        }
                        catch (Exception e1)
                        {
                            pDialog.dismiss();
                            // The form stays enabled and the counter is set so the next click goes
                            // straight to saving instead of unlocking.
                            kondisi = 1;
                            Toast.makeText(getActivity(), e1.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * Unlocks the seven input widgets; the button itself is never disabled.
     */
    private void enabledForm()
    {
        NamaAyah.setEnabled(true);
        NamaIbu.setEnabled(true);
        KodePos.setEnabled(true);
        Alamat.setEnabled(true);
        Penghasilan.setEnabled(true);
        Telepon.setEnabled(true);
        HP.setEnabled(true);
    }

    private void disableForm()
    {
        NamaAyah.setEnabled(false);
        NamaIbu.setEnabled(false);
        KodePos.setEnabled(false);
        Alamat.setEnabled(false);
        Penghasilan.setEnabled(false);
        Telepon.setEnabled(false);
        HP.setEnabled(false);
    }

}
