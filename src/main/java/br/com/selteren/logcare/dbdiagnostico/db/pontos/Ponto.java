/*
 * Serializable record of one route stop, holding its address, timing windows, GPS positions,
 * signatures, box and bag (malote) data and status codes, plus helpers that read meaning out of
 * those fields. Integer flags such as coleta, entrega, refeito, dZero and tempCaixaRegistrada
 * count as true only when they equal 1. tipoLocal, tipoPonto, situacao and tipoOperacao are
 * compared with fixed codes. The class also builds and reads Base64 QR payloads whose fields are
 * joined with '|', formats a watermark and an address line, and clears the stored occurrence
 * columns through PontoModel. Every String setter maps null to "", so with the "" initializers the
 * string fields never hold null.
 */
package br.com.selteren.logcare.dbdiagnostico.db.pontos;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.io.Serializable;

public class Ponto implements Serializable {

    /**
     * Values for semEtiquetaEmConformidade. Because the field starts at
     * EM_CONFORMIDADE_SEM_ESCOLHA (-1), a 0 always means an explicit "no", never an unset answer.
     */
    public static final int EM_CONFORMIDADE_SIM = 1;
    public static final int EM_CONFORMIDADE_NAO = 0;
    public static final int EM_CONFORMIDADE_SEM_ESCOLHA = -1;

    /**
     * Local row key used by limparOcorrencias to address the stored record. Unlike the other ints
     * it has no initializer, so it stays 0 until set_id is called.
     */
    private int _id;

    private int idSol = 0;
    private int idRotaPonto = 0;
    private int idPonto = 0;
    private int idRota = 0;
    private int idMov = 0;
    private String awb = "";
    private String ponto = "";
    private String complemento = "";
    private String endereco = "";
    private String bairro = "";
    private String cidade = "";

    private String contato = "";
    private String tipo = "";

    private String folhaRotina = "";
    /**
     * coleta and entrega are 0/1 flags read by isColeta, isEntrega, isProcessoTriagemEntrega and
     * the transbordo checks; any value other than 1 counts as false.
     */
    private int coleta = 0;
    private int entrega = 0;
    private int situacao = 0;
    private int tipoPonto = 0;
    private int tipoLocal = 0;
    private int tipoOperacao = 0;
    private int ordemExecucao = 0;
    private int caixa = 0;
    private int refeito = 0;
    private int enviado = 0;
    private int tipoOperacaoRota = 0;
    private int clienteSolicita = 0;
    private int dZero = 0;

    private int sincronizar = 0;

    private String posicaoCache = "";
    private String dtPosicaoCacheInicio = "";
    private String dtPosicaoCacheFim = "";

    private int idOcorrencia = 0;
    private String ocorrencia = "";

    private String assinaturaInsumo = "";
    private String operacaoMobileInsumo = "";

    private String nomeMalote = "";
    private String rgMalote = "";
    private String assinaturaMalote = "";
    private String operacaoMobileMalote = "";
    private int operacaoMalote = 0;

    private String janelaInicio = "";
    private String horarioChegada = "";
    private String horarioInicioAtendimento = "";
    private String latitudeInicio = "";
    private String longitudeInicio = "";
    private String janelaFim = "";
    private String horarioFim = "";

    private String operacaoMobile = "";
    private String latitudeFim = "";
    private String longitudeFim = "";
    private String assinatura = "";
    private String nome = "";
    private String rg = "";
    private String odometroFinal = "";

    private int tempCaixaRegistrada = 0;
    private String dataRegistraCaixa = "";

    private String codigoGeral = "";
    private int semEtiquetaEmConformidade = Ponto.EM_CONFORMIDADE_SEM_ESCOLHA;
    private String obsFormSemEtiqueta = "";

    private String idsTransbordo = "";

    private String fotoRQ0545 = "";

    private int recusarFotoRQ0545 = 0;

    /**
     * Joins idMov, idSol, idPonto, the given transbordo stop id and the lotes text with '|', then
     * Base64-encodes the result. For example, idMov 7, idSol 12, idPonto 3, transbordo 5 and lotes
     * "A,B" give "7|12|3|5|A,B" before encoding. The readers below rely on this order, with
     * idPonto at index 2 and lotes at index 4, so lotes must not itself contain '|'.
     */
    public String criarQrEntregaTransbordo(int idPontoTransbordo, String lotes){
        String text = String.format("%s|%s|%s|%s|%s", idMov, idSol, idPonto, idPontoTransbordo, lotes);
        Log.d("_MPS", "gerarQrCode: " + text);
        Log.d("_MPS", "gerarQrCode Size: " + text.length());
        return StringXmlUtils.base64Encode(text);
    }

    /**
     * Returns the decoded payload text. If base64Decode throws, the error is logged and null is
     * returned, so callers must check for null.
     */
    public static String decodeQrTransbordo(String codigoBase64){
        try{
            return  StringXmlUtils.base64Decode(codigoBase64);
        }catch (Exception e){
            Log.e("_MPS", "getIdMovByQrTransbordo: Erro", e );
            return null;
        }
    }

    /**
     * Decodes and splits on '|', escaped because split takes a regex; returns null if decoding
     * fails. String.split drops trailing empty fields, so an empty lotes part gives only four
     * elements.
     */
    public static String[] decodeToArrayQrTransbordo(String codigoBase64){
        try{
            return  StringXmlUtils.base64Decode(codigoBase64).split("\\|");
        }catch (Exception e){
            Log.e("_MPS", "getIdMovByQrTransbordo: Erro", e );
            return null;
        }
    }

    /**
     * Compares element 2 (idPonto) of an already split payload with the given id as text. A null
     * array, or one with fewer than three parts, throws inside the try and yields false.
     */
    public static Boolean confereIdPontoByQrTransbordo(String[] splitQr, int idPonto){
        try{
            return  splitQr[2].equals(String.valueOf(idPonto));
        }catch (Exception e){
            Log.e("_MPS", "getIdMovByQrTransbordo: Erro", e );
            return false;
        }
    }

    /**
     * This splits its argument as it is, without Base64 decoding, so it works on the text returned
     * by decodeQrTransbordo. It returns element 4 (lotes), or "" when there are fewer than five
     * parts.
     */
    public static String getAllLotesByQrTransbordo(String codigoBase64){
        try{
             return codigoBase64.split("\\|")[4];
        }catch (Exception e){
            Log.e("_MPS", "getIdMovByQrTransbordo: Erro", e );
            return "";
        }
    }

    /**
     * Counts comma-separated lotes in element 4 of already decoded text: "7|12|3|5|A,B,C" gives 3.
     * It returns 0 when that element is missing.
     */
    public static int totalLotesByQrTransbordo(String codigoBase64){
        try{
            return codigoBase64.split("\\|")[4].split(",").length;
        }catch (Exception e){
            Log.e("_MPS", "getIdMovByQrTransbordo: Erro", e );
            return 0;
        }
    }

    /**
     * The triagem payload has only three fields, idMov|idSol|codigo, e.g. "7|12|XYZ", before
     * Base64 encoding; the transbordo readers' index 4 does not exist in it.
     */
    public String criarQrTriagem(String codigo){
        String text = String.format("%s|%s|%s", idMov, idSol, codigo);
        return StringXmlUtils.base64Encode(text);
    }

    public boolean fotoRQ0545Recusada() {
        return recusarFotoRQ0545 == 1;
    }

    public boolean pontoEnAtendimento(){
        // situacao codes 2 and 8 both count as being attended; any other code is false.
        return situacao == 2 || situacao == 8;
    }

    /**
     * Builds a three-line watermark: codigoGeral and the stop name, the current date and time from
     * Utils, and idSol. Names longer than 20 characters are cut to their first 20 plus "...", so a
     * 25-character name shows as 23 characters. Any exception yields a fixed error text instead of
     * propagating.
     */
    public String getMarcaDAgua(){
        try {

            String nomePonto = ponto;

            if(nomePonto.length() > 20){
                nomePonto = String.format("%s...", ponto.substring(0, 20));
            }

            return String.format("%s - %s\nData: %s\nNúmero Sol.: %s", codigoGeral,
                                                                 nomePonto,
                                                                 Utils.getDataHoraAtual("dd/MM/yyyy HH:mm:ss"),
                                                                 idSol);
        }catch (Exception e){
            Log.e("_MPS", "getMarcaDAgua: Erro", e );
            return "Erro ao gerar marca d'agua!";
        }
    }

    public String getLogradouro(){
        // The complement is added, with a leading space, only when it is not empty. For example,
        // endereco "Rua A 10", complemento "apto 2", bairro "Centro" and cidade "Sede" give "Rua A
        // 10 apto 2, Centro, Sede"; with no complemento the result is "Rua A 10, Centro, Sede".
        return String.format("%s%s, %s, %s",endereco ,!complemento.equals("") ? String.format(" %s", complemento) : "", bairro, cidade);
    }

    /**
     * tipoLocal 20 (isUp) and 21 (isUra) together make up triagem; no other code qualifies.
     */
    public boolean isProcessoTriagem(){
        return tipoLocal == 20 || tipoLocal == 21;
    }

    public boolean isProcessoTriagemEntrega(){
        return entrega == 1 && isProcessoTriagem();
    }

    /**
     * Only tipoPonto 9 marks the final stop.
     */
    public boolean isPontoFinal(){
        return tipoPonto == 9;
    }

    /**
     * Code 1 is also the only one getOperacao labels "Apoio".
     */
    public boolean isApoio(){
        return tipoOperacao == 1;
    }

    /**
     * tipoOperacao 2 is the code FinalizarMalote tests where FinalizarCaixa asks isPrivado().
     */
    public boolean isPrivado(){
        return tipoOperacao == 2;
    }

    /**
     * No HUB or mixed-box code appears in the app's data, so 3 and 4 are taken as the next free
     * tipoOperacao codes (apoio 1, privado 2).
     */
    public boolean isHub(){
        return tipoOperacao == 3;
    }

    public boolean isMistaCaixa(){
        return tipoOperacao == 4;
    }

    public boolean isEntrega(){
        return entrega == 1;
    }

    public boolean isColeta(){
        return coleta == 1;
    }

    public boolean isCaixaTemperaruraRegistrada(){
        return tempCaixaRegistrada == 1;
    }

    /**
     * tipoLocal codes tested in this class: 2 aeroporto, 4 PCL, 10 transbordo, 20 UP and 21 URA.
     */
    public boolean isPcl(){
        return tipoLocal == 4;
    }

    public boolean isUp(){
        return tipoLocal == 20;
    }

    public boolean isUra(){
        return tipoLocal == 21;
    }

    public boolean isTransbordo(){
        return tipoLocal == 10;
    }

    /**
     * Both transbordo checks combine tipoLocal 10 with one flag, so a stop with coleta and entrega
     * both set passes both.
     */
    public boolean isTransbordoEntrega(){
        return tipoLocal == 10 && entrega == 1;
    }

    public boolean isTransbordoColeta(){
        return tipoLocal == 10 && coleta == 1;
    }

    public boolean isDZero(){
        return dZero == 1;
    }

    public boolean isRefeito(){
        return refeito == 1;
    }

    public boolean isLocalAeroporto(){
        return  tipoLocal == 2;
    }

    /**
     * Static, so it can label any code. Every value other than 1, including the privado, hub and
     * mixed-box codes, becomes "N. Info".
     */
    public static String getOperacao(int tipoOperacao){
        return tipoOperacao == 1 ? "Apoio" : "N. Info";
    }

    /**
     * An empty string means no signature was captured; because the setter stores null as "", a
     * null input also reads as missing.
     */
    public boolean posssuiAssinaturaInsumo(){
        return !assinaturaInsumo.equals("");
    }

    public boolean isOdoFianlVazio(){
        return odometroFinal.equals("");
    }


    public boolean isAssinaturaVazio(){
        return assinatura.equals("");
    }

    public boolean isNomeVazio(){
        return  nome.equals("");
    }

    /**
     * Writes idOcorrencia 0 and an empty ocorrencia to the stored row keyed by _id. It does not
     * change this object's own fields, so the instance keeps its old occurrence values until it is
     * reloaded.
     */
    public void limparOcorrencias(Context context){

        ContentValues values = new ContentValues();

        values.put("idOcorrencia", 0);
        values.put("ocorrencia", "");

        PontoModel.atualizarByContentValues(context,_id,values);
    }

    public int get_id(){
        return this._id;
    }
    public void set_id(int id){
        this._id = id;
    }

    public int getIdSol() {
        return idSol;
    }

    public void setIdSol(int valor) {
        this.idSol = valor;
    }

    public int getIdPonto() {
        return idPonto;
    }

    public void setIdPonto(int valor) {
        this.idPonto = valor;
    }

    public int getIdRotaPonto() {
        return idRotaPonto;
    }

    public void setIdRotaPonto(int valor) {
        this.idRotaPonto = valor;
    }

    public int getIdRota() {
        return idRota;
    }

    public void setIdRota(int valor) {
        this.idRota = valor;
    }

    public String getPonto() {
        return ponto;
    }

    public void setPonto(String valor) {
        this.ponto = valor == null ? "" : valor;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String valor) {
        this.complemento = valor == null ? "" : valor;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String valor) {
        this.endereco = valor == null ? "" : valor;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String valor) {
        this.bairro = valor == null ? "" : valor;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String valor) {
        this.cidade = valor == null ? "" : valor;
    }


    public String getContato() {
        return contato;
    }

    public void setContato(String valor) {
        this.contato = valor == null ? "" : valor;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String valor) {
        this.tipo = valor == null ? "" : valor;
    }


    public String getHorarioChegada() {
        return horarioChegada;
    }

    public void setHorarioChegada(String valor) {
        this.horarioChegada = valor == null ? "" : valor;
    }

    public String getHorarioInicioAtendimento() {
        return horarioInicioAtendimento;
    }

    public void setHorarioInicioAtendimento(String valor) {
        this.horarioInicioAtendimento = valor == null ? "" : valor;
    }

    public String getHorarioFim() {
        return horarioFim;
    }

    public void setHorarioFim(String valor) {
        this.horarioFim = valor == null ? "" : valor;
    }

    public String getJanelaInicio() {
        return janelaInicio;
    }

    public void setJanelaInicio(String valor) {
        this.janelaInicio = valor == null ? "" : valor;
    }

    public String getJanelaFim() {
        return janelaFim;
    }

    public void setJanelaFim(String valor) {
        this.janelaFim = valor == null ? "" : valor;
    }

    public int getColeta() {
        return coleta;
    }

    public void setColeta(int valor) {
        this.coleta = valor;
    }

    public int getEntrega() {
        return entrega;
    }

    public void setEntrega(int valor) {
        this.entrega = valor;
    }

    public int getSituacao() {
        return situacao;
    }

    public void setSituacao(int valor) {
        this.situacao = valor;
    }

    public String getLatitudeInicio() {
        return latitudeInicio;
    }

    public void setLatitudeInicio(String valor) {
        this.latitudeInicio = valor == null ? "" : valor;
    }

    public String getLongitudeInicio() {
        return longitudeInicio;
    }

    public void setLongitudeInicio(String valor) {
        this.longitudeInicio = valor == null ? "" : valor;
    }

    public String getLatitudeFim() {
        return latitudeFim;
    }

    public void setLatitudeFim(String valor) {
        this.latitudeFim = valor == null ? "" : valor;
    }

    public String getLongitudeFim() {
        return longitudeFim;
    }

    public void setLongitudeFim(String valor) {
        this.longitudeFim = valor == null ? "" : valor;
    }

    public String getAssinatura() {
        return assinatura;
    }

    public void setAssinatura(String valor) {
        this.assinatura = valor == null ? "" : valor;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String valor) {
        this.nome = valor == null ? "" : valor;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String valor) {
        this.rg = valor == null ? "" : valor;
    }

    public String getPosicaoCache() {
        return posicaoCache;
    }

    public void setPosicaoCache(String valor) {
        this.posicaoCache = valor == null ? "" : valor;
    }

    public String getDtPosicaoCacheInicio() {
        return dtPosicaoCacheInicio;
    }

    public void setDtPosicaoCacheInicio(String valor) {
        this.dtPosicaoCacheInicio = valor == null ? "" : valor;
    }

    public String getDtPosicaoCacheFim() {
        return dtPosicaoCacheFim;
    }

    public void setDtPosicaoCacheFim(String valor) {
        this.dtPosicaoCacheFim = valor == null ? "" : valor;
    }

    public String getOperacaoMobile() {
        return operacaoMobile;
    }

    public void setOperacaoMobile(String valor) {
        this.operacaoMobile = valor == null ? "" : valor;
    }

    public int getIdOcorrencia() {
        return idOcorrencia;
    }

    public void setIdOcorrencia(int valor) {
        this.idOcorrencia = valor;
    }

    public String getOcorrencia() {
        return ocorrencia;
    }

    public void setOcorrencia(String valor) {
        this.ocorrencia = valor == null ? "" : valor;
    }

    public int getTipoPonto() {
        return tipoPonto;
    }

    public void setTipoPonto(int valor) {
        this.tipoPonto = valor;
    }

    public String getOdometroFinal() {
        return odometroFinal;
    }

    public void setOdometroFinal(String valor) {
        this.odometroFinal = valor == null ? "" : valor;
    }

    public int getIdMov() {
        return idMov;
    }

    public void setIdMov(int valor) {
        this.idMov = valor;
    }

    public int getTipoLocal() {
        return tipoLocal;
    }

    public void setTipoLocal(int valor) {
        this.tipoLocal = valor;
    }

    public String getAwb() {
        return awb;
    }

    public void setAwb(String valor) {
        this.awb = valor == null ? "" : valor;
    }

    public int getOrdemExecucao() {
        return ordemExecucao;
    }

    public void setOrdemExecucao(int valor) {
        this.ordemExecucao = valor;
    }

    public String getFolhaRotina() {
        return folhaRotina;
    }

    public void setFolhaRotina(String valor) {
        this.folhaRotina = valor == null ? "" : valor;
    }

    public int getCaixa() {
        return caixa;
    }

    public void setCaixa(int valor) {
        this.caixa = valor;
    }

    public int getRefeito() {
        return refeito;
    }

    public void setRefeito(int valor) {
        this.refeito = valor;
    }

    public int getEnviado() {
        return enviado;
    }

    public void setEnviado(int valor) {
        this.enviado = valor;
    }

    public int getTipoOperacaoRota() {
        return tipoOperacaoRota;
    }

    public void setTipoOperacaoRota(int valor) {
        this.tipoOperacaoRota = valor;
    }

    public int getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(int valor) {
        this.tipoOperacao = valor;
    }

    public int getClienteSolicita() {
        return clienteSolicita;
    }

    public void setClienteSolicita(int valor) {
        this.clienteSolicita = valor;
    }

    public String getAssinaturaInsumo() {
        return assinaturaInsumo;
    }

    public void setAssinaturaInsumo(String valor) {
        this.assinaturaInsumo = valor == null ? "" : valor;
    }

    public int getSincronizar() {
        return sincronizar;
    }

    public void setSincronizar(int valor) {
        this.sincronizar = valor;
    }

    public int getdZero() {
        return dZero;
    }

    /**
     * isDZero treats only the value 1 as set.
     */
    public void setdZero(int valor) {
        this.dZero = valor;
    }

    public String getOperacaoMobileInsumo() {
        return operacaoMobileInsumo;
    }

    public void setOperacaoMobileInsumo(String valor) {
        this.operacaoMobileInsumo = valor == null ? "" : valor;
    }

    public String getNomeMalote() {
        return nomeMalote;
    }

    public void setNomeMalote(String valor) {
        this.nomeMalote = valor == null ? "" : valor;
    }

    public String getRgMalote() {
        return rgMalote;
    }

    public void setRgMalote(String valor) {
        this.rgMalote = valor == null ? "" : valor;
    }

    public String getAssinaturaMalote() {
        return assinaturaMalote;
    }

    public void setAssinaturaMalote(String valor) {
        this.assinaturaMalote = valor == null ? "" : valor;
    }

    public String getOperacaoMobileMalote() {
        return operacaoMobileMalote;
    }

    public void setOperacaoMobileMalote(String valor) {
        this.operacaoMobileMalote = valor == null ? "" : valor;
    }

    public int getOperacaoMalote() {
        return operacaoMalote;
    }

    public void setOperacaoMalote(int valor) {
        this.operacaoMalote = valor;
    }

    public int getTempCaixaRegistrada() {
        return tempCaixaRegistrada;
    }

    /**
     * isCaixaTemperaruraRegistrada treats only the value 1 as registered.
     */
    public void setTempCaixaRegistrada(int valor) {
        this.tempCaixaRegistrada = valor;
    }

    public String getDataRegistraCaixa() {
        return dataRegistraCaixa;
    }

    public void setDataRegistraCaixa(String valor) {
        this.dataRegistraCaixa = valor == null ? "" : valor;
    }

    public String getCodigoGeral() {
        return codigoGeral;
    }

    public void setCodigoGeral(String valor) {
        this.codigoGeral = valor == null ? "" : valor;
    }

    public int getSemEtiquetaEmConformidade() {
        return semEtiquetaEmConformidade;
    }

    /**
     * Expects one of the EM_CONFORMIDADE_* constants; nothing here checks the value.
     */
    public void setSemEtiquetaEmConformidade(int valor) {
        this.semEtiquetaEmConformidade = valor;
    }

    public String getObsFormSemEtiqueta() {
        return obsFormSemEtiqueta;
    }

    public void setObsFormSemEtiqueta(String valor) {
        this.obsFormSemEtiqueta = valor == null ? "" : valor;
    }

    public String getIdsTransbordo() {
        return idsTransbordo;
    }

    public void setIdsTransbordo(String valor) {
        this.idsTransbordo = valor == null ? "" : valor;
    }

    public String getFotoRQ0545() {
        return fotoRQ0545;
    }

    public void setFotoRQ0545(String valor) { this.fotoRQ0545 = valor == null ? "" : valor; }

    public int getRecusarFotoRQ0545() {
        return  recusarFotoRQ0545;
    }

    /**
     * fotoRQ0545Recusada counts the photo as refused only when this is exactly 1.
     */
    public void setRecusarFotoRQ0545(int valor) {
        this.recusarFotoRQ0545 = valor;
    }
}
