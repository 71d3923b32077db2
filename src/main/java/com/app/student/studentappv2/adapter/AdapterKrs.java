/*
 * Shows selectable ModelKrs rows and keeps a running total of taken SKS and remaining SKS against
 * a limit, all three shown in TextViews the caller passes in. Ticking a row adds its SKS and
 * refuses it with a dialog if the total would pass the limit; otherwise it saves both counters to
 * the "SKS" SharedPreferences and posts an addkrs request. Unticking subtracts the SKS and sends a
 * DELETE to deleteKrs. State is spread over the labels, the preferences and the ambilSKS and
 * sisaSKS fields: getView refreshes the labels from preferences, and the click handler reads the
 * labels back as numbers. Server replies appear as toasts built from the responseData.results
 * messages.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelKrs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.List;

public class AdapterKrs extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private List<ModelKrs> KrsList;
    private ViewHolder holder;
    View view ;
    /**
     * Labels owned by the caller for taken, remaining and limit SKS. Their text must always parse
     * as an integer, because the constructor, getView and the click handler read them with
     * Integer.parseInt.
     */
    private TextView SKS,SisaSKS,BatasSKS;
    /**
     * Starts at 0 for each adapter. A check or an uncheck seeds it from the label only while it is
     * still 0.
     */
    private int ambilSKS = 0;
    /**
     * Remaining value from the latest click. It is assigned only inside the branches that change
     * the totals, so a click that changes nothing saves the value left by the previous click.
     */
    private   int sisaSKS;

    public AdapterKrs(Activity activity, List<ModelKrs> KrsList , TextView ambilSKS , TextView sisaSKS , TextView batasSKS) {
        this.activity = activity;
        this.KrsList = KrsList;
        this.SKS = ambilSKS ;
        this.SisaSKS = sisaSKS ;
        this.BatasSKS = batasSKS ;
        // The preference file named SKS is app-wide, so every adapter that opens it sees its
        // ambilSKS and sisaSKS keys; a missing key reads as 0.
        sharedPreferences = activity.getSharedPreferences("SKS", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        int savedSisaSKS =sharedPreferences.getInt("sisaSKS",0) ;

        // Remaining SKS equals the limit: nothing taken, so drop the stored counters
        if (savedSisaSKS == Integer.parseInt(BatasSKS.getText().toString()))
        {
            // After clear, both keys read as 0. Example with limit 24: a saved remaining of 24
            // clears the file, while a saved 18 keeps it.
            editor.clear();
            editor.commit();
        }
    }

    @Override
    public int getCount() {
        return KrsList.size();
    }

    @Override
    public Object getItem(int location) {
        return KrsList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_row_krs, null);
            holder = new ViewHolder();



            holder.Kode = (TextView) convertView.findViewById(R.id.kode_krs);
            holder.MataKuliah = (TextView) convertView.findViewById(R.id.mata_kuliah_krs);
            holder.Dosen = (TextView) convertView.findViewById(R.id.dosen_krs);
            holder.SKS = (TextView) convertView.findViewById(R.id.sks_krs);
            holder.Kelas= (TextView) convertView.findViewById(R.id.kelas_krs);
            holder.JumlahMahasiswa = (TextView) convertView.findViewById(R.id.jml_maha_krs);
            holder.Semester = (TextView) convertView.findViewById(R.id.semester ) ;
            holder.Checkbox = (CheckBox) convertView.findViewById(R.id.krs_checkbox);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ModelKrs modelKrs = KrsList.get(position);

        holder.Kode.setText("" + modelKrs.getKode());
        holder.MataKuliah.setText("" + modelKrs.getMatkul());
        holder.SKS.setText("" + modelKrs.getSks(position));
        holder.Kelas.setText("" + modelKrs.getKelas());
        holder.JumlahMahasiswa.setText("" + modelKrs.getJumlahMahasiswa());
        holder.Dosen.setText(""+modelKrs.getDosen() );
        holder.Semester.setText("" +modelKrs.getSemester()) ;
        // Every row bind rewrites the two total labels from the preferences, so after a click they
        // show the last saved values.
        SKS.setText(""+ sharedPreferences.getInt("ambilSKS",0));
        // A stored remaining of 0 is treated as no value, and the label keeps its own text.
        // Example: with nothing saved and the label showing 24, it stays 24; a saved 6 shows 6.
        SisaSKS.setText(""+(sharedPreferences.getInt("sisaSKS",0) == 0 ? SisaSKS.getText() :sharedPreferences.getInt("sisaSKS",0)));
        // Selection lives in the model per position, not in the CheckBox, so a recycled box shows
        // the state of its new row.
        holder.Checkbox.setChecked(modelKrs.isSelected(position));
        // The tag and the listener below are replaced together on each bind, so a click always
        // reads the model of the row now shown.
        holder.Checkbox.setTag(modelKrs);


        holder.Checkbox.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                CheckBox cb = (CheckBox) v;
                ModelKrs clickedKrs = (ModelKrs) cb.getTag();
                // The model takes the new state before any check; a refused tick sets it back to
                // false below.
                clickedKrs.setSelected(position,cb.isChecked());



                if( cb.isChecked()) {
                    // A tick changes the totals only while remaining is above 0 and the running
                    // total is not past the limit; otherwise both fields keep their values and are
                    // saved unchanged.
                    if( Integer.parseInt(SisaSKS.getText().toString()) > 0 && ambilSKS <=  Integer.parseInt(BatasSKS.getText().toString()))
                    {

                        // Example with limit 24 and taken 21: a 3-SKS course gives 24 and cuts
                        // remaining by 3. A 4-SKS course gives 25, so the course is refused and
                        // unticked before saving or contacting the server.
                        if(ambilSKS == 0)
                            ambilSKS = Integer.parseInt(SKS.getText().toString());
                        ambilSKS = ambilSKS + clickedKrs.getSks(position);
                        if(ambilSKS > Integer.parseInt(BatasSKS.getText().toString()))
                        {
                            // Undoes the add. The return skips saving and the request, and the
                            // dialog's button calls notifyDataSetChanged, so the box is redrawn
                            // from the model as unticked.
                            ambilSKS = ambilSKS - clickedKrs.getSks(position);
                            clickedKrs.setSelected(position, false);
                            notif("Maaf Anda Tidak Bisa Mengambil Mata Kuliah Melebihi Batas SKS Yang Telah Ditentukan !");
                            return;
                        }
                        // Remaining is computed from the label, so it continues from the value
                        // last shown.
                        sisaSKS = Integer.parseInt(SisaSKS.getText().toString()) -  clickedKrs.getSks(position);
                    }
                }else{
                    // An untick changes the totals only while the taken label is above 0. Example:
                    // with taken 21 and remaining 3, unticking a 3-SKS course gives 18 and 6.
                    if( Integer.parseInt(SKS.getText().toString()) > 0)
                    {
                        if(ambilSKS == 0)
                            ambilSKS = Integer.parseInt(SKS.getText().toString());
                        ambilSKS = ambilSKS -  clickedKrs.getSks(position);
                        sisaSKS = Integer.parseInt(SisaSKS.getText().toString()) + clickedKrs.getSks(position);
                    }
                }

                // commit writes synchronously before any request is sent, so the saved counters
                // change whether or not the server accepts the request.
                editor.putInt("ambilSKS", ambilSKS);
                editor.putInt("sisaSKS", sisaSKS);
                editor.commit();
                if( clickedKrs.isSelected(position)) {


                    // After an accepted tick the total is at most the limit, so this branch runs
                    // only when the add was skipped with the total already over it. The labels
                    // show the unchanged totals, and the fields are then moved back by this
                    // course's SKS, to be saved on the next click.
                    if (ambilSKS > Integer.parseInt(BatasSKS.getText().toString()) ){

                        notif("Maaf Anda Tidak Bisa Mengambil Mata Kuliah Melebihi Batas SKS Yang Telah Ditentukan !");
                        SKS.setText(""+ambilSKS);
                        SisaSKS.setText(""+sisaSKS);
                        ambilSKS = ambilSKS -  clickedKrs.getSks(position);
                        sisaSKS = Integer.parseInt(SisaSKS.getText().toString()) + clickedKrs.getSks(position);
                    }
                    else{
                        // modelKrs is the same object as clickedKrs, since the tag was set to it
                        // on this bind.
                        addKrs ( modelKrs.getBobotMasterID(),modelKrs.getJadwalID(),
                                modelKrs.getProdiID(),modelKrs.getProgramID(),
                                modelKrs.getKurikulumID() , modelKrs.getSemester(),
                                modelKrs.getMhswID(),modelKrs.getNPM(),
                                modelKrs.getKode() ,modelKrs.getDetailKurikulumID() , String.valueOf(modelKrs.getSks(position)) );

                        // The labels change at once, without waiting for the server reply.
                        SKS.setText(""+ambilSKS);
                        SisaSKS.setText(""+sisaSKS);
                    }

                }else{
                    if(! clickedKrs.isSelected(position)){
                        // A delete is sent only while taken SKS is positive and remaining is not
                        // negative.
                        if( Integer.parseInt(SKS.getText().toString()) > 0 && Integer.parseInt(SisaSKS.getText().toString()) >= 0)
                        {
                            // An empty JadwalID is sent as 0, so the path still has a value
                            // segment after JadwalID.
                            deleteKRS(modelKrs.getDetailKurikulumID() , modelKrs.getKode() , modelKrs.getMhswID() ,
                                    modelKrs.getProdiID() , modelKrs.getJadwalID().isEmpty() ? "0" : modelKrs.getJadwalID());
                            SKS.setText(""+ambilSKS);
                            SisaSKS.setText(""+sisaSKS);
                        }
                    }
                }

            }
        });



        return convertView;
    }



    public List<ModelKrs> getData() {
        return KrsList;
    }


    /**
     * Posts the row's identifiers and its SKS as form fields to Path.URL plus addkrs. The call
     * returns at once, and the reply is handled in the callback.
     */
    private void addKrs(  String BobotMaster ,String Jadwal ,   String ProdiID ,   String ProgramID ,   String KurikulumID ,   String Semester ,  String MhswID ,   String NPM
            ,   String MKKode ,  String DetailKurikulumID , String TotalSKS )
    {



            Ion.with(activity)
                    .load(Path.URL+"addkrs")
                    .setBodyParameter("BobotMasterID", BobotMaster)
                    .setBodyParameter("JadwalID", Jadwal)
                    .setBodyParameter("ProdiID", ProdiID)
                    .setBodyParameter("ProgramID", ProgramID)
                    .setBodyParameter("KurikulumID", KurikulumID)
                    .setBodyParameter("Semester", Semester)
                    .setBodyParameter("MhswID", MhswID)
                    .setBodyParameter("NPM", NPM)
                    .setBodyParameter("MhswID", MhswID)
                    .setBodyParameter("MKKode", MKKode)
                    .setBodyParameter("DetailKurikulumID", DetailKurikulumID)
                    .setBodyParameter("TotalSKS", TotalSKS)

                    .asJsonObject()

                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {


                            // A null result, a missing responseData or results key, or a
                            // non-string message throws inside the try, and the exception text is
                            // shown as a toast instead.
                            try {


                                JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                                // Shows one short toast per entry in results, in order.
                                for (int i = 0; i < results.size(); i++) {
                                    Toast.makeText(activity, results.get(i).getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();

                                }
                            } catch (Exception er) {

                                Toast.makeText(activity, er.toString(), Toast.LENGTH_SHORT).show();
                            }





                        }
                    });


    }
    /**
     * Sends a DELETE request with no body, whose path carries the five values as name and value
     * segments; the reply is shown as toasts in the same way as in addKrs.
     */
    private void deleteKRS(  String DetailKurikulumID ,  String MKKode ,   String MhswID ,   String ProdiID ,   String JadwalID )
    {



            Ion.with(activity)
                    .load("DELETE",Path.URL+"deleteKrs/DetailKurikulumID/"+DetailKurikulumID+"/MKKode/"+MKKode+"/MhswID/"+MhswID+
                            "/ProdiID/"+ProdiID+"/JadwalID/"+JadwalID)
                    .asJsonObject()

                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {


                            try {


                                JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                                for (int i = 0; i < results.size(); i++) {
                                    Toast.makeText(activity, results.get(i).getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();

                                }
                            } catch (Exception er) {

                                Toast.makeText(activity, er.toString(), Toast.LENGTH_SHORT).show();
                            }





                        }
                    });


    }



    static class ViewHolder {
        LinearLayout linearLayout ;
        TextView SKSAmbil, Semester,JumlahMahasiswa, Kelas,Dosen , SKS,  Kode, Sks, No, MataKuliah;
        CheckBox Checkbox;
        int position;
    }

    /**
     * Shows a modal dialog that back presses and outside taps cannot close. Its one button calls
     * notifyDataSetChanged, so visible rows rebind from the models and the total labels from the
     * preferences.
     */
    public void notif(String message)
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                notifyDataSetChanged();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Peringatan ! ");
        builder.setIcon(R.drawable.ic_warning_black_24dp);
        builder.setCancelable(false);
        builder.setMessage(message).setNeutralButton("Iya", dialogClickListener)
                .show();
    }


}
