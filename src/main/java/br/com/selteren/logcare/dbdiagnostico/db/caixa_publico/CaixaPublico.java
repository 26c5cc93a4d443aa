/*
 * Holds one caixa_publico row, filled by CaixaPublicoQuery.getValuesData and written back through
 * setValuesData. Numbers default to 0 and text fields to an empty string, and each text setter
 * maps null to an empty string, so no text getter here returns null, even when a text value comes
 * back null from the cursor.
 */
package br.com.selteren.logcare.dbdiagnostico.db.caixa_publico;

public class CaixaPublico {
  private int idMov = 0;
  private int ultimoPontoAtendido = 0;
  /**
   * Stays 0 until registrarEntregaCaixa sets the stored row to 1; listaCaixas lists only rows
   * still at 0.
   */
  private int entrega = 0;
  private String numCaixa = "";
  private String dtLeitura = "";
  private String temperatura = "";
  private int idTipoTemperatura = 0;
  private String tipoTemperatura = "";

  public int getIdMov() {
    return idMov;
  }

  public void setIdMov(int idMov) {
    this.idMov = idMov;
  }

  public int getUltimoPontoAtendido() {
    return ultimoPontoAtendido;
  }

  public void setUltimoPontoAtendido(int ultimoPontoAtendido) {
    this.ultimoPontoAtendido = ultimoPontoAtendido;
  }

  public int getEntrega() {
    return entrega;
  }

  public void setEntrega(int entrega) {
    this.entrega = entrega;
  }

  public String getNumCaixa() {
    return numCaixa;
  }

  public void setNumCaixa(String numCaixa) {
    this.numCaixa = (numCaixa == null) ? "" : numCaixa;
  }

  public String getDtLeitura() {
    return dtLeitura;
  }

  public void setDtLeitura(String dtLeitura) {
    this.dtLeitura = (dtLeitura == null) ? "" : dtLeitura;
  }

  public String getTemperatura() {
    return temperatura;
  }

  public void setTemperatura(String temperatura) {
    this.temperatura = (temperatura == null) ? "" : temperatura;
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
    this.tipoTemperatura = (tipoTemperatura == null) ? "" : tipoTemperatura;
  }
}
