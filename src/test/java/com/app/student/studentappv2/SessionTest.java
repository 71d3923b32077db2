/*
 * Drives the launcher, login, dashboard and settings screens under Robolectric, and checks where
 * each one routes and what it leaves in the "Session", "SessionLogin", "Tahun" and "Pembimbing"
 * preference files. Opening screens, logging in, waiting and pressing dialog buttons go through
 * helpers inherited from AppTest. In "SessionLogin", status "1" marks a remembered login and "2"
 * marks one that is not remembered.
 */
package com.app.student.studentappv2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;

import com.app.student.studentappv2.app.ActivityLogin;
import com.app.student.studentappv2.app.ActivitySession;
import com.app.student.studentappv2.fragment.FragmentSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2, 3 and 8: splash routing, login, the session not remembered, logout. */
public class SessionTest extends AppTest {

    /**
     * Reads from the Robolectric application's own store, the one the activities write, so each
     * assertion sees what the app saved.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The Session keeps what verifies the password, never the password itself. */
    private static void assertKeptHashed(String password) {
        // With the default "", a missing entry passes the contains check but fails checkPassword,
        // so the helper still catches it.
        String kept = prefs("Session").getString("password", "");
        assertFalse(kept.contains(password));
        // The stored text must verify the password, so plain unrelated text would fail here even
        // though it hides the password.
        assertTrue(ActivityLogin.checkPassword(password, kept));
    }

    @Test
    public void splashOpensLoginWhenNothingIsSaved() {
        assertOpens(ActivityLogin.class, nextStarted(open(ActivitySession.class)));
    }

    @Test
    public void splashOpensDashboardForASavedSession() {
        // A status of "2" alone, with nothing else saved, is enough for the splash to route to
        // Dashboard.
        prefs("SessionLogin").edit().putString("status", "2").commit();
        assertOpens(Dashboard.class, nextStarted(open(ActivitySession.class)));
    }

    @Test
    public void loginFillsThePreferencesAndOpensDashboard() {
        // The true argument ticks remember-me. The expected NPM, year and adviser name are the
        // data served for this account.
        assertOpens(Dashboard.class, logIn("budi@student.example", "rahasia", true));
        assertEquals("1", prefs("SessionLogin").getString("status", ""));
        assertEquals("1611010001", prefs("Session").getString("npm", ""));
        assertKeptHashed("rahasia");
        assertEquals("20162", prefs("Tahun").getString("tahunID2", ""));
        assertEquals("Yusuf Maulana, S.Kom., M.Kom.", prefs("Pembimbing").getString("Nama", ""));
    }

    @Test
    public void wrongPasswordShowsAToastAndStays() {
        ActivityLogin login = open(ActivityLogin.class);
        ((EditText) login.findViewById(R.id.email)).setText("budi@student.example");
        ((EditText) login.findViewById(R.id.password)).setText("salah");
        login.findViewById(R.id.btn_login).performClick();
        // The toast is awaited rather than checked right after the click, because it appears only
        // once the login reply is handled.
        waitFor(() -> ShadowToast.showedToast("Maaf Username Atau Password Salah !"));
        // No next screen, no finish and an empty status together show that a failed login saves no
        // session.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", prefs("SessionLogin").getString("status", ""));
    }

    @Test
    public void anEmptyFieldShowsItsError() {
        ActivityLogin login = open(ActivityLogin.class);
        EditText password = login.findViewById(R.id.password);
        ((EditText) login.findViewById(R.id.email)).setText("budi@student.example");
        // Only the email is filled, so the error lands on the password field and nothing opens.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Password Tidak Boleh Kosong !", password.getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aSessionNotRememberedEndsWhenLeavingTheDashboard() {
        // Passing false writes status "2", yet the hashed password is still kept.
        Intent dashboard = logIn("budi@student.example", "rahasia", false);
        assertEquals("2", prefs("SessionLogin").getString("status", ""));
        assertKeptHashed("rahasia");
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class, dashboard).setup();
        // Pausing and stopping the dashboard removes "status", so the splash then falls back to
        // login, unlike the saved "2" case above.
        controller.pause().stop();
        assertFalse(prefs("SessionLogin").contains("status"));
        assertOpens(ActivityLogin.class, nextStarted(open(ActivitySession.class)));
    }

    @Test
    public void logoutAsksThenClearsEverythingOnIya() {
        Dashboard dashboard = open(logIn());
        ListView list = fragment(dashboard, FragmentSetting.class).getView().findViewById(R.id.listview);

        // Position 3 of the settings list asks before logging out, and the negative button keeps
        // status "1" and the dashboard open.
        list.performItemClick(null, 3, 3);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", prefs("SessionLogin").getString("status", ""));
        assertFalse(dashboard.isFinishing());

        list.performItemClick(null, 3, 3);
        // After the positive button, all four preference files must be empty, then login opens and
        // the dashboard finishes.
        press(DialogInterface.BUTTON_POSITIVE);
        for (String name : new String[] {"Session", "SessionLogin", "Tahun", "Pembimbing"}) {
            assertTrue(name, prefs(name).getAll().isEmpty());
        }
        assertOpens(ActivityLogin.class, shadowOf(dashboard).getNextStartedActivity());
        assertTrue(dashboard.isFinishing());
    }
}
