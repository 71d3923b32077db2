/*
 * Shows a list of catalog books, binding each ModelKatalog's code, title, synopsis and image
 * bitmap into a recycled row.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelKatalog;

import java.util.List;

public class AdapterKatalog extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ModelKatalog> katalogList;

    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private ViewHolder holder;

    public AdapterKatalog(Activity activity, List<ModelKatalog> katalogList) {
        this.activity = activity;
        this.katalogList = katalogList;
    }

    @Override
    public int getCount() {
        return katalogList.size();
    }

    @Override
    public Object getItem(int location) {
        return katalogList.get(location);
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

        TextView No, Kode, NamaBuku, Sinopsis, TahunTerbit, Penerbit ,Penulis;
        ImageView imageView;
        FrameLayout Status;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A null convertView means a new row is inflated and its views cached. Otherwise the
        // holder is read back from the row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_row_katalog, null);

            holder = new ViewHolder();

            holder.Kode = (TextView) convertView.findViewById(R.id.kode_buku);
            holder.NamaBuku = (TextView) convertView.findViewById(R.id.judul_buku);
            holder.Sinopsis = (TextView) convertView.findViewById(R.id.sinopsis);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        } else {
            holder = (AdapterKatalog.ViewHolder) convertView.getTag();
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The entry is read only after the holder is ready, and every field below is rewritten on
        // each bind, so recycled rows show the current book.
        final ModelKatalog modelKatalog = katalogList.get(position);

        holder.Kode.setText("" + modelKatalog.getKode());
        holder.NamaBuku.setText("" + modelKatalog.getJudul());
        holder.Sinopsis.setText("" + modelKatalog.getSinopsis());

        // Set on every bind, so a recycled row never keeps an earlier book's image. A null bitmap
        // leaves the ImageView empty.
        holder.imageView.setImageBitmap(modelKatalog.getImage());
        return convertView;
    }

    /**
     * Returns the adapter's own list, the same reference passed to the constructor.
     */
    public List<ModelKatalog> getData() {
        return katalogList;
    }

}
