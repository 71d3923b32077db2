/*
 * A plain bean for one course row of the advising list: code, course name, lecturer, credits, day
 * and approval. Setters store their values without checks, and getters return them unchanged.
 */
package com.app.student.studentappv2.model;

/**
 * One course of the advising list. Approval is "Y", "T" or "X".
 */
public class ModelBimbingan {
    private String kode;
    private String matkul;
    private String dosen;
    /**
     * Stays 0 when setSks is never called.
     */
    private int sks;
    private String hari;
    /**
     * Stored as given; nothing here limits it to the three documented codes.
     */
    private String approval;

    public void setKode(String kode){
        this.kode = kode;
    }

    public void setMatkul(String matkul){
        this.matkul = matkul;
    }

    public void setDosen(String dosen){
        this.dosen = dosen;
    }

    public void setSks(int sks){
        this.sks = sks;
    }

    public void setHari(String hari){
        this.hari = hari;
    }

    public void setApproval(String approval){
        this.approval = approval;
    }

    public String getKode(){
        return kode;
    }

    public String getMatkul(){
        return matkul;
    }

    public String getDosen(){
        return dosen;
    }

    public int getSks(){
        return sks;
    }

    public String getHari(){
        return hari;
    }

    public String getApproval(){
        return approval;
    }
}
