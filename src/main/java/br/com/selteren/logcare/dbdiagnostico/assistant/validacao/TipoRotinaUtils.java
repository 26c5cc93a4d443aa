/*
 * Checks a Ponto's form and picks the operation screen that opens for a visit. checarFormulario
 * first resets the count and message, then adds one HTML bullet for each blank required field.
 * Callers read getErro and getMsg afterwards; before the first check, msg is null. The
 * routine-sheet field is checked only for a final point, and only when the constructor's rotina
 * value is 1. The static iniciarAtendimento chooses Entrega, ColetaCaixa or Coleta from the print
 * type and the point's box, type and delivery values.
 */
package br.com.selteren.logcare.dbdiagnostico.assistant.validacao;

import android.app.Activity;

import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Coleta;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaCaixa;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Entrega;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;

public class TipoRotinaUtils {
  private String msg;
  private Ponto ponto;
  private int erro;
  private int folhaRotina = 0;
  private int semLeitura;

  public TipoRotinaUtils(Activity view, int rotina, int semLeitura) {
    folhaRotina = rotina;
    this.semLeitura = semLeitura;
  }

  public void checarFormulario(Ponto ponto) {
    // Resetting first keeps errors from an earlier Ponto out of this count.
    resetar(ponto);

    // Ponto Final: the odometer comes after the attendance (situacao 8) and is checked when the
    // route is finished (PontoController.conferirAtendimentoParaFinalizacao).
    if (this.ponto.isPontoFinal()){
      confereFolhaRotina();
    }

    confereNome();

    confereAssinatura();
  }

  private void confereNome() {
    String n = ponto.getNome();
    // A null name throws NullPointerException rather than counting as blank.
    if (n.equals("")) {erro++;msg = msg + "<br>\u2022 Nome";}
  }

  private void confereAssinatura() {
    String a = ponto.getAssinatura();
    if (a.equals("")) {erro++;msg = msg + "<br>\u2022 Assinatura";}
  }

  private void confereFolhaRotina() {
    String f = ponto.getFolhaRotina();
    if (folhaRotina == 1 && f.equals("")) {erro++;msg = msg + "<br>\u2022 Folha rotina";}
  }

  private void resetar(Ponto ponto) {
    this.ponto = ponto;
    // The header is always present, so only erro shows whether any bullet was added.
    msg = "O formulário do material biológico não foi preenchido corretamente.<br>";
    erro = 0;
  }

  public int getErro() { return erro; }
  public String getMsg() { return msg; }

  /**
   * Example: tipoImp 1, caixa 1, entrega 0 and a non-final point give ColetaCaixa; with tipoImp 2
   * and entrega 0 the box flag is ignored and the result is Coleta.
   */
  public static Class iniciarAtendimento(Ponto ponto, int tipoImp) {
    Class<?> destino;
    if (tipoImp == 1 && ponto.getCaixa() == 1)
      destino = ponto.getTipoPonto() == Global.TP_PONTO_FINAL || ponto.getEntrega() == 1 ? Entrega.class : ColetaCaixa.class;
    else
      destino = ponto.getEntrega() == 1 ? Entrega.class : Coleta.class;

    return destino;
  }
}
