/*
 * Holds one row of three strings, an int jumlah and a fixed-size array of attendance strings
 * addressed by index, all set and read one field at a time.
 */
package com.app.student.studentappv2.model;

public class ModelAbsen {
    private String matkul;
    private String mkkode;
    private String waktu;
    private int jumlah;
    private String[] attendances;

    /**
     * Leaves attendances null; getAttendance and setAttendance need the sized constructor.
     */
    public ModelAbsen(){

    }

    /**
     * Allocates size slots, each null until setAttendance writes it. For example, size 4 allows
     * indices 0 to 3, and any index outside that throws ArrayIndexOutOfBoundsException.
     */
    public ModelAbsen(int size){
        attendances = new String[size];
    }


    public String getMatkul(){
        return  matkul;
    }

    public void setMatkul(String matkul){
        this.matkul = matkul;
    }

    public String getMkkode(){
        return  mkkode;
    }

    public void setMkkode(String mkkode){
        this.mkkode = mkkode;
    }

    public String getWaktu(){
        return waktu;
    }

    public void setWaktu(String waktu){
        this.waktu = waktu;
    }

    public int getJumlah(){
        return  jumlah;
    }

    public void setJumlah(int jumlah){
        this.jumlah = jumlah;
    }

    /**
     * Returns null for a slot that was never set.
     */
    public String getAttendance(int i){
        return  attendances[i];
    }

    public void setAttendance(int i, String att){
        attendances[i] = att;
    }


}
