/*
 * Holds one row of the log_envio table; _id mirrors the primary key and is the value
 * LogEnvioModel.atualizar uses to find the row to overwrite.
 */
package br.com.selteren.logcare.dbdiagnostico.db.logs;

public class LogEnvio {

    /**
     * _id stays 0 until getValuesData sets it, and no AUTOINCREMENT row has key 0.
     */
    private int _id,idRota, idMov, idRotaPonto, idSol;
    private String url, retorno;

    public int get_id() {
        return _id;
    }
    public void set_id(int _id) {
        this._id = _id;
    }

    public int getIdMov() {
        return idMov;
    }

    public void setIdMov(int idMov) {
        this.idMov = idMov;
    }

    public int getIdSol() {
        return idSol;
    }

    public void setIdSol(int idSol) {
        this.idSol = idSol;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRetorno() {
        return retorno;
    }

    public void setRetorno(String retorno) {
        this.retorno = retorno;
    }

    public int getIdRotaPonto() {
        return idRotaPonto;
    }

    public void setIdRotaPonto(int idRotaPonto) {
        this.idRotaPonto = idRotaPonto;
    }

    public int getIdRota() {
        return idRota;
    }

    public void setIdRota(int idRota) {
        this.idRota = idRota;
    }
}
