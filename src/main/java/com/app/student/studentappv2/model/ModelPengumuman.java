/*
 * Mutable holder for four text fields, a status string and a Bitmap. The constructor fills only
 * the four text fields, so status and image come in through their setters.
 */
package com.app.student.studentappv2.model;

import android.graphics.Bitmap;

public class ModelPengumuman {

    /**
     * The four-argument constructor does not take status, so it stays null unless setStatus is
     * called.
     */
    private String status, judul, waktu, isi, attachment;
    /**
     * Only setImage fills this, and the object is stored by reference, so getImage returns null
     * before that call.
     */
    private Bitmap image;

    public ModelPengumuman(String judul, String waktu, String isi, String attachment){
        this.judul = judul;
        this.waktu = waktu;
        this.isi = isi;
        this.attachment = attachment;
    }
    public ModelPengumuman(){

    }
    public void setStatus(String status) {
        this.status = status;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }

    public void setIsi(String isi) {
        this.isi = isi;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getWaktu() {
        return waktu;
    }

    public String getJudul() {
        return judul;
    }

    public String getIsi() {
        return isi;
    }

    public String getAttachment() {
        return attachment;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }
}
