/*
 * Tests the four fragment sections of the profile screen, the change-password screen and the
 * rate-the-app screen, after the @Before step logs in the default account. section() finds a
 * fragment's view and waits until its record fills a field and each named spinner has a selection.
 * edit() then presses a save button, which flips its label from UBAH DATA to SIMPAN DATA, runs the
 * change and waits for the label to return. Values are checked on a second ActivityProfil, so they
 * come back from the server and not from the first screen's views. changeTo() performs one full
 * password change and is called twice, so the second change uses the first one's new password.
 */
package com.app.student.studentappv2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.student.studentappv2.app.ActivityChangePassword;
import com.app.student.studentappv2.app.ActivityProfil;
import com.app.student.studentappv2.app.ActivityRate;
import com.app.student.studentappv2.fragment.FragmentAkademik;
import com.app.student.studentappv2.fragment.FragmentAsalSekolah;
import com.app.student.studentappv2.fragment.FragmentBiografi;
import com.app.student.studentappv2.fragment.FragmentOrangTua;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20, 21 and 22: profile, change password, rate the app. */
public class ProfileTest extends AppTest {

    @Before
    public void logInFirst() {
        logIn();
    }

    /**
     * The generic findViewById casts to EditText here, so an id naming another view type fails
     * with ClassCastException.
     */
    private static EditText field(View section, int id) {
        return section.findViewById(id);
    }

    /** Presses UBAH DATA, lets the edit run, presses SIMPAN DATA and waits for the server's answer. */
    private static void edit(View section, int button, Runnable change) {
        TextView save = section.findViewById(button);
        // The first press unlocks the section and relabels the button; the assert confirms that
        // edit mode began before the change runs.
        save.performClick();
        assertEquals("SIMPAN DATA", save.getText().toString());
        change.run();
        save.performClick();
        // The label going back to UBAH DATA marks that the save has finished.
        waitFor(() -> save.getText().toString().equals("UBAH DATA"));
    }

    /** Waits for the section's record and its lookup lists. */
    private static View section(ActivityProfil profil, Class<? extends android.support.v4.app.Fragment> type,
                                int filled, int... spinners) {
        View section = fragment(profil, type).getView();
        // A non-empty field shows that the record arrived; the spinners fill separately, so each
        // must also have a selected item before the section is read.
        waitFor(() -> field(section, filled).length() > 0);
        for (int spinner : spinners) {
            waitFor(() -> ((Spinner) section.findViewById(spinner)).getSelectedItem() != null);
        }
        return section;
    }

    @Test
    public void eachSectionUnlocksSavesAndShowsItAgain() {
        ActivityProfil profil = open(ActivityProfil.class);
        View bio = section(profil, FragmentBiografi.class, R.id.nama, R.id.agama, R.id.provinsi, R.id.kota);
        assertEquals("Budi Santoso", field(bio, R.id.nama).getText().toString());
        // Fields start disabled; inside edit(), the change checks that the press enabled them.
        assertFalse(field(bio, R.id.nama).isEnabled());
        edit(bio, R.id.simpan, () -> {
            assertTrue(field(bio, R.id.nama).isEnabled());
            field(bio, R.id.nama).setText("Budi Santoso Putra");
            // The birth date is set through the date picker, not typed; month 0 is January, so
            // updateDate(2000, 0, 15) appears as 2000-1-15, without zero padding.
            bio.findViewById(R.id.date).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(2000, 0, 15);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> !picker.isShowing());
            assertEquals("2000-1-15", field(bio, R.id.tgl_lahir).getText().toString());
        });
        // simpan2 and simpan3 are separate save buttons for other parts of the same biography
        // section, each with its own unlock and save cycle.
        edit(bio, R.id.simpan2, () -> field(bio, R.id.alamat).setText("Jl. Ganesha No. 10"));
        edit(bio, R.id.simpan3, () -> field(bio, R.id.hp).setText("081299990000"));
        View school = section(profil, FragmentAsalSekolah.class, R.id.nama_sekolah, R.id.jenis_sekolah);
        edit(school, R.id.simpan, () -> field(school, R.id.nama_sekolah).setText("SMA Negeri 1 Bandung"));
        View parents = section(profil, FragmentOrangTua.class, R.id.nama_ayah, R.id.penghasilan);
        edit(parents, R.id.simpan, () -> field(parents, R.id.nama_ayah).setText("Slamet Riyadi"));
        View academic = section(profil, FragmentAkademik.class, R.id.program_kuliah);
        // The academic section is saved unchanged; the test only checks that it unlocks while
        // editing and locks again afterwards.
        edit(academic, R.id.simpan, () -> assertTrue(field(academic, R.id.program_kuliah).isEnabled()));
        assertFalse(field(academic, R.id.program_kuliah).isEnabled());

        // A fresh screen reloads every section from the server, proving that each save persisted.
        ActivityProfil again = open(ActivityProfil.class);
        View bio2 = section(again, FragmentBiografi.class, R.id.nama);
        assertEquals("Budi Santoso Putra", field(bio2, R.id.nama).getText().toString());
        assertEquals("2000-1-15", field(bio2, R.id.tgl_lahir).getText().toString());
        assertEquals("Jl. Ganesha No. 10", field(bio2, R.id.alamat).getText().toString());
        assertEquals("081299990000", field(bio2, R.id.hp).getText().toString());
        assertEquals("SMA Negeri 1 Bandung",
                field(section(again, FragmentAsalSekolah.class, R.id.nama_sekolah), R.id.nama_sekolah).getText().toString());
        assertEquals("Slamet Riyadi",
                field(section(again, FragmentOrangTua.class, R.id.nama_ayah), R.id.nama_ayah).getText().toString());
    }

    private static String choice(View section, int spinner) {
        return ((Spinner) section.findViewById(spinner)).getSelectedItem().toString();
    }

    /** Sari's stored choices, none of them a list's first entry, whichever answer came first. */
    private static View assertOwnChoices(ActivityProfil profil) {
        // None of the expected values is the first entry of its list, so a spinner left at its
        // default position, for example because its list arrived after the record, fails these
        // asserts.
        View bio = section(profil, FragmentBiografi.class, R.id.nama, R.id.agama, R.id.provinsi, R.id.kota);
        assertEquals("Katolik", choice(bio, R.id.agama));
        assertEquals("Jawa Tengah", choice(bio, R.id.provinsi));
        assertEquals("Kota Semarang", choice(bio, R.id.kota));
        assertEquals("SMK", choice(section(profil, FragmentAsalSekolah.class, R.id.nama_sekolah, R.id.jenis_sekolah), R.id.jenis_sekolah));
        assertEquals("Rp. 1.000.000 - Rp. 3.000.000",
                choice(section(profil, FragmentOrangTua.class, R.id.nama_ayah, R.id.penghasilan), R.id.penghasilan));
        assertEquals("Sistem Informasi", choice(section(profil, FragmentAkademik.class, R.id.program_kuliah, R.id.prodi), R.id.prodi));
        return bio;
    }

    @Test
    public void eachSectionShowsTheStudentsOwnChoicesAndSavesThem() {
        logIn("sari@student.example", "rahasia2", true);
        View bio = assertOwnChoices(open(ActivityProfil.class));
        edit(bio, R.id.simpan, () -> field(bio, R.id.nama).setText("Sari Rahmawati Putri"));
        // Reopening checks that the new name was saved and that the saved record still carries the
        // same spinner choices.
        assertEquals("Sari Rahmawati Putri", field(assertOwnChoices(open(ActivityProfil.class)), R.id.nama).getText().toString());
    }

    @Test
    public void changingThePasswordNeedsTheOldOneAsksAndTakesEffect() {
        ActivityChangePassword change = open(ActivityChangePassword.class);
        EditText old = change.findViewById(R.id.pass_old);
        EditText fresh = change.findViewById(R.id.pass_new);
        // The old-password field is locked until the first simpan press unlocks it.
        assertFalse(old.isEnabled());
        change.findViewById(R.id.simpan).performClick();
        assertTrue(old.isEnabled());

        // A wrong old password sets an error on the field as soon as it is typed, with no wait,
        // and keeps the new-password field disabled.
        old.setText("salah");
        assertEquals("Password Lama Anda Tidak Ditemukan !", old.getError().toString());
        assertFalse(fresh.isEnabled());
        changeTo(change, "rahasia", "baru123");

        // A second change on the same screen takes the new password as the old one.
        change.findViewById(R.id.simpan).performClick();
        changeTo(change, "baru123", "lagi456");
        // Logging in again must reach the Dashboard with the last password, which shows that the
        // server now holds lagi456.
        assertOpens(Dashboard.class, logIn("budi@student.example", "lagi456", true));
    }

    private static void changeTo(ActivityChangePassword change, String old, String fresh) {
        ((EditText) change.findViewById(R.id.pass_old)).setText(old);
        assertTrue(change.findViewById(R.id.pass_new).isEnabled());
        ((EditText) change.findViewById(R.id.pass_new)).setText(fresh);
        ((EditText) change.findViewById(R.id.konfirmasi_pass)).setText(fresh);
        // Counting toasts before saving lets the wait tell this change's toast apart from earlier
        // ones, including the identical message from the first change.
        int shown = ShadowToast.shownToastCount();
        change.findViewById(R.id.simpan).performClick();
        // Saving first asks for confirmation; the positive button sends the change.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Password berhasil diubah !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordMistakesShowTheirErrors() {
        ActivityChangePassword change = open(ActivityChangePassword.class);
        EditText confirm = change.findViewById(R.id.konfirmasi_pass);
        change.findViewById(R.id.simpan).performClick();
        ((EditText) change.findViewById(R.id.pass_old)).setText("rahasia");
        ((EditText) change.findViewById(R.id.pass_new)).setText("baru123");
        confirm.setText("baru321");
        change.findViewById(R.id.simpan).performClick();
        // A mismatched confirmation is caught on the screen itself: the field shows an error and
        // no confirmation AlertDialog appears.
        assertEquals("Password Tidak Sama !", confirm.getError().toString());
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest instanceof AlertDialog);

        // An empty confirmation field gives the incomplete-data toast instead.
        confirm.setText("");
        change.findViewById(R.id.simpan).performClick();
        assertEquals("Mohon Lengkapi Data Terlebih Dahulu !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateTheAppOpensTheStorePage() {
        ActivityRate rate = open(ActivityRate.class);
        // Merely opening the rate screen starts a view intent to the store page for this package
        // and finishes the activity, with no tap needed.
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.app.student.studentappv2", store.getDataString());
        assertTrue(rate.isFinishing());
    }
}
