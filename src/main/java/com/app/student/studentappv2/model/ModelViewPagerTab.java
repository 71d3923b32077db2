/*
 * Bundles a tab's title, notification count and Bitmap in public fields that the constructor fills
 * and callers read or overwrite directly.
 */
package com.app.student.studentappv2.model;

import android.graphics.Bitmap;

public class ModelViewPagerTab {
    public  String title;
    public  int notifications;
    public  Bitmap image;

    public  ModelViewPagerTab(String title, int notifications, Bitmap images){
        this.title = title;
        this.notifications = notifications;
        this.image = images;
    }
}
