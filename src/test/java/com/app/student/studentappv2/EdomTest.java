/*
 * Drives the lecturer-evaluation screens against the test server reached through AppTest's
 * helpers: the class list, the questionnaire that a class row opens, and the message screen for a
 * student with nothing to evaluate. Each test logs in, opens ActivityEdom_ or ActivityEdom, reads
 * the list's rows and follows the intent that a row's add button starts. questionnaire() is the
 * shared step that opens ActivityDetailEdom from that intent. It blocks until the list belongs to
 * the expected lecturer, so later reads cannot see an earlier load's items.
 */
package com.app.student.studentappv2;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.app.student.studentappv2.app.ActivityDetailEdom;
import com.app.student.studentappv2.app.ActivityEdom;
import com.app.student.studentappv2.app.ActivityEdom_;
import com.app.student.studentappv2.app.ActivityNone;
import com.app.student.studentappv2.model.ModelDetailEdom;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: evaluating the lecturers. */
public class EdomTest extends AppTest {

    /**
     * Reads the solid colour behind a class row's add2 view; the cast needs the background to be a
     * ColorDrawable, otherwise the test fails with ClassCastException.
     */
    private static int color(View row) {
        return ((ColorDrawable) row.findViewById(R.id.add2).getBackground()).getColor();
    }

    /** Opens a class's questionnaire and waits for its lecturer's rates. */
    private static ListView questionnaire(Intent intent, String lecturer) {
        ActivityDetailEdom detail = open(intent);
        ListView list = detail.findViewById(R.id.listview);
        // Waiting for both 21 items and the lecturer ID on item 1 keeps the test from reading a
        // list that still holds another lecturer's entries or a previous load.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21
                && lecturer.equals(((ModelDetailEdom) list.getItemAtPosition(1)).getDosenID()));
        return list;
    }

    private static int highlight(View row, int button) {
        // Returns the drawable resource that the button's background was built from, so a stored
        // rate is checked by which drawable each button shows.
        return shadowOf(row.findViewById(button).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aRatingTappedIsPostedAndShownAgainWhenReopened() {
        logIn();
        ActivityEdom_ edom = open(ActivityEdom_.class);
        List<View> rows = rows(edom.findViewById(R.id.listview), 6);
        assertEquals(0xff09b83e, color(rows.get(1)));
        assertEquals(0xffb3babe, color(rows.get(2)));

        // Row 2 is the class with JadwalID 203, which the next assert confirms from the started
        // intent.
        rows.get(2).findViewById(R.id.add).performClick();
        Intent intent = nextStarted(edom);
        assertEquals("203", intent.getStringExtra("JadwalID"));
        ListView list = questionnaire(intent, "13");
        Spinner lecturers = list.getRootView().findViewById(R.id.spinner_dosen);
        assertEquals("198109202006041001 || Agus Setiawan, S.T., M.Eng.", lecturers.getSelectedItem());

        list.getAdapter().getView(1, null, list).findViewById(R.id.bagus).performClick();
        // Tapping bagus on item 1 posts a rate; the test polls the server's stored record for
        // student 1, lecturer 13 and class 203 until it reports Rate 2.
        waitFor(() -> get("detailedom/mhswid/1/dosenid/13/jadwalid/203").contains("\"Rate\":2"));

        // Reopening from the same intent makes the screen load the rate back from the server,
        // which shows on bagus as the kurang drawable while sangat_bagus shows absen.
        View first = questionnaire(intent, "13").getAdapter().getView(1, null, list);
        assertEquals(R.drawable.kurang, highlight(first, R.id.bagus));
        assertEquals(R.drawable.absen, highlight(first, R.id.sangat_bagus));
    }

    @Test
    public void aLecturerListedAfterAGuestWithoutNumberGetsHisOwnQuestionnaire() {
        logIn();
        ActivityEdom_ edom = open(ActivityEdom_.class);
        View row = rows(edom.findViewById(R.id.listview), 6).get(5);
        assertEquals("MA201", text(row, R.id.kode_matkul));
        row.findViewById(R.id.add).performClick();
        ListView list = questionnaire(nextStarted(edom), "16");
        Spinner lecturers = list.getRootView().findViewById(R.id.spinner_dosen);
        // MA201 has two lecturers; selecting index 1 must reload the questionnaire for lecturer 18
        // rather than keep lecturer 16's items.
        assertEquals(2, lecturers.getCount());
        lecturers.setSelection(1);
        waitFor(() -> "18".equals(((ModelDetailEdom) list.getItemAtPosition(1)).getDosenID()));
    }

    @Test
    public void theOtherClassListShowsEachClassAndOpensIt() {
        logIn();
        ActivityEdom edom = open(ActivityEdom.class);
        View row = rows(edom.findViewById(R.id.listview), 6).get(2);
        assertEquals("IF203", text(row, R.id.kode_matkul));
        row.findViewById(R.id.add).performClick();
        assertEquals("203", nextStarted(edom).getStringExtra("JadwalID"));
    }

    @Test
    public void nothingToEvaluateReachesTheMessageScreen() {
        logIn("sari@student.example", "rahasia2", true);
        // The second account has nothing to evaluate, so opening the screen starts ActivityNone at
        // once.
        assertOpens(ActivityNone.class, nextStarted(open(ActivityEdom_.class)));
    }
}
