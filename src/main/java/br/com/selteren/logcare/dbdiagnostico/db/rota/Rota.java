/*
 * Plain data holder for one route record, with a getter and setter per field and no logic of its
 * own. RotaModel copies these fields to and from the columns named by RotaSQLHelper.
 */
package br.com.selteren.logcare.dbdiagnostico.db.rota;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a primitive or a String, so an instance can be
 * written with standard Java serialization.
 */
public class Rota implements Serializable {
    /**
     * RotaModel matches this value in its update, lookup and delete where clauses, and the table
     * declares no key, so those calls act on every row holding the same value.
     */
    private int _id;
    private int idRotaPonto;
    private String rota;
    private int tipoOperacao;
    private int caixa;
    private int folhaRotina;
    /**
     * The date is kept as a String and stored in a text column; nothing here checks its format.
     */
    private String dtRota;
    private int rotinaInsumo;
    private int rotinaBiologico;
    private int rotinaAmostraPatologica;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getIdRotaPonto() {
        return idRotaPonto;
    }

    public void setIdRotaPonto(int idRotaPonto) {
        this.idRotaPonto = idRotaPonto;
    }

    public String getRota() {
        return rota;
    }

    public void setRota(String rota) {
        this.rota = rota;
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

    public String getDtRota() {
        return dtRota;
    }

    public void setDtRota(String dtRota) {
        this.dtRota = dtRota;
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

    public int getRotinaAmostraPatologica() {
        return rotinaAmostraPatologica;
    }

    public void setRotinaAmostraPatologica(int rotinaAmostraPatologica) {
        this.rotinaAmostraPatologica = rotinaAmostraPatologica;
    }

}
