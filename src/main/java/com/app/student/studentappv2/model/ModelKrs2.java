/*
 * Holds one course row with a single boolean selected flag and a single int sks rather than
 * arrays, with plain getters and setters. The class does no validation or computation.
 */
package com.app.student.studentappv2.model;

public class ModelKrs2 {
    private String matkul;
    private String kode;
    private String dosen;
    private String kelas;
    private int sks;
    private int jumlahMahasiswa;
    private String background;
    private boolean selected;

    /**
     * Sets every field except background, which stays null. selected is set to false explicitly,
     * which matches the boolean default.
     */
    public ModelKrs2(String matkul, String kode, String dosen, String kelas,
                    int sks, int jumlahMahasiswa){
        selected= false;
        this.matkul = matkul;
        this.kode = kode;
        this.dosen = dosen;
        this.kelas = kelas;
        this.sks = sks;
        this.jumlahMahasiswa = jumlahMahasiswa;
    }

    /**
     * Leaves the strings null, both ints at 0 and selected false.
     */
    public ModelKrs2() {
    }

    /**
     * Only stores the flag; nothing else in the object reacts to it.
     */
    public void setSelected(boolean sel){
        selected= sel;
    }

    public void setBackground(String background){
        this.background = background;
    }

    public void setMatkul(String matkul){
        this.matkul = matkul;
    }

    public void setKode(String kode){
        this.kode = kode;
    }

    public void setDosen(String dosen){
        this.dosen = dosen;
    }

    public void setKelas(String kelas){
        this.kelas = kelas;
    }

    public void setSks(int sks){
        this.sks = sks;
    }

    public void setJumlahMahasiswa(int jumlahMahasiswa){
        this.jumlahMahasiswa = jumlahMahasiswa;
    }

    public String getMatkul(){
        return  matkul;
    }

    public String getKode(){
        return kode;
    }

    public String getDosen(){
        return dosen;
    }

    public String getKelas(){
        return  kelas;
    }

    public int getSks(){
        return  sks;
    }

    public int getJumlahMahasiswa(){
        return  jumlahMahasiswa;
    }

    public boolean isSelected(){
        return  selected;
    }

    public String getBackground(){
        return background;
    }
}
