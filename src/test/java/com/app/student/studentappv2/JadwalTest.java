/*
 * Checks the weekly schedule screen: Monday's list, the dialog that a team-taught class opens, and
 * the lists on the other day tabs. The @Before step logs in, opens ActivityJadwal and keeps
 * Monday's list and its rows in fields that both tests use. slot() switches the TabHost to a day
 * before it reads that day's ListView. It matches the tab index to a list id by its position in an
 * array.
 */
package com.app.student.studentappv2;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.app.student.studentappv2.app.ActivityJadwal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 10: the weekly schedule and its team-teaching detail. */
public class JadwalTest extends AppTest {

    private ActivityJadwal jadwal;
    private ListView monday;
    private List<View> rows;

    @Before
    public void openMonday() {
        logIn();
        jadwal = open(ActivityJadwal.class);
        monday = jadwal.findViewById(R.id.listview);
        rows = rows(monday, 2);
    }

    /** The time and room that the day's tab shows on the class's row. */
    private String slot(int tab, String code) {
        ((TabHost) jadwal.findViewById(R.id.tabHost)).setCurrentTab(tab);
        // Tab index i picks the i-th list id, so 0 is Monday's listview and 5 is listview6; an
        // index above 5 throws ArrayIndexOutOfBoundsException.
        int[] lists = {R.id.listview, R.id.listview2, R.id.listview3, R.id.listview4, R.id.listview5, R.id.listview6};
        for (View row : rows(jadwal.findViewById(lists[tab]), 1)) {
            if (text(row, R.id.kode_matkul).equals(code)) {
                return text(row, R.id.waktu) + " " + text(row, R.id.ruang);
            }
        }
        // No row in that day's list carried the code, so the code becomes the failure message.
        throw new AssertionError(code);
    }

    @Test
    public void eachDayListsItsClassesAndATeamTaughtOneOpensItsTeam() {
        assertEquals("IF201", text(rows.get(0), R.id.kode_matkul));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.team).getVisibility());
        assertEquals("IF202", text(rows.get(1), R.id.kode_matkul));

        // Clicking the team-taught row opens a dialog that lists its lecturers, rooms and times;
        // with two lecturers, the dosen3 slot stays GONE.
        monday.performItemClick(rows.get(0), 0, 0);
        Dialog team = ShadowDialog.getLatestDialog();
        assertEquals("IF201", text(team.getWindow().getDecorView(), R.id.kode_matkul));
        assertEquals("Rina Marlina, S.Kom., M.Kom.", text(team.getWindow().getDecorView(), R.id.dosen1));
        assertEquals("Agus Setiawan, S.T., M.Eng.", text(team.getWindow().getDecorView(), R.id.dosen2));
        assertEquals("Lab Komputer 2", text(team.getWindow().getDecorView(), R.id.ruang2));
        assertEquals("13:00 - 14:40", text(team.getWindow().getDecorView(), R.id.waktu2));
        assertEquals(View.GONE, team.findViewById(R.id.dosen3).getVisibility());

        ((TabHost) jadwal.findViewById(R.id.tabHost)).setCurrentTab(5);
        assertEquals("IF206", text(rows(jadwal.findViewById(R.id.listview6), 1).get(0), R.id.kode_matkul));
        // IF204 is held on two days with different times and rooms, so slot looks it up per tab:
        // tab 5 gives 10:00 - 11:40 Lab Komputer 1, and tab 2 gives 07:30 - 09:10 R.303.
        assertEquals("10:00 - 11:40 Lab Komputer 1", slot(5, "IF204"));
        assertEquals("07:30 - 09:10 R.303", slot(2, "IF204"));
    }

    @Test
    public void aPlainClassOpensNoDialog() {
        monday.performItemClick(rows.get(1), 1, 1);
        // The plain row must leave no AlertDialog as the latest dialog; a null latest dialog also
        // passes, because instanceof is false for null.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
