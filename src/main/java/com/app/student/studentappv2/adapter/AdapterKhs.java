/*
 * Feeds a ListView with ModelKhs entries, one row from list_row_khs per entry, writing six model
 * values as text and colouring a status frame by the value of getHuruf. getView inflates a row and
 * builds its ViewHolder only when no recycled view is offered. It stores the holder in the view's
 * tag and reads it back on reuse, so the findViewById lookups run once per inflated row. getItem,
 * getCount and getData all read the same list the caller passed in.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelKhs;

import java.util.List;

public class AdapterKhs extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ModelKhs> KhsList;
    /**
     * Reassigned on every getView call to the holder of the row being bound; it carries nothing
     * from one call to the next.
     */
    private ViewHolder holder;

    public AdapterKhs(Activity activity, List<ModelKhs> KhsList) {
        this.activity = activity;
        this.KhsList = KhsList;
    }

    @Override
    public int getCount() {
        return KhsList.size();
    }

    @Override
    public Object getItem(int location) {
        return KhsList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflating with a null parent means this call does not apply the layout_ attributes
            // on the row's root element.
            convertView = inflater.inflate(R.layout.list_row_khs, null);
            holder = new ViewHolder();


            holder.Kode = (TextView) convertView.findViewById(R.id.kode);
            holder.MataKuliah = (TextView) convertView.findViewById(R.id.mata_kuliah);
            holder.Sks = (TextView) convertView.findViewById(R.id.sks);
            holder.Huruf = (TextView) convertView.findViewById(R.id.huruf);
            holder.Jumlah = (TextView) convertView.findViewById(R.id.jumlah);
            holder.Nilai = (TextView) convertView.findViewById(R.id.nilai);
            holder.Status = (FrameLayout) convertView.findViewById(R.id.stat);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ModelKhs modelKhs = KhsList.get(position);

        // String concatenation turns any value, including null, into text, so setText never
        // receives null.
        holder.Kode.setText("" + modelKhs.getKode());
        holder.MataKuliah.setText("" + modelKhs.getNama());
        holder.Sks.setText("" + modelKhs.getSks());
        holder.Huruf.setText("" + modelKhs.getHuruf());
        holder.Jumlah.setText("" + modelKhs.getJumlah());
        holder.Nilai.setText("" + modelKhs.getNilai());

        // getHuruf must not return null, since equalsIgnoreCase is called on it. Matching ignores
        // case, so "b" gets the same colour as "B". T and any value other than A to E or T share
        // one colour, the latter through the final else.
        if(modelKhs.getHuruf().equalsIgnoreCase("A")){
            holder.Status.setBackgroundColor(Color.parseColor("#09b83e"));
        }
        else if(modelKhs.getHuruf().equalsIgnoreCase("B")){
            holder.Status.setBackgroundColor(Color.parseColor("#55acee"));
        }
        else if(modelKhs.getHuruf().equalsIgnoreCase("C")){
            holder.Status.setBackgroundColor(Color.parseColor("#fffc00"));
        }
        else if(modelKhs.getHuruf().equalsIgnoreCase("D")){
            holder.Status.setBackgroundColor(Color.parseColor("#ff6600"));
        }
        else  if(modelKhs.getHuruf().equalsIgnoreCase("E")){
            holder.Status.setBackgroundColor(Color.parseColor("#f44336"));
        }
        else  if(modelKhs.getHuruf().equalsIgnoreCase("T")){
            holder.Status.setBackgroundColor(Color.parseColor("#607d8b"));
        }
        else{
            holder.Status.setBackgroundColor(Color.parseColor("#607d8b"));
        }



        return convertView;
    }

    public List<ModelKhs> getData() {
        return KhsList;
    }


    /**
     * Caches the row's views; it is filled once per inflated view and found again through that
     * view's tag.
     */
    static class ViewHolder {
        FrameLayout Status;
        TextView Huruf, Jumlah, Nilai, Kode, Sks, No, MataKuliah;


        int position;
    }


}
