/*
 * Stand-in for the BadgeView of the android-viewbadger library, which no registry here serves.
 * It is a small text label pinned to a corner of a target view (or of the target's child at the
 * given index, as for a tab of a TabWidget), shown by show().
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;

    private final View target;
    private int position = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target, int index) {
        super(context);
        this.target = target instanceof ViewGroup ? ((ViewGroup) target).getChildAt(index) : target;
        setVisibility(View.GONE);
    }

    public void setBadgePosition(int position) {
        this.position = position;
    }

    public void show() {
        if (getParent() == null && target instanceof ViewGroup) {
            int gravity = Gravity.TOP | (position == POSITION_TOP_LEFT ? Gravity.LEFT : Gravity.RIGHT);
            ((ViewGroup) target).addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        setVisibility(View.VISIBLE);
    }
}
