package com.app.student.studentappv2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Host setup, named in robolectric.properties: lets Android's own code run where Robolectric's
 * built-in shadows stand in for it differently from a device.
 */
public class RealFramework {

    /** Robolectric's TabHost makes no tab views. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Robolectric's showDialog prepares a managed dialog before the dialog is created. */
    @Implements(Activity.class)
    public static class RealManagedDialogs extends ShadowActivity {

        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected boolean showDialog(int id, Bundle args) {
            return reflector(ActivityReflector.class, activity).showDialog(id, args);
        }

        @ForType(Activity.class)
        interface ActivityReflector {
            @Direct
            boolean showDialog(int id, Bundle args);
        }
    }
}
