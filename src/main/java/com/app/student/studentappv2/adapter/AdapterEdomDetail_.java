/*
 * Backs a list of rating questions in which each row shows a question's number and text plus five
 * rating buttons. getView reads the five flags of the ModelDetailEdom at a row's position to pick
 * each button's background. It also attaches click listeners that write all five flags, setting
 * the tapped one to "1" and the other four to "0". A listener then stores the tapped button's
 * label in the Rate array, sends it through addEdom and redraws the list. addEdom's callback shows
 * each message the server returns as a toast.
 */
package com.app.student.studentappv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.model.ModelDetailEdom;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.List;

public class AdapterEdomDetail_ extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The constructor keeps this reference rather than a copy, so getData hands out the same list
     * that rows read from and listeners change.
     */
    private List<ModelDetailEdom> edomList;

    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private ViewHolder holder;
    private int Jumlah;
    /**
     * One slot per list entry, sized from the list when the adapter is built. The list must not
     * grow afterwards, because positions past the starting size have no slot.
     */
    private String[] Rate;

    public AdapterEdomDetail_(Activity activity, List<ModelDetailEdom> edomList) {
        this.activity = activity;
        this.edomList = edomList;
        this.Jumlah = edomList.size();
        this.Rate = new String[edomList.size()];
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
     * Caches one inflated row's views so a recycled row is rebound without repeated findViewById
     * lookups. It travels with the row as the row's tag.
     */
    static class ViewHolder {
        int position;

        TextView No, IDQuiz, Header, Question;
        Button A, B, C, D, E;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is fetched once, on the first row, and reused for every later row.
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // views looked up. Otherwise the holder stored in the row's tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflated with no parent, so the layout parameters on the layout's root are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.list_row_edom_detail, null);

            holder.No = (TextView) convertView.findViewById(R.id.no);
            holder.IDQuiz = (TextView) convertView.findViewById(R.id.id_quis);
            holder.Question = (TextView) convertView.findViewById(R.id.question);
            holder.A = (Button) convertView.findViewById(R.id.sangat_bagus);
            holder.B = (Button) convertView.findViewById(R.id.bagus);
            holder.C = (Button) convertView.findViewById(R.id.cukup);
            holder.D = (Button) convertView.findViewById(R.id.kurang);
            holder.E = (Button) convertView.findViewById(R.id.buruk);

            convertView.setTag(holder);

        } else {
            holder = (AdapterEdomDetail_.ViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners below can capture it; they use it only for the
        // question id.
        final ModelDetailEdom modelEdom = edomList.get(position);

        holder.No.setText("" + modelEdom.getNo());
        holder.Question.setText("" + modelEdom.getQuestion());

        // Each button's background follows its flag for this row. A flag equal to "1" gets that
        // button's own drawable, and any other value gets the shared absen drawable. Every getter
        // and setter here takes the row position as an argument.
        if (modelEdom.getSangatBagus(position) == "1") {
            holder.A.setBackground(ContextCompat.getDrawable(activity, R.drawable.tidak));
        } else {
            holder.A.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));
        }
        if (modelEdom.getBagus(position) == "1") {
            holder.B.setBackground(ContextCompat.getDrawable(activity, R.drawable.kurang));
        } else {
            holder.B.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));
        }
        if (modelEdom.getCukup(position) == "1") {
            holder.C.setBackground(ContextCompat.getDrawable(activity, R.drawable.izin));
        } else {
            holder.C.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));
        }
        if (modelEdom.getKurang(position) == "1") {
            holder.D.setBackground(ContextCompat.getDrawable(activity, R.drawable.sakit));
        } else {
            holder.D.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));
        }
        if (modelEdom.getBuruk(position) == "1") {
            holder.E.setBackground(ContextCompat.getDrawable(activity, R.drawable.hadir));
        } else {
            holder.E.setBackground(ContextCompat.getDrawable(activity, R.drawable.absen));
        }

        // Each button carries the row's model as its tag, so a listener reads the model back from
        // the clicked view.
        holder.A.setTag(modelEdom);
        holder.B.setTag(modelEdom);
        holder.C.setTag(modelEdom);
        holder.D.setTag(modelEdom);
        holder.E.setTag(modelEdom);

        // Selecting A writes "1" to its own flag and "0" to the other four, so after a click the
        // row has a single selected rating. The listener then reads the flag it just wrote before
        // recording and sending.
        holder.A.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                ModelDetailEdom modelDetailEdom = (ModelDetailEdom) button.getTag();
                modelDetailEdom.setSangatBagus(position, "1");
                modelDetailEdom.setBagus(position, "0");
                modelDetailEdom.setCukup(position, "0");
                modelDetailEdom.setKurang(position, "0");
                modelDetailEdom.setBuruk(position, "0");

                if (modelDetailEdom.getSangatBagus(position) == "1") {
                    // The button's visible label is the value stored for this position and sent as
                    // the rate.
                    Rate[position] = holder.A.getText().toString();

                    // The question id comes from the captured model. The student, lecturer and
                    // schedule ids come from the model read off the button's tag.
                    addEdom( modelEdom.getIdQuiz(),
                            modelDetailEdom.getMhswID(),
                            modelDetailEdom.getDosenID(),
                            modelDetailEdom.getJadwalID(),
                            Rate[position]);

                    // Redrawing makes getView run again for the visible rows and repaint the
                    // backgrounds from the new flags. The tapped button shows its own drawable and
                    // the other four show absen.
                    notifyDataSetChanged();
                }
            }
        });

        // Mirrors the A listener, with B as the selected rating and B's label sent as the rate.
        holder.B.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                ModelDetailEdom modelDetailEdom = (ModelDetailEdom) button.getTag();
                modelDetailEdom.setSangatBagus(position, "0");
                modelDetailEdom.setBagus(position, "1");
                modelDetailEdom.setCukup(position, "0");
                modelDetailEdom.setKurang(position, "0");
                modelDetailEdom.setBuruk(position, "0");

                if (modelDetailEdom.getBagus(position) == "1") {
                    Rate[position] = holder.B.getText().toString();

                    addEdom( modelEdom.getIdQuiz(),
                            modelDetailEdom.getMhswID(),
                            modelDetailEdom.getDosenID(),
                            modelDetailEdom.getJadwalID(),
                            Rate[position]);

                    notifyDataSetChanged();
                }
            }
        });

        // Mirrors the A listener, with C as the selected rating and C's label sent as the rate.
        holder.C.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                ModelDetailEdom modelDetailEdom = (ModelDetailEdom) button.getTag();
                modelDetailEdom.setSangatBagus(position, "0");
                modelDetailEdom.setBagus(position, "0");
                modelDetailEdom.setCukup(position, "1");
                modelDetailEdom.setKurang(position, "0");
                modelDetailEdom.setBuruk(position, "0");

                if (modelDetailEdom.getCukup(position) == "1") {
                    Rate[position] = holder.C.getText().toString();

                    addEdom( modelEdom.getIdQuiz(),
                            modelDetailEdom.getMhswID(),
                            modelDetailEdom.getDosenID(),
                            modelDetailEdom.getJadwalID(),
                            Rate[position]);

                    notifyDataSetChanged();
                }
            }
        });

        // Mirrors the A listener, with D as the selected rating and D's label sent as the rate.
        holder.D.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                ModelDetailEdom modelDetailEdom = (ModelDetailEdom) button.getTag();
                modelDetailEdom.setSangatBagus(position, "0");
                modelDetailEdom.setBagus(position, "0");
                modelDetailEdom.setCukup(position, "0");
                modelDetailEdom.setKurang(position, "1");
                modelDetailEdom.setBuruk(position, "0");

                if (modelDetailEdom.getKurang(position) == "1") {
                    Rate[position] = holder.D.getText().toString();

                    addEdom( modelEdom.getIdQuiz(),
                            modelDetailEdom.getMhswID(),
                            modelDetailEdom.getDosenID(),
                            modelDetailEdom.getJadwalID(),
                            Rate[position]);

                    notifyDataSetChanged();
                }
            }
        });

        // Mirrors the A listener, with E as the selected rating and E's label sent as the rate.
        holder.E.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                ModelDetailEdom modelDetailEdom = (ModelDetailEdom) button.getTag();
                modelDetailEdom.setSangatBagus(position, "0");
                modelDetailEdom.setBagus(position, "0");
                modelDetailEdom.setCukup(position, "0");
                modelDetailEdom.setKurang(position, "0");
                modelDetailEdom.setBuruk(position, "1");

                if (modelDetailEdom.getBuruk(position) == "1") {
                    Rate[position] = holder.E.getText().toString();

                    addEdom( modelEdom.getIdQuiz(),
                            modelDetailEdom.getMhswID(),
                            modelDetailEdom.getDosenID(),
                            modelDetailEdom.getJadwalID(),
                            Rate[position]);

                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the adapter's own list, including any flags changed by clicks.
     */
    public List<ModelDetailEdom> getData() {
        return edomList;
    }

    /**
     * Posts one rating as form body parameters to Path.URL followed by addEdomDetail. Ion runs the
     * request in the background, so this method returns before the server answers. The callback
     * comes back on the main thread, where toasts can be shown.
     */
    private void addEdom(String KuisionerID, String MhswID, String DosenID, String JadwalID, String Rate) {
        Ion.with(activity)
                .load(Path.URL + "addEdomDetail")
                .setBodyParameter("Kuisioner_id", KuisionerID)
                .setBodyParameter("MhswID", MhswID)
                .setBodyParameter("DosenID", DosenID)
                .setBodyParameter("JadwalID", JadwalID)
                .setBodyParameter("Rate", Rate)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result)
                    {
                        try {
                            // The reply must be an object holding responseData.results, an array
                            // of objects that each carry a message. Each message becomes its own
                            // toast, so a reply with three results shows three toasts.
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            for (int i=0; i<results.size();i++) {
                                Toast.makeText(activity, results.get(i).getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception er)
                        {
                            // Any exception while reading the reply lands here and its text is
                            // shown as a toast. That includes a null result when the request
                            // itself failed and e is set.
                            Toast.makeText(activity, er.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

}
