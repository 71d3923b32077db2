/*
 * Shows a list of exam schedule entries, with each row getting the course code and name, day, time
 * and room plus up to five supervisor names in fixed slots. The slots' view ids live in the
 * pengawas array. getView fills the first getJumlahPengawas slots with names and hides and clears
 * the rest, so a recycled row carries over no names.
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
import com.app.student.studentappv2.model.ModelJadwalUjian;

import java.util.List;

public class AdapterJadwalUjian extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ModelJadwalUjian> jadwalUjianList;

    private ViewHolder holder;

    /**
     * View ids of the five supervisor slots in display order; index i here fills index i of the
     * holder's array.
     */
    private int[] pengawas = {R.id.pengawas1, R.id.pengawas2, R.id.pengawas3, R.id.pengawas4, R.id.pengawas5};

    public AdapterJadwalUjian(Activity activity, List<ModelJadwalUjian> jadwalUjianList) {
        this.activity = activity;
        this.jadwalUjianList = jadwalUjianList;
    }

    @Override
    public int getCount() {
        return jadwalUjianList.size();
    }

    @Override
    public Object getItem(int location) {
        return jadwalUjianList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        int position;

        TextView No, Kode, Matkul, Hari, Waktu , Ruang, Kelas;
        /**
         * Sized ten, but only indices 0 to 4 are filled from the pengawas ids.
         */
        TextView[] Pengawas = new TextView[10];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_row_jadwal_ujian, null);

            holder = new ViewHolder();

            holder.Kode = (TextView) convertView.findViewById(R.id.kode_matkul);
            holder.Matkul = (TextView) convertView.findViewById(R.id.nama_matkul);
            holder.Hari = (TextView) convertView.findViewById(R.id.hari);
            holder.Ruang = (TextView) convertView.findViewById(R.id.ruang);
            holder.Waktu = (TextView) convertView.findViewById(R.id.waktu);
            // The bound of five matches the length of the pengawas id array.
            for (int i = 0; i < 5; i++) {
                holder.Pengawas[i] = (TextView) convertView.findViewById(pengawas[i]);
            }

            convertView.setTag(holder);
        } else {
            holder = (AdapterJadwalUjian.ViewHolder) convertView.getTag();
        }

        final ModelJadwalUjian modelJadwalujian = jadwalUjianList.get(position);

        holder.Kode.setText("" + modelJadwalujian.getKode());
        holder.Matkul.setText("" + modelJadwalujian.getMatkul());
        holder.Hari.setText("" + modelJadwalujian.getHari());
        holder.Waktu.setText("" + modelJadwalujian.getWaktu());
        holder.Ruang.setText("" + modelJadwalujian.getRuang());

        // With exactly one supervisor only slot 0 is shown and written.
        if (modelJadwalujian.getJumlahPengawas() == 1) {
            holder.Pengawas[0].setVisibility(View.VISIBLE);
            holder.Pengawas[0].setText(modelJadwalujian.getPengawas(0));
        }

        // For two or more supervisors, each of the first count slots is shown and given its name.
        // With a count of 3, slots 0 to 2 show names and the next loop hides slots 3 and 4. The
        // count must not exceed five, the number of slots that hold views.
        if (modelJadwalujian.getJumlahPengawas() > 1) {
            for (int x = 0; x < modelJadwalujian.getJumlahPengawas(); x++) {
                holder.Pengawas[x].setVisibility(View.VISIBLE);
                holder.Pengawas[x].setText(modelJadwalujian.getPengawas(x));
            }
            // hide slots left over from a recycled row with more supervisors
            for (int x = modelJadwalujian.getJumlahPengawas(); x < 5; x++) {
                holder.Pengawas[x].setVisibility(View.GONE);
                holder.Pengawas[x].setText("");
            }
        } else {
            // For a count of one or less, the slots from that count on are hidden and cleared, so
            // a recycled row shows none of its earlier supervisors.
            for (int i = modelJadwalujian.getJumlahPengawas(); i < 5; i++) {
                // A count of 0 hides and clears all five slots. A count of 1 starts at slot 1,
                // leaving slot 0 as set just above.
                holder.Pengawas[i].setVisibility(View.GONE);
                holder.Pengawas[i].setText("");
            }
        }
        return convertView;
    }

    /**
     * Returns the adapter's own list, the same reference passed to the constructor.
     */
    public List<ModelJadwalUjian> getData() {
        return jadwalUjianList;
    }

}
