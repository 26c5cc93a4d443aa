/*
 * Holds one row of the caixa table as a plain serializable object that CaixaSQLHelper fills from a
 * cursor and turns back into ContentValues. Every String field starts as an empty string and each
 * String setter maps null to an empty string, so no getter here returns null. Int fields default
 * to 0.
 */
package br.com.selteren.logcare.dbdiagnostico.db.caixa;

import java.io.Serializable;

public class Caixa implements Serializable {
    /**
     * Row key given by the database on insert; it stays 0 on a new object, and
     * CaixaModel.atualizar matches rows on it.
     */
    private int _id;
    private int idMov = 0;
    private int idPonto = 0;
    private int idRotaPonto = 0;
    private String numCaixa = "";
    private int tipo = 0;
    private int situacao = 0;
    private String dtLeitura = "";
    private String operacaoMobileCaixa = "";
    private int tipoOperacao = 0;
    private int idSol = 0;
    /**
     * Stored as an int flag; isSemEtiqueta is true only for exactly 1, so 2 or -1 read as false.
     */
    private int semEtiqueta = 0;
    private int semLeitura = 0;
    private String foto = "";
    private String numLacre = "";
    private int codLeitura = 0;
    /**
     * Same 0/1 convention as semEtiqueta, read through isOcorrMaterial.
     */
    private int ocorrMaterial = 0;
    private String temperatura = "";
    /**
     * The id and the text of the temperature type are set separately; nothing here keeps them in
     * step.
     */
    private int idTipoTemperatura = 0;
    private String tipoTemperatura = "";

    public boolean isSemEtiqueta() {
        return semEtiqueta == 1;
    }

    public boolean isOcorrMaterial() {
        return ocorrMaterial == 1;
    }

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

    public int getIdPonto() {
        return idPonto;
    }

    public void setIdPonto(int idPonto) {
        this.idPonto = idPonto;
    }

    public int getIdRotaPonto() {
        return idRotaPonto;
    }

    public void setIdRotaPonto(int idRotaPonto) {
        this.idRotaPonto = idRotaPonto;
    }

    public String getNumCaixa() {
        return numCaixa;
    }

    public void setNumCaixa(String numCaixa) {
        // Null becomes an empty string, so setValuesData writes '' rather than NULL and later
        // string comparisons on numCaixa need no null check.
        this.numCaixa = (numCaixa == null) ? "" : numCaixa;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getSituacao() {
        return situacao;
    }

    public void setSituacao(int situacao) {
        this.situacao = situacao;
    }

    public String getDtLeitura() {
        return dtLeitura;
    }

    public void setDtLeitura(String dtLeitura) {
        // Kept as text in whatever form the caller supplies; no date parsing happens here.
        this.dtLeitura = (dtLeitura == null) ? "" : dtLeitura;
    }

    public String getOperacaoMobileCaixa() {
        return operacaoMobileCaixa;
    }

    public void setOperacaoMobileCaixa(String operacaoMobileCaixa) {
        this.operacaoMobileCaixa = (operacaoMobileCaixa == null) ? "" : operacaoMobileCaixa;
    }

    public int getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(int tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public int getIdSol() {
        return idSol;
    }

    public void setIdSol(int idSol) {
        this.idSol = idSol;
    }

    public int getSemEtiqueta() {
        return semEtiqueta;
    }

    public void setSemEtiqueta(int semEtiqueta) {
        this.semEtiqueta = semEtiqueta;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        // Same null-to-empty rule as the other String setters, applied to the photo value.
        this.foto = (foto == null) ? "" : foto;
    }

    public int getSemLeitura() {
        return semLeitura;
    }

    public void setSemLeitura(int semLeitura) {
        this.semLeitura = semLeitura;
    }

    public String getNumLacre() {
        return numLacre;
    }

    public void setNumLacre(String numLacre) {
        this.numLacre = (numLacre == null) ? "" : numLacre;
    }

    public int getCodLeitura() {
        return codLeitura;
    }

    public void setCodLeitura(int codLeitura) {
        this.codLeitura = codLeitura;
    }

    public int getOcorrMaterial() {
        return ocorrMaterial;
    }

    public void setOcorrMaterial(int ocorrMaterial) {
        this.ocorrMaterial = ocorrMaterial;
    }

    public int getIdTipoTemperatura() {
        return idTipoTemperatura;
    }

    public String getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(String temperatura) {
        this.temperatura = (temperatura == null) ? "" : temperatura;
    }

    public void setIdTipoTemperatura(int idTipoTemperatura) {
        this.idTipoTemperatura = idTipoTemperatura;
    }

    public String getTipoTemperatura() {
        return tipoTemperatura;
    }

    public void setTipoTemperatura(String tipoTemperatura) {
        this.tipoTemperatura = (tipoTemperatura == null) ? "" : tipoTemperatura;
    }
}
