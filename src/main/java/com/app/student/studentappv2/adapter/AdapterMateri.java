/*
 * Feeds a ListView with ModelMateri entries, one row from list_row_materi each, showing six model
 * values as text, including the JadwalID. A ViewHolder caches the row's views in the view's tag,
 * so recycled rows skip the findViewById lookups. getData returns the list passed to the
 * constructor.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelMateri;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.List;

public class AdapterMateri extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ModelMateri> materiList;
    private ViewHolder holder;

    public AdapterMateri(Activity activity, List<ModelMateri> materiList) {
        this.activity = activity;
        this.materiList = materiList;
    }

    @Override
    public int getCount() {
        return materiList.size();
    }

    @Override
    public Object getItem(int location) {
        return materiList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the activity on the first call and reused afterwards.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_row_materi, null);
            // Runs only for a fresh row; a recycled row already carries its holder in the tag.
            holder = new ViewHolder();

            holder.Kode = (TextView) convertView.findViewById(R.id.kode_matkul);
            holder.Matkul = (TextView) convertView.findViewById(R.id.nama_matkul);
            holder.Hari = (TextView) convertView.findViewById(R.id.hari);
            holder.Dosen = (TextView) convertView.findViewById(R.id.dosen);
            holder.Kelas = (TextView) convertView.findViewById(R.id.kelas);
            holder.JadwalID = (TextView) convertView.findViewById(R.id.id_jadwal);
            holder.Action = (IconicsImageView) convertView.findViewById(R.id.action);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position must lie between 0 and getCount() minus 1, or List.get throws
        // IndexOutOfBoundsException.
        final ModelMateri modelMateri = materiList.get(position);

        // Concatenation turns a null model value into the text null instead of passing null to
        // setText.
        holder.Kode.setText("" + modelMateri.getKode());
        holder.Matkul.setText("" + modelMateri.getMatkul());
        holder.Hari.setText("" + modelMateri.getHari());
        holder.Dosen.setText("" + modelMateri.getDosen());
        holder.Kelas.setText("" + modelMateri.getKelas());
        holder.JadwalID.setText("" + modelMateri.getJadwalID());




        return convertView;
    }

    public List<ModelMateri> getData() {
        return materiList;
    }


    static class ViewHolder {
        IconicsImageView Action ;
        TextView JadwalID, Hari,Kelas,Dosen ,  Kode,  No,  Matkul;


        int position;
    }


}
