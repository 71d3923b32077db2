/*
 * Holds one course row with many ID strings, five int SKS totals and two arrays, selected and sks,
 * that share an index. The sized constructor makes both arrays one slot longer than size.
 * setSelected(boolean[]) can replace the selected array outright, so its length then follows the
 * caller's array rather than that size. The totals are plain stored values that callers keep
 * consistent.
 */
package com.app.student.studentappv2.model;

public class ModelKrs {
    private String matkul;
    private String kode;
    private String dosen;
    private String kelas;
    /**
     * One declaration holds twelve String fields, all null until their setters run.
     */
    private String background,
    ProgramID,KurikulumID,Semester,DetailKurikulumID,ProdiID,ID,JadwalID,status,MhswID,BobotMasterID,NPM;
    private boolean selected[];
    private int[] sks;
    /**
     * These five ints start at 0, and none is computed from another here. For example, changing
     * ambilSKS leaves sisaSKS as it was.
     */
    private int  sisaSKS,batasSKS,totalSKS,ambilSKS,Jumlah;
    private int jumlahMahasiswa;

    /**
     * Sets matkul, kode, dosen, kelas and jumlahMahasiswa but allocates no arrays. getSks and
     * setSks throw NullPointerException on this instance. isSelected and setSelected(int, boolean)
     * also throw unless setSelected(boolean[]) has supplied an array first.
     */
    public ModelKrs(String matkul, String kode, String dosen, String kelas,
                    int sks, int jumlahMahasiswa){
        this.matkul = matkul;
        this.kode = kode;
        this.dosen = dosen;
        this.kelas = kelas;
        this.jumlahMahasiswa = jumlahMahasiswa;
    }

    public ModelKrs() {
    }

    /**
     * Both arrays get size+1 slots, so indices 0 through size are valid. For example, size 4 gives
     * indices 0 to 4, five slots each, starting false and 0.
     */
    public ModelKrs(int size){
        selected = new boolean[size+1];
        sks = new int[size+1];
    }

    public void setStatus(String s){
        status = s;
    }

    public void setJumlah(int a){
        this.Jumlah = a;
    }

    /**
     * Stores the caller's array reference without copying, so later writes through either
     * reference are seen by both. Passing null makes isSelected throw.
     */
    public void setSelected(boolean[] s){
        selected =s;
    }


    public void setID(String id){
        ID = id;
    }

    public void setProdiID(String prodID){
        ProdiID = prodID;
    }

    public void setJadwalID(String jadwalID){
        JadwalID = jadwalID;
    }

    public void setProgramID(String programID){
        ProgramID = programID;
    }

    public void setKurikulumID(String kurikulumID){
        KurikulumID = kurikulumID;
    }

    public void setSemester(String s){
        Semester = s;
    }

    public void setDetailKurikulumID(String detail){
        DetailKurikulumID = detail;
    }

    public void setBobotMasterID(String bobotid){
        this.BobotMasterID = bobotid;
    }

    public void setMhswID(String mhsID){
        this.MhswID = mhsID;
    }

    public void setNPM(String NPM){
        this.NPM = NPM;
    }

    public void setBatasSKS(int sks){
        this.batasSKS= sks;
    }

    /**
     * Writes into whichever selected array is current, either the one allocated by the constructor
     * or the one supplied by setSelected(boolean[]).
     */
    public void setSelected(int i,boolean sel){
        selected[i]= sel;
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

    public void setSks(int i,int sks){
        this.sks[i]= sks;
    }

    public void setJumlahMahasiswa(int jumlahMahasiswa){
        this.jumlahMahasiswa = jumlahMahasiswa;
    }

    public String getMatkul(){
        return  matkul;
    }

    public void setTotalSKS(int sks){
        this.totalSKS= sks;
    }

    public void setAmbilSKS(int sks){
        this.ambilSKS= sks;
    }

    public void setSisaSKS(int sks){
        this.sisaSKS= sks;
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

    public int getSks(int i){
        return  sks[i];
    }

    public int getJumlahMahasiswa(){
        return  jumlahMahasiswa;
    }

    public boolean isSelected(int i){
        return  selected[i];
    }

    public String getBackground(){
        return background;
    }

    public int getTotalSKS(){
        return totalSKS;
    }

    public int getSisaSKS(){
        return  sisaSKS;
    }

    public int getAmbilSKS(){
        return ambilSKS;
    }

    public int getBatasSKS(){
        return  batasSKS;
    }

    /**
     * Returns the internal array itself, so changes made by the caller alter this object's
     * selection state.
     */
    public boolean[] getSelected(){
        return selected;
    }

    public String getBobotMasterID(){
        return BobotMasterID;
    }

    public String getMhswID(){
        return  MhswID;
    }

    public String getNPM(){
        return NPM;
    }

    public String getJadwalID(){
        return JadwalID;
    }

    public String getProgramID(){
        return ProgramID;
    }

    public String getKurikulumID(){
        return KurikulumID;
    }

    public String getSemester(){
        return Semester;
    }

    public String getDetailKurikulumID(){
        return  DetailKurikulumID;
    }

    public String getProdiID(){
        return ProdiID;
    }

    public String getID(){
        return ID;
    }

    public int getJumlah(){
        return Jumlah;
    }

    public String getStatus(){
        return status;
    }
}
