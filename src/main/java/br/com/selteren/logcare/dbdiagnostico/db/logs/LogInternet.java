/*
 * Holds the values for one row of the log_internet table; its fields match the ten columns of
 * arrColsInternet, with idLog taking the place of _id.
 */
package br.com.selteren.logcare.dbdiagnostico.db.logs;

public class LogInternet {
    /**
     * operacao and tipoLog are bare integers stored in integer columns; the code defines no set of
     * allowed values for either.
     */
    private int idLog, idCel, idMov, idSol, idRota, tipoLog,operacao;
    private String numCel, dtLog;
    /**
     * Starts at 0, the same default LogCelular uses for its sincronizar flag.
     */
    private int sincronizar = 0;

    public int getIdLog() {
        return idLog;
    }

    public void setIdLog(int idLog) {
        this.idLog = idLog;
    }

    public int getIdCel() {
        return idCel;
    }

    public void setIdCel(int idCel) {
        this.idCel = idCel;
    }

    public int getIdMov() {
        return idMov;
    }

    public void setIdMov(int idMov) {
        this.idMov = idMov;
    }

    public String getNumCel() {
        return numCel;
    }

    public void setNumCel(String numCel) {
        this.numCel = numCel;
    }

    public int getTipoLog() {
        return tipoLog;
    }

    public void setTipoLog(int tipoLog) {
        this.tipoLog = tipoLog;
    }

    public String getDtLog() {
        return dtLog;
    }

    public void setDtLog(String dtLog) {
        this.dtLog = dtLog;
    }

    public int getIdSol() {
        return idSol;
    }

    public void setIdSol(int idSol) {
        this.idSol = idSol;
    }

    public int getIdRota() {
        return idRota;
    }

    public void setIdRota(int idRota) {
        this.idRota = idRota;
    }

    public int getOperacao() {
        return operacao;
    }

    public void setOperacao(int operacao) {
        this.operacao = operacao;
    }

    public int getSincronizar() {
        return sincronizar;
    }

    public void setSincronizar(int sincronizar) {
        this.sincronizar = sincronizar;
    }
}
