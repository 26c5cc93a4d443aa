/*
 * Holds one stored part of a split photo: its slice of the photo string, its 1-based index and the
 * total parts count, the slice length, a situacao state, a send-attempt counter, and the chave and
 * operacaoMobile it belongs to. FotosSQLHelper maps it to and from the fotos table.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes;

import java.io.Serializable;

public class Fotos implements Serializable{

  public Fotos(){

  }

  /**
   * Left unset on insert; the table's autoincrement key fills it and it is only populated when
   * rows are read back.
   */
  private long id;
  private int tipo = 0;
  private String foto = "";
  private String chave = "";
  private String operacaoMobile = "";
  /**
   * 1-based: FotosModel.inserirEmLote stores i+1, so parts run 1..15.
   */
  private int parte = 0;
  private int partes = 0;
  /**
   * Length of the foto string of this part, not of the whole photo.
   */
  private int tamanho = 0;
  /**
   * FotosModel moves rows from 1 to 2 in its update methods.
   */
  private int situacao = 0;
  /**
   * Never written by FotosModel; getBySituacao sorts on it to pick the row with the fewest
   * attempts.
   */
  private int tentativasEnvio = 0;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public int getTipo() {
    return tipo;
  }

  public void setTipo(int tipo) {
    this.tipo = tipo;
  }

  public String getFoto() {
    return foto;
  }

  public void setFoto(String foto) {
    this.foto = (foto == null ? "" : foto);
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
    this.operacaoMobile = (operacaoMobile == null? "" : operacaoMobile);
  }

  public int getParte() {
    return parte;
  }

  public void setParte(int parte) {
    this.parte = parte;
  }

  public int getPartes() {
    return partes;
  }

  public void setPartes(int partes) {
    this.partes = partes;
  }

  public int getTamanho() {
    return tamanho;
  }

  public void setTamanho(int tamanho) {
    this.tamanho = tamanho;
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

  public void setTentativasEnvio(int tentativasEnvio) {
    this.tentativasEnvio = tentativasEnvio;
  }
}
