/*
 * Holds one photo-history record as a serializable bean with integer ids, a long idObjetoBag, a
 * photo type and string fields for chave and the mobile operation. FotosHistoricoSQLHelper turns
 * it into ContentValues for inserts and rebuilds it from cursor rows.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico;

import java.io.Serializable;

public class FotosHistorico implements Serializable{
  public FotosHistorico() {
  }

  private int idMov = 0;
  private int idSol = 0;
  private int idRota = 0;
  private int idObjeto = 0;
  /**
   * The only long id here, matching the cursor.getLong read in FotosHistoricoSQLHelper.
   */
  private long idObjetoBag = 0L;
  private int tipoFoto = 0;
  /**
   * String fields start as "" and each setter turns null into "", so these getters never return
   * null, even for rows read with NULL columns.
   */
  private String chave = "";
  private String operacaoMobile = "";
  /**
   * Kept in memory only: setValuesData writes no column for it and the table created by create()
   * has none.
   */
  private String complementoOperacaoMobile = "";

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

  public int getTipoFoto() {
    return tipoFoto;
  }

  public void setTipoFoto(int tipoFoto) {
    this.tipoFoto = tipoFoto;
  }

  public String getChave() {
    return chave;
  }

  public void setChave(String chave) {
    this.chave = (chave == null ? "" : chave);
  }

  public String getOperacaoMobile() {
    return operacaoMobile;
  }

  public void setOperacaoMobile(String operacaoMobile) {
    this.operacaoMobile = operacaoMobile == null ? "" : operacaoMobile;
  }

  public String getComplementoOperacaoMobile() {
    return complementoOperacaoMobile;
  }

  public void setComplementoOperacaoMobile(String complementoOperacaoMobile) {
    this.complementoOperacaoMobile = complementoOperacaoMobile == null ? "" : complementoOperacaoMobile;
  }

  public int getIdObjeto() {
    return idObjeto;
  }

  public void setIdObjeto(int idObjeto) {
    this.idObjeto = idObjeto;
  }

  public long getIdObjetoBag() {
    return idObjetoBag;
  }

  public void setIdObjetoBag(long idObjetoBag) {
    this.idObjetoBag = idObjetoBag;
  }
}
