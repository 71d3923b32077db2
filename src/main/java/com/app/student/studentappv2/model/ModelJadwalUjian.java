/*
 * Holds one row of scalar strings plus an indexed pengawas array and a separate int count,
 * jumlahPengawas, that callers set themselves. Only the sized constructor allocates the array, and
 * nothing keeps the count equal to its length.
 */
package com.app.student.studentappv2.model;

public class ModelJadwalUjian {
    private String kode;
    private String matkul;
    private String hari;
    private String kelas;
    private String pengawas[];
    private String ruang;
    private String waktu;
    private int jumlahPengawas;

    /**
     * Stores six strings but allocates no pengawas array, so getPengawas and setPengawas throw
     * NullPointerException on an instance built this way.
     */
    public ModelJadwalUjian(String kode, String matkul, String hari, String kelas, String pengawas, String ruang, String waktu){
        this.kode= kode;
        this.matkul= matkul;
        this.hari= hari;
        this.kelas= kelas;
        this.ruang= ruang;
        this.waktu= waktu;
    }

    public ModelJadwalUjian(){}

    /**
     * Allocates only pengawas, and the scalar fields stay null. For example, size 3 gives valid
     * indices 0 to 2.
     */
    public ModelJadwalUjian(int size){
        pengawas = new String[size];
    }

    /**
     * Does not resize pengawas, so keep the count within the array length before indexing with it.
     */
    public void setJumlahPengawas(int jumlahPengawas){
        this.jumlahPengawas= jumlahPengawas;
    }

    public void setKode(String kode){
        this.kode = kode;
    }

    public void setMatkul(String matkul){
        this.matkul = matkul;
    }

    public void setHari(String hari){
        this.hari = hari;
    }

    public void setKelas(String kelas){
        this.kelas = kelas;
    }

    public void setPengawas(int i,String pengawas) {
        this.pengawas[i]= pengawas;
    }

    public void setRuang(String ruang){
        this.ruang = ruang;
    }

    public void setWaktu(String waktu){
        this.waktu= waktu;
    }

    public String getKode(){
        return kode;
    }

    public String getMatkul (){
        return matkul;
    }

    public String getHari(){
        return hari;
    }

    public String getKelas(){
        return  kelas ;
    }

    public String getPengawas(int i){
        return pengawas[i];
    }

    public String getRuang(){
        return ruang;
    }

    public String getWaktu(){
        return  waktu;
    }

    public int getJumlahPengawas(){
        return jumlahPengawas ;
    }

}
