/*
 * Holds one row of eight strings with plain getters and setters. The class keeps no checks and
 * computes no derived values.
 */
package com.app.student.studentappv2.model;

public class ModelEdom {
    /**
     * Stored as a String, not as a resource id or color int, so any conversion is left to the code
     * that reads it.
     */
    private String background;
    private String kode;
    private String matkul;
    private String dosen;
    private String kelas;
    private String waktu;
    private String jadwalID;
    private String dosenID;

    /**
     * Sets five fields. background, jadwalID and dosenID stay null until their setters run, so
     * callers of those getters must handle null.
     */
    public ModelEdom(String kode, String matkul, String dosen, String kelas, String waktu){
        this.kode = kode;
        this.matkul= matkul;
        this.dosen = dosen;
        this.kelas = kelas;
        this.waktu = waktu;
    }

    /**
     * Every field starts null.
     */
    public ModelEdom(){}

    public void setJadwalID(String jadwalID){
        this.jadwalID = jadwalID;
    }

    public void setDosenID(String dosenID){
        this.dosenID = dosenID;
    }

    public void setKode(String kode){
        this.kode = kode;
    }

    public void setBackground(String background){
        this.background = background;
    }

    public void setMatkul(String matkul){
        this.matkul = matkul;
    }

    public void setDosen(String dosen){
        this.dosen = dosen;
    }

    public void setKelas(String kelas){
        this.kelas = kelas;
    }

    public void setWaktu(String waktu){
        this.waktu = waktu;
    }

    public String getKode(){
        return  kode;
    }

    public String getMatkul(){
        return  matkul;
    }

    public String getDosen(){
        return  dosen;
    }

    public String getKelas(){
        return  kelas;
    }

    public String getWaktu(){
        return  waktu;
    }

    public String getBackground(){
        return  background;
    }

    public String getJadwalID(){
        return jadwalID;
    }

    public String getDosenID(){
        return  dosenID;
    }
}
