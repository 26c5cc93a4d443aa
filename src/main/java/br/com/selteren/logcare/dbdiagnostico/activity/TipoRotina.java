/*
 * Shows the actions available for one service point, received as a Ponto under the "ponto" intent
 * extra, and drives how that point or the whole route is finished. On every resume carregarLayout
 * reloads the point from PontoModel on a background thread and sets which buttons are visible and
 * enabled, based on whether it is the final point, a transbordo delivery, in attendance, and what
 * PontoController.confereInsumos returns. This activity is the listener for its
 * PerguntaObrigatoriaDialog confirmations, and the request code that comes back chooses the next
 * step: finalization, a QR scan or navigation. Finalization runs on new threads that refresh the
 * point, may collect a location for six seconds, call PontoController and then close or refresh
 * the screen. The ponto field is reassigned by those threads and is the copy goTo forwards to the
 * next screen.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.insumo.EntregaInsumo;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Coleta;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.EntregaTransbordoQRCode;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.RegistrarOdometroFinal;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivityGps;
import br.com.selteren.logcare.dbdiagnostico.assistant.controller.PontoController;
import br.com.selteren.logcare.dbdiagnostico.assistant.interfaces.DialogMpsListener;
import br.com.selteren.logcare.dbdiagnostico.assistant.validacao.TipoRotinaUtils;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_download.ListaPendentes;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.BarcodeScanner;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.FotosActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistorico;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaObrigatoriaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;

public class TipoRotina extends BaseActivityGps implements DialogMpsListener {
    /**
     * Request codes handed to each dialog and matched again in onPositiveDialogMps and
     * onNeutralDialogMps to pick the follow-up step, so each value must differ from the others.
     */
    private final int REQUEST_DIALOG_FINALIZAR_PONTO = 1;
    private final int REQUEST_DIALOG_QR_CODE_FIM = 2;
    private final int REQUEST_DIALOG_QR_CODE_CONFIRMADO = 3;
    private final int REQUEST_DIALOG_QR_CODE_TRANSBORDO_COLETA = 4;
    /**
     * Replaced by a fresh copy from PontoModel in carregarLayout, finalizarConfere and the
     * transbordo scan result; every goTo forwards whatever copy is current.
     */
    private Ponto ponto;
    private SharedUtils sp;
    private ConstraintLayout boxLoading;
    private PontoController pontoController;
    private Button btnMaterialBiologico, btnMaterialInsumo, btnOdometroFinal, btnTirarFotoCarro, btnFinalizarPonto, btnFinalizarRota, btnFinalizarPorQrCode, btnTransbordoQrCodeEntrega;
    private boolean rotinaInsumos;
    /**
     * Filled from fields 1 and 2 of a decoded QR in confereQrCodeFim; an empty value means no
     * valid QR was read, and finalizarEntregasPorQrCode refuses to continue in that case.
     */
    private String nomeByQr = "", documentoByQr = "";
    /**
     * Read once from SharedUtils at creation and passed to both attendance finalization calls;
     * finalizarRota uses the point's own idRota instead.
     */
    private int idRota;

    /**
     * Activity Result launchers have to be registered before the activity is started, which is why
     * both are created in onCreate rather than when a scan is requested.
     */
    private ActivityResultLauncher<Intent> activityResultQrEntregaFinal;
    private ActivityResultLauncher<Intent> activityResultQrEntregaTransbordo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipo_rotina);

        permissao = new PermissaoUtils(this);

        // The caller must supply the point under "ponto"; the rest of the screen dereferences it
        // without a null check.
        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        sp = new SharedUtils(getApplicationContext());
        idRota = sp.getIdRota();
        rotinaInsumos = sp.isRotinaInsumo();
        pontoController = new PontoController(getApplicationContext());

        activityResultQrEntregaFinal = registrarActivityQrEntregaFinal();
        activityResultQrEntregaTransbordo = registrarActivityQrEntregaTransbordo();

        initXml();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from Coleta, odometer, photo or insumo screens
        // re-reads the point and recomputes the buttons.
        carregarLayout();
    }

    @Override
    public void onBackPressed() {
        // While the point is in attendance, back opens IndexPonto and finishes this screen instead
        // of returning to whatever is below it in the stack.
        if (ponto.pontoEnAtendimento()) {
            goTo(IndexPonto.class, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both the finalize-point and the finalize-route buttons open this same dialog; which path
     * actually runs is decided later in finalizarConfere from the point's situation.
     */
    private void finalizarConfirma() {
        String texto = String.format("Tem certeza que deseja finalizar o atendimento do ponto <b>%s</b>?", ponto.getPonto());

        PerguntaObrigatoriaDialog.newDialog("Finalizar Atendimento!", texto, "Confirmar", "Cancelar", REQUEST_DIALOG_FINALIZAR_PONTO, this).show(getSupportFragmentManager(), "alert_finalizar");
    }

    /**
     * The loading dialog opened here is not closed on the success branch; it stays open across the
     * hand-off to finalizarRota or finalizarAtendimento, which update its message and close it
     * themselves.
     */
    private void finalizarConfere() {
        // ---------- loading
        openLoading(this, "Finalizando atendimento, não desligue o celular!");

        // ---------- Thread
        new Thread(() -> {
            try {

                // ----------- Atualiza o ponto
                ponto = PontoModel.getPontoByIdSol(getApplicationContext(), ponto.getIdSol());

                // ---------- verifica os dados para finalizar
                String mensagemErro = pontoController.conferirAtendimentoParaFinalizacao(ponto);

                // ----------- Alguma coisa deu errado
                if (!mensagemErro.isEmpty()) {
                    closeLoading();
                    showErro(StringXmlUtils.removeUltimoBr(mensagemErro));
                } else {
                    // A point in ST_PONTO_PENDENTE_ODOMETRO finishes the whole route; any other
                    // situation finishes only this attendance.
                    if (ponto.getSituacao() == Global.ST_PONTO_PENDENTE_ODOMETRO) finalizarRota();
                    else finalizarAtendimento();
                }
            } catch (Exception e) {
                Log.e(TAG, "finalizarConfere: Error", e);
                closeLoading();
            }
        }).start();
    }

    /**
     * Starts location updates, waits six seconds (1000 * 6 ms) so the latitude and longitude read
     * right after can be set by those updates, then stops them and finalizes the attendance with
     * those coordinates.
     */
    private void finalizarAtendimento() {
        new Thread(() -> {
            try {
                // Atualiza Loading
                runOnUiThread(() -> mLoading.setMessage("Sincronizando dados, aguarde até o fim do processo!"));

                // -------- Recupera Localização Atual
                startLocation();
                Thread.sleep(1000 * 6);
                stopLocation();

                // ------- Finaliza Ponto
                pontoController.finalizarPontoDeAtendimento(idRota, ponto.getIdMov(), ponto.getIdSol(), latitude, longitude);
                // closeLoading runs here and again in finally; the finally call is what closes the
                // dialog when the controller throws, in which case the activity stays open.
                closeLoading();
                finish();

            } catch (Exception e) {
                Log.e(TAG, "finalizarAtendimento: Error", e);
            } finally {
                closeLoading();
            }
        }).start();
    }

    /**
     * Unlike finalizarAtendimento, takes no location fix and uses the point's own _id, idMov,
     * idSol and idRota rather than the idRota read from SharedUtils.
     */
    private void finalizarRota() {
        new Thread(() -> {
            try {
                // Atualiza Loading
                runOnUiThread(() -> mLoading.setMessage("Finalizando Rota, aguarde até o fim do processo!"));

                pontoController.finalizarRota(ponto.get_id(), ponto.getIdMov(), ponto.getIdSol(), ponto.getIdRota());

                closeLoading();
                finish();
            } catch (Exception e) {
                Log.e(TAG, "finalizarRota: Error", e);
            } finally {
                closeLoading();
            }
        }).start();
    }

    /**
     * Confirming this dialog with REQUEST_DIALOG_QR_CODE_FIM leads to goToCodBarrar.
     */
    private void onBtnFinalizarPorQrCode() {
        String mensagem = String.format("Deseja realmente entregar todos os materiais para o ponto <b>%s - %s</b>?", ponto.getCodigoGeral(), ponto.getPonto());

        PerguntaObrigatoriaDialog.newDialog("Entregar todos os materiais!", mensagem, "Gerar QR Code", "Cancelar", REQUEST_DIALOG_QR_CODE_FIM, this).show(getSupportFragmentManager(), "dialog_ler_qr_fim");
    }

    /**
     * Expects base64 text that decodes to at least three pipe-separated fields, the first being
     * the point's idMov; the pipe is escaped because split takes a regex.
     */
    private void confereQrCodeFim(String conteudoQr) {
        try {
            // ---------- Decode
            String stringQr = StringXmlUtils.base64Decode(conteudoQr);

            // --------- split os dados
            String[] dados = stringQr.split("\\|");

            // --------- conferi o idMov
            if (!dados[0].equals(String.valueOf(ponto.getIdMov()))) {
                showErro("QR-Code inválido");
                return;
            }

            // ---------- Atribui-os
            nomeByQr = dados[1];
            documentoByQr = dados[2];

            // ----------- chama o dialog de confirmacao
            PerguntaObrigatoriaDialog.newDialog("Finalizar!", "QR-Code validado com sucesso, deseja finalizar as entregas?", "Sim", "Não", REQUEST_DIALOG_QR_CODE_CONFIRMADO, this).show(getSupportFragmentManager(), "dialog_ler_qr_fim");

        } catch (Exception e) {
            // Fewer than three fields or bad base64 land here; the stored fields are cleared so a
            // later confirmation cannot reuse old values.
            Log.e(TAG, "confereQrCodeFim: Erro", e);
            nomeByQr = "";
            documentoByQr = "";
            showErro("QR-Code inválido");
        }
    }

    /**
     * Instead of finishing the screen, this refreshes the layout after the controller call, so the
     * buttons reflect the point's new state.
     */
    private void finalizarEntregasPorQrCode() {
        openLoading(this, "Finalizando Entregas, aguarde até o fim do processo!");

        new Thread(() -> {
            try {
                // Returning from inside try still runs finally, so closeLoading is called twice on
                // this path.
                if (nomeByQr.equals("") || documentoByQr.equals("")) {
                    closeLoading();
                    showErro("Dados do QR-Code Inválidos");
                    return;
                }

                // -------- Recupera Localização Atual
                startLocation();
                Thread.sleep(1000 * 6);
                stopLocation();

                // Passes true together with the name and document read from the QR, plus the
                // coordinates gathered during the six-second window above.
                pontoController.finalizarPontoDeAtendimentoByQrCode(idRota, ponto.getIdMov(), ponto.getIdSol(), latitude, longitude, true, nomeByQr, documentoByQr);

                // Safe to call from this worker thread because carregarLayout posts every view
                // change through runOnUiThread.
                carregarLayout();

            } catch (Exception e) {
                Log.e(TAG, "finalizarRota: Error", e);
            } finally {
                closeLoading();
            }
        }).start();
    }

    @Override
    public void onPositiveDialogMps(int requestCode) {
        // Each code is checked on its own; because the codes differ, at most one branch runs for a
        // given answer.
        if (REQUEST_DIALOG_FINALIZAR_PONTO == requestCode) finalizarConfere();
        if (REQUEST_DIALOG_QR_CODE_FIM == requestCode) goToCodBarrar();
        if (REQUEST_DIALOG_QR_CODE_CONFIRMADO == requestCode) finalizarEntregasPorQrCode();
        if (REQUEST_DIALOG_QR_CODE_TRANSBORDO_COLETA == requestCode) goToCodBarrarTransbordo();
    }

    @Override
    public void onNegativeDialogMps(int requestCode) {

    }

    @Override
    public void onNeutralDialogMps(int resquestCode) {
        // The neutral button ("Seguir Sem Leitura") is only built for the transbordo coleta
        // dialog, and choosing it opens Coleta without storing any transbordo ids.
        if (REQUEST_DIALOG_QR_CODE_TRANSBORDO_COLETA == resquestCode) goTo(Coleta.class);
    }

    /**
     * Only binds views and listeners; apart from hiding the insumo button when rotinaInsumos is
     * false, visibility and enabled state are set later by carregarLayout.
     */
    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Tipo de Rotina");
        setSupportActionBar(toolbar);

        boxLoading = findViewById(R.id.boxLoading);

        btnMaterialBiologico = findViewById(R.id.btnMaterialBiologico);
        // The check runs on a new thread; its navigation calls are made from that thread and its
        // dialog is shown on the UI thread.
        btnMaterialBiologico.setOnClickListener(v -> new Thread(() -> {
            // Transbordo coleta: once ids have been stored by a previous scan, Coleta opens
            // directly; otherwise the user must choose between scanning (positive) and continuing
            // without it (neutral).
            if (ponto.isTransbordoColeta()) {
                if (!ponto.getIdsTransbordo().equals("")) goTo(Coleta.class);
                else {
                    String texto = "Faça a leitura do <b>QR-Code</b> de transbordo.";
                    runOnUiThread(() -> PerguntaObrigatoriaDialog.newDialog("Transbordo Coleta", texto, "Fazer Leitura", "Cancelar", "Seguir Sem Leitura", REQUEST_DIALOG_QR_CODE_TRANSBORDO_COLETA, this).show(getSupportFragmentManager(), "REQUEST_DIALOG_QR_CODE_TRANSBORDO_COLETA"));
                }

            } else {
                // For other points TipoRotinaUtils chooses the operation screen from the point and
                // the stored caixa; a null result means no screen fits and an error is shown
                // instead.
                Class classeOperacao = TipoRotinaUtils.iniciarAtendimento(ponto, sp.getCaixa());
                if (classeOperacao != null) goTo(classeOperacao);
                else showErro("Nenhuma operação encontrada para este ponto.");
            }
        }).start());

        btnMaterialInsumo = findViewById(R.id.btnMaterialInsumo);
        btnMaterialInsumo.setOnClickListener(v -> goTo(EntregaInsumo.class));
        // Hidden once here; carregarLayout may later set it visible again only when rotinaInsumos
        // is true.
        if (!rotinaInsumos) btnMaterialInsumo.setVisibility(View.GONE);

        btnOdometroFinal = findViewById(R.id.btnOdometroFinal);
        btnOdometroFinal.setOnClickListener(v -> goTo(RegistrarOdometroFinal.class));

        btnTransbordoQrCodeEntrega = findViewById(R.id.btnTransbordoQrCodeEntrega);
        btnTransbordoQrCodeEntrega.setOnClickListener(v -> goTo(EntregaTransbordoQRCode.class));

        btnFinalizarPorQrCode = findViewById(R.id.btnFinalizarPorQrCode);
        btnFinalizarPorQrCode.setOnClickListener(v -> onBtnFinalizarPorQrCode());

        btnTirarFotoCarro = findViewById(R.id.btnTirarFotoCarro);
        btnTirarFotoCarro.setOnClickListener(v -> goToFotoCarro());

        btnFinalizarPonto = findViewById(R.id.btnFInalizarPonto);
        btnFinalizarPonto.setOnClickListener(v -> finalizarConfirma());

        btnFinalizarRota = findViewById(R.id.btnFinalizarRota);
        btnFinalizarRota.setOnClickListener(v -> finalizarConfirma());
    }

    /**
     * Shows the overlay, waits one second, reloads the point and then posts button changes in one
     * of three modes: route ending, final-point attendance, or ordinary point. Posts from a worker
     * thread run on the UI thread in the order they were made, so hiding the overlay at the end
     * happens after all the button changes.
     */
    private void carregarLayout() {
        runOnUiThread(() -> boxLoading.setVisibility(View.VISIBLE));

        new Thread(() -> {
            try {
                // An interrupted sleep is only logged; the reload continues either way.
                Thread.sleep(1000);
            } catch (Exception e) {
                Log.e(TAG, "carregarLayout: Error", e);
            }

            // ----------- busca o ponto
            ponto = PontoModel.getPontoByIdSol(getApplicationContext(), ponto.getIdSol());

            // The subtitle appears once the transbordo scan result has stored the ids on the
            // point.
            if (ponto.isTransbordoColeta() && !ponto.getIdsTransbordo().equals(""))
                runOnUiThread(() -> setSubTituloToolbar("<i><b>QR-Code de Transbordo</b> registragdo!</i>"));

            // ------------ ponto final
            boolean isPontoFinal = ponto.isPontoFinal();

            // ----------- transbordoEntrega
            boolean isTransbordoEntrega = ponto.isTransbordoEntrega();

            // verifica se existe atendimento
            boolean atendimentoEmAberto = ponto.getSituacao() == Global.ST_PONTO_EM_ATENDIMENTO;

            // ----------- confereInsumos
            boolean confereInsumos = pontoController.confereInsumos(ponto.getIdMov(), ponto.getIdSol(), isPontoFinal, ponto.posssuiAssinaturaInsumo());

            if (isPontoFinal) {
                runOnUiThread(() -> btnFinalizarPonto.setVisibility(View.GONE));

                // -------- Verifica atendimento do ponto
                if (!atendimentoEmAberto && !confereInsumos) {
                    runOnUiThread(() -> {
                        btnOdometroFinal.setVisibility(View.VISIBLE);
                        btnTirarFotoCarro.setVisibility(View.VISIBLE);
                        btnFinalizarRota.setVisibility(View.VISIBLE);

                        btnOdometroFinal.setEnabled(ponto.isOdoFianlVazio());

                        btnMaterialInsumo.setVisibility(View.GONE);
                        btnMaterialBiologico.setVisibility(View.GONE);
                        btnFinalizarPorQrCode.setVisibility(View.GONE);
                        btnTransbordoQrCodeEntrega.setVisibility(View.GONE);
                    });

                } else {
                    runOnUiThread(() -> {
                        if (isTransbordoEntrega) {
                            btnMaterialBiologico.setVisibility(View.GONE);
                            btnFinalizarPorQrCode.setVisibility(View.GONE);
                            btnTransbordoQrCodeEntrega.setVisibility(View.VISIBLE);
                        } else {
                            btnMaterialBiologico.setVisibility(View.VISIBLE);
                            btnTransbordoQrCodeEntrega.setVisibility(View.GONE);

                            // The QR finalize button is shown only for points where isUp or isUra
                            // holds.
                            btnFinalizarPorQrCode.setVisibility(ponto.isUp() || ponto.isUra() ? View.VISIBLE : View.GONE);
                        }

                        btnMaterialInsumo.setVisibility(rotinaInsumos ? View.VISIBLE : View.GONE);
                    });

                    // ----------- Botões de atendimento
                    if (atendimentoEmAberto) {
                        runOnUiThread(() -> {
                            if (isTransbordoEntrega) {
                                btnTransbordoQrCodeEntrega.setEnabled(true);
                            } else {
                                btnMaterialBiologico.setEnabled(true);
                                btnFinalizarPorQrCode.setEnabled(true);
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            btnTransbordoQrCodeEntrega.setEnabled(false);
                            btnMaterialBiologico.setEnabled(false);
                        });
                    }

                    // ------------ Botoes Insumos
                    runOnUiThread(() -> btnMaterialInsumo.setEnabled(confereInsumos));

                    // ------------ Botões Finalização Rota
                    runOnUiThread(() -> {
                        btnOdometroFinal.setVisibility(View.GONE);
                        btnTirarFotoCarro.setVisibility(View.GONE);
                        btnFinalizarRota.setVisibility(View.GONE);
                    });
                }
            }

            // For a non-final point the route-ending and QR buttons are always hidden and the
            // finalize-point button is shown. The single operation button is enabled while the
            // name or the signature is still empty, and the insumo button is only ever enabled
            // here, never disabled.
            if (!isPontoFinal) {
                runOnUiThread(() -> {
                    btnOdometroFinal.setVisibility(View.GONE);
                    btnFinalizarRota.setVisibility(View.GONE);
                    btnTirarFotoCarro.setVisibility(View.GONE);
                    btnFinalizarPorQrCode.setVisibility(View.GONE);

                    if (isTransbordoEntrega) {
                        btnMaterialBiologico.setVisibility(View.GONE);
                        btnTransbordoQrCodeEntrega.setVisibility(View.VISIBLE);
                        btnTransbordoQrCodeEntrega.setEnabled(ponto.isNomeVazio() || ponto.isAssinaturaVazio());
                    } else {
                        btnTransbordoQrCodeEntrega.setVisibility(View.GONE);
                        btnMaterialBiologico.setVisibility(View.VISIBLE);
                        btnMaterialBiologico.setEnabled(ponto.isNomeVazio() || ponto.isAssinaturaVazio());
                    }

                    if (confereInsumos) btnMaterialInsumo.setEnabled(true);

                    btnFinalizarPonto.setVisibility(View.VISIBLE);
                });

            }

            runOnUiThread(() -> boxLoading.setVisibility(View.GONE));

        }).start();
    }

    /**
     * Every navigation forwards the current ponto with NEW_TASK and CLEAR_TOP, so if the target is
     * already in the task, the activities above it are closed.
     */
    private void goTo(Class<?> classe) {
        goTo(classe, false);
    }

    private void goTo(Class<?> classe, boolean finalizarAtual) {
        Intent intent = new Intent(TipoRotina.this, classe);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ponto", ponto);
        startActivity(intent);

        // Only onBackPressed asks to finish this screen after navigating.
        if (finalizarAtual) {
            finish();
        }
    }

    /**
     * The same key, built from the point's idMov, goes to FotosActivity both as its own extra and
     * inside the FotosHistorico record, together with idMov, idSol and type 3; limiteFoto is set
     * to 5.
     */
    private void goToFotoCarro() {
        Intent intent = new Intent(TipoRotina.this, FotosActivity.class);
        String chave = ImgChaves.getChaveCarroVazio(ponto.getIdMov());
        int tipo = 3;

        FotosHistorico fotosHistorico = new FotosHistorico();
        fotosHistorico.setIdMov(ponto.getIdMov());
        fotosHistorico.setIdSol(ponto.getIdSol());
        fotosHistorico.setChave(chave);
        fotosHistorico.setTipoFoto(tipo);

        intent.putExtra("chaveFoto", chave);
        intent.putExtra("tipoFoto", tipo);
        intent.putExtra("limiteFoto", 5);
        intent.putExtra("fotoHistorico", fotosHistorico);
        intent.putExtra("fotoInfo", "Tire fotos apenas do Carro, Caixas ou Conservadoras.\n\nCaso contrário favor realizar a entega de todos os lotes antes da foto!");
        startActivity(intent);
    }

    /**
     * Named for the barcode scan, but it only opens EntregaTransbordoQRCode with the current
     * point.
     */
    private void goToCodBarrar() {
        goTo(EntregaTransbordoQRCode.class);
    }

    private void goToCodBarrarTransbordo() {
        // Without camera permission it only requests it and returns; no scan starts on this call.
        if (!permissao.isGrantedCamera()) {
            permissao.confereCamera();
            return;
        }

        Intent intent = new Intent(TipoRotina.this, BarcodeScanner.class);
        intent.putExtra("origem", 1);
        intent.putExtra("titulo", "Código Entrega Transbordo!");
        // The scan result comes back to the callback registered in
        // registrarActivityQrEntregaTransbordo.
        activityResultQrEntregaTransbordo.launch(intent);
    }

    /* -------- MENU TOOLBAR-------*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tipo_rotina, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Box information opens only for coleta points; either way the item is reported as
        // handled.
        if (id == R.id.actionPontoCaixa) {
            if (ponto.isColeta()) {
                Intent intent = new Intent(TipoRotina.this, InformacaoCaixaPonto.class);
                intent.putExtra("ponto", ponto);
                startActivity(intent);
            } else {
                msg("Apenas para ponto de Coleta!", true);
            }

            return true;
        }

        // Unlike the item above, this one does not return true and falls through to the
        // superclass.
        if (id == R.id.actionPendentes) {
            Intent intent = new Intent(TipoRotina.this, ListaPendentes.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /* -------- Activity Results Request ----------- */
    private ActivityResultLauncher<Intent> registrarActivityQrEntregaFinal() {
        // Only RESULT_OK with non-null data and a non-null scanResult reaches confereQrCodeFim;
        // other results are ignored silently.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                Intent data = activityResult.getData();
                if (data != null) {
                    String qrCode = data.getStringExtra("scanResult");
                    if (qrCode != null) confereQrCodeFim(qrCode);
                }
            }
        });
    }

    private ActivityResultLauncher<Intent> registrarActivityQrEntregaTransbordo() {
        // Decoding and validation run on a worker thread behind a loading dialog; a null
        // scanResult or malformed content lands in the catch and shows an error.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                Intent data = activityResult.getData();
                if (data != null) {
                    openLoading(this, "Validando QR-Code...");

                    new Thread(() -> {
                        try {
                            String qrCode = data.getStringExtra("scanResult");

                            String[] dadosQr = Ponto.decodeToArrayQrTransbordo(qrCode);
                            // The scanned QR must name this point's idPonto; otherwise nothing is
                            // stored.
                            boolean isNumeroDoPonto = Ponto.confereIdPontoByQrTransbordo(dadosQr, ponto.getIdPonto());

                            if (isNumeroDoPonto) {
                                // Reloaded before the ids are set so that saving does not
                                // overwrite newer stored fields with an old copy; once stored, the
                                // next carregarLayout shows the subtitle and the biological button
                                // goes straight to Coleta.
                                ponto = PontoModel.getPontoByIdSol(getApplicationContext(), ponto.getIdSol());
                                ponto.setIdsTransbordo(Ponto.decodeQrTransbordo(qrCode));

                                PontoModel.atualizar(getApplicationContext(), ponto);
                                closeLoading();
                                goTo(Coleta.class);
                            } else {
                                closeLoading();
                                showErro("Ponto de atendimento inválido!");
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "registrarActivityQrEntregaTransbordo: Erro", e);
                            closeLoading();
                            showErro("QR-Code Transbordo inválido!");
                        }
                    }).start();

                }
            }
        });
    }
}// ---------- Fim Tipo Rotina ---------
