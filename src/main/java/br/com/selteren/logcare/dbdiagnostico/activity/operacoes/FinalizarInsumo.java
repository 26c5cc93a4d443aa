/*
 * Screen that closes out a route stop. It collects the receiver's name and ID document, a
 * signature, and either romaneio photos (ordinary stops) or the final odometer (the route's final
 * stop), then stamps the stop as finished. The stop arrives in the intent and is reloaded from the
 * database on every resume, which also rebuilds the views so that what other screens stored on the
 * stop is shown. Signatures are written to the database as soon as they are captured, both as
 * split pieces and as one full image, and validation reads them back by key and type. Finishing
 * starts a location fix, waits six seconds on a Timer, and then FinalizaTask marks the stored
 * images for sync and saves the stop.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.operacoes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivityGps;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.Assinatura;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.FotosActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgController;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistorico;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.MsgDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;

import java.util.Timer;
import java.util.TimerTask;

public class FinalizarInsumo extends BaseActivityGps {

    /**
     * Stop being finished. It is replaced with a fresh database copy on each onResume, and
     * FinalizaTask mutates and saves it.
     */
    private Ponto ponto;

    private SharedUtils sp;

    /**
     * Keys are derived from the stop's idSol in onCreate. Paired with the type constants below,
     * they identify this stop's signature and romaneio images in the image tables. odometroFim is
     * set only while validating a final stop.
     */
    private String chaveAssinatura, chaveFotoRomaneio, odometroFim;

    private final int tipoAssinatura = 2, tipoFotoRomaneio = 4;

    private EditText editNome, editRg, editOdometro;

    private TextView textOcorrencia;

    private ImageView imgAssinatura;

    private Button btnAssinar, btnExcluirAssinatura, btnFinalizar;

    /**
     * Latest lookups of the stored images, where null means nothing is saved yet. FinalizaTask
     * reads assinatura's operacaoMobile, and validation guarantees the signature exists before the
     * task is scheduled.
     */
    private ImagemCompleta assinatura = null, romaneio = null;

    /**
     * True when the stop is the route's final one. It switches the form between odometer entry and
     * romaneio photos.
     */
    private boolean pontoFinal = false;

    /**
     * Trimmed name and ID captured at validation time, so the background task saves the values
     * that passed the check.
     */
    private String nome = "", rg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalizar_insumo);

        sp = new SharedUtils(getApplicationContext());
        permissao = new PermissaoUtils(this);

        Intent it = getIntent();
        // The stop must arrive as a Serializable extra named "ponto", because the keys below are
        // derived from it immediately.
        ponto = (Ponto) it.getSerializableExtra("ponto");

        chaveFotoRomaneio = ImgChaves.getChaveFotoRomaneio(ponto.getIdSol());
        chaveAssinatura = ImgChaves.getChaveAssinaturaRotaFixaPonto(ponto.getIdSol());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stop by id so that changes saved by other screens are seen. pontoFinal and
        // the layout both depend on this fresh copy.
        ponto = PontoModel.getPontoById(this, ponto.get_id());
        // Tipo de ponto 9 marca o ponto final da rota, que exige odômetro final
        pontoFinal = (ponto.getTipoPonto() == Global.TP_PONTO_FINAL);

        // Views and listeners are re-bound on every resume, and the display steps that follow need
        // the view fields set here.
        inflateLayout();
        mostrarAssinatura();
        mostrarOcorrencias();
    }

    private void inflateLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        editNome = findViewById(R.id.editNome);
        editRg = findViewById(R.id.editRg);

        ConstraintLayout boxOdo = findViewById(R.id.boxOdometro);
        // editOdometro is looked up only for a final stop. It stays null otherwise and is read
        // only under pontoFinal.
        boxOdo.setVisibility(pontoFinal ? View.VISIBLE : View.GONE);

        if (pontoFinal) {
            editOdometro = findViewById(R.id.editOdometro);
            TextView textOdoInicial = findViewById(R.id.textOdoInicial);

            textOdoInicial.setText(StringXmlUtils.getHtml(this, R.string.titulo_odo_inicial, sp.getOdometroInicial()));
        }

        textOcorrencia = findViewById(R.id.textOcorrencia);

        Button btnOcorrencia = findViewById(R.id.btnOcorrencia);
        // Opens the occurrence list for this stop. mostrarOcorrencias shows whatever occurrence is
        // stored on the stop after the reload in onResume.
        btnOcorrencia.setOnClickListener((v) -> startActivity(
                new Intent(this, ListaOcorrencias.class)
                        .putExtra("ponto", ponto)
                        .putExtra("origem", 2)
                        .putExtra("tipo", 2)));

        Button btnFotoRomaneio = findViewById(R.id.btnFotoRomaneio);
        btnFotoRomaneio.setVisibility(pontoFinal ? View.GONE : View.VISIBLE);
        if (!pontoFinal) {
            // Photo capture is handed to FotosActivity with the romaneio key and type, a limit of
            // 5 photos, and a history record that ties the photos to the stop's idMov and idSol.
            // Validation later looks for the stored image under the same key and type.
            btnFotoRomaneio.setOnClickListener((v) -> {
                Intent it = new Intent(this, FotosActivity.class);

                final String chaveFotoRomaneio = ImgChaves.getChaveFotoRomaneio(ponto.getIdSol());

                FotosHistorico fotosHistorico = new FotosHistorico();
                fotosHistorico.setIdMov(ponto.getIdMov());
                fotosHistorico.setIdSol(ponto.getIdSol());
                fotosHistorico.setChave(chaveFotoRomaneio);
                fotosHistorico.setTipoFoto(tipoFotoRomaneio);

                it.putExtra("chaveFoto", chaveFotoRomaneio);
                it.putExtra("tipoFoto", tipoFotoRomaneio);
                it.putExtra("limiteFoto", 5);
                it.putExtra("fotoHistorico", fotosHistorico);
                it.putExtra("fotoInfo", "Foto do Romaneio");

                startActivity(it);
            });
        }

        imgAssinatura = findViewById(R.id.imgAssinatura);

        btnAssinar = findViewById(R.id.btnAssinar);
        // Storage permission must be granted before the signature pad opens. Its result comes back
        // to onActivityResult under request code 101.
        btnAssinar.setOnClickListener((v) -> {
            if (permissao.confereArmazenamento()) {
                startActivityForResult(new Intent(this, Assinatura.class), 101);
            }
        });

        btnExcluirAssinatura = findViewById(R.id.btnExcluirAssinatura);
        btnExcluirAssinatura.setOnClickListener((v) -> {
            // Both stores are cleared, the split pieces and the full image. getAssinatura then
            // returns null, and the Sign button is enabled again.
            AssinaturasModel.deletarAssinaturaEmAnaliseByChaveAndTipo(getApplicationContext(), chaveAssinatura, tipoAssinatura);
            ImagemCompletaModel.deletarByChaveAndTipo(getApplicationContext(), chaveAssinatura, tipoAssinatura);

            mostrarAssinatura();
        });

        btnFinalizar = findViewById(R.id.btnFinalizar);
        btnFinalizar.setOnClickListener((v) -> conferirFormulario());
    }

    /**
     * Overwrites the label only when the stop has an occurrence id above zero; otherwise the
     * layout's own text stays.
     */
    private void mostrarOcorrencias() {
        if (ponto != null) {
            if (ponto.getIdOcorrencia() > 0) {
                textOcorrencia.setText(ponto.getOcorrencia());
            }
        }
    }

    /**
     * Reads the signature from the database rather than memory. The two buttons then allow exactly
     * one of signing or deleting.
     */
    private void mostrarAssinatura() {
        assinatura = getAssinatura();

        if (assinatura == null) {
            btnAssinar.setEnabled(true);
            btnExcluirAssinatura.setEnabled(false);

            imgAssinatura.setImageResource(R.mipmap.ic_launcher);
        } else {
            btnAssinar.setEnabled(false);
            btnExcluirAssinatura.setEnabled(true);

            imgAssinatura.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(assinatura.getImagem()));
        }
    }

    /**
     * Validates the form; focus becomes true on any missing or invalid item. The button is
     * disabled first to block repeated taps during the check.
     */
    private void conferirFormulario() {
        btnFinalizar.setEnabled(false);
        boolean focus = false;

        assinatura = getAssinatura();
        romaneio = getRomaneio();
        nome = editNome.getText().toString().trim();
        rg = editRg.getText().toString().trim();

        if (nome.equals("")) {
            focus = true;
        }

        if (assinatura == null) {
            focus = true;
        }

        // The romaneio photo is required only for ordinary stops, because final stops never show
        // the photo button.
        if (!pontoFinal) {
            if (romaneio == null) {
                focus = true;
            }
        }

        if (pontoFinal) {
            odometroFim = editOdometro.getText().toString().trim();

            if (odometroFim.equals("")) {
                focus = true;
            } else if (Integer.parseInt(odometroFim) < Integer.parseInt(sp.getOdometroInicial())) {
                msg("Odometro final não pode ser menor que odometro inicial", true);
                focus = true;
            }
        }

        if (!focus) {
            btnFinalizar.setEnabled(true);
            finalizar();
        } else {
            // The dialog lists only empty items. A too-low odometer is reported by the earlier
            // message, not here.
            String msg = "<b>Campos Obrigatórios!</b><br><br>";

            if (nome.equals("")) {
                msg += "• Nome<br>";
            }

            if (!pontoFinal) {
                if (romaneio == null) {
                    msg += "• Foto Romaneio<br>";
                }
            }

            if (assinatura == null) {
                msg += "• Assinatura<br>";
            }

            if (pontoFinal) {
                if (odometroFim.equals("")) {
                    msg += "• Odômetro Final";
                }
            }

            btnFinalizar.setEnabled(true);
            MsgDialog.show(this, "Formulário inválido", msg);
        }
    }

    private void finalizar() {
        // Nothing happens without location permission. With it, the progress dialog stays open
        // until FinalizaTask closes it.
        if (permissao.confereLocalizacao()) {
            progressDialog(this, "Sincronizando dados, aguarde até o fim do processo.");
            startLocation();

            // Aguarda a captura da localização antes de finalizar
            timerGps = new Timer();
            timerGps.schedule(new FinalizaTask(), 6000L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    String localArquivo = data.getStringExtra("arquivo");
                    String arquivo64 = ImgUtils.converteImgToBase64(localArquivo);
                    // The operation id is built from the current time, the device id, the
                    // signature type and idSol. It links the pieces to the full image, and
                    // FinalizaTask later copies it into the stop's assinatura and operacaoMobile
                    // fields.
                    String operacaoMobile = ImgController.gerarOperacaoMobile(Utils.getDataHoraAtual(), sp.getIdCel(), tipoAssinatura, String.valueOf(ponto.getIdSol()));

                    if (!arquivo64.equals("")) {
                        AssinaturasModel.inserirEmLote(
                                getApplicationContext(),
                                ImgUtils.dividirAssinaturas(arquivo64),
                                operacaoMobile,
                                chaveAssinatura,
                                tipoAssinatura,
                                1);
                    }

                    // The full image is kept alongside the pieces so that getAssinatura and
                    // mostrarAssinatura can read the whole signature back in one lookup.
                    assinatura = new ImagemCompleta();
                    assinatura.setFoto(0);
                    assinatura.setAssinatura(1);
                    assinatura.setTipo(tipoAssinatura);
                    assinatura.setChave(chaveAssinatura);
                    assinatura.setOperacaoMobile(operacaoMobile);
                    assinatura.setDtCadastro(Utils.getDataHoraAtual());
                    assinatura.setImagem(arquivo64);

                    ImagemCompletaModel.insere(getApplicationContext(), assinatura);

                    mostrarAssinatura();
                    // The temporary file from the signature pad is removed once its base64 copy is
                    // stored.
                    ImgUtils.deletarImagem(localArquivo);
                    break;
            }
        }
    }

    /**
     * Returns null when no signature is stored under this stop's key and type.
     */
    private ImagemCompleta getAssinatura() {
        return ImagemCompletaModel.getImagemByChavesAndTipo(getApplicationContext(), chaveAssinatura, tipoAssinatura);
    }

    private ImagemCompleta getRomaneio() {
        return ImagemCompletaModel.getImagemByChavesAndTipo(getApplicationContext(), chaveFotoRomaneio, tipoFotoRomaneio);
    }

    /**
     * Runs on the Timer's background thread after the six-second wait. It uses the latitude and
     * longitude fields of the base class, which startLocation had the chance to fill meanwhile.
     */
    private class FinalizaTask extends TimerTask {
        @Override
        public void run() {
            // The task runs once, so cancelling the timer here releases its thread.
            timerGps.cancel();

            final String horaFinal = Utils.getDataHoraAtual("ddMMyyyyHHmmss");

            // Flags the signature pieces for synchronisation, and for ordinary stops the romaneio
            // photos as well.
            AssinaturasModel.atualizarParaSincronizarByChaveAndTipo(getApplicationContext(), chaveAssinatura, tipoAssinatura);
            if (!pontoFinal) {
                FotosModel.atualizarParaSincronizarByChaveAndTipo(getApplicationContext(), chaveFotoRomaneio, tipoFotoRomaneio);
            }

            ponto.setNome(nome);
            ponto.setRg(rg);
            ponto.setHorarioFim(horaFinal);
            ponto.setDtPosicaoCacheInicio("");
            ponto.setDtPosicaoCacheFim("");
            ponto.setSincronizar(100);
            ponto.setSituacao(5);
            ponto.setLatitudeFim(latitude);
            ponto.setLongitudeFim(longitude);
            ponto.setAssinatura(assinatura.getOperacaoMobile());
            ponto.setOperacaoMobile(assinatura.getOperacaoMobile());

            // A stop with no execution order gets the next number after the last attended stop of
            // the same movement. For example, a last attended stop of 3 gives 4.
            if (ponto.getOrdemExecucao() == 0) {
                int ultimaOrdemExecucao = PontoModel.getUltimoPontoAtendido(getApplicationContext(), ponto.getIdMov());
                ponto.setOrdemExecucao(ultimaOrdemExecucao + 1);
            }

            // Sem localização atual, usa a última posição em cache
            if (ponto.getLatitudeFim() == null ||
                    ponto.getLongitudeFim() == null ||
                    ponto.getLatitudeFim().equals("") ||
                    ponto.getLongitudeFim().equals("")) {

                ponto.setLatitudeFim(sp.getLatCache());
                ponto.setLongitudeFim(sp.getLonCache());
                ponto.setDtPosicaoCacheFim(sp.getDtPosicaoCache());
            }

            // Final stop only: records the odometer, updates the movement's location history,
            // checks jobs and ends the route in preferences, all before the stop itself is saved.
            if (pontoFinal) {
                ponto.setOdometroFinal(odometroFim);

                HistoricoLocalizacaoModel.atualizaByIdMov(getApplicationContext(), ponto.getIdMov());

                JobsUtils.verificarTodosJobs(getApplicationContext());

                sp.finalizarRota();
            }

            // Persists every change made above. Jobs are then checked again, and finish closes the
            // screen.
            PontoModel.atualizar(getApplicationContext(), ponto);

            JobsUtils.verificarTodosJobs(getApplicationContext());

            closeProgressDialog();
            finish();
        }
    }
}
