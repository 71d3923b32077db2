package com.app.student.studentappv2;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.app.student.studentappv2.app.ActivitySession;

import org.junit.Test;

/**
 * The start, not a test: runs the launcher activity ActivitySession in Robolectric, the app's host
 * here, against the stub API server, opens the screen it routes to and prints that screen's name
 * and texts. Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Start extends AppTest {

    @Test
    public void start() {
        Activity screen = open(nextStarted(open(ActivitySession.class)));
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(android.view.View view) {
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            System.out.println("  " + text);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                print(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }
}
