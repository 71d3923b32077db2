/*
 * Feeds a ListView with ModelSesi entries, one row from list_row_sesi each, filling the number,
 * title and description views. The three FancyButtons are found and kept in the holder with the
 * other views. Rows are recycled through a ViewHolder stored in each view's tag. A static pos is
 * exposed through the static getPosition.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelSesi;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class AdapterSesi extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ModelSesi> sesiList;
    private ViewHolder holder;

    public AdapterSesi(Activity activity, List<ModelSesi> sesiList) {
        this.activity = activity;
        this.sesiList = sesiList;
    }

    @Override
    public int getCount() {
        return sesiList.size();
    }

    @Override
    public Object getItem(int location) {
        return sesiList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Static, so all AdapterSesi instances share one value; it starts at 0, and getView does not
     * change it.
     */
    static int pos;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflation and lookups happen only when no recycled view is offered.
            convertView = inflater.inflate(R.layout.list_row_sesi, null);
            holder = new ViewHolder();


            holder.No = (TextView) convertView.findViewById(R.id.sesi );
            holder.JudulSesi = (TextView) convertView.findViewById(R.id.judul);
            holder.Deskripsi = (EditText) convertView.findViewById(R.id.deskripsi);
            holder.Learning = (FancyButton) convertView.findViewById(R.id.learning);
            holder.KWL = (FancyButton) convertView.findViewById(R.id.kwl);
            holder.Tugas = (FancyButton) convertView.findViewById(R.id.tugas);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ModelSesi modelSesi = sesiList.get(position);

        holder.No.setText("" + modelSesi.getNo() );
        holder.JudulSesi.setText("" + modelSesi.getJudulSesi());
        // Deskripsi is an EditText, so each bind replaces whatever was typed into a recycled row
        // with the model's description.
        holder.Deskripsi.setText("" + modelSesi.getDeskripsi() );


        return convertView;
    }

    public List<ModelSesi> getData() {
        return sesiList;
    }


    static class ViewHolder {

        FrameLayout Status;
        TextView No, JudulSesi;
        FancyButton Learning, KWL, Tugas;
        EditText Deskripsi ;

        int position;
    }

    /**
     * Callable without an adapter instance; returns the shared pos.
     */
    public static int getPosition()
    {
        return pos;
    }


}
