/*
 * Mutable, serializable record for one scanned item, holding its identifiers, temperature and
 * material details, and two parallel groups of location, read-mode, date, operation and photo
 * fields: one unsuffixed and one suffixed Entrega. State moves only through plain getters and
 * setters, and no call order is required. Every String setter turns null into "", and every String
 * field starts as "", so String getters never return null. Yes/no flags are ints that the boolean
 * helpers treat as true only when equal to 1. The static createOperacaoMobile builds an
 * underscore-joined key from four parts.
 */
package br.com.selteren.logcare.dbdiagnostico.db.objetos;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default Java serialization writes the whole state
 * with no custom hooks.
 */
public class Objeto implements Serializable {

    /**
     * Values for tipoItemPrivado; a new instance starts at TP_ITEM_PRIV_OBJ, which is 0.
     */
    public static final int TP_ITEM_PRIV_OBJ = 0;
    public static final int TP_ITEM_PRIV_CAIXA = 1;
    public static final int TP_ITEM_PRIV_MALOTE = 2;

    /**
     * Stage codes 1 and 2; no setter checks any field against them, so callers must pass them
     * consistently.
     */
    public static final int TP_COLETA = 1;
    public static final int TP_ENTREGA = 2;

    /**
     * Read-mode codes 1 and 2; the int fields start at 0, which matches neither code until a
     * setter runs.
     */
    public static final int COD_LEITURA_CAMERA = 1;
    public static final int COD_LEITURA_MANUAL = 2;

    /**
     * Numeric ids default to 0, so an unset id cannot be told apart from a real id of 0.
     */
    private int _id = 0;
    private int idMov = 0;
    private int idSolItens = 0;
    private int situacao = 0;
    /**
     * Per-stage sync markers kept as ints; the setters store any value without range checks.
     */
    private int sincronizarColeta = 0;
    private int sincronizarEntrega = 0;

    private String numObjeto = "";
    private String numCaixa = "";
    private String numLacre = "";
    /**
     * Temperature arrives as free text and is never parsed here, so a value such as "4,5" or "4.5"
     * is kept exactly as given.
     */
    private String temperatura = "";
    private int idTipoTemperatura = 0;
    private String tipoTemperatura = "";
    private String tipoTemperaturaCaixa = "";
    private int temperaturaRecusada = 0;

    private int tipo = 0;
    private int semLeitura = 0;
    private int naoPrevisto = 0;
    /**
     * Starts as TP_ITEM_PRIV_OBJ, but setTipoItemPrivado accepts any int, including values outside
     * the three constants.
     */
    private int tipoItemPrivado = TP_ITEM_PRIV_OBJ;
    /**
     * Read by isApio, which treats only 1 as true.
     */
    private int tipoOperacao = 0;
    /**
     * Read by isSemEtiqueta; any value but 1, including 2 or -1, reads as false.
     */
    private int semEtiqueta = 0;
    /**
     * Read by isRq0545Recusada with the same exactly-1 rule.
     */
    private int rq0545Recusada = 0;

    private int finalizadoComOcorrencia = 0;

    private String codBarrasEdicao = "";
    private int idOcorrEdicao = 0;
    private String ocorrEdicao = "";

    private int idSol = 0;
    private int idPonto = 0;
    private int idRotaPonto = 0;
    private int codLeitura = 0;
    private int ocorrMaterial = 0;
    /**
     * Read date kept as text with no format check; ordering or comparing dates is left to callers.
     */
    private String dtLeitura = "";
    private String operacaoMobileObjeto = "";
    /**
     * Marker text; possuiFoto treats only the exact string "1" as true.
     */
    private String foto = "";

    private int quantidadeAmostra = 0;
    private int amostraNobre = 0;
    private int bagAdequada = 0;
    private String obsBag = "";
    private String material = "";
    private String temperaturaMaterial = "";
    private String tipoMaterial = "";
    private String idTipoMaterial = "";

    /**
     * Mirrors the unsuffixed location, read-mode, date, operation and photo fields one for one, so
     * the two stages can be filled independently.
     */
    private int idSolEntrega = 0;
    private int idPontoEntrega = 0;
    private int idRotaPontoEntrega = 0;
    private int codLeituraEntrega = 0;
    private int ocorrMaterialEntrega = 0;
    private String dtLeituraEntrega = "";
    private String operacaoMobileObjetoEntrega = "";
    private String fotoEntrega = "";

    /**
     * The only long field; every other numeric id here is an int.
     */
    private long idLotao = 0;
    private String lotao = "";

    public Objeto() {
    }

    /**
     * True only when tipoOperacao is exactly 1; the default 0 gives false.
     */
    public boolean isApio() {
        return tipoOperacao == 1;
    }

    public boolean isSemEtiqueta() {
        return semEtiqueta == 1;
    }

    /**
     * Exact, case-sensitive comparison, so " 1" or "true" give false. Calling equals on foto
     * cannot throw, because the initializer and setFoto both keep the field non-null.
     */
    public boolean possuiFoto(){
        return foto.equals("1");
    }

    public boolean isRq0545Recusada() {
        return rq0545Recusada == 1;
    }

    /**
     * Joins prefixo, numObjeto, codBarras and operacao with underscores, in that order. For
     * example, (2, "A1", "B9", "P") gives "P_A1_B9_2". A null String argument is formatted as
     * "null". Because a part may itself contain "_", splitting the key on underscores may not
     * recover the parts.
     */
    public static String createOperacaoMobile(int operacao, String numObjeto, String codBarras, String prefixo) {
        return String.format("%s_%s_%s_%s",prefixo, numObjeto, codBarras, operacao);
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

    public int getIdSolItens() {
        return idSolItens;
    }

    public void setIdSolItens(int idSolItens) {
        this.idSolItens = idSolItens;
    }

    public int getSituacao() {
        return situacao;
    }

    public void setSituacao(int situacao) {
        this.situacao = situacao;
    }

    public int getSincronizarColeta() {
        return sincronizarColeta;
    }

    public void setSincronizarColeta(int sincronizarColeta) {
        this.sincronizarColeta = sincronizarColeta;
    }

    public int getSincronizarEntrega() {
        return sincronizarEntrega;
    }

    public void setSincronizarEntrega(int sincronizarEntrega) {
        this.sincronizarEntrega = sincronizarEntrega;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getSemLeitura() {
        return semLeitura;
    }

    public void setSemLeitura(int semLeitura) {
        this.semLeitura = semLeitura;
    }

    public int getSemEtiqueta() {
        return semEtiqueta;
    }

    public void setSemEtiqueta(int semEtiqueta) {
        this.semEtiqueta = semEtiqueta;
    }

    public int getNaoPrevisto() {
        return naoPrevisto;
    }

    public void setNaoPrevisto(int naoPrevisto) {
        this.naoPrevisto = naoPrevisto;
    }

    public int getTipoItemPrivado() {
        return tipoItemPrivado;
    }

    public void setTipoItemPrivado(int tipoItemPrivado) {
        this.tipoItemPrivado = tipoItemPrivado;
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

    public int getIdSolEntrega() {
        return idSolEntrega;
    }

    public void setIdSolEntrega(int idSolEntrega) {
        this.idSolEntrega = idSolEntrega;
    }

    public int getIdPontoEntrega() {
        return idPontoEntrega;
    }

    public void setIdPontoEntrega(int idPontoEntrega) {
        this.idPontoEntrega = idPontoEntrega;
    }

    public int getIdRotaPontoEntrega() {
        return idRotaPontoEntrega;
    }

    public void setIdRotaPontoEntrega(int idRotaPontoEntrega) {
        this.idRotaPontoEntrega = idRotaPontoEntrega;
    }

    public int getCodLeituraEntrega() {
        return codLeituraEntrega;
    }

    public void setCodLeituraEntrega(int codLeituraEntrega) {
        this.codLeituraEntrega = codLeituraEntrega;
    }

    public int getOcorrMaterialEntrega() {
        return ocorrMaterialEntrega;
    }

    public void setOcorrMaterialEntrega(int ocorrMaterialEntrega) {
        this.ocorrMaterialEntrega = ocorrMaterialEntrega;
    }

    public int getFinalizadoComOcorrencia() {
        return finalizadoComOcorrencia;
    }

    public void setFinalizadoComOcorrencia(int finalizadoComOcorrencia) {
        this.finalizadoComOcorrencia = finalizadoComOcorrencia;
    }

    public String getNumObjeto() {
        return numObjeto;
    }

    /**
     * Same null-to-empty rule as every String setter here, so callers can compare with equals or
     * test isEmpty without a null check.
     */
    public void setNumObjeto(String numObjeto) {
        this.numObjeto = numObjeto == null ? "" : numObjeto;
    }

    public String getNumCaixa() {
        return numCaixa;
    }

    public void setNumCaixa(String numCaixa) {
        this.numCaixa = numCaixa == null ? "" : numCaixa;
    }

    public String getNumLacre() {
        return numLacre;
    }

    public void setNumLacre(String numLacre) {
        this.numLacre = numLacre == null ? "" : numLacre;
    }

    public String getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(String temperatura) {
        this.temperatura = temperatura == null ? "" : temperatura;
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

    public String getDtLeitura() {
        return dtLeitura;
    }

    public void setDtLeitura(String dtLeitura) {
        this.dtLeitura = dtLeitura == null ? "" : dtLeitura;
    }

    public String getOperacaoMobileObjeto() {
        return operacaoMobileObjeto;
    }

    public void setOperacaoMobileObjeto(String operacaoMobileObjeto) {
        this.operacaoMobileObjeto = operacaoMobileObjeto == null ? "" : operacaoMobileObjeto;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto == null ? "" : foto;
    }

    public String getDtLeituraEntrega() {
        return dtLeituraEntrega;
    }

    public void setDtLeituraEntrega(String dtLeituraEntrega) {
        this.dtLeituraEntrega = dtLeituraEntrega == null ? "" : dtLeituraEntrega;
    }

    public String getOperacaoMobileObjetoEntrega() {
        return operacaoMobileObjetoEntrega;
    }

    public void setOperacaoMobileObjetoEntrega(String operacaoMobileObjetoEntrega) {
        this.operacaoMobileObjetoEntrega = operacaoMobileObjetoEntrega == null ? "" : operacaoMobileObjetoEntrega;
    }

    public String getFotoEntrega() {
        return fotoEntrega;
    }

    public void setFotoEntrega(String fotoEntrega) {
        this.fotoEntrega = fotoEntrega == null ? "" : fotoEntrega;
    }

    public int getIdOcorrEdicao() {
        return idOcorrEdicao;
    }

    public void setIdOcorrEdicao(int idOcorrEdicao) {
        this.idOcorrEdicao = idOcorrEdicao;
    }
    public int getIdTipoTemperatura() {
        return idTipoTemperatura;
    }

    public void setIdTipoTemperatura(int idTipoTemperatura) {
        this.idTipoTemperatura = idTipoTemperatura;
    }

    public String getTipoTemperatura() {
        return tipoTemperatura;
    }

    public void setTipoTemperatura(String tipoTemperatura) {
        this.tipoTemperatura = tipoTemperatura == null ? "" : tipoTemperatura;
    }

    public String getTipoTemperaturaCaixa() {
        return tipoTemperaturaCaixa;
    }

    /**
     * Writes only tipoTemperaturaCaixa; despite the parameter name, the tipoTemperatura field is
     * left unchanged and has its own setter.
     */
    public void setTipoTemperaturaCaixa(String tipoTemperatura) {
        this.tipoTemperaturaCaixa = tipoTemperatura == null ? "" : tipoTemperatura;
    }

    public int getTemperaturaRecusada() {
        return temperaturaRecusada;
    }

    /**
     * Stored as given; the class has no boolean helper for this flag, so callers must decide for
     * themselves which values mean refused.
     */
    public void setTemperaturaRecusada(int temperaturaRecusada) {
        this.temperaturaRecusada = temperaturaRecusada;
    }

    /**
     * Raw int behind isRq0545Recusada; the setter accepts any value, and only 1 makes the helper
     * return true.
     */
    public int getRq0545Recusada() {
        return rq0545Recusada;
    }

    public void setRq0545Recusada(int rq0545Recusada) {
        this.rq0545Recusada = rq0545Recusada;
    }

    public int getQuantidadeAmostra() {
        return quantidadeAmostra;
    }

    /**
     * No lower bound is enforced, so a negative count is stored as given.
     */
    public void setQuantidadeAmostra(int quantidadeAmostra) {
        this.quantidadeAmostra = quantidadeAmostra;
    }

    public int getAmostraNobre() {
        return amostraNobre;
    }

    public void setAmostraNobre(int amostraNobre) {
        this.amostraNobre = amostraNobre;
    }

    public int getBagAdequada() {
        return bagAdequada;
    }

    public void setBagAdequada(int bagAdequada) {
        this.bagAdequada = bagAdequada;
    }

    public String getObsBag() {
        return obsBag;
    }

    public void setObsBag(String obsBag) {
        this.obsBag = obsBag == null ? "" : obsBag;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material == null ? "" : material;
    }

    public String getTemperaturaMaterial() {
        return temperaturaMaterial;
    }

    public void setTemperaturaMaterial(String temperaturaMaterial) {
        this.temperaturaMaterial = temperaturaMaterial == null ? "" : temperaturaMaterial;
    }

    public String getTipoMaterial() {
        return tipoMaterial;
    }

    public void setTipoMaterial(String tipoMaterial) {
        this.tipoMaterial = tipoMaterial == null ? "" : tipoMaterial;
    }

    /**
     * Kept as a String, unlike the int idTipoTemperatura, so any numeric conversion falls to the
     * caller; the setter maps null to "".
     */
    public String getIdTipoMaterial() { return idTipoMaterial; }

    public void setIdTipoMaterial(String idTipoMaterial) { this.idTipoMaterial = idTipoMaterial == null ? "" : idTipoMaterial; }

    public long getIdLotao() {
        return idLotao;
    }

    /**
     * Takes a long, so ids above Integer.MAX_VALUE (2147483647) fit here but not in the int id
     * fields.
     */
    public void setIdLotao(long idLotao) {
        this.idLotao = idLotao;
    }

    public String getLotao() {
        return lotao;
    }

    /**
     * Null becomes "", which keeps lotao consistent with the other String fields.
     */
    public void setLotao(String lotao) {
        this.lotao = lotao == null ? "" : lotao;
    }
}
