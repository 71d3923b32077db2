/*
 * Holds one billing row as six strings with plain getters and setters. The amounts debet, kredit
 * and saldo are kept as text, so any arithmetic on them needs the caller to parse them first.
 */
package com.app.student.studentappv2.model;

public class ModelBilling {
    private String tanggal;
    private String pembayaran;
    private String debet;
    private String kredit;
    private String saldo;
    private String kondisi;

    /**
     * Sets five of the six fields; kondisi stays null until setKondisi is called.
     */
    public ModelBilling(String tanggal, String pembayaran, String debet,
                        String kredit, String saldo){
        this.tanggal = tanggal;
        this.pembayaran = pembayaran;
        this.debet = debet;
        this.kredit = kredit;
        this.saldo = saldo;
    }

    /**
     * Leaves every field null, so each value must come through its setter before the matching
     * getter returns anything.
     */
    public  ModelBilling(){}

    public void setKondisi(String kondisi){
        this.kondisi = kondisi;
    }

    public void setTanggal(String tanggal){
        this.tanggal = tanggal;
    }

    public void setPembayaran(String pembayaran){
        this.pembayaran = pembayaran;
    }

    public void setDebet(String debet){
        this.debet = debet;
    }

    public void setKredit(String kredit){
        this.kredit = kredit;
    }

    public void setSaldo(String saldo){
        this.saldo = saldo;
    }

    public String getTanggal(){
        return tanggal;
    }

    public String getPembayaran(){
        return  pembayaran;
    }

    public String getDebet(){
        return  debet;
    }

    public String getKredit(){
        return kredit;
    }

    public String getSaldo(){
        return saldo;
    }

    public String getKondisi(){
        return kondisi;
    }
}
