/*
 * Holds one schedule row made of scalar strings, four parallel String arrays indexed together and
 * three int counts. Nothing here ties the counts to the array length. Callers must keep a count no
 * larger than the size given to the sized constructor before looping over an array with it.
 */
package com.app.student.studentappv2.model;

public class ModelEdom2 {
    private String teamteaching;
    private String kode;
    private String matkul;
    private String hari;
    private String kelas;
    private String dosen;
    private String idTeam[];
    private String namaTeam[];
    private String ruang[];
    private String waktu[];
    private int jumlahDosenAnggota;
    private int jumlahRuang;
    private int jumlahWaktu;

    /**
     * Sets five strings and allocates no arrays, so every indexed getter or setter then throws
     * NullPointerException. teamteaching stays null and the three counts stay 0.
     */
    public ModelEdom2(String kode, String matkul, String hari, String kelas, String dosen, String ruang, String waktu){
        this.kode= kode;
        this.matkul= matkul;
        this.hari= hari;
        this.kelas= kelas;
        this.dosen= dosen;
    }

    public ModelEdom2(){}

    /**
     * Allocates idTeam, namaTeam, ruang and waktu with the same length, each slot null until set.
     * For example, size 2 allows i of 0 or 1 in every array.
     */
    public ModelEdom2(int size){
        idTeam = new String[size];
        namaTeam = new String[size];
        ruang = new String[size];
        waktu = new String[size];
    }

    /**
     * Stores the count only and does not resize any array, so a count above the allocated size
     * makes a loop over it overrun the arrays.
     */
    public void setJumlahDosenAnggota(int jumlahDosenAnggota){
        this.jumlahDosenAnggota= jumlahDosenAnggota;
    }

    public void setJumlahRuang(int jumlahRuang){
        this.jumlahRuang= jumlahRuang;
    }

    public void setJumlahWaktu(int jumlahWaktu){
        this.jumlahWaktu= jumlahWaktu;
    }

    public void setTeamteaching(String teamteaching){
        this.teamteaching = teamteaching;
    }

    public void setIdTeam(int i,String idTeam){
        this.idTeam[i] = idTeam;
    }

    public void setNamaTeam(int i, String namaTeam){
        this.namaTeam[i] = namaTeam;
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

    public void setDosen(String dosen){
        this.dosen= dosen;
    }

    public void setRuang(int i, String ruang){
        this.ruang[i] = ruang;
    }

    public void setWaktu(int i, String waktu) {
        this.waktu[i] = waktu;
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

    public String getDosen() {
        return dosen;
    }

     /**
      * Throws NullPointerException unless the sized constructor allocated the array.
      */
     public String getRuang(int i){
        return ruang[i];
     }

    public String getWaktu(int i){
        return waktu[i];
    }

     public String getIdTeam(int i){
        return idTeam[i] ;
     }

     public String getNamaTeam(int i){
        return namaTeam[i] ;
     }

     public String getTeamteaching(){
        return teamteaching;
     }

     public int getJumlahDosenAnggota(){
        return jumlahDosenAnggota;
     }

    public  int getJumlahRuang (){
        return jumlahRuang  ;
    }

    public  int getJumlahWaktu (){
        return  jumlahWaktu ;
    }
}
