/*
 * Covers the read-only record screens: grades by year, the billing ledger, the attendance grid,
 * the exam schedule, the transcript and the KRS history, plus the fallback when the server cannot
 * be reached. Each test starts logged in through @Before and reads row views from a screen's list.
 * choose() changes a year spinner and waits for the list's first code to change, because the list
 * reloads after the selection. reuse() binds a row view at one position and passes it back in to
 * bind another, to check that the adapter hides what the earlier binding showed.
 */
package com.app.student.studentappv2;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import com.app.student.studentappv2.app.ActivityAbsen;
import com.app.student.studentappv2.app.ActivityBilling;
import com.app.student.studentappv2.app.ActivityDkn;
import com.app.student.studentappv2.app.ActivityJadwalUjian;
import com.app.student.studentappv2.app.ActivityKhs;
import com.app.student.studentappv2.app.ActivityKrs2;
import com.app.student.studentappv2.app.ActivityNone;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9, 12, 15, 16, 17 and 19: the academic record screens. */
public class RecordTest extends AppTest {

    /**
     * The status colour expected on row 0 of both the billing ledger and the KRS record.
     */
    private static final int GREEN = 0xff09b83e;

    @Before
    public void logInFirst() {
        logIn();
    }

    /**
     * The cast requires the view's background to be a ColorDrawable, otherwise the test fails with
     * ClassCastException.
     */
    static int color(View row, int id) {
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    /** Chooses the spinner's item and waits until the list's first row holds the code. */
    static void choose(Spinner spinner, int position, ListView list, int codeId, String code) {
        // Waits until the year list holds the wanted position before selecting it.
        waitFor(() -> spinner.getCount() > position);
        spinner.setSelection(position);
        // The first row's code changing to the expected one shows that the list reloaded for the
        // chosen year.
        waitFor(() -> code.equals(text(rows(list, 1).get(0), codeId)));
    }

    @Test
    public void khsShowsTheGradesOfTheChosenYear() {
        ActivityKhs khs = open(ActivityKhs.class);
        ListView list = khs.findViewById(R.id.listview);
        List<View> rows = rows(list, 6);
        assertEquals("IF201", text(rows.get(0), R.id.kode));
        assertEquals("A", text(rows.get(0), R.id.huruf));
        assertEquals("12.0", text(rows.get(0), R.id.jumlah));

        Spinner years = khs.findViewById(R.id.spinner_akademik);
        // Year index 1 is 2016/2017 Ganjil, whose list starts with IF101 and has 5 rows, the first
        // worth 16.0.
        choose(years, 1, list, R.id.kode, "IF101");
        assertEquals("2016/2017 Ganjil", years.getSelectedItem());
        assertEquals(5, rows(list, 5).size());
        assertEquals("16.0", text(rows(list, 5).get(0), R.id.jumlah));
    }

    @Test
    public void billingShowsTheLedgerWithDatesAmountsAndPaidState() {
        List<View> rows = rows(open(ActivityBilling.class).findViewById(R.id.listview), 6);
        // Dates appear with the weekday and full month name, and amounts with a comma and a
        // two-digit fraction, as in 3500000, 00.
        assertEquals("Monday, 01 August 2016", text(rows.get(0), R.id.waktu));
        assertEquals("3500000, 00", text(rows.get(0), R.id.debet));
        assertEquals("2000000, 00", text(rows.get(5), R.id.saldo));
        // Rows 0 and 5 must carry different status colours.
        assertEquals(GREEN, color(rows.get(0), R.id.stat));
        assertEquals(0xff607d8b, color(rows.get(5), R.id.stat));
    }

    @Test
    public void attendanceColoursOneCellPerMeeting() {
        ListView list = open(ActivityAbsen.class).findViewById(R.id.listview);
        View row = rows(list, 8).get(0);
        assertEquals("Struktur Data", text(row, R.id.mata_kuliah));
        int[] cells = {R.id.a1, R.id.a4, R.id.a7, R.id.a11};
        int[] codes = {R.drawable.hadir, R.drawable.tidak, R.drawable.izin, R.drawable.sakit};
        // Each cell is paired by index with the drawable it must have been built from, so meeting
        // 1 uses hadir, 4 tidak, 7 izin and 11 sakit.
        for (int i = 0; i < cells.length; i++) {
            View cell = row.findViewById(cells[i]);
            assertEquals(View.VISIBLE, cell.getVisibility());
            assertEquals(codes[i], shadowOf(cell.getBackground()).getCreatedFromResId());
        }
        // This class has fewer than 13 meetings shown, so cell a13 is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.a13).getVisibility());

        // The row of a class with 14 meetings, reused for one with none yet, shows no cell.
        View reused = reuse(list, 1, 4);
        assertEquals("MU201", text(reused, R.id.mkkode));
        // The tiga and satu groups and cell a13 must all be GONE after rebinding, whatever the
        // 14-meeting binding left visible.
        assertEquals(View.GONE, reused.findViewById(R.id.tiga).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.satu).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.a13).getVisibility());
    }

    /** The row view bound at one position, then bound again at another, as a scrolling list does. */
    private static View reuse(ListView list, int from, int to) {
        // Adapter positions include header views, so the header count is added to both row
        // indexes; without it the wrong rows would be bound.
        int headers = list.getHeaderViewsCount();
        // The inner getView creates a fresh view for from; passing that view as convertView to the
        // outer call rebinds it for to.
        return list.getAdapter().getView(headers + to, list.getAdapter().getView(headers + from, null, list), list);
    }

    @Test
    public void examScheduleListsUtsAndUasWithSupervisors() {
        ActivityJadwalUjian ujian = open(ActivityJadwalUjian.class);
        View uts = rows(ujian.findViewById(R.id.listview), 3).get(0);
        assertEquals("IF201", text(uts, R.id.kode_matkul));
        assertEquals("1. Rina Marlina, S.Kom., M.Kom.", text(uts, R.id.pengawas1));
        assertEquals("3. Siti Nurhaliza, S.Kom., M.Cs.", text(uts, R.id.pengawas3));

        ((TabHost) ujian.findViewById(R.id.tabHost)).setCurrentTab(1);
        View uas = rows(ujian.findViewById(R.id.listview2), 3).get(1);
        assertEquals("IF204", text(uas, R.id.kode_matkul));
        // UAS rows show the supervisor without the numbered prefix that UTS rows carry.
        assertEquals("Drs. Wahyu Hidayat, M.Pd.", text(uas, R.id.pengawas1));

        // Rebinding row 0's view at position 3 must leave pengawas1 GONE for IF202.
        View reused = reuse(ujian.findViewById(R.id.listview2), 0, 3);
        assertEquals("IF202", text(reused, R.id.kode_matkul));
        assertEquals(View.GONE, reused.findViewById(R.id.pengawas1).getVisibility());
    }

    @Test
    public void transcriptListsEveryGradedClass() {
        List<View> rows = rows(open(ActivityDkn.class).findViewById(R.id.listview), 11);
        // Eleven graded classes, listed from IF101 through MA201.
        assertEquals(11, rows.size());
        assertEquals("IF101", text(rows.get(0), R.id.kode));
        assertEquals("16.0", text(rows.get(0), R.id.jumlah));
        assertEquals("MA201", text(rows.get(10), R.id.kode));
    }

    @Test
    public void krsRecordShowsTheChosenYearWithApprovedRowsGreen() {
        ActivityKrs2 krs = open(ActivityKrs2.class);
        ListView list = krs.findViewById(R.id.listview);
        List<View> rows = rows(list, 8);
        assertEquals("IF201", text(rows.get(0), R.id.kode_krs));
        assertEquals(GREEN, color(rows.get(0), R.id.status));
        // Row 4 carries a different status colour from the green approved row.
        assertEquals(0xfff44336, color(rows.get(4), R.id.status));

        // Switching to the second year must reload the KRS list so that it starts with IF101.
        choose(krs.findViewById(R.id.spinner_akademik), 1, list, R.id.kode_krs, "IF101");
    }

    @Test
    public void aScreenTheServerCannotAnswerGivesWayToTheMessageScreen() {
        // Pointing Path.URL at port 1 on the loopback address makes the screen's request fail.
        Path.URL = "http://127.0.0.1:1/student/";
        ActivityKhs khs = open(ActivityKhs.class);
        Intent none = nextStarted(khs);
        assertOpens(ActivityNone.class, none);
        assertEquals("Maaf Data Tidak Ditemukan !", none.getStringExtra("words"));
        // The failing screen starts ActivityNone with the not-found text and also finishes itself.
        assertTrue(khs.isFinishing());
    }
}
