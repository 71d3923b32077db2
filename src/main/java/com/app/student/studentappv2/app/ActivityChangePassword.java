/*
 * Lets a logged-in user change their password in steps driven by one button and the click counter
 * kondisi. The first press unlocks only the old-password field. Typing an old password that
 * ActivityLogin.checkPassword accepts against the stored session value unlocks the new and
 * confirmation fields. A later press checks the input, asks for confirmation, and then posts the
 * change to the server. Session values come from the "Session" SharedPreferences. After a response
 * that parses, the stored password is replaced and the screen returns to its locked starting
 * state.
 */
package com.app.student.studentappv2.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import mehdi.sakout.fancybuttons.FancyButton;

public class ActivityChangePassword extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    private Toolbar toolbar;
    private FancyButton Simpan;
    private EditText PassLama,PassBaru,KonfirmasiPass;
    private ProgressDialog pDialog;
    /**
     * Counts save-button presses since the last completed save: 1 means the form was just
     * unlocked, and any higher value means submit.
     */
    private int kondisi =0;
    /**
     * Read once in onCreate; password is what the old-password watcher compares against, and
     * simpan replaces it after a change.
     */
    private String  username, password;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        sharedPreferences=getSharedPreferences("Session",MODE_PRIVATE);

        Simpan = (FancyButton) findViewById(R.id.simpan);
        PassLama = (EditText) findViewById(R.id.pass_old);
        PassBaru = (EditText) findViewById(R.id.pass_new);
        KonfirmasiPass = (EditText) findViewById(R.id.konfirmasi_pass);
        toolbar = (Toolbar)findViewById(R.id.toolbar);

        // Missing keys yield "", so without a session the watcher compares typed text against an
        // empty stored value.
        username = sharedPreferences.getString("username","");
        password = sharedPreferences.getString("password","");

        // The grey background marks these two fields as locked; the border drawable replaces it
        // once the old password matches.
        PassBaru.setBackgroundColor(Color.parseColor("#f4f4f4"));
        KonfirmasiPass.setBackgroundColor(Color.parseColor("#f4f4f4"));


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Not cancelable, so the user cannot dismiss it while a request runs; simpan dismisses it
        // on both the success and the failure path.
        pDialog.setCancelable(false);

        PassLama.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every keystroke against the whole current text, so the fields unlock the
                // moment the typed value matches and lock again on the next edit that breaks it.
                if (ActivityLogin.checkPassword(PassLama.getText().toString(), password)){

                    PassBaru.setEnabled(true);
                    KonfirmasiPass.setEnabled(true);
                    PassBaru.setBackground(ContextCompat.getDrawable(ActivityChangePassword.this, R.drawable.border));
                    KonfirmasiPass.setBackground(ContextCompat.getDrawable(ActivityChangePassword.this, R.drawable.border));
                }else {
                    PassBaru.setEnabled(false);
                    KonfirmasiPass.setEnabled(false);
                    // An empty field disables the other two without showing an error and without
                    // restoring their grey background.
                    if(!PassLama.getText().toString().isEmpty()){
                        PassLama.setError("Password Lama Anda Tidak Ditemukan !");
                        PassBaru.setBackgroundColor(Color.parseColor("#f4f4f4"));
                        KonfirmasiPass.setBackgroundColor(Color.parseColor("#f4f4f4"));
                    }

                }



            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first press after loading makes kondisi 1 and only unlocks the
                // form. The second press makes it 2 and validates. A failed validation leaves it
                // at 2 or more, so every later press submits again until simpan resets it.
                kondisi++;
                    if (kondisi == 1) {
                        enabledForm();
                        Simpan.setText("SIMPAN DATA");
                        Simpan.setBackgroundColor(Color.parseColor("#85b949"));
                    } else {
                        // All three fields must be non-empty before any comparison or request
                        // happens.
                        if (!PassBaru.getText().toString().isEmpty() && !PassLama.getText().toString().isEmpty()
                                && !KonfirmasiPass.getText().toString().isEmpty()) {
                            if (PassBaru.getText().toString().equals(KonfirmasiPass.getText().toString())) {
                                // The confirmation text is what gets sent as the new password; it
                                // has just been checked equal to PassBaru.
                                validasi(username, PassLama.getText().toString(), KonfirmasiPass.getText().toString());
                            } else {
                                KonfirmasiPass.setError("Password Tidak Sama !");
                            }
                        }else {
                            pDialog.dismiss();
                            Toast.makeText(getApplicationContext(),"Mohon Lengkapi Data Terlebih Dahulu !!",Toast.LENGTH_SHORT).show();
                        }

                    }



            }
        });

        // Starts with every field disabled, so the first button press is needed before anything
        // can be typed.
        disabledForm();
    }


    /**
     * Shows a non-cancelable yes/no dialog; only "Iya" calls simpan, and "Tidak" leaves the form
     * and kondisi as they are.
     */
    private void validasi(final String User, final String Pass, final String PassBaru){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:

                        simpan(User, Pass, PassBaru);

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Peringatan ! ");
        builder.setIcon(R.drawable.ic_warning_black_24dp);
        builder.setCancelable(false);
        builder.setMessage("Apakah Anda Yakin Ingin Mengubah Password ?")
                .setPositiveButton("Iya", dialogClickListener)
                .setNegativeButton("Tidak", dialogClickListener).show();
    }

    private void enabledForm(){
        PassLama.setEnabled(true);

    }

    private void disabledForm(){
        PassBaru.setEnabled(false);
        PassLama.setEnabled(false);
        KonfirmasiPass.setEnabled(false);
    }

    /**
     * Sends jenis=1, the username, the old password and the new password as form body parameters
     * to Path.URL + "changepassword", and shows the progress dialog until the callback runs.
     */
    private void simpan(String Username, String Password, String PasswordBaru){
        pDialog.show();
        Ion.with(this).load(Path.URL+"changepassword").setBodyParameter("jenis", "1").
                setBodyParameter("username", Username).setBodyParameter("password", Password).
                setBodyParameter("passwordbaru", PasswordBaru).asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try{
                            // The exception argument is not inspected: a failed request leaves
                            // result null, and that null or a missing responseData/results throws
                            // into the catch, which keeps the old stored password and kondisi.
                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");

                            for (int i =0 ; i<results.size(); i++){
                                // Each entry's "message" is shown as its own toast, so several
                                // results give several toasts in turn.
                                String notif = results.get(i).getAsJsonObject().get("message").getAsString();

                                Toast.makeText(ActivityChangePassword.this, ""+notif,Toast.LENGTH_SHORT).show();

                            }
                            // The new password is the old one of the next change.
                            password = ActivityLogin.hashPassword(PasswordBaru);
                            // Stores the value hashPassword returns for the new password; commit
                            // writes it synchronously before the form is reset.
                            sharedPreferences.edit().putString("password", password).commit();
                            pDialog.dismiss();
                            // Resetting the counter and calling disabledForm returns the screen to
                            // the same state onCreate leaves it in.
                            kondisi=0;
                            Simpan.setText("UBAH DATA");
                            Simpan.setBackgroundColor(Color.parseColor("#5a9bdc"));
                            disabledForm();
                        }catch (Exception ex){
                            pDialog.dismiss();
                            Toast.makeText(ActivityChangePassword.this, ex.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response;
        switch (item.getItemId()) {
            // The toolbar up arrow simply finishes this activity and returns to whatever screen is
            // below it.
            case android.R.id.home:
                this.finish();
                return true;

            default:
                response = super.onOptionsItemSelected(item);
                break;
        }
        return response;
    }


}
