/*
 * Backs a list of courses to rate, showing each course's code, name, time, class, lecturer and
 * lecturer and schedule ids in a recycled row. Each row's background color comes from the model.
 * Tapping a row's add card opens ActivityDetailEdom, passing the lecturer id, schedule id, class,
 * time and course name as intent extras.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.app.ActivityDetailEdom;
import com.app.student.studentappv2.model.ModelEdom;

import java.util.List;

public class AdapterEdom_ extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ModelEdom> edomList;

    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private ViewHolder holder;

    public AdapterEdom_(Activity activity, List<ModelEdom> edomList) {
        this.activity = activity;
        this.edomList = edomList;
    }

    @Override
    public int getCount() {
        return edomList.size();
    }

    @Override
    public Object getItem(int location) {
        return edomList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches one inflated row's views so a recycled row is rebound without new lookups. It is
     * stored as the row's tag.
     */
    static class ViewHolder {
        int position;

        TextView No, Kode, Matkul, Waktu ,Kelas, Dosen, DosenID, JadwalID;
        RelativeLayout Tambah;
        CardView Add;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // With no row to reuse, a new one is inflated and its views cached. Otherwise the cached
        // holder is read back from the row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_row_edom, null);

            holder = new ViewHolder();

            holder.Kode = (TextView) convertView.findViewById(R.id.kode_matkul);
            holder.Matkul = (TextView) convertView.findViewById(R.id.nama_matkul);
            holder.Waktu = (TextView) convertView.findViewById(R.id.waktu);
            holder.Dosen = (TextView) convertView.findViewById(R.id.dosen);
            holder.Kelas = (TextView) convertView.findViewById(R.id.kelas);
            holder.DosenID = (TextView) convertView.findViewById(R.id.id_dosen);
            holder.JadwalID = (TextView) convertView.findViewById(R.id.id_jadwal);
            holder.Add = (CardView) convertView.findViewById(R.id.add);
            holder.Tambah = (RelativeLayout) convertView.findViewById(R.id.add2);

            convertView.setTag(holder);
        } else {
            holder = (AdapterEdom_.ViewHolder) convertView.getTag();
        }

        final ModelEdom modelEdom = edomList.get(position);

        holder.Kode.setText("" + modelEdom.getKode());
        holder.Matkul.setText("" + modelEdom.getMatkul());
        holder.Waktu.setText("" + modelEdom.getWaktu());
        holder.Kelas.setText("" + modelEdom.getKelas());
        holder.Dosen.setText("" + modelEdom.getDosen());
        // The ids are written into the row's own TextViews because the click listener reads them
        // back from those views.
        holder.DosenID.setText("" + modelEdom.getDosenID());
        holder.JadwalID.setText("" + modelEdom.getJadwalID());

        // getBackground must return a string that Color.parseColor accepts, such as "#FF0000". Any
        // other value throws IllegalArgumentException and the row fails to bind.
        holder.Tambah.setBackgroundColor(Color.parseColor(modelEdom.getBackground()));

        // A new listener replaces the old one on every bind, so a recycled card opens the course
        // it currently shows.
        holder.Add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The card's direct parent must be a RelativeLayout that contains the two id
                // TextViews. The ids come from the displayed texts, while class, time and course
                // name come straight from the captured model.
                RelativeLayout vwParentRow = (RelativeLayout) v.getParent();
                TextView DosenID = (TextView) vwParentRow.findViewById(R.id.id_dosen);
                TextView JadwalID = (TextView) vwParentRow.findViewById(R.id.id_jadwal);


                Intent mIntent = new Intent(activity, ActivityDetailEdom.class);
                mIntent.putExtra("DosenID", DosenID.getText().toString());
                mIntent.putExtra("JadwalID", JadwalID.getText().toString());
                mIntent.putExtra("Kelas", modelEdom.getKelas());
                mIntent.putExtra("Waktu", modelEdom.getWaktu());
                mIntent.putExtra("Matkul", modelEdom.getMatkul());
                activity.startActivity(mIntent);
            }
        });

        return convertView;
    }

    /**
     * Returns the adapter's own list, the same reference passed to the constructor.
     */
    public List<ModelEdom> getData() {
        return edomList;
    }

}
