/*
 * Walks the course-material screens: the class list, a class's sessions, and the material,
 * assignment and KWL dialogs opened from a session; it also covers the book catalogue and the
 * message screen. sessions() is the shared path that logs in, checks a class row's popup, clicks
 * the first class and opens ActivitySesi from the intent that the click started. dialog() reads
 * whichever dialog was shown last, so each test reads it right after the popup item that opens it.
 * The material test then points Path.URL at an unreachable port to reach the failed-download
 * toast.
 */
package com.app.student.studentappv2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.student.studentappv2.app.ActivityKatalog;
import com.app.student.studentappv2.app.ActivityMateri;
import com.app.student.studentappv2.app.ActivityNone;
import com.app.student.studentappv2.app.ActivitySesi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23, 24 and 25: course materials, the book catalogue, the message screen. */
public class MateriTest extends AppTest {

    /** Opens the sessions of the first class through the class list. */
    private ActivitySesi sessions() {
        logIn();
        ActivityMateri materi = open(ActivityMateri.class);
        ListView classes = materi.findViewById(R.id.listview);
        assertEquals("IF201", text(rows(classes, 8).get(0), R.id.kode_matkul));

        // Choosing Download Materi from the row's action popup shows the item's title as a toast.
        child(classes, 0).findViewById(R.id.action).performClick();
        popupItem(materi, "Download Materi");
        assertEquals("Download Materi", ShadowToast.getTextOfLatestToast());

        // Clicking the row itself, rather than its action button, starts ActivitySesi with the
        // class's JadwalID, which is 201 for IF201.
        classes.performItemClick(child(classes, 0), 0, 0);
        Intent intent = shadowOf(materi).getNextStartedActivity();
        assertEquals("201", intent.getStringExtra("JadwalID"));
        ActivitySesi sesi = open(intent);
        assertEquals("Pertemuan 2: Array dan Linked List", text(rows(sesi.findViewById(R.id.listview), 3).get(1), R.id.judul));
        return sesi;
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void theMaterialDialogShowsTheSessionAndDownloadsItsFiles() throws Exception {
        ActivitySesi sesi = sessions();
        child(sesi.findViewById(R.id.listview), 1).findViewById(R.id.learning).performClick();
        popupItem(sesi, "Lihat Materi");
        View materi = dialog();
        // The file count is filled after the dialog loads, so the test waits for it; for material,
        // the assignment-answer area is GONE.
        waitFor(() -> text(materi, R.id.jum_file).equals("2 Files"));
        assertEquals("Materi", text(materi, R.id.judul));
        assertEquals("Array dan Linked List", text(materi, R.id.judul_detail));
        assertEquals(View.GONE, materi.findViewById(R.id.jadwaban_tugas).getVisibility());

        materi.findViewById(R.id.file).performClick();
        // The download is saved under external storage by its file name; it counts as done when
        // its length equals the UTF-8 byte length of the server's copy, and then the content must
        // match.
        File file = new File(Environment.getExternalStorageDirectory(), "IF201-tugas-1.txt");
        String served = get("/materi/IF201-tugas-1.txt");
        waitFor(() -> file.length() == served.getBytes(StandardCharsets.UTF_8).length);
        assertEquals(served, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // With the server out of reach, the download is told as failed.
        Path.URL = "http://127.0.0.1:1/student/";
        materi.findViewById(R.id.file).performClick();
        waitFor(() -> ShadowToast.showedToast("Download Gagal !"));
    }

    @Test
    public void theAssignmentTakesTheChosenFileAndKwlOpensItsDialog() throws Exception {
        ActivitySesi sesi = sessions();
        ListView list = sesi.findViewById(R.id.listview);
        child(list, 1).findViewById(R.id.tugas).performClick();
        popupItem(sesi, "Lihat Tugas");
        View tugas = dialog();
        assertEquals(View.VISIBLE, tugas.findViewById(R.id.jadwaban_tugas).getVisibility());

        // A one-byte file is written first so that the file chooser has something to list and
        // pick.
        Files.write(new File(Environment.getExternalStorageDirectory(), "jawaban.txt").toPath(), new byte[] {1});
        tugas.findViewById(R.id.upload).performClick();
        // The upload button starts an activity for result; the test runs FileChooser with that
        // intent, picks the file and hands the chooser's result code and intent back to the
        // session screen, which then shows the chosen name.
        ShadowActivity.IntentForResult choose = shadowOf(sesi).getNextStartedActivityForResult();
        Activity chooser = Robolectric.buildActivity(FileChooser.class, choose.intent).setup().get();
        ListView files = chooser.findViewById(android.R.id.list);
        files.performItemClick(withText(files, "jawaban.txt"), 0, 0);
        shadowOf(sesi).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("jawaban.txt", text(tugas, R.id.upload_text));

        // KWL is tested on row 0, while material and assignment use row 1; choosing Want opens a
        // dialog titled Want.
        child(list, 0).findViewById(R.id.kwl).performClick();
        popupItem(sesi, "Want");
        assertEquals("Want", text(dialog(), R.id.judul));
    }

    @Test
    public void theCatalogueListsFourBooksWithCovers() {
        List<View> rows = rows(open(ActivityKatalog.class).findViewById(R.id.listview), 4);
        assertEquals(4, rows.size());
        assertEquals("Dahsyatnya Hypnoparenting", text(rows.get(3), R.id.judul_buku));
        for (View row : rows) {
            assertNotNull(((ImageView) row.findViewById(R.id.img)).getDrawable());
            // No view in a row may show the literal text null, which is what an unset field
            // appended to a string would print.
            assertNull(withText(row, "null"));
        }
    }

    @Test
    public void theMessageScreenShowsTheTextItIsGiven() {
        // ActivityNone shows whatever arrives in the words extra, so it can be opened directly
        // with a hand-built intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNone.class).putExtra("words", "Maaf Data Tidak Ditemukan !");
        Activity none = open(intent);
        assertEquals("Maaf Data Tidak Ditemukan !", ((TextView) none.findViewById(R.id.words)).getText());
    }
}
