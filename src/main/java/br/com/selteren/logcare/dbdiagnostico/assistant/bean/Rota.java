/*
 * Serializable holder of a record's identifiers, counters and date text, with plain getters and
 * setters; the int fields keep whatever value is set, with no range checks.
 */
package br.com.selteren.logcare.dbdiagnostico.assistant.bean;

import java.io.Serializable;

public class Rota implements Serializable {

    /**
     * Unlike the other ints, _id has no initializer, but as an int field it still starts at 0.
     */
    private int _id;
    private int idRotaPonto = 0;
    private int tipoOperacao = 0;
    /**
     * rota has no initializer, so getRota returns null until setRota is called; after that, null
     * input is stored as an empty string.
     */
    private String rota;
    private int caixa = 0;
    private int folhaRotina = 0;
    private int rotinaInsumo = 0;
    private int rotinaBiologico = 0;
    /**
     * dtRota starts empty and setDtRota maps null to empty, so getDtRota never returns null; no
     * date format is checked.
     */
    private String dtRota = "";

    public int get_id() {
        return _id;
    }

    public void set_id(int id) {
        this._id = id;
    }

    public int getIdRotaPonto() {
        return idRotaPonto;
    }

    public void setIdRotaPonto(int idRotaPonto) {
        this.idRotaPonto = idRotaPonto;
    }

    public int getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(int tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public int getCaixa() {
        return caixa;
    }

    public void setCaixa(int caixa) {
        this.caixa = caixa;
    }

    public int getFolhaRotina() {
        return folhaRotina;
    }

    public void setFolhaRotina(int folhaRotina) {
        this.folhaRotina = folhaRotina;
    }

    public int getRotinaInsumo() {
        return rotinaInsumo;
    }

    public void setRotinaInsumo(int rotinaInsumo) {
        this.rotinaInsumo = rotinaInsumo;
    }

    public int getRotinaBiologico() {
        return rotinaBiologico;
    }

    public void setRotinaBiologico(int rotinaBiologico) {
        this.rotinaBiologico = rotinaBiologico;
    }

    public String getRota() {
        return rota;
    }

    public void setRota(String value) {
        this.rota = (value == null ? "" : value);
    }

    public String getDtRota() {
        return dtRota;
    }

    public void setDtRota(String dtRota) {
        this.dtRota = (dtRota == null ? "" : dtRota);
    }
}
