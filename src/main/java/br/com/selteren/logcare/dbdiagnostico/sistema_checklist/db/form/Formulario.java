/*
 * Holds one checklist form as stored in the formulario table, with a field per column that
 * FormularioSQLHelper copies to and from ContentValues and Cursor rows. A new instance starts in
 * the INICIAL state with zero send attempts and empty strings. Most string setters turn null into
 * an empty string, so those values stay non-null after a Cursor read.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.form;

public class Formulario {
    /** Dados locais do formulario */
    private long id;
    private long idCelular;
    private long idEntregador;
    private int tipo;
    /**
     * Starting at INICIAL means a form saved without changing this is found by the started-form
     * lookup until it is set to FINALIZADO.
     */
    private int situacao = INICIAL;
    private int tentativasEnvio = 0;
    private String celular = "";
    private String entregador = "";
    private String data = "";
    private String dataFinaliza = "";
    private String formulario = "";
    private String operacaoMobile = "";

    /** Tipos de formularios */
    public static final int TIPO_FROTA = 1;

    /** Situacao do formulario */
    public static final int INICIAL = 1;
    public static final int FINALIZADO = 100;

    /** Gera o identificador da operacao mobile */
    public void gerarOperacaoMobile(int tipo, long idCelular, String celular){
        // Builds the key from the arguments only, not from the fields: celular "abc", idCelular 7
        // and tipo 1 give "abc_7_1".
        operacaoMobile = String.format("%s_%s_%s", celular, idCelular, tipo);
    }

    /** Getter and Setter */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdCelular() {
        return idCelular;
    }

    public void setIdCelular(long idCelular) {
        this.idCelular = idCelular;
    }

    public long getIdEntregador() {
        return idEntregador;
    }

    public void setIdEntregador(long idEntregador) {
        this.idEntregador = idEntregador;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getCelular() {
        return celular;
    }

    /**
     * Unlike the other string setters, this one stores null as given, so getCelular can return
     * null after a Cursor read of a null column.
     */
    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getEntregador() {
        return entregador;
    }

    public void setEntregador(String entregador) {
        this.entregador = entregador == null ? "" : entregador;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data == null ? "" : data;
    }

    public String getFormulario() {
        return formulario;
    }

    public void setFormulario(String formulario) {
        this.formulario = formulario == null ? "" : formulario;
    }

    public String getOperacaoMobile() {
        return operacaoMobile;
    }

    public void setOperacaoMobile(String operacaoMobile) {
        this.operacaoMobile = operacaoMobile == null ? "" : operacaoMobile;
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

    /**
     * The finalized-form lookup orders by this count, so forms with fewer attempts are returned
     * first.
     */
    public void setTentativasEnvio(int tentativasEnvio) {
        this.tentativasEnvio = tentativasEnvio;
    }

    public String getDataFinaliza() {
        return dataFinaliza;
    }

    public void setDataFinaliza(String dataFinaliza) {
        this.dataFinaliza = dataFinaliza == null ? "" : dataFinaliza;
    }
}
