/*
 * Holds one stored part of a signature, matching one row of the assinaturas table, and is
 * Serializable so it can be passed between components. The String setters replace null with an
 * empty string, so those getters never return null. Numeric fields start at 0.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas;

import java.io.Serializable;

public class Assinaturas implements Serializable {

    /**
     * Holds the table's autoincrement key once the row is read back. It stays 0 on objects built
     * for insertion, because setValuesData does not write it.
     */
    private long id;
    private int tipo = 0;
    private String assinatura = "";
    private String chave = "";
    private String operacaoMobile = "";
    private int parte = 0;
    private int partes = 0;
    private int tamanho = 0;
    private int situacao = 0;
    private int tentativasEnvio = 0;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getAssinatura() {
        return assinatura;
    }

    public void setAssinatura(String assinatura) {
        // Null is stored as an empty string, so the column never receives SQL NULL through this
        // object.
        this.assinatura = (assinatura != null) ? assinatura : "";
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = (chave != null) ? chave : "";
    }

    public String getOperacaoMobile() {
        return operacaoMobile;
    }

    public void setOperacaoMobile(String operacaoMobile) {
        this.operacaoMobile = (operacaoMobile != null) ? operacaoMobile : "";
    }

    public int getParte() {
        return parte;
    }

    public void setParte(int parte) {
        this.parte = parte;
    }

    public int getPartes() {
        return partes;
    }

    public void setPartes(int partes) {
        this.partes = partes;
    }

    public int getTamanho() {
        return tamanho;
    }

    public void setTamanho(int tamanho) {
        this.tamanho = tamanho;
    }

    public int getSituacao() {
        return situacao;
    }

    public void setSituacao(int situacao) {
        this.situacao = situacao;
    }

    public int getTentativasEnvio() {
        return tentativasEnvio;
    }

    public void setTentativasEnvio(int tentativasEnvio) {
        this.tentativasEnvio = tentativasEnvio;
    }
}
