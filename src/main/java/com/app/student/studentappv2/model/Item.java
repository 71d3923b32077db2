/*
 * Keeps two parallel arrays, titles and images, that share one index, so slot i pairs a title with
 * a bitmap. Only the sized constructor allocates the arrays.
 */
package com.app.student.studentappv2.model;

import android.graphics.Bitmap;

public class Item {
    private String[] titles;
    private Bitmap[] images;

    public  Item(int size){
        titles = new String[size];
        images = new Bitmap[size];
    }

    /**
     * Leaves both arrays null, so every indexed getter or setter on an instance built this way
     * throws NullPointerException.
     */
    public Item(){

    }


    public void setTitles(int i, String title){
        titles[i]= title;
    }

    public void setImages(int i, Bitmap image){
        images[i]= image;
    }

    public String getTitle(int i){
        return titles[i];
    }

    public Bitmap getImages(int i){
        return images[i];
    }


}
