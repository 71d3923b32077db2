/*
 * Mutable data holder. One constructor fills six fields at once, and the no-argument constructor
 * leaves them for the setters. Getters return each value exactly as stored, with no checks or
 * conversion.
 */
package com.app.student.studentappv2.model;

public class ModelMateri {

    private String kode, matkul, kelas, dosen, hari;
    private int peserta;
    /**
     * Only setJadwalID assigns this field, and neither constructor touches it, so it stays null
     * until that call.
     */
    private  String jadwalID;

    public ModelMateri(String kode, String matkul, String kelas, String dosen, String hari, int peserta){
        this.kode  = kode;
        this.matkul = matkul;
        this.kelas = kelas;
        this.dosen = dosen;
        this.hari = hari;
        this.peserta = peserta;
    }
    /**
     * Every String field stays null and peserta stays 0 until the setters run.
     */
    public ModelMateri(){

    }
    public void setKode(String kode) {
        this.kode = kode;
    }

    public void setJadwalID(String jadwalID) {
        this.jadwalID = jadwalID;
    }

    public void setMatkul(String matkul) {
        this.matkul = matkul;
    }

    public void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public void setDosen(String dosen) {
        this.dosen = dosen;
    }

    public void setHari(String hari) {
        this.hari = hari;
    }

    public void setPeserta(int peserta) {
        this.peserta = peserta;
    }

    public String getKode() {
        return kode;
    }

    public String getMatkul() {
        return matkul;
    }

    public String getKelas() {
        return kelas;
    }

    public String getDosen() {
        return dosen;
    }

    public String getHari() {
        return hari;
    }

    public int getPeserta() {
        return peserta;
    }

    public  String getJadwalID(){
        return  jadwalID;
    }
}
