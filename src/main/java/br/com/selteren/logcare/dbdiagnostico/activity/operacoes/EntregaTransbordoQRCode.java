/*
 * Reads the point again from the database by the id in the "ponto" extra, builds the screen, then
 * encodes the QR payload into a bitmap on a worker thread. The image, the summary and the enabled
 * button are posted back to the UI thread. The finish button stays off until that post runs, so a
 * delivery cannot be stored without a code on screen. Finishing runs on a second worker: it
 * reloads the point, stores the delivery with every form value empty, closes the attendance for a
 * final point and ends the activity; any failure leaves the activity open with the button back on.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.operacoes;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.controller.PontoController;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

/**
 * Shows the delivery QR code of a transbordo (or UP/URA) point for the receiving driver to read,
 * with the route's delivery token. The payload comes from Ponto.criarQrEntregaTransbordo with the
 * lotões collected in the movement. "Finalizar" stores the delivery through PontoController, whose
 * transbordo branch fills the driver's name and "Sem Assinatura" and delivers every item.
 */
public class EntregaTransbordoQRCode extends BaseActivity {

    /**
     * Side in pixels of the square QR bitmap, so the image is 600 by 600.
     */
    private static final int TAMANHO_QR = 600;

    private Ponto ponto;
    private SharedUtils sp;
    private PontoController pontoController;

    private ConstraintLayout boxLoading;
    private TextView boxInfo, textTokenEntrega;
    private ImageView imageView;
    private Button btnFinalizar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrega_transbordo_qrcode);

        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        // Only the extra's _id is used; the row read here replaces the extra, so the fields come
        // from storage rather than from the caller's copy.
        ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());
        sp = new SharedUtils(getApplicationContext());
        pontoController = new PontoController(getApplicationContext());

        initXml();
        gerarQrCode();
    }

    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("QR-Code de Entrega");
        setSupportActionBar(toolbar);

        boxLoading = findViewById(R.id.boxLoading);
        boxInfo = findViewById(R.id.boxInfo);
        imageView = findViewById(R.id.imageView);

        textTokenEntrega = findViewById(R.id.textTokenEntrega);
        // The delivery token comes from SharedUtils and is shown after a bold label through the
        // HTML helper.
        textTokenEntrega.setText(StringXmlUtils.getHtml(String.format("<b>Token: </b>%s", sp.getTokenEntrega())));

        btnFinalizar = findViewById(R.id.btnFinalizar);
        // Enabled once the code is on screen.
        btnFinalizar.setEnabled(false);
        btnFinalizar.setOnClickListener(v -> finalizarEntrega());
    }

    private void gerarQrCode() {
        boxLoading.setVisibility(View.VISIBLE);

        new Thread(() -> {
            try {
                String lotes = ObjetoModel.getStrLotoesColetadoByIdMov(getApplicationContext(), ponto.getIdMov());
                // The handover happens at this point, so it is also the transbordo point.
                String qrCode = ponto.criarQrEntregaTransbordo(ponto.getIdPonto(), lotes);
                // The count comes from decoding the payload just built, so the number on screen is
                // the one carried inside the code.
                int totalLotes = Ponto.totalLotesByQrTransbordo(Ponto.decodeQrTransbordo(qrCode));

                // Encoding happens off the main thread; the views are touched only inside the
                // runOnUiThread block below.
                Bitmap bitmap = new BarcodeEncoder().encodeBitmap(qrCode, BarcodeFormat.QR_CODE, TAMANHO_QR, TAMANHO_QR);

                runOnUiThread(() -> {
                    imageView.setImageBitmap(bitmap);
                    boxInfo.setText(StringXmlUtils.getHtml(String.format("<b>%s - %s</b><br>Lotões: %s<br>Apresente o QR-Code para a leitura de quem recebe os materiais.",
                            ponto.getCodigoGeral(), ponto.getPonto(), totalLotes)));
                    btnFinalizar.setEnabled(true);
                    boxLoading.setVisibility(View.GONE);
                });
            } catch (Exception e) {
                Log.e(TAG, "gerarQrCode: Erro", e);
                // On failure only the loading box is hidden and the finish button is never
                // enabled, so no delivery can be stored from this screen.
                runOnUiThread(() -> boxLoading.setVisibility(View.GONE));
                showErro("Erro ao gerar o QR-Code!");
            }
        }).start();
    }

    private void finalizarEntrega() {
        // Disabled before the worker starts, so a second tap cannot launch a second save.
        btnFinalizar.setEnabled(false);
        openLoading(this, "Finalizando entrega, não desligue o celular!");

        new Thread(() -> {
            try {
                // Reloaded so an occurrence or flag saved meanwhile is kept by the update.
                ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());
                // Name, RG, signature, folha de rotina photo and AWB go in empty, in the same
                // argument order that FinalizarPonto uses for its form values.
                pontoController.finalizarAtendimentoMaterialBiologico(ponto, "", "", "", "", "");
                // As in FinalizarPonto, the final point's attendance closes here (situacao 8).
                if (ponto.isPontoFinal()) pontoController.finalizarPontoDeAtendimento(sp.getIdRota(), ponto.getIdMov(), ponto.getIdSol(), "", "");

                closeLoading();
                // Reached only when both writes returned without an exception.
                finish();
            } catch (Exception e) {
                Log.e(TAG, "finalizarEntrega: Erro", e);
                closeLoading();
                msg("Erro ao finalizar a entrega. Tente novamente!");
                // Re-enabled on the UI thread because this worker may not touch views; the user
                // can then retry with the same point.
                runOnUiThread(() -> btnFinalizar.setEnabled(true));
            }
        }).start();
    }
}
