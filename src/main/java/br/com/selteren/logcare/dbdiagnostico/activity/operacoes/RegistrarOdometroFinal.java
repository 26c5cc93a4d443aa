/*
 * Records the final odometer reading for a point, with a mandatory photo. The photo is stored
 * under a key built from the route and movement ids. A camera result is saved into three photo
 * tables: parts, history and full image. onResume reads back the full image to decide which
 * buttons are active, and delete clears all three tables. Finalizing checks the typed value
 * against the stored initial reading and requires a photo part. It then saves the reading on the
 * point and closes the screen.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.operacoes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgController;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistorico;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class RegistrarOdometroFinal extends BaseActivity {
    /**
     * Key linking the parts, history and full-image records of this photo; it is built once in
     * onCreate.
     */
    private String chaveFoto;
    private int idRota;
    private int idCel;
    /**
     * Photo type code, set in onCreate and written into every photo record.
     */
    private int tipoFoto;
    private Ponto ponto;

    private TextView textOdometroInicio;
    private EditText editOdometro;
    /**
     * Initial reading read from shared preferences as text; an empty value skips the range check
     * in onBtnFinalizarOdoFinal.
     */
    private String odometroInicial;
    private Button btnFoto;
    private Button btnExcluirFotoOdo;
    private ImageView imgFotoOdo;
    private Button btnFinalizarOdoFinal;

    private final Handler handlerOdoFim = new Handler(Looper.getMainLooper());
    private Runnable runnableOdoFim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar_odometro_final);

        SharedUtils sharedUtils = new SharedUtils(getApplicationContext());
        idRota = sharedUtils.getIdRota();
        idCel = sharedUtils.getIdCel();
        odometroInicial = sharedUtils.getOdometroInicial();

        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        tipoFoto = 9;
        chaveFoto = ImgChaves.getChaveOdometroFim(idRota, sharedUtils.getIdMov());

        initXml();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both buttons stay disabled until the background lookup decides which one applies.
        btnFoto.setEnabled(false);
        btnExcluirFotoOdo.setEnabled(false);

        new Thread(() -> {
            // If a full image exists, it is shown and only delete is enabled; otherwise a
            // placeholder is shown and only the camera button is enabled.
            ImagemCompleta foto = ImagemCompletaModel.getImagemByChaves(getApplicationContext(), chaveFoto);

            if (foto != null) {
                runOnUiThread(() -> {
                    btnFoto.setEnabled(false);
                    btnExcluirFotoOdo.setEnabled(true);
                    imgFotoOdo.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(foto.getImagem()));
                });
            } else {
                runOnUiThread(() -> {
                    imgFotoOdo.setImageResource(R.mipmap.ic_launcher);
                    btnFoto.setEnabled(true);
                    btnExcluirFotoOdo.setEnabled(false);
                });
            }
        }).start();
    }

    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Odômetro Final");
        setSupportActionBar(toolbar);

        textOdometroInicio = findViewById(R.id.textOdometroInicio);
        textOdometroInicio.setText(StringXmlUtils.getHtml(String.format("<b>Odômetro Inicial: </b>%s", odometroInicial)));

        imgFotoOdo = findViewById(R.id.imgFotoOdo);

        btnFoto = findViewById(R.id.btnFoto);
        // The captured file comes back in onActivityResult under request code 102.
        btnFoto.setOnClickListener(view -> abrirCamera(this, "Foto Odômetro Final", ""));

        btnExcluirFotoOdo = findViewById(R.id.btnExcluirFotoOdo);
        btnExcluirFotoOdo.setOnClickListener(view -> {
            // Clears the photo from all three tables, so onResume and the finalize check both see
            // no photo afterwards.
            FotosHistoricoModel.deletarByChave(getApplicationContext(), chaveFoto);
            FotosModel.deletarByChave(getApplicationContext(), chaveFoto);
            ImagemCompletaModel.deletarByChave(getApplicationContext(), chaveFoto);
            imgFotoOdo.setImageResource(R.mipmap.ic_launcher);
            btnFoto.setEnabled(true);
            btnExcluirFotoOdo.setEnabled(false);
        });

        editOdometro = findViewById(R.id.editOdometro);

        btnFinalizarOdoFinal = findViewById(R.id.btnFinalizarOdoFinal);
        btnFinalizarOdoFinal.setOnClickListener(view -> onBtnFinalizarOdoFinal());
    }

    /**
     * Checks run in order: empty field, final reading below the initial one, missing photo; then
     * it saves. Example: with an initial "1500", typing 1490 shows the field error, while 1520
     * passes.
     */
    private void onBtnFinalizarOdoFinal() {
        openLoading(this, "Registrando odômetro!");
        new Thread(() -> {
            try {
                String odometro = editOdometro.getText().toString();

                if (odometro.equals("")) {
                    closeLoading();
                    runOnUiThread(() -> editOdometro.setError("Campo obrigatório!"));
                    return;
                }

                // Both values go through Integer.parseInt; non-numeric text throws and reaches the
                // catch below.
                if (!odometroInicial.equals("")) {
                    int oIni = Integer.parseInt(odometroInicial);
                    int oFim = Integer.parseInt(odometro);
                    if (oIni > oFim) {
                        closeLoading();
                        runOnUiThread(() -> editOdometro.setError("Odônetro Inicial não pode ser maior!"));
                        return;
                    }
                }

                // Presence is counted in the parts table, not the full-image table.
                boolean possuiFoto = FotosModel.countFotoByChave(getApplicationContext(), chaveFoto) != 0;
                if (!possuiFoto) {
                    closeLoading();
                    showErro("Foto do odômetro é obrigatória!");
                    return;
                }

                ponto.setOdometroFinal(odometro);
                // The reading is saved on the point record before the screen closes.
                PontoModel.atualizarOdoFinal(getApplicationContext(), ponto);

                Thread.sleep(100);
                closeLoading();
                finish();
            } catch (Exception e) {
                // Parse and database failures end here: the loading dialog closes and a generic
                // error message is shown.
                closeLoading();
                Log.e(TAG, "onBtnFinalizarOdoFinal: Erro", e);
                msg("Erro ao registrar odômetro!", true);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result is used; the file named in "arquivo" is converted to
        // base64.
        if (resultCode == RESULT_OK && requestCode == 102) {
            String imgFile = data.getStringExtra("arquivo");
            String imgBase64 = ImgUtils.converteImgToBase64(imgFile);

            // A null or empty conversion stores nothing and reports an error.
            if (imgBase64 != null && !imgBase64.equals("")) {
                // One operation id is shared by the parts, history and full-image records, tying
                // them to the same capture.
                String operacaoMobile = ImgController.gerarOperacaoMobile(Utils.getDataHoraAtual(), idCel, tipoFoto, String.valueOf(idRota));

                // The base64 image is split into chunks and stored in bulk under the same key and
                // type.
                FotosModel.inserirEmLote(getApplicationContext(), ImgUtils.dividirImagens(imgBase64), operacaoMobile, chaveFoto, tipoFoto, 1);

                FotosHistorico historico = new FotosHistorico();
                historico.setTipoFoto(tipoFoto);
                historico.setChave(chaveFoto);
                historico.setIdRota(idRota);
                historico.setIdMov(ponto.getIdMov());
                historico.setIdSol(ponto.getIdSol());
                historico.setOperacaoMobile(operacaoMobile);
                FotosHistoricoModel.inserir(getApplicationContext(), historico);

                ImagemCompleta img = new ImagemCompleta();
                img.setFoto(1);
                img.setChave(chaveFoto);
                img.setTipo(tipoFoto);
                img.setImagem(imgBase64);
                img.setOperacaoMobile(operacaoMobile);
                img.setDtCadastro(Utils.getDataHoraAtual());
                ImagemCompletaModel.insere(getApplicationContext(), img);

                // The buttons now match the photo-present state that onResume would set.
                btnFoto.setEnabled(false);
                btnExcluirFotoOdo.setEnabled(true);
                imgFotoOdo.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(img.getImagem()));
                msg("Foto registrada com sucesso..");
            } else {
                msg("Erro ao registrar foto!", true);
            }
        }
    }
}
