/*
 * Holds one dedicated-route address point as a serializable value with identifiers, address text,
 * coordinates kept as strings, type codes and the linked route. The constructor and every String
 * setter keep text fields non-null by turning null into an empty string, so callers can compare or
 * concatenate them without checks. PontoEnderecoDedicadaSQLHelper fills instances field by field
 * from rows and turns them back into column values.
 */
package br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco;

import java.io.Serializable;

public class PontoEnderecoDedicada implements Serializable {

    /**
     * Codes for tipoAtendimento. The constructor starts every instance at TIPO_ATEND_PADRAO.
     */
    public static int TIPO_ATEND_PADRAO = 0;
    public static int TIPO_ATEND_COLETA = 2;
    public static int TIPO_ATEND_ENTREGA = 3;
    public static int TIPO_ATEND_FINAL = 9;

    /**
     * id is the table's autoincrement key, while idPonto is what the Model's getById and its
     * exclusion filter match on, so the two are separate identifiers.
     */
    private long id, idBase, idPonto;
    private String ponto, endereco, bairro, cidade, cep, uf, complemento;
    private String territorio, latitude, longitude;
    /**
     * tipoAtendimento has no matching column in the helper, so it is neither written nor read
     * back, and a loaded instance keeps TIPO_ATEND_PADRAO.
     */
    private int tipoPonto, tipoAtendimento, extra;
    private long idRotaPontoDedicada, idRotaDedicada;
    private String rotaDedicada;

    /**
     * Numbers start at 0 and text at an empty string, so an instance inserted without further
     * setup stores 0 and empty strings rather than NULL in each column.
     */
    public PontoEnderecoDedicada() {

        id = 0;
        idBase = 0;
        idPonto = 0;
        tipoPonto = 0;
        ponto = "";
        endereco = "";
        bairro = "";
        cidade = "";
        cep = "";
        uf = "";
        complemento = "";
        territorio = "";
        latitude = "";
        longitude = "";
        extra = 0;
        idRotaPontoDedicada = 0;
        idRotaDedicada = 0;
        rotaDedicada = "";
        tipoAtendimento = TIPO_ATEND_PADRAO;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdBase() {
        return idBase;
    }

    public void setIdBase(long idBase) {
        this.idBase = idBase;
    }

    public long getIdPonto() {
        return idPonto;
    }

    public void setIdPonto(long idPonto) {
        this.idPonto = idPonto;
    }

    public String getPonto() {
        return ponto;
    }

    public void setPonto(String ponto) {
        // Null becomes an empty string, as in every String setter below, so getters return no null
        // even when a database column holds NULL.
        this.ponto = (ponto == null ? "" : ponto);
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = (endereco == null ? "" : endereco);
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = (bairro == null ? "" : bairro);
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = (cidade == null ? "" : cidade);
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = (cep == null ? "" : cep);
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = (uf == null ? "" : uf);
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = (complemento == null ? "" : complemento);
    }

    public String getTerritorio() {
        return territorio;
    }

    public void setTerritorio(String territorio) {
        this.territorio = (territorio == null ? "" : territorio);
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        // Coordinates are kept as the given text with no parsing or range check, so "-23.5" is
        // stored verbatim.
        this.latitude = (latitude == null ? "" : latitude);
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = (longitude == null ? "" : longitude);
    }

    public int getTipoPonto() {
        return tipoPonto;
    }

    public void setTipoPonto(int tipoPonto) {
        this.tipoPonto = tipoPonto;
    }

    public int getTipoAtendimento() {
        return tipoAtendimento;
    }

    public void setTipoAtendimento(int tipoAtendimento) {
        this.tipoAtendimento = tipoAtendimento;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public long getIdRotaPontoDedicada() {
        return idRotaPontoDedicada;
    }

    public void setIdRotaPontoDedicada(long idRotaPontoDedicada) {
        this.idRotaPontoDedicada = idRotaPontoDedicada;
    }

    public long getIdRotaDedicada() {
        return idRotaDedicada;
    }

    public void setIdRotaDedicada(long idRotaDedicada) {
        this.idRotaDedicada = idRotaDedicada;
    }

    public String getRotaDedicada() {
        return rotaDedicada;
    }

    public void setRotaDedicada(String rotaDedicada) {
        this.rotaDedicada = (rotaDedicada == null ? "" : rotaDedicada);
    }

}
