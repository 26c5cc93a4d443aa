/*
 * Plain holder for one recorded location. Latitude, longitude and provider are kept as text, not
 * numbers, and the location is tied to a movement and a solicitation through idMov and idSol.
 * Every String setter turns null into "", so no getter returns null, and the int keys default to
 * 0.
 */
package br.com.selteren.logcare.dbdiagnostico.db.posicao;

public class Posicao {

    private int idPosicao;
    /**
     * Coordinates stay strings, so whatever format the caller wrote is kept exactly; no parsing or
     * range check happens here.
     */
    private String latitude = "";
    private String longitude = "";
    private String provider = "";
    private int idMov;
    private int idSol;
    private String dtCadastro = "";

    public int getIdPosicao() {
        return idPosicao;
    }

    public void setIdPosicao(int idPosicao) {
        this.idPosicao = idPosicao;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude == null ? "" : latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude == null ? "" : longitude;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider == null ? "" : provider;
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

    public String getDtCadastro() {
        return dtCadastro;
    }

    public void setDtCadastro(String dtCadastro) {
        this.dtCadastro = dtCadastro == null ? "" : dtCadastro;
    }
}
