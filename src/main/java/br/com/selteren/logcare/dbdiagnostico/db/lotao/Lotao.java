/*
 * Plain holder of one lotão string tied to a movement by idMov; the long id defaults to 0, and
 * setLotao turns null into "", so getLotao never returns null.
 */
package br.com.selteren.logcare.dbdiagnostico.db.lotao;

public class Lotao {

    private long id;
    private int idMov;
    private String lotao = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIdMov() {
        return idMov;
    }

    public void setIdMov(int idMov) {
        this.idMov = idMov;
    }

    public String getLotao() {
        return lotao;
    }

    public void setLotao(String lotao) {
        this.lotao = lotao == null ? "" : lotao;
    }
}
