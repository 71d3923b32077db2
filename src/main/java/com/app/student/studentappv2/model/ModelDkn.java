/*
 * Holds one row of four strings, an int sks and a double jumlah with plain getters and setters.
 * The class keeps no checks and computes no derived values.
 */
package com.app.student.studentappv2.model;

public class ModelDkn {
    private String kode;
    private String nama;
    private String huruf;
    private String nilai;
    private int sks;
    private double jumlah;

    /**
     * Sets every field except nilai, which stays null until setNilai is called.
     */
    public ModelDkn(String kode, String nama, String huruf, int sks, double jumlah) {
        this.kode = kode;
        this.nama = nama;
        this.huruf = huruf;
        this.sks = sks;
        this.jumlah = jumlah;
    }

    /**
     * Leaves the strings null, sks at 0 and jumlah at 0.0 until the setters run.
     */
    public ModelDkn() {

    }

    public void setNilai(String nilai){
        this.nilai = nilai;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setHuruf(String huruf) {
        this.huruf = huruf;
    }

    public void setSks(int sks) {
        this.sks = sks;
    }

    public void setJumlah(double jumlah) {
        this.jumlah = jumlah;
    }

    public String getKode() {
        return kode;
    }

    public String getNama() {
        return nama;
    }

    public String getHuruf() {
        return huruf;
    }

    public int getSks() {
        return sks;
    }

    public double getJumlah() {
        return jumlah;
    }

    public String getNilai(){
        return nilai;
    }
}
