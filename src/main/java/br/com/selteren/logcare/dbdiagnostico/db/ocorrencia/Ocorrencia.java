/*
 * Holds one occurrence record as plain fields, with no checks on any value. The clienteSolicita,
 * semMaterial and fotoObrigatoria flags are ints, and isFotoObrigatoria treats only 1 as true. Two
 * static factories build fixed entries marked by the sentinel ids ID_SEM_OCORRENCIA and
 * ID_PLACEHOLDER, both with type TP_GERAL. OcorrenciaModel mixes these entries into its query
 * results so that a selection list is never bare. The full constructor routes every argument
 * through the matching setter.
 */
package br.com.selteren.logcare.dbdiagnostico.db.ocorrencia;

public class Ocorrencia {
    /**
     * The TP_ values are what gets stored in tipo and compared against it by the tipo filters in
     * OcorrenciaModel.
     */
    public static final int TP_GERAL = 0;
    public static final int TP_PONTO = 1;
    public static final int TP_PROCESSO = 2;
    public static final int TP_NTO_RECEBIMENTO = 3;
    public static final int TP_NTO_PROCESSO = 4;
    public static final int TP_OBJETO_COLETA = 5;
    public static final int TP_INSUMO_COLETA = 6;

    /**
     * Id of the getOcorrenciaPlaceholder entry, which listaOcorrenciasByTipo always puts at index
     * 0 of its result.
     */
    public static final int ID_PLACEHOLDER = -9999;

    /**
     * Id of the getOcorrenciaDefault entry, which listaOcorrenciasByTipoAndOperacao returns on its
     * own when its query matches no row.
     */
    public static final int ID_SEM_OCORRENCIA = 9999;

    private int _id;
    private String ocorrencia, tipoOperacao;
    /**
     * tipo has no initializer, so a new instance starts at 0, which equals TP_GERAL.
     */
    private int clienteSolicita = 0, tipo, semMaterial = 0, fotoObrigatoria = 0;

    /**
     * Starts both strings as "" so the getters do not return null on a fresh instance; the int
     * fields keep their default of 0.
     */
    public Ocorrencia(){
        this.ocorrencia = "";
        this.tipoOperacao = "";
    }

    public Ocorrencia(int id, String ocorrencia, int tipo, int clienteSolicita, String tipoOperacao, int semMaterial, int fotoObrigatoria) {
        set_id(id);
        setOcorrencia(ocorrencia);
        setTipo(tipo);
        setClienteSolicita(clienteSolicita);
        setTipoOperacao(tipoOperacao);
        setSemMaterial(semMaterial);
        setFotoObrigatoria(fotoObrigatoria);
    }

    /**
     * Each call creates a new instance, so a caller that changes the result does not affect later
     * calls.
     */
    public static Ocorrencia getOcorrenciaDefault(){
        return new Ocorrencia(ID_SEM_OCORRENCIA, "CELULAR NÃO POSSUI OCORRÊNCIA", TP_GERAL, 0, "", 0, 0);
    }

    public static Ocorrencia getOcorrenciaPlaceholder(){
        return new Ocorrencia(ID_PLACEHOLDER, "SELECIONE UMA OCORRÊNCIA", TP_GERAL, 0, "", 0, 0);
    }

    /**
     * Any value other than exactly 1, such as 0, 2 or -1, counts as not required.
     */
    public boolean isFotoObrigatoria(){
        return fotoObrigatoria == 1;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getOcorrencia() {
        return ocorrencia;
    }

    public void setOcorrencia(String ocorrencia) {
        this.ocorrencia = ocorrencia;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getClienteSolicita() {
        return clienteSolicita;
    }

    public void setClienteSolicita(int clienteSolicita) {
        this.clienteSolicita = clienteSolicita;
    }

    public String getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(String tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public int getSemMaterial() {
        return semMaterial;
    }

    public void setSemMaterial(int semMaterial) {
        this.semMaterial = semMaterial;
    }

    public int getFotoObrigatoria() {
        return fotoObrigatoria;
    }

    public void setFotoObrigatoria(int fotoObrigatoria) {
        this.fotoObrigatoria = fotoObrigatoria;
    }
}
