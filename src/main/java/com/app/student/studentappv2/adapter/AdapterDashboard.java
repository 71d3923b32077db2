/*
 * Supplies the four dashboard pages to the ViewPager and builds the custom tab views for
 * PagerSlidingTabStrip. The tab list passed in provides each tab's title, badge count and bitmap,
 * and its size sets the page count. getItem maps positions 0 to 3 to fixed fragment classes,
 * whatever the list holds.
 */
package com.app.student.studentappv2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.fragment.FragmentHelp;
import com.app.student.studentappv2.fragment.FragmentHome;
import com.app.student.studentappv2.fragment.FragmentInfo;
import com.app.student.studentappv2.fragment.FragmentSetting;
import com.app.student.studentappv2.model.ModelViewPagerTab;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

public class AdapterDashboard extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

	ArrayList<ModelViewPagerTab> tabs;

	public AdapterDashboard(FragmentManager fm, ArrayList<ModelViewPagerTab> tabs) {
		super(fm);
		this.tabs = tabs;
	}

	@Override
	public View getCustomTabView(ViewGroup parent, int position) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// The tab layout is inflated without a parent, and the strip attaches the view this method
		// returns.
		RelativeLayout tabLayout = (RelativeLayout) inflater.inflate(R.layout.tab_layout, null);

		TextView tabTitle = (TextView) tabLayout.findViewById(R.id.tab_title);
		TextView badge = (TextView) tabLayout.findViewById(R.id.badge);
		ImageView image = (ImageView) tabLayout.findViewById(R.id.img);

		ModelViewPagerTab tab = tabs.get(position);
		// Titles are upper-cased here whatever case the model holds.
		tabTitle.setText(tab.title.toUpperCase());
		image.setImageBitmap(tab.image);
		// The badge appears only for a positive count; zero or a negative count hides it.
		if(tab.notifications > 0) {
			badge.setVisibility(View.VISIBLE);
			badge.setText(String.valueOf(tab.notifications));
		} else {
			badge.setVisibility(View.GONE);
		}

		return tabLayout;
	}

	/**
	 * Selecting or unselecting a tab makes no change to the tab views.
	 */
	@Override
	public void tabSelected(View tab) {}

	@Override
	public void tabUnselected(View tab) {}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
			case 0:
				fragment = new FragmentHome();
				break;
			case 1:
				fragment = new FragmentInfo();
				break;
			case 2:
				fragment = new FragmentHelp();
				break;
			case 3:
				fragment = new FragmentSetting();
				break;
			// Any position outside 0 to 3 gets a home page too.
			default:
				fragment = new FragmentHome();
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}
}
