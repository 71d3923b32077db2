/*
 * Sets up the main screen: a toolbar and a ViewPager of four pages, with a PagerSlidingTabStrip
 * whose tabs come from AdapterDashboard. onCreate reads the "status" entry of the SessionLogin
 * preferences once and caches it in Status. It also decodes the four tab icons into bitmaps and
 * hands them to the adapter with titles and zero badge counts. Every lifecycle callback after
 * creation clears the launcher badge through ShortcutBadger. When the cached status is "2",
 * onPause, onStop, onRestart and onDestroy also erase every SessionLogin entry.
 */
package com.app.student.studentappv2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.app.student.studentappv2.adapter.AdapterDashboard;
import com.app.student.studentappv2.app.ActivityLogin;
import com.app.student.studentappv2.model.ModelViewPagerTab;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

public class Dashboard extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String Status;

	private Toolbar toolbar;

	FragmentPagerAdapter adapter;
	private TabLayout tabLayout;
	private ViewPager viewPager;

	/**
	 * Index i here is the icon for tab position i; the decode loop and the bitmaps array both
	 * assume exactly four entries.
	 */
	private int[] tabIcons = {
			R.drawable.ic_home_white_24dp,
            R.drawable.ic_info_white_24dp,
            R.drawable.ic_help_white_24dp,
			R.drawable.ic_settings_white_24dp
	};

    private Bitmap[] bitmaps = new Bitmap[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

        sharedPreferences = getSharedPreferences("SessionLogin",Context.MODE_PRIVATE);
        // The default "" means a missing key reads as an empty status. Later checks use this
        // cached copy, not the current preferences, so a change made elsewhere is not seen until
        // onCreate runs again.
        Status		= sharedPreferences.getString("status", "");

		// The bound 4 must match both tabIcons and bitmaps, or the loop indexes past one of them.
		for (int i = 0; i < 4; i++) {
			bitmaps[i] = BitmapFactory.decodeResource(getResources(), tabIcons[i]);
		}

		// The tabs and pager fields are declared further down, after onBackPressed.
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		ArrayList<ModelViewPagerTab> tabsList = new ArrayList<>();
		// The order HOME, INFO, HELP, SETTING must match the positions 0 to 3 in
		// AdapterDashboard.getItem. A count of 0 makes the adapter hide the badge.
		tabsList.add(new ModelViewPagerTab("HOME",0, bitmaps[0]));
		tabsList.add(new ModelViewPagerTab("INFO",0, bitmaps[1]));
		tabsList.add(new ModelViewPagerTab("HELP",0, bitmaps[2]));
		tabsList.add(new ModelViewPagerTab("SETTING",0, bitmaps[3]));

		adapter = new AdapterDashboard(getSupportFragmentManager(), tabsList);

		pager.setAdapter(adapter);
		// The strip reads the pager's adapter when it is attached, so setAdapter has to come
		// first. Because the adapter is a CustomTabProvider, each tab view is built by its
		// getCustomTabView.
		tabs.setViewPager(pager);

		// With four pages, a limit of 3 keeps all other pages alive, so switching tabs never tears
		// a page fragment down.
		pager.setOffscreenPageLimit(3);
	}

    public void checkLogin() {
        // An empty status means no "status" key was stored. Status is non-null after onCreate,
        // because the default is "". finish() takes the dashboard off the back stack, so back from
        // the login screen does not return here.
        if(Status.equals("0") || Status.isEmpty()) {
            Intent i = new Intent(this, ActivityLogin.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onBackPressed() {}

	PagerSlidingTabStrip tabs;
	ViewPager pager;

    @Override
    protected void onStop() {
        super.onStop();
		// commit() writes synchronously, so the cleared preferences are already on disk when this
		// callback returns. The next onCreate then reads an empty status.
		if(Status.equals("2")) {
			SharedPreferences settings  = this.getSharedPreferences("SessionLogin", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.clear();
			editor.commit();
		}
		// The badge count is reset on every pause, stop, start, resume, restart and destroy.
		ShortcutBadger.removeCount(this);
    }

	@Override
	protected void onPause() {
		super.onPause();
		if(Status.equals("2")) {
			SharedPreferences settings  = this.getSharedPreferences("SessionLogin", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.clear();
			editor.commit();
		}
		ShortcutBadger.removeCount(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ShortcutBadger.removeCount(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		ShortcutBadger.removeCount(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Activity destroyed
		if(Status.equals("2")) {
			SharedPreferences settings  = this.getSharedPreferences("SessionLogin", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.clear();
			editor.commit();
		}
		ShortcutBadger.removeCount(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(Status.equals("2")) {
			SharedPreferences settings  = this.getSharedPreferences("SessionLogin", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.clear();
			editor.commit();
		}
		ShortcutBadger.removeCount(this);
	}
}
