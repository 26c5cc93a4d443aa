package br.com.selteren.logcare.dbdiagnostico.entrega;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.cobrir;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.devolver;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.novoDialogo;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.ocioso;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.voltar;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.abrirColeta;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.aguardarBotoes;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.assinar;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.conferir;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.lerCodigo;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.resumo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.Atividades;
import br.com.selteren.logcare.dbdiagnostico.activity.InicioRota;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.form_operacao.FormCodBarrasColeta;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Coleta;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaLotoes;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarPonto;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.activity.FormSemEtiquetaConfereActivity;
import br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorSubstituto;

/**
 * The delivery steps on top of {@link FluxoPonto} and {@link FluxoColeta}: material collected at a point through
 * Coleta, the conformity summary, FinalizarPonto (name, RG, signature) and TipoRotina's "Finalizar atendimento", then
 * the next point.
 */
final class FluxoEntrega {

    private FluxoEntrega() {
    }

    /**
     * {@link FluxoPonto#chegar} at a later point: its boxes get codes of their own (a box code is read once a
     * movement), then "Iniciar atendimento" → TipoRotina.
     */
    /** Makes the address point another kind of place in the server's route data, before the route starts. */
    static void mudarTipoLocal(ServidorSubstituto servidor, int idPonto, int tipoLocal) throws JSONException {
        synchronized (servidor) {
            JSONArray enderecos = servidor.dados().getJSONArray("pontosEndereco");
            for (int i = 0; i < enderecos.length(); i++)
                if (enderecos.getJSONObject(i).getInt("idPonto") == idPonto) enderecos.getJSONObject(i).put("tipoLocal", tipoLocal);
        }
    }

    static TipoRotina atender(ListaPontos lista, int posicaoNaLista, String prefixoCaixa) {
        ListaCaixaPonto caixas = FluxoPonto.chegarNasCaixas(lista, posicaoNaLista);
        int[] boxes = {R.id.boxCxAmbiente, R.id.boxCxRefrigerado, R.id.boxCxCongelado};
        for (int tipo = 1; tipo <= 3; tipo++) {
            if (caixas.findViewById(boxes[tipo - 1]).getVisibility() != View.VISIBLE) continue;
            ColetaCaixaPonto coleta = FluxoPonto.abrirTipo(caixas, tipo);
            FluxoPonto.registrarCaixa(coleta, prefixoCaixa + tipo, FluxoPonto.TEMPERATURA_OK[tipo], "");
            FluxoPonto.concluirTipo(caixas, coleta);
        }
        return FluxoPonto.iniciarAtendimento(FluxoPonto.finalizarCaixas(caixas));
    }

    /** A label read in Coleta → FormCodBarrasColeta: an OU label asks only for the quantity and acondicionamento. */
    static void coletar(Coleta coleta, String etiqueta) {
        clicar(coleta, R.id.btnLeitura);
        lerCodigo(coleta, etiqueta);
        FormCodBarrasColeta form = proxima(FormCodBarrasColeta.class);
        cobrir(coleta);
        Spinner acondicionamento = form.findViewById(R.id.spinnerAcondicionamento);
        aguardar(() -> acondicionamento.getVisibility() == View.VISIBLE && acondicionamento.getAdapter() != null);
        digitar(form, R.id.editQtdeAmostra, "1");
        escolher(acondicionamento, 1);
        // with lotões registered in the movement, the material goes into the first one
        Spinner lotoes = form.findViewById(R.id.spinnerLotoes);
        if (lotoes.getAdapter() != null) escolher(lotoes, 1);
        clicar(form, R.id.buttonConfirmar);
        aguardar(form::isFinishing);
        devolver(coleta, form);
    }

    private static void escolher(Spinner spinner, int posicao) {
        spinner.setSelection(posicao);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, posicao, posicao);
    }

    /** Coleta's "Finalizar" → the conformity summary. */
    static FormSemEtiquetaConfereActivity finalizarColeta(Coleta coleta) {
        clicar(coleta, R.id.btnFinalizarColeta);
        return resumo();
    }

    /** Name, RG and signature, then "Concluir"; the form is stored on a worker thread and the screen closes. */
    static void preencherEConcluir(FinalizarPonto finalizar, String nome, String rg) {
        digitar(finalizar, R.id.editNome, nome);
        digitar(finalizar, R.id.editRg, rg);
        assinar(finalizar);
        clicar(finalizar, R.id.btnConcluir);
        aguardar(finalizar::isFinishing);
    }

    /** TipoRotina "Finalizar atendimento" → confirm → checks, 6 s GPS, point closed and TipoRotina finishes. */
    static void finalizarAtendimento(TipoRotina tipo) {
        aguardarBotoes(tipo);
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(tipo, R.id.btnFInalizarPonto);
        novoDialogo(anterior).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
        aguardar(tipo::isFinishing);
    }

    /** Route 10 started with a lotão registered in Atividades (ColetaLotoes, typed) before the operation. */
    static ListaPontos rotaComLotao(String lotao) {
        InicioRota inicio = FluxoRota.escolherRota(FluxoRota.abrirListaRotas(Fluxo.entrar()), FluxoRota.ROTA);
        FluxoRota.tirarFotoOdometro(inicio);
        Atividades atividades = FluxoRota.iniciarRota(inicio, FluxoRota.ODOMETRO, FluxoRota.TERMOMETRO);
        aguardar(() -> atividades.findViewById(R.id.btnIniciarOperacao).isEnabled());
        clicar(atividades, R.id.boxLotoes);
        ColetaLotoes lotoes = proxima(ColetaLotoes.class);
        cobrir(atividades);
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(lotoes, R.id.btnLeituraManual);
        AlertDialog form = novoDialogo(anterior);
        ((EditText) form.findViewById(R.id.etiqueta)).setText(lotao);
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView lista = lotoes.findViewById(R.id.listaLotoes);
        aguardar(() -> lista.getAdapter().getItemCount() == 1);
        clicar(lotoes, R.id.btnConcluir);
        voltar(atividades, lotoes);
        return FluxoRota.iniciarOperacao(atividades);
    }

    /**
     * Route 10 started, material collected at its first point (point 20) and the point finished with a name and a
     * signature; back on the point list.
     */
    static ListaPontos coletadoNoPrimeiroPonto(String... etiquetas) {
        return coletarNoPrimeiroPonto(FluxoRota.rotaIniciada(), etiquetas);
    }

    static ListaPontos coletarNoPrimeiroPonto(ListaPontos lista, String... etiquetas) {
        TipoRotina tipo = FluxoPonto.iniciarAtendimento(FluxoPonto.chegar(lista, FluxoPonto.PRIMEIRO));
        Coleta coleta = abrirColeta(tipo);
        for (String etiqueta : etiquetas) coletar(coleta, etiqueta);
        FinalizarPonto finalizar = conferir(finalizarColeta(coleta), FinalizarPonto.class);
        preencherEConcluir(finalizar, "Ana Souza", "123456");
        voltar(tipo, finalizar);
        finalizarAtendimento(tipo);
        voltar(lista, tipo);
        return lista;
    }
}
