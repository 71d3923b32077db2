/*
 * Shows the profile as four swipeable pages under a tab strip, below a toolbar whose up arrow
 * closes the screen. An anonymous FragmentPagerAdapter creates each page's fragment by position
 * and names the page from titles. The strip is then bound to the pager, which keeps every page
 * alive once it has been created.
 */
package com.app.student.studentappv2.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.fragment.FragmentAkademik;
import com.app.student.studentappv2.fragment.FragmentAsalSekolah;
import com.app.student.studentappv2.fragment.FragmentBiografi;
import com.app.student.studentappv2.fragment.FragmentOrangTua;
import com.astuetz.PagerSlidingTabStrip;

/**
 * The student's profile in four tabs, held the way the dashboard holds its tabs.
 */
public class ActivityProfil extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Its length sets the page count. Its order has to match the switch in getItem: index 1 is the
     * academic page, 2 the school page, 3 the parents page.
     */
    private String[] titles = {"Biografi", "Akademik", "Asal Sekolah", "Orang Tua"};

    PagerSlidingTabStrip tabs;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared activity_main layout has to contain the toolbar, tabs and pager ids used
        // below.
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow that onOptionsItemSelected handles as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for a page whose fragment it does not
                // already hold.
                switch (position) {
                    case 1:
                        return new FragmentAkademik();
                    case 2:
                        return new FragmentAsalSekolah();
                    case 3:
                        return new FragmentOrangTua();
                    // Also serves position 0, the biography page.
                    default:
                        return new FragmentBiografi();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Comes after setAdapter because the strip reads the page count and titles from the
        // pager's adapter.
        tabs.setViewPager(pager);

        // With four pages, a limit of 3 keeps all of them in memory, so switching tabs does not
        // rebuild any fragment.
        pager.setOffscreenPageLimit(3);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Ending the activity returns to whichever screen opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
