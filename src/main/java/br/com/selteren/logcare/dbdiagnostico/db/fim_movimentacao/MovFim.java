/*
 * A serializable value object holding one row of mov_fim, filled by MovFimSQLHelper.getValuesData
 * and written back through setValuesData. Numeric fields start at 0 and text fields start empty.
 * setRota and setDataFinaliza turn null into an empty string, so those getters never return null.
 */
package br.com.selteren.logcare.dbdiagnostico.db.fim_movimentacao;

import java.io.Serializable;

public class MovFim implements Serializable {

    /**
     * id has no initializer, so it is 0 until setId runs. The table assigns it on insert, and
     * setValuesData never writes it.
     */
    private long id;
    private int idMov = 0;
    private int idSol = 0;
    private int idRota = 0;
    private String rota = "";
    private String dataFinaliza = "";
    /**
     * MovFimModel's queries select rows where this value equals 100 or 200; the default 0 matches
     * neither.
     */
    private int sincronizar = 0;
    /**
     * getPendenteSincronizacao sorts on this column in ascending order, so lower counts are
     * returned first.
     */
    private int tentativasEnvio = 0;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getIdRota() {
        return idRota;
    }

    public void setIdRota(int idRota) {
        this.idRota = idRota;
    }

    public String getRota() {
        return rota;
    }

    public void setRota(String rota) {
        // A null, such as getString on a NULL column, is stored as an empty string.
        this.rota = rota != null ? rota : "";
    }

    public String getDataFinaliza() {
        return dataFinaliza;
    }

    public void setDataFinaliza(String dataFinaliza) {
        this.dataFinaliza = dataFinaliza != null ? dataFinaliza : "";
    }

    public int getTentativasEnvio() {
        return tentativasEnvio;
    }

    public void setTentativasEnvio(int tentativasEnvio) {
        this.tentativasEnvio = tentativasEnvio;
    }

    public int getSincronizar() {
        return sincronizar;
    }

    public void setSincronizar(int sincronizar) {
        this.sincronizar = sincronizar;
    }

}
