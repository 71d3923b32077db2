/*
 * Robolectric tests of advising and chat against the stub API server. The first test logs in,
 * opens the advising screen, and checks the advisor header, one course code, three row colours,
 * and the chat button that opens the chat screen. The second test sends a typed message, then
 * sends again with empty input, and checks that only the first send adds a row.
 */
package com.app.student.studentappv2;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.student.studentappv2.app.ActivityBimbingan;
import com.app.student.studentappv2.app.ActivityChat;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14: advising and its chat. */
public class BimbinganTest extends AppTest {

    /**
     * Reads the solid colour behind a row's action_chat2 view; the cast fails if that background
     * is not a ColorDrawable.
     */
    private static int color(View row) {
        return ((ColorDrawable) row.findViewById(R.id.action_chat2).getBackground()).getColor();
    }

    @Test
    public void advisingShowsTheAdvisorAndClassesInApprovalColours() {
        // The returned intent is ignored; only the state left by logging in matters here.
        logIn();
        ActivityBimbingan bimbingan = open(ActivityBimbingan.class);
        assertEquals("Yusuf Maulana, S.Kom., M.Kom.", ((TextView) bimbingan.findViewById(R.id.nama_dosen)).getText());
        assertEquals("081221000018", ((TextView) bimbingan.findViewById(R.id.telepon)).getText());

        // Waits until the adapter holds at least eight rows, then builds every row's view.
        List<View> rows = rows(bimbingan.findViewById(R.id.listview), 8);
        assertEquals("IF201", text(rows.get(0), R.id.kode_matkul));
        // Rows 0, 4 and 5 are expected to show three different approval colours.
        assertEquals(0xff61df88, color(rows.get(0)));
        assertEquals(0xffb3babe, color(rows.get(4)));
        assertEquals(0xfff8968f, color(rows.get(5)));

        rows.get(0).findViewById(R.id.action_chat).performClick();
        assertOpens(ActivityChat.class, shadowOf(bimbingan).getNextStartedActivity());
    }

    @Test
    public void aTypedMessageIsListedAsTheStudentsOwnAndAnEmptyOneIsNot() {
        // Opened directly, with no login.
        ActivityChat chat = open(ActivityChat.class);
        ListView list = chat.findViewById(R.id.list_view_messages);
        EditText input = chat.findViewById(R.id.inputMsg);
        // The send button is found by its visible label rather than by an id.
        View send = withText(chat.getWindow().getDecorView(), "KIRIM");

        input.setText("Pak, mohon KRS saya disetujui");
        send.performClick();
        assertEquals("", input.getText().toString());
        View row = rows(list, 1).get(0);
        assertEquals("Pak, mohon KRS saya disetujui", text(row, R.id.message));
        // Matches a date such as "09 : 05, 20 May 2017".
        assertTrue(text(row, R.id.date).matches("\\d\\d : \\d\\d, \\d\\d \\w+ \\d{4}"));
        // Masking with Gravity.END ignores the vertical bits the gravity also holds.
        assertEquals(Gravity.END, ((LinearLayout) row.findViewById(R.id.bubble_row)).getGravity() & Gravity.END);

        // The input is now empty, so this second click has to leave the row count at one.
        send.performClick();
        assertEquals(1, list.getAdapter().getCount());
    }
}
