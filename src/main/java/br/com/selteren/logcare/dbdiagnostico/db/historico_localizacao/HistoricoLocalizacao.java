/*
 * Holds one location-history record: latitude and longitude as text, a registration date string, a
 * sync flag, three related ids and a location-acquisition type. Every String field starts as ""
 * and its setter turns null into "", so getLat, getLon and getDtCadastro never return null.
 */
package br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao;

public class HistoricoLocalizacao {
    private int id;
    private String lat = "";
    private String lon = "";
    private String dtCadastro = "";
    /**
     * Starts at 0; HistoricoLocalizacaoModel.atualizaByIdMov sets it to 1, and the count, lookup
     * and delete queries there select rows with sync = 1.
     */
    private int sync = 0;
    private int idMov = 0;
    private int idSol = 0;
    private int idPonto = 0;
    /**
     * Defaults to 1, the same value as the DEFAULT 1 on this column in
     * HistoricoLocalizacaoSQLHelper.create().
     */
    private int tpGetLocation = 1;

    public HistoricoLocalizacao() {
    }

    /**
     * Sync and id are forced to 0, so a freshly built record always starts unflagged. The id stays
     * 0 here because setValuesData never writes it, and the database assigns the key on insert.
     */
    public HistoricoLocalizacao(String lat, String lon, int idMov, int idSol, int idPonto, String dtCadastro, int tpGetLocation) {
        setLat(lat);
        setLon(lon);
        setIdMov(idMov);
        setIdSol(idSol);
        setIdPonto(idPonto);
        setDtCadastro(dtCadastro);
        setTpGetLocation(tpGetLocation);
        setSync(0); // VALOR PADRÃO
        setId(0); // VALOR PADRÃO
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Null becomes "" because getValuesData passes Cursor.getString results straight in, and those
     * are null for NULL columns.
     */
    public void setLat(String lat) {
        this.lat = (lat == null ? "" : lat);
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = (lon == null ? "" : lon);
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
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

    public int getIdPonto() {
        return idPonto;
    }

    public void setIdPonto(int idPonto) {
        this.idPonto = idPonto;
    }

    public String getDtCadastro() {
        return dtCadastro;
    }

    public void setDtCadastro(String dtCadastro) {
        this.dtCadastro = (dtCadastro == null ? "" : dtCadastro);
    }

    public int getTpGetLocation() {
        return tpGetLocation;
    }

    public void setTpGetLocation(int tpGetLocation) {
        this.tpGetLocation = tpGetLocation;
    }
}
