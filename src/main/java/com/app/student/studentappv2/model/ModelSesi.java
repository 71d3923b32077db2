/*
 * Mutable holder for several text fields and an array of file strings. Only the int constructor
 * creates that array, so the indexed file accessors work just on objects built that way.
 */
package com.app.student.studentappv2.model;

public class ModelSesi {
    /**
     * Only setJumlahFile sets this, and nothing ties it to the file array's length, so the two can
     * disagree.
     */
    private int jumlahFile;
    private String file[], no, judulSesi, deskripsi, judulMateri, deskripsiMateri;

    public ModelSesi(String no, String judulSesi) {
        this.no = no;
        this.judulSesi = judulSesi;
    }

    public ModelSesi() {

    }

    /**
     * For example, with index 3, slots 0 to 2 start null, and setFile or getFile with 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public ModelSesi(int index) {
        this.file = new String[index];
    }

    public void setJudulMateri(String judul) {
        this.judulMateri = judul;
    }


    public void setJumlahFile(int jumlahFile) {
        this.jumlahFile = jumlahFile;
    }

    public void setDeskripsiMateri(String deskripsiMateri) {
        this.deskripsiMateri = deskripsiMateri;
    }

    /**
     * After the other constructors file is null, so this call throws NullPointerException.
     */
    public void setFile(int index, String file) {
        this.file[index] = file;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setJudulSesi(String judulSesi) {
        this.judulSesi = judulSesi;
    }

    public String getNo() {
        return no;
    }

    public String getJudulSesi() {
        return judulSesi;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public String getJudulMateri() {
        return judulMateri;
    }

    public String getDeskripsiMateri() {
        return deskripsiMateri;
    }

    public String getFile(int index) {
        return file[index];
    }

    public int getJumlahFile() {
        return this.jumlahFile;
    }

}
