/*
 * Shows a list of class schedule entries, binding each ModelJadwal's code, course name, lecturer,
 * first time and first room into a recycled row. A team-teaching label appears only when the
 * entry's flag is Y, in either case.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelJadwal;

import java.util.List;

public class AdapterJadwal extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ModelJadwal> jadwalList;

    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private ViewHolder holder;

    public AdapterJadwal(Activity activity, List<ModelJadwal> jadwalList) {
        this.activity = activity;
        this.jadwalList = jadwalList;
    }

    @Override
    public int getCount() {
        return jadwalList.size();
    }

    @Override
    public Object getItem(int location) {
        return jadwalList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        int position;

        TextView No, Kode, Matkul, Dosen, Waktu , Ruang, Kelas, TeamTeaching;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A null convertView means a new row is inflated and its views cached in a holder stored
        // as the row's tag. Otherwise that cached holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_row_jadwal, null);

            holder = new ViewHolder();

            holder.Kode = (TextView) convertView.findViewById(R.id.kode_matkul);
            holder.Matkul = (TextView) convertView.findViewById(R.id.nama_matkul);
            holder.Dosen = (TextView) convertView.findViewById(R.id.dosen);
            holder.Ruang = (TextView) convertView.findViewById(R.id.ruang);
            holder.Waktu = (TextView) convertView.findViewById(R.id.waktu);
            holder.TeamTeaching = (TextView) convertView.findViewById(R.id.team);

            convertView.setTag(holder);
        } else {
            holder = (AdapterJadwal.ViewHolder) convertView.getTag();
        }

        final ModelJadwal modelJadwal = jadwalList.get(position);

        holder.Kode.setText("" + modelJadwal.getKode());
        holder.Matkul.setText("" + modelJadwal.getMatkul());
        holder.Dosen.setText("" + modelJadwal.getDosen());
        // Only index 0 of the time and room is shown, so an entry holding several times or rooms
        // displays just the first of each.
        holder.Waktu.setText("" + modelJadwal.getWaktu(0));
        holder.Ruang.setText("" + modelJadwal.getRuang(0));

        // The comparison ignores case, so "y" also shows the label. Visibility is set in both
        // branches, so a recycled row never keeps the previous entry's label. getTeamteaching must
        // not return null here.
        if (modelJadwal.getTeamteaching().equalsIgnoreCase("Y")) {
            holder.TeamTeaching.setVisibility(View.VISIBLE);
        } else {
            holder.TeamTeaching.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returns the adapter's own list, the same reference passed to the constructor.
     */
    public List<ModelJadwal> getData() {
        return jadwalList;
    }
}
