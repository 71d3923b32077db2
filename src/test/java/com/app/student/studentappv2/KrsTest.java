/*
 * Exercises the KRS screen, where a student ticks classes within an SKS limit, against the test
 * server and the app's stored SKS preferences. openKrs() stores a fresh ActivityKrs in the krs
 * field, and header() and box() read that field, so after each reopen every read sees the new
 * screen. tick() clicks a class's checkbox and waits for the server's toast, which confirms each
 * add or remove before the headers are read. openWithKeptCounts() seeds the SKS preferences before
 * opening, so the taken and remaining counts start at 21 and 3 instead of 0 and 24.
 */
package com.app.student.studentappv2;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.student.studentappv2.app.ActivityKrs;
import com.app.student.studentappv2.app.ActivityNone;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 11: filling the KRS within the SKS limit. */
public class KrsTest extends AppTest {

    /**
     * Replaced on every openKrs(), so the helpers below always read the most recently opened
     * screen.
     */
    private ActivityKrs krs;

    /** Opens the screen and waits for the offer and its totals. */
    private ActivityKrs openKrs() {
        krs = open(ActivityKrs.class);
        rows(krs.findViewById(R.id.listview), 12);
        return krs;
    }

    private String header(int id) {
        return ((TextView) krs.findViewById(id)).getText().toString();
    }

    private CheckBox box(String code) {
        ListView list = krs.findViewById(R.id.listview);
        for (View row : rows(list, 12)) {
            if (text(row, R.id.kode_krs).equals(code)) {
                return row.findViewById(R.id.krs_checkbox);
            }
        }
        // No row in the offer carries the code, so the code becomes the failure message.
        throw new AssertionError(code);
    }

    private void tick(String code, String answer) {
        box(code).performClick();
        // The exact toast text is the check, so a toast from a different outcome, such as a
        // refusal, never ends the wait.
        waitFor(() -> ShadowToast.showedToast(answer));
    }

    @Test
    public void tickingAClassAddsItAndCountsIt() {
        logIn();
        openKrs();
        assertEquals("21", header(R.id.total_sks));
        assertEquals("24", header(R.id.batas_sks));
        assertEquals("24", header(R.id.sisa_sks));
        assertEquals("0", header(R.id.ambil_sks));
        assertTrue(box("IF201").isChecked());
        assertFalse(box("IF207").isChecked());

        // Adding IF207, worth 3 SKS, raises ambil from 0 to 3 and lowers sisa from 24 to 21, while
        // the toast counts 21 already taken plus 3, which makes 24 of the 24 limit.
        tick("IF207", "Mata kuliah IF207 Pemrograman Web berhasil ditambahkan (24 dari 24 SKS).");
        assertEquals("3", header(R.id.ambil_sks));
        assertEquals("21", header(R.id.sisa_sks));

        // Reopening proves that the add reached the server: the total now includes IF207, so 21 +
        // 3 = 24.
        openKrs();
        assertTrue(box("IF207").isChecked());
        assertEquals("24", header(R.id.total_sks));
    }

    @Test
    public void untickingRemovesTheClass() {
        logIn();
        openKrs();
        tick("IF207", "Mata kuliah IF207 Pemrograman Web berhasil ditambahkan (24 dari 24 SKS).");
        tick("IF207", "Mata kuliah IF207 Pemrograman Web berhasil dihapus dari KRS.");
        assertEquals("0", header(R.id.ambil_sks));
        assertEquals("24", header(R.id.sisa_sks));

        openKrs();
        assertFalse(box("IF207").isChecked());
        assertEquals("21", header(R.id.total_sks));
    }

    @Test
    public void aClassPastTheLimitIsNotAdded() {
        logIn();
        openKrs();
        // IF209 would bring the total to 25 SKS, one over the limit of 24, so the server refuses
        // it and the reopened screen shows it unticked with the total still 21.
        tick("IF209", "Maaf, IF209 tidak dapat diambil: total 25 SKS melebihi batas 24 SKS !");

        openKrs();
        assertFalse(box("IF209").isChecked());
        assertEquals("21", header(R.id.total_sks));
    }

    /** Opens the screen with 21 SKS ticked here on an earlier visit, 3 remaining, as the app kept them. */
    private void openWithKeptCounts() {
        // Written before openKrs, so the screen starts from these kept counts; commit() writes
        // synchronously, so the values are in place when the activity reads them.
        SessionTest.prefs("SKS").edit().putInt("ambilSKS", 21).putInt("sisaSKS", 3).commit();
        openKrs();
        assertEquals("21", header(R.id.ambil_sks));
        assertEquals("3", header(R.id.sisa_sks));
    }

    @Test
    public void keptCountsGoOnAndAClassUntickedAtTheFullLimitIsRemoved() {
        logIn();
        openWithKeptCounts();
        // With 3 remaining, adding IF207's 3 SKS takes ambil to 24 and sisa to 0; removing it
        // again restores 21 and 3.
        tick("IF207", "Mata kuliah IF207 Pemrograman Web berhasil ditambahkan (24 dari 24 SKS).");
        assertEquals("24", header(R.id.ambil_sks));
        assertEquals("0", header(R.id.sisa_sks));

        tick("IF207", "Mata kuliah IF207 Pemrograman Web berhasil dihapus dari KRS.");
        assertEquals("21", header(R.id.ambil_sks));
        assertEquals("3", header(R.id.sisa_sks));
    }

    @Test
    public void aClassPastTheLimitCountedHereIsRefusedAndUnticked() {
        logIn();
        openWithKeptCounts();
        // IF209 needs 4 SKS, the difference between 25 and 21, which is more than the 3 kept as
        // remaining; the refusal comes as an AlertDialog rather than a server toast.
        box("IF209").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Maaf Anda Tidak Bisa Mengambil Mata Kuliah Melebihi Batas SKS Yang Telah Ditentukan !",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // Dismissing with the neutral button must untick the box and leave both kept counts
        // unchanged.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(box("IF209").isChecked());
        assertEquals("21", header(R.id.ambil_sks));
        assertEquals("3", header(R.id.sisa_sks));
    }

    @Test
    public void nothingOfferedShowsTheServersMessage() {
        logIn("sari@student.example", "rahasia2", true);
        // The second account has no offer; the message screen receives the server's explanation as
        // its words extra.
        Intent none = nextStarted(open(ActivityKrs.class));
        assertOpens(ActivityNone.class, none);
        assertEquals("Belum ada mata kuliah yang ditawarkan untuk KRS semester ini.", none.getStringExtra("words"));
    }
}
