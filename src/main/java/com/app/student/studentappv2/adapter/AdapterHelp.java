package com.app.student.studentappv2.adapter;

import android.app.Activity;

import com.app.student.studentappv2.model.Item;

import java.util.List;

/**
 * List of the help menu, drawn like the setting menu.
 */
public class AdapterHelp extends AdapterSetting {

	public AdapterHelp(Activity activity, List<Item> helpList) {
		super(activity, helpList);
	}
}
