/*
 * Holds one row of the pontos_caixas table as a serializable value object, with plain getters and
 * setters that the SQL helper uses to copy each column in and out. The String setters turn null
 * into "", so a value read from a NULL column comes back empty rather than null.
 */
package br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas;

import java.io.Serializable;

public class PontoCaixa implements Serializable {

    /**
     * Named values for situacao; the field defaults to 0, which equals ST_COLETA_PENDENTE.
     */
    public static final int ST_COLETA_FINALIZADA = 10;
    public static final int ST_COLETA_PENDENTE   = 0;

    private long id;
    private int idMov = 0, idSol = 0, situacao = 0, tipoCaixa = 0;

    /**
     * data has no initializer and stays null until setData is called, unlike the other three text
     * fields, which start as "".
     */
    private String caixa =  "", temperatura = "", observacao = "", data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data != null ? data : "";
    }

    public int getTipoCaixa() {
        return tipoCaixa;
    }

    public void setTipoCaixa(int tipoCaixa) {
        this.tipoCaixa = tipoCaixa;
    }

    public String getCaixa() {
        return caixa;
    }

    public void setCaixa(String caixa) {
        this.caixa = caixa != null ? caixa : "";
    }

    public String getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(String temperatura) {
        this.temperatura = temperatura != null ? temperatura : "";
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao != null ? observacao : "";
    }

    public int getSituacao() {
        return situacao;
    }

    public void setSituacao(int situacao) {
        this.situacao = situacao;
    }
}
