/*
 * Lists one student's billing records, fetched from Path.URL plus "billing/npm/" and the "npm"
 * value in the "Session" preferences. onCreate sets up the toolbar, progress dialog, header row
 * and the input date parser, then calls loadJson. The parser must exist before the request because
 * the callback uses it. The callback rebuilds billingList, converting each record's date,
 * formatting the amounts and reducing "Veritifikasi" to "Belum" or "Sudah", then binds a new
 * AdapterBilling. Any exception while reading the response dismisses the dialog, shows
 * ActivityNone with a message and finishes this screen.
 */
package com.app.student.studentappv2.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterBilling;
import com.app.student.studentappv2.model.ModelBilling;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ActivityBilling extends AppCompatActivity {
    private Toolbar toolbar;
    private ProgressDialog pDialog;
    private ListView listView;
    private AdapterBilling adapterBilling;
    private ModelBilling modelBilling;
    private SharedPreferences sharedPreferences;
    private SimpleDateFormat changeFormat;
    /**
     * Cleared and refilled on every response; each completed load wraps it in a fresh
     * AdapterBilling.
     */
    private ArrayList<ModelBilling> billingList = new ArrayList<ModelBilling>();
    /**
     * Output pattern: full weekday name, two-digit day, full month name and four-digit year, with
     * names taken from the device's default locale.
     */
    private SimpleDateFormat displayFormat = new SimpleDateFormat("EEEE, dd MMMM yyyy");//format for change format date output

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as ActivityBimbingan, so that layout must provide R.id.toolbar and
        // R.id.listview.
        setContentView(R.layout.activity_bimbingan);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView)findViewById(R.id.listview);
        sharedPreferences = getSharedPreferences("Session", MODE_PRIVATE);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        pDialog.setCancelable(false);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View header = getLayoutInflater().inflate(R.layout.header_billing, null);
        // Once an adapter is set, the header takes list position 0, so billing records start at
        // position 1.
        listView.addHeaderView(header);

        // Input pattern for "Tanggal". A value that does not begin with a yyyy-MM-dd date makes
        // parse throw, sending the whole screen to the catch branch.
        changeFormat = new SimpleDateFormat("yyyy-MM-dd");

        loadJson(sharedPreferences.getString("npm",""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Up simply finishes, returning to whichever activity started this one.
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                // Items from R.menu.menu other than Up are not handled here and fall through to
                // the superclass.
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void loadJson(String npm) {
        pDialog.show();
        Ion.with(ActivityBilling.this)
                .load(Path.URL+"billing/npm/"+npm)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // The callback's exception argument is not checked. A null result or any
                        // missing field throws inside this try and reaches the catch.
                        try {
                            billingList.clear();
                            JsonObject responseData = result.getAsJsonObject("responseData");
                            JsonArray jsonArray = responseData.getAsJsonArray("results");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                modelBilling = new ModelBilling();
                                String JenisBiaya = jsonArray.get(i).getAsJsonObject().get("JenisBiaya").getAsString();
                                String Tanggal = jsonArray.get(i).getAsJsonObject().get("Tanggal").getAsString();
                                String Debet = jsonArray.get(i).getAsJsonObject().get("Debet").getAsString();
                                String Kredit = jsonArray.get(i).getAsJsonObject().get("Kredit").getAsString();
                                String Saldo = jsonArray.get(i).getAsJsonObject().get("Saldo").getAsString();
                                String Veritifikasi = jsonArray.get(i).getAsJsonObject().get("Veritifikasi").getAsString();
                                // One malformed date throws ParseException and abandons every
                                // record, not just this one.
                                Date date = changeFormat.parse(Tanggal);
                                modelBilling.setPembayaran(JenisBiaya);
                                modelBilling.setTanggal(displayFormat.format(date));
                                // Amounts stay as the server's strings with ", 00" appended, so
                                // "150000" is shown as "150000, 00". No numeric parsing or digit
                                // grouping is done.
                                modelBilling.setDebet(Debet+", 00");
                                modelBilling.setKredit(Kredit+", 00");
                                modelBilling.setSaldo(Saldo+", 00");
                                // This is a case-insensitive match on three markers: "x", "BELUM"
                                // or "tidak" all give "Belum". Every other value gives "Sudah".
                                if (Veritifikasi.equalsIgnoreCase("X") || Veritifikasi.equalsIgnoreCase("Belum") || Veritifikasi.equalsIgnoreCase("Tidak")) {
                                    modelBilling.setKondisi("Belum");
                                } else {
                                    modelBilling.setKondisi("Sudah");
                                }
                                billingList.add(modelBilling);
                            }
                            // A new adapter is created for each response and set on the ListView,
                            // so the view is bound to the freshly built list.
                            adapterBilling = new AdapterBilling(ActivityBilling.this,billingList);
                            listView.setAdapter(adapterBilling);
                            adapterBilling.notifyDataSetChanged();

                            pDialog.dismiss();
                        } catch (Exception x) {
                            pDialog.dismiss();
                            Intent in = new Intent(ActivityBilling.this, ActivityNone.class);
                            in.putExtra("words","Maaf Data Tidak Ditemukan !");
                            startActivity(in);
                            finish();
                        }


                    }
                });
    }
}
