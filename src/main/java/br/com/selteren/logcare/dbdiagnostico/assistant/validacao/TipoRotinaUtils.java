package br.com.selteren.logcare.dbdiagnostico.assistant.validacao;

import android.app.Activity;
import android.content.Context;

import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Coleta;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaCaixa;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Entrega;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

/**
 * Collects the missing form fields of one point: getErro() counts them and getMsg() lists them as
 * HTML bullet lines.
 */
public class TipoRotinaUtils {
  private String msg;
  private final Context context;
  private Ponto ponto;
  private int erro;
  private int folhaRotina = 0;
  private int semLeitura;
  private int idRota = 0;

  public TipoRotinaUtils(Activity view, int rotina, int semLeitura) {
    context = view.getApplicationContext();
    folhaRotina = rotina;
    this.semLeitura = semLeitura;
    // The route id is read only once, here; later photo lookups use this value even if the stored
    // route changes.
    idRota = new SharedUtils(context).getIdRota();
  }

  public void checarFormulario(Ponto ponto) {
    // Resets the count and message first, so the results reflect only this point.
    resetar(ponto);

    //Ponto Final
    if (this.ponto.isPontoFinal()){
      confereOdometroFinal();
      confereFolhaRotina();
    }

    confereNome();

    confereAssinatura();
  }

  private void confereNome() {
    String n = ponto.getNome();
    // Only an empty string counts as missing; a null name throws here.
    if (n.equals("")) {erro++;msg = msg + "<br>\u2022 Nome";}
  }

  private void confereAssinatura() {
    String a = ponto.getAssinatura();
    if (a.equals("")) {erro++;msg = msg + "<br>\u2022 Assinatura";}
  }

  private void confereOdometroFinal() {
    String o = ponto.getOdometroFinal();
    if (o.equals("")) {erro++;msg = msg + "<br>\u2022 Odômetro";}

    // The photo is looked up by a key built from the route id and this point's getIdMov().
    if (ponto.isPontoFinal() && ImagemCompletaModel.getImagemByChaves(context, ImgChaves.getChaveOdometroFim(idRota, ponto.getIdMov())) == null) {
      erro++;msg = msg + "<br>\u2022 Foto do Odômetro";
    }
  }

  private void confereFolhaRotina() {
    String f = ponto.getFolhaRotina();
    // The routine sheet is required only when the constructor received rotina == 1.
    if (folhaRotina == 1 && f.equals("")) {erro++;msg = msg + "<br>\u2022 Folha rotina";}
  }

  private void resetar(Ponto ponto) {
    this.ponto = ponto;
    msg = "O formulário do material biológico não foi preenchido corretamente.<br>";
    erro = 0;
  }

  public int getErro() { return erro; }
  public String getMsg() { return msg; }

  /**
   * With tipoImp 1 and getCaixa() 1, type 9 or delivery goes to Entrega, otherwise ColetaCaixa. In
   * every other case, delivery goes to Entrega, otherwise Coleta.
   */
  public static Class iniciarAtendimento(Ponto ponto, int tipoImp) {
    Class<?> destino;
    if (tipoImp == 1 && ponto.getCaixa() == 1)
      destino = ponto.getTipoPonto() == 9 || ponto.getEntrega() == 1 ? Entrega.class : ColetaCaixa.class;
    else
      destino = ponto.getEntrega() == 1 ? Entrega.class : Coleta.class;

    return destino;
  }
}
