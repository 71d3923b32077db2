/*
 * Holds one question row with identifier strings, five parallel String arrays and an int rate
 * array, all filled index by index. The sized constructor gives all six arrays the same length, so
 * index i addresses one position across every array. The no-argument constructor allocates none of
 * them, so indexed accessors then throw NullPointerException.
 */
package com.app.student.studentappv2.model;

public class ModelDetailEdom {
    private String no;
    private String question;
    private String sangatBagus[];
    private String bagus[];
    private String cukup[];
    private String kurang[];
    private String buruk[];
    private int rate[];
    private int background;
    private String idQuiz;
    private String dosenID;
    private String jadwalID;
    private String MhswID;
    private String kategori;
    private String header;
    private String kondisi;

    public ModelDetailEdom(){}

    /**
     * Each array gets size slots. String slots start null and rate slots start 0, so an unset rate
     * reads as 0. For example, size 5 allows indices 0 to 4 in all six arrays.
     */
    public ModelDetailEdom(int size){
        sangatBagus = new String[size];
        bagus = new String[size];
        cukup = new String[size];
        kurang = new String[size];
        buruk = new String[size];
        rate = new int[size];
    }

    public void setKondisi(String kondisi){
        this.kondisi = kondisi;
    }

    public void setKategori(String kategori){
        this.kategori = kategori;
    }

    public void setMhswID(String MhswID){
        this.MhswID = MhswID;
    }

    public void setIdQuiz(String idQuiz){
        this.idQuiz = idQuiz;
    }

    public void setDosenID(String dosenID){
        this.dosenID = dosenID;
    }

    public void setHeader(String header){
        this.header = header;
    }

    public void setJadwalID(String jadwalID){
        this.jadwalID= jadwalID;
    }

    /**
     * Writes only into the rate array. It throws ArrayIndexOutOfBoundsException when i lies
     * outside 0 to size-1.
     */
    public void setRate(int i,int rate){
        this.rate[i]= rate;
    }

    public void setQuestion(String question){
        this.question = question;
    }

    public void setNo(String no){
        this.no = no;
    }

    public void setSangatBagus(int i, String sangatBagus) {
        this.sangatBagus[i] = sangatBagus;
    }

    public void setBagus(int i, String bagus) {
        this.bagus[i] = bagus;
    }

    public void setCukup(int i, String cukup) {
        this.cukup[i] = cukup;
    }

    public void setKurang(int i, String kurang) {
        this.kurang[i] = kurang;
    }

    public void setBuruk(int i, String buruk) {
        this.buruk[i] = buruk;
    }

    public String getQuestion(){
        return question;
    }

    public String getNo(){
        return  no;
    }

    /**
     * Returns null for a slot never written. The other four label getters behave the same way on
     * their own arrays.
     */
    public String getSangatBagus(int i) {
        return sangatBagus[i];
    }

    public String getBagus(int i) {
        return bagus[i];
    }

    public String getCukup(int i) {
        return cukup[i];
    }

    public String getKurang(int i) {
        return kurang[i];
    }

    public String getBuruk(int i) {
        return buruk[i];
    }

    public int getRate(int i){
        return rate[i];
    }

    public String getIdQuiz(){
        return  idQuiz;
    }

    public String getDosenID(){
        return  dosenID;
    }

    public String getJadwalID(){
        return jadwalID;
    }

    public String getMhswID(){
        return MhswID;
    }

    public String getHeader(){
        return  header;
    }

    public String getKategori(){
        return kategori;
    }

    public String getKondisi(){
        return kondisi;
    }

}
