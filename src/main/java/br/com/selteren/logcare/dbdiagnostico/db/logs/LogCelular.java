/*
 * Holds one row of the log_celular table; LogCelularModel fills it from a cursor and turns it back
 * into column values, with idLog standing for the _id column.
 */
package br.com.selteren.logcare.dbdiagnostico.db.logs;

public class LogCelular {

    /**
     * idLog is set only when a row is read back; a newly built log keeps 0, which matches no
     * AUTOINCREMENT key.
     */
    private int idLog, tipoLog, idCel, idMov;
    private String dtLog, numCel;
    /**
     * New logs start with sincronizar 0 unless a caller sets it, and
     * LogCelularModel.permitirSincronia later marks stored rows with 100.
     */
    private int sincronizar = 0;

    public int getIdLog() {
        return idLog;
    }

    public void setIdLog(int idLog) {
        this.idLog = idLog;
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

    public int getIdCel() {
        return idCel;
    }

    public void setIdCel(int idCel) {
        this.idCel = idCel;
    }

    public String getNumCel() {
        return numCel;
    }

    public void setNumCel(String numCel) {
        this.numCel = numCel;
    }

    public int getIdMov() {
        return idMov;
    }

    public void setIdMov(int idMov) {
        this.idMov = idMov;
    }

    public int getSincronizar() {
        return sincronizar;
    }

    public void setSincronizar(int sincronizar) {
        this.sincronizar = sincronizar;
    }
}
