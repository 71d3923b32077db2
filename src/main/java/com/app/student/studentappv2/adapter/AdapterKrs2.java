/*
 * Feeds a ListView with ModelKrs2 entries as display-only rows from list_row_krs2: five text
 * values per row and a status layout painted with a colour the model supplies. A ViewHolder is
 * built only for a newly inflated row, kept in the view's tag and reused when the view is
 * recycled. Apart from the list, the adapter involves no listener and no stored state.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelKrs2;

import java.util.List;

public class AdapterKrs2 extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ModelKrs2> KrsList;
    /**
     * Points at the holder of the row currently being bound; each getView call reassigns it.
     */
    private ViewHolder holder;

    public AdapterKrs2(Activity activity, List<ModelKrs2> KrsList) {
        this.activity = activity;
        this.KrsList = KrsList;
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
        // The inflater is looked up from the activity on the first call and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_row_krs2, null);
            holder = new ViewHolder();



            holder.Kode = (TextView) convertView.findViewById(R.id.kode_krs);
            holder.MataKuliah = (TextView) convertView.findViewById(R.id.mata_kuliah_krs);
            holder.Dosen = (TextView) convertView.findViewById(R.id.dosen_krs);
            holder.SKS = (TextView) convertView.findViewById(R.id.sks_krs);
            holder.Kelas= (TextView) convertView.findViewById(R.id.kelas_krs);
            holder.view = (LinearLayout) convertView.findViewById(R.id.status) ;

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ModelKrs2 modelKrs = KrsList.get(position);

        // Concatenation turns a null model value into text, so setText never receives null.
        holder.Kode.setText("" + modelKrs.getKode());
        holder.MataKuliah.setText("" + modelKrs.getMatkul());
        holder.SKS.setText("" + modelKrs.getSks());
        holder.Dosen.setText(""+modelKrs.getDosen() );
        holder.Kelas.setText(""+modelKrs.getKelas() );
        // getBackground must return text that Color.parseColor accepts, such as #RRGGBB or
        // #AARRGGBB. Other text makes it throw IllegalArgumentException, null also throws, and in
        // either case the row is not built.
        holder.view.setBackgroundColor(Color.parseColor(modelKrs.getBackground()));




        return convertView;

    }

    public List<ModelKrs2> getData() {
        return KrsList;
    }


    static class ViewHolder {

        LinearLayout view ;
        TextView JumlahMahasiswa, Kelas,Dosen , SKS,  Kode, Sks, No, MataKuliah;
        CheckBox Checkbox;
        int position;
    }


}
