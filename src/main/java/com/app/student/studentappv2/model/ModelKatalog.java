/*
 * A plain bean for one catalogue book: title, synopsis and cover bitmap, set and read directly.
 */
package com.app.student.studentappv2.model;

import android.graphics.Bitmap;

/**
 * One book of the catalogue.
 */
public class ModelKatalog {
    /**
     * Has no setter, so every instance returns this initial value.
     */
    private String kode = "";
    private String judul;
    private String sinopsis;
    /**
     * Null until setImage is called.
     */
    private Bitmap image;

    public void setJudul(String judul){
        this.judul = judul;
    }

    public void setSinopsis(String sinopsis){
        this.sinopsis = sinopsis;
    }

    public void setImage(Bitmap image){
        this.image = image;
    }

    public String getKode(){
        return kode;
    }

    public String getJudul(){
        return judul;
    }

    public String getSinopsis(){
        return sinopsis;
    }

    public Bitmap getImage(){
        return image;
    }
}
