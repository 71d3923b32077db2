/*
 * Signs a student in. The button handler checks that both fields have text, then loadJson posts
 * the username and password to the server's "login" endpoint. The reply's results array is read by
 * position: element 0 holds the status and photo URL, element 1 the student identifiers, element 2
 * the academic period and element 3 the advisor. Their values go into the editors of "Session",
 * "Tahun" and "Pembimbing". Only an accepted status commits them, sets the "SessionLogin" status
 * from the checkbox and opens Dashboard. Passwords are stored in "Session" as a salted PBKDF2
 * string built by hashPassword and checked by checkPassword.
 */
package com.app.student.studentappv2.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.student.studentappv2.Dashboard;
import com.app.student.studentappv2.Path;
import com.app.student.studentappv2.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import mehdi.sakout.fancybuttons.FancyButton;

public class ActivityLogin extends Activity{
    private FancyButton Login;
    private EditText Username, Password;
    private AppCompatCheckBox Kondisi;
    /**
     * Each preference file has an editor held as a field, so values put during the parsing loop
     * stay pending until the commits after the loop.
     */
    private SharedPreferences sharedPreferences, sharedPreferences2, sharedPreferences3, sharedPreferences4;
    private SharedPreferences.Editor editor, editor2, editor3, editor4;
    private ProgressDialog progressDialog;

    private String email, agama, nama, idMahasiswa, nim, namaTahun, tempatLahir, tanggalLahir, jenkel,
            alamat,nik,namaPembimbing, teleponPembimbing, anakKe, jumlahSaudara, namaAyah, namaIbu, kodePos, telepon,
            programKuliah, tglKuliahMulai, tglKuliahSelesai, prodi, tglUTSMulai, tglUTSSelesai, tglUASMulai, tglUASSelesai,
            programStudi, jurusan, tglNilaiMulai, tglNilaiSelesai, semester, tahunLulus,batasStudi,  namaSekolah, jenisSekolah,
            nilaiUN, noIjasah,prosesBuka, tanggalMasuk, alamat2, negara, provinsi, kota, kodePos2, hp, hp2, telepon2, penghasilan,
            programID, prodiID, kurikulumID, statusSipil,statusAkademik, bobotMaster,tahunID, tahunID2, urlFoto,ID;
    private String tglKRSMulai, tglKRSSelesai, kurikulum;
    /**
     * Set from the status in element 0 of the reply and read after the loop to choose between
     * committing and the failure toast.
     */
    private boolean cekLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        sharedPreferences = getSharedPreferences("Session", Context.MODE_PRIVATE);
        sharedPreferences2 = getSharedPreferences("SessionLogin", Context.MODE_PRIVATE);
        sharedPreferences3 = getSharedPreferences("Tahun", Context.MODE_PRIVATE);
        sharedPreferences4 = getSharedPreferences("Pembimbing", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();
        editor2 = sharedPreferences2.edit();
        editor3 = sharedPreferences3.edit();
        editor4 = sharedPreferences4.edit();

        Login       = (FancyButton) findViewById(R.id.btn_login);
        Username    = (EditText) findViewById(R.id.email);
        Password    = (EditText) findViewById(R.id.password);
        Kondisi     = (AppCompatCheckBox) findViewById(R.id.masuk);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        Login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // No request is sent unless both fields have text; an empty username marks errors
                // on both fields.
                if (Username.getText().toString().isEmpty()){
                    progressDialog.dismiss();
                    Username.setError("Email Tidak Boleh Kosong !");
                    Password.setError("Password Tidak Boleh Kosong !");
                }else if (Password.getText().toString().isEmpty()){
                    progressDialog.dismiss();
                    Password.setError("Email Tidak Boleh Kosong !");
                    Password.setError("Password Tidak Boleh Kosong !");
                }else {
                    String username = Username.getText().toString();
                    String password = Password.getText().toString();
                    loadJson(username,password);
                }
            }
        });
    }

    /**
     * Posts the credentials as form body parameters, then parses the positional results array
     * described in the file header.
     */
    private void loadJson(final String username, final String password) {

        progressDialog.show();
        Ion.with(this)
                .load(Path.URL + "login")
                .setBodyParameter("username", username)
                .setBodyParameter("password", password)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A failed request leaves result null, so the first dereference throws and
                        // the catch shows the exception text instead of logging in.
                        try {

                            JsonArray results = result.getAsJsonObject("responseData").getAsJsonArray("results");
                            for (int i = 0 ; i < results.size() ; i++){

                                // Elements are handled by index, so the server's order is the
                                // contract; any element after index 3 is ignored.
                                if (i==0){
                                    // Status 0 means rejected. The later elements are still parsed
                                    // into the editors, but the commits below run only when
                                    // cekLogin is true.
                                    if (results.get(i).getAsJsonObject().get("status").getAsInt() == 0){

                                        progressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(),"Maaf Username Atau Password Salah !",Toast.LENGTH_LONG).show();
                                        cekLogin = false;

                                    }else {
                                        cekLogin = true;

                                        urlFoto = results.get(i).getAsJsonObject().get("UrlFoto").getAsString();

                                        // Only put here; nothing reaches storage until
                                        // editor.commit() after the loop.
                                        editor.putString("urlFoto" , urlFoto);
                                    }
                                }else if (i == 1){
                                    JsonArray result2 = results.get(i).getAsJsonArray();
                                    // If this array has several rows, each one overwrites the same
                                    // keys, so the last row's values are stored.
                                    for (int j = 0 ; j < result2.size() ; j++){
                                        idMahasiswa = result2.get(j).getAsJsonObject().get("ID").getAsString();
                                        bobotMaster = result2.get(j).getAsJsonObject().get("BobotMasterID").getAsString();
                                        nim = result2.get(j).getAsJsonObject().get("NPM").getAsString();
                                        programID = result2.get(j).getAsJsonObject().get("ProgramID").getAsString();
                                        kurikulumID = result2.get(j).getAsJsonObject().get("KurikulumID").getAsString();
                                        prodiID  = result2.get(j).getAsJsonObject().get("ProdiID").getAsString();

                                        editor.putString("idmahasiswa" , idMahasiswa);
                                        editor.putString("bobotMaster" , bobotMaster);
                                        editor.putString("npm" , nim);
                                        editor.putString("kurikulumID" , kurikulumID);
                                        editor.putString("programID" , programID);
                                        editor.putString("prodiID" , prodiID);
                                    }
                                }else if (i==2){
                                    JsonArray result3 = results.get(i).getAsJsonArray();

                                    // As with element 1, a later row overwrites earlier ones under
                                    // the same "Tahun" keys.
                                    for (int k = 0 ; k < result3.size() ; k++){
                                        ID = result3.get(k).getAsJsonObject().get("ID").getAsString();
                                        namaTahun = result3.get(k).getAsJsonObject().get("Nama").getAsString();
                                        tahunID = result3.get(k).getAsJsonObject().get("tahunID").getAsString();
                                        tahunID2 = result3.get(k).getAsJsonObject().get("TahunID2").getAsString();

                                        editor3.putString("ID" , ID);
                                        editor3.putString("namaTahun" , namaTahun);
                                        editor3.putString("tahunID" , tahunID);
                                        editor3.putString("tahunID2" , tahunID2);
                                    }

                                }else if (i==3){
                                    JsonArray result4 = results.get(i).getAsJsonArray();

                                    // The advisor's NIK, name and phone go to "Pembimbing"; with
                                    // several rows, the last one wins.
                                    for (int x = 0 ; x < result4.size() ; x++){
                                        nik = result4.get(x).getAsJsonObject().get("NIK").getAsString();
                                        namaPembimbing = result4.get(x).getAsJsonObject().get("Nama").getAsString();
                                        teleponPembimbing = result4.get(x).getAsJsonObject().get("Telepon").getAsString();

                                        editor4.putString("NIK" , nik);
                                        editor4.putString("Nama" , namaPembimbing);
                                        editor4.putString("Telepon" , teleponPembimbing);
                                    }

                                }

                            }

                            if (cekLogin){

                                // The checkbox chooses the "SessionLogin" status: "1" when
                                // checked, "2" when unchecked. The unchecked branch also clears
                                // both input fields.
                                if (Kondisi.isChecked()){
                                    editor.putString("username", username);
                                    // hashPassword draws a new salt on each call, so the stored
                                    // string changes with every login even for the same password;
                                    // compare it with checkPassword, not equals.
                                    editor.putString("password", hashPassword(password));
                                    editor2.putString("status", "1");
                                    editor2.commit();
                                }else {
                                    editor.putString("username", username);
                                    editor.putString("password", hashPassword(password));
                                    editor2.putString("status", "2");
                                    Username.setText("");
                                    Password.setText("");
                                    editor2.commit();
                                }

                                // "Session", "Tahun" and "Pembimbing" are committed only here,
                                // after the whole reply parsed and the status was accepted; an
                                // exception while parsing skips them.
                                editor.commit();
                                editor3.commit();
                                editor4.commit();

                                // finish() removes the login screen, so going back from Dashboard
                                // does not return here.
                                startActivity(new Intent(ActivityLogin.this, Dashboard.class));
                                finish();

                                progressDialog.dismiss();
                            }else {
                                progressDialog.dismiss();
                                Toast.makeText(ActivityLogin.this, "Maaf Login Gagal Dilakukan ! Silahkan Coba Kembali !", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception ex) {
                            progressDialog.dismiss();
                            Toast.makeText(ActivityLogin.this, ex.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * What the "Session" preferences keep of a password: a random salt and the password's PBKDF2
     * hash with it, as "salt$hash". The password itself is not stored.
     */
    public static String hashPassword(String password) {
        // The salt is a random 64-bit value in lowercase hex with no leading zeros, 1 to 16
        // characters; for example 255 gives "ff". Hex digits never include '$'.
        return hashPassword(password, Long.toHexString(new SecureRandom().nextLong()));
    }

    /**
     * True when the password is the stored one. A password stored before hashing was kept as
     * typed, and still matches as such.
     */
    public static boolean checkPassword(String password, String stored) {
        int end = stored.indexOf('$');
        // Plain equality is tried first. Otherwise the text before the first '$' is taken as the
        // salt, which must be non-empty. The candidate is hashed with that salt and the whole
        // "salt$hash" string is compared; a stored "ff$..." yields salt "ff".
        return password.equals(stored) || end > 0 && hashPassword(password, stored.substring(0, end)).equals(stored);
    }

    /**
     * The salt must not contain '$', because checkPassword splits at the first '$'. Its bytes are
     * the UTF-8 bytes of the hex text, not the decoded number.
     */
    private static String hashPassword(String password, String salt) {
        try {
            // 10000 iterations and a 256-bit key give 32 bytes, which NO_WRAP Base64 encodes as 44
            // characters with no line break.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes("UTF-8"), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return salt + "$" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // Checked exceptions are rethrown unchecked so callers need no throws clause; inside
            // loadJson such a failure lands in its catch and shows a toast.
            throw new IllegalStateException(e);
        }
    }
}
