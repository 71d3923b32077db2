/*
 * Robolectric tests of the dashboard, each starting from a fresh login against the stub server.
 * They check the tab labels and icons, the ten screens opened by the home grid, the row counts of
 * the info lists, the help and setting titles, and the screens the setting rows open. One test
 * points the app at a local server that always fails, to show that announcements are asked for
 * once and asked for again only after the main looper's clock moves forward by seconds.
 */
package com.app.student.studentappv2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.student.studentappv2.app.ActivityAbsen;
import com.app.student.studentappv2.app.ActivityBilling;
import com.app.student.studentappv2.app.ActivityBimbingan;
import com.app.student.studentappv2.app.ActivityChangePassword;
import com.app.student.studentappv2.app.ActivityDkn;
import com.app.student.studentappv2.app.ActivityEdom_;
import com.app.student.studentappv2.app.ActivityJadwal;
import com.app.student.studentappv2.app.ActivityJadwalUjian;
import com.app.student.studentappv2.app.ActivityKhs;
import com.app.student.studentappv2.app.ActivityKrs;
import com.app.student.studentappv2.app.ActivityKrs2;
import com.app.student.studentappv2.app.ActivityProfil;
import com.app.student.studentappv2.app.ActivityRate;
import com.app.student.studentappv2.fragment.FragmentHelp;
import com.app.student.studentappv2.fragment.FragmentHome;
import com.app.student.studentappv2.fragment.FragmentInfo;
import com.app.student.studentappv2.fragment.FragmentSetting;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 to 7: the dashboard, its tabs and their menus. */
public class DashboardTest extends AppTest {

    /**
     * Reopened before every test by openDashboard.
     */
    private Dashboard dashboard;

    @Before
    public void openDashboard() {
        // Starts whichever activity the login screen launched and uses it as the dashboard.
        dashboard = open(logIn());
    }

    private String[] titles(List<View> rows, int id) {
        String[] titles = new String[rows.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = text(rows.get(i), id);
            // Each row also has to show an icon, not only a title.
            assertNotNull(((ImageView) rows.get(i).findViewById(R.id.img)).getDrawable());
        }
        return titles;
    }

    @Test
    public void fourTabsWithIconsAndAHomeGridOpeningTenScreens() {
        // The strip's first child is the container that holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) dashboard.findViewById(R.id.tabs)).getChildAt(0);
        String[] names = new String[tabs.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = text(tabs.getChildAt(i), R.id.tab_title);
            assertNotNull(((ImageView) tabs.getChildAt(i).findViewById(R.id.img)).getDrawable());
        }
        assertArrayEquals(new String[] {"HOME", "INFO", "HELP", "SETTING"}, names);

        // fragment waits until the home fragment exists and has a view.
        GridView grid = fragment(dashboard, FragmentHome.class).getView().findViewById(R.id.gridView1);
        Class<?>[] screens = {ActivityKhs.class, ActivityJadwal.class, ActivityKrs.class, ActivityBilling.class,
                ActivityBimbingan.class, ActivityAbsen.class, ActivityJadwalUjian.class, ActivityDkn.class,
                ActivityEdom_.class, ActivityKrs2.class};
        assertEquals(screens.length, grid.getAdapter().getCount());
        // Position 8 is the lecturer evaluation entry, which opens ActivityEdom_.
        assertEquals("Evaluasi Dosen", text(grid.getAdapter().getView(8, null, grid), R.id.item_text));
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            assertOpens(screens[i], shadowOf(dashboard).getNextStartedActivity());
        }
    }

    @Test
    public void infoListsTheServersAnnouncementsAndTheBills() {
        View info = fragment(dashboard, FragmentInfo.class).getView();
        List<View> rows = rows(info.findViewById(R.id.listview), 3);
        // rows waits for at least three, so this makes the count exactly three.
        assertEquals(3, rows.size());
        assertEquals("Jadwal UAS Semester Genap 2016/2017", text(rows.get(0), R.id.judul));
        // The date is shown as weekday, day, month name and year.
        assertEquals("Saturday, 20 May 2017", text(rows.get(0), R.id.waktu));
        assertEquals(5, rows(info.findViewById(R.id.listview2), 5).size());
    }

    @Test
    public void announcementsThatFailToLoadAreAskedForAgainSecondsLater() throws Exception {
        // Counts every request that reaches the failing server.
        AtomicInteger asked = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            asked.incrementAndGet();
            // Status 500 with length -1 sends no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // Waits until the first dashboard's info fragment is up, so that its request went to the
        // stub server before the URL changes.
        fragment(dashboard, FragmentInfo.class);
        try {
            // Only dashboards opened after this line talk to the failing server; AppTest sets
            // Path.URL again before the next test.
            Path.URL = "http://127.0.0.1:" + failing.getAddress().getPort() + "/student/";
            fragment(open(Dashboard.class), FragmentInfo.class);
            long second = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > second);
            // One real second later there has been exactly one request, so a failure is not
            // retried at once.
            assertEquals(1, asked.get());
            // Moving the main looper's clock forward 5 seconds runs the delayed retry, which
            // waitFor then sees as a second request.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            waitFor(() -> asked.get() == 2);
        } finally {
            // Runs even when an assertion fails, so the port is released.
            failing.stop(0);
        }
    }

    @Test
    public void helpListsFourRowsWithIcons() {
        ListView list = fragment(dashboard, FragmentHelp.class).getView().findViewById(R.id.listview);
        assertArrayEquals(new String[] {"Contact Us", "About", "Testimonial", "Check For Update"},
                titles(rows(list, 4), R.id.title));
    }

    @Test
    public void settingListsFourRowsOpeningTheirScreens() {
        ListView list = fragment(dashboard, FragmentSetting.class).getView().findViewById(R.id.listview);
        assertArrayEquals(new String[] {"Profile", "Change Password", "Rate The App", "Logout"},
                titles(rows(list, 4), R.id.title));
        // Only the first three rows are clicked; the fourth, Logout, is not.
        Class<?>[] screens = {ActivityProfil.class, ActivityChangePassword.class, ActivityRate.class};
        for (int i = 0; i < screens.length; i++) {
            list.performItemClick(null, i, i);
            assertOpens(screens[i], shadowOf(dashboard).getNextStartedActivity());
        }
    }
}
