/*
 * Serializable value object for one supply item in a movement. It carries ids (_id, idMov, idSol,
 * idRota, idPonto), code, route, courier, status, delivery and collection dates and times,
 * receiver identity, and edit details. Numeric fields default to 0 and String fields to "". Each
 * String setter replaces null with "", so String getters never return null. ObjetoInsumoModel
 * reads and writes these values, keying updates and deletes on _id and moving situacao toward 2
 * when items are delivered.
 */
package br.com.selteren.logcare.dbdiagnostico.db.insumos;

import java.io.Serializable;

public class ObjetoInsumo implements Serializable {
    /**
     * Row key used by ObjetoInsumoModel.atualizar and deletarObjeto to select the record to
     * change.
     */
    private int _id = 0;
    private int idMov = 0;
    private int idSol = 0;
    private int idRota = 0;
    private int idPonto = 0;
    private int ponto = 0;
    /**
     * Copies TIPO_INSUMO when the object is built, so later changes to that static value do not
     * affect existing objects.
     */
    private int tipo = ObjetoInsumo.TIPO_INSUMO;
    private String codigo = "";
    private String rota = "";
    private String entregador = "";
    private int finalizadoComOcorrencia = 0;
    private String codBarrasEdicao = "";
    private int idOcorrEdicao = 0;
    private String ocorrEdicao = "";
    /**
     * ObjetoInsumoModel treats values below 2 as pending. atualizarTodosInsumosParaEntrega sets
     * them to 2, and only rows at 2 receive receiver data.
     */
    private int situacao = 0;
    private int tipoOperacao = 0;
    private int volume = 0;
    private String processo = "";
    private String dtColeta = "";
    private String hrColeta = "";
    private String nomeRecebe = "";
    /**
     * ObjetoInsumoModel fills this column with the current date in ddMMyyyy form and hrEntrega
     * with HHmmss, for example 05032021 and 143000.
     */
    private String dtEntrega = "";
    private String hrEntrega = "";
    private String rgRecebe = "";
    private String operacaoMobile = "";

    /**
     * Static and not final, so it is shared by all instances and can be reassigned. The new value
     * only reaches objects constructed afterwards.
     */
    public static int TIPO_INSUMO = 1;

    /**
     * Leaves every field at its declared default: zero for numbers, "" for text, and tipo equal to
     * TIPO_INSUMO.
     */
    public ObjetoInsumo() {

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

    public int getIdPonto() {
        return idPonto;
    }

    public void setIdPonto(int idPonto) {
        this.idPonto = idPonto;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getPonto() {
        return ponto;
    }

    public void setPonto(int ponto) {
        this.ponto = ponto;
    }

    public int getSituacao() {
        return situacao;
    }

    public void setSituacao(int situacao) {
        this.situacao = situacao;
    }

    public int getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(int tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getCodigo() {
        return codigo;
    }

    /**
     * codigo is the value ObjetoInsumoModel.getObjetoByNumObjeto matches when looking an item up
     * by its code.
     */
    public void setCodigo(String codigo) {
        this.codigo = (codigo == null ? "" : codigo);
    }

    public String getRota() {
        return rota;
    }

    public void setRota(String rota) {
        this.rota = (rota == null ? "" : rota);
    }

    public String getEntregador() {
        return entregador;
    }

    public void setEntregador(String entregador) {
        this.entregador = (entregador == null ? "" : entregador);
    }

    public String getProcesso() {
        return processo;
    }

    public void setProcesso(String processo) {
        this.processo = (processo == null ? "" : processo);
    }

    public String getDtColeta() {
        return dtColeta;
    }

    public void setDtColeta(String dtColeta) {
        this.dtColeta = (dtColeta == null ? "" : dtColeta);
    }

    public String getHrColeta() {
        return hrColeta;
    }

    public void setHrColeta(String hrColeta) {
        this.hrColeta = (hrColeta == null ? "" : hrColeta);
    }

    public String getNomeRecebe() {
        return nomeRecebe;
    }

    public void setNomeRecebe(String nomeRecebe) {
        this.nomeRecebe = nomeRecebe == null ? "" : nomeRecebe;
    }

    public String getDtEntrega() {
        return dtEntrega;
    }

    public void setDtEntrega(String dtEntrega) {
        this.dtEntrega = (dtEntrega == null ? "" : dtEntrega);
    }

    public String getHrEntrega() {
        return hrEntrega;
    }

    public void setHrEntrega(String hrEntrega) {
        this.hrEntrega = (hrEntrega == null ? "" : hrEntrega);
    }

    public String getRgRecebe() {
        return rgRecebe;
    }

    public void setRgRecebe(String rgRecebe) {
        this.rgRecebe = (rgRecebe == null ? "" : rgRecebe);
    }

    public String getOperacaoMobile() {
        return operacaoMobile;
    }

    public void setOperacaoMobile(String operacaoMobile) {
        this.operacaoMobile = (operacaoMobile == null ? "" : operacaoMobile);
    }

    public int getFinalizadoComOcorrencia() {
        return finalizadoComOcorrencia;
    }

    /**
     * Stored as an int, not a boolean, and kept as given without any range check.
     */
    public void setFinalizadoComOcorrencia(int finalizadoComOcorrencia) {
        this.finalizadoComOcorrencia = finalizadoComOcorrencia;
    }

    public String getCodBarrasEdicao() {
        return codBarrasEdicao;
    }

    public void setCodBarrasEdicao(String codBarrasEdicao) {
        this.codBarrasEdicao = codBarrasEdicao == null ? "" : codBarrasEdicao;
    }

    public String getOcorrEdicao() {
        return ocorrEdicao;
    }

    public void setOcorrEdicao(String ocorrEdicao) {
        this.ocorrEdicao = ocorrEdicao == null ? "" : ocorrEdicao;
    }

    public int getIdOcorrEdicao() {
        return idOcorrEdicao;
    }

    public void setIdOcorrEdicao(int idOcorrEdicao) {
        this.idOcorrEdicao = idOcorrEdicao;
    }
}
