/*
 * Shows the two pre-route tasks (supply collection and lotão registration) and lets the user
 * finish them. On every resume a worker thread reads the stored flags from SharedUtils and posts
 * the box updates to the UI thread. The finish button starts a second worker that counts pending
 * items and builds an HTML question for a PerguntaDialog. Confirming that dialog updates the
 * stored flags and opens ListaPontos. The processando flag keeps the two workers from overlapping,
 * and the button stays disabled while either one runs.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.insumo.ColetaInsumo;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaLotoes;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.db.lotao.LotaoModel;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

public class Atividades extends BaseActivity {

    /**
     * Created in onCreate and read from both worker threads, so it must exist before onResume
     * starts the first job.
     */
    private SharedUtils sp;

    private ConstraintLayout boxInsumo,boxLotoes;

    private TextView infoInsumos,infoLotoes;

    private Button btnIniciarOperacao;

    /**
     * Set on the UI thread before a job starts. While it is true, further resumes or taps do
     * nothing, so two jobs never race on the same views.
     */
    private boolean processando = false;

    /**
     * Written on the worker thread and read inside the runnable that thread posts. When the insumo
     * routine is off it keeps its previous value.
     */
    private boolean statusInsumo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atividades);

        sp = new SharedUtils(getApplicationContext());

        initXml();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from ColetaInsumo or ColetaLotoes refreshes both
        // boxes.
        initAtividades();
    }

    private void initAtividades(){
        if (!processando){
            processando = true;
            openLoading(Atividades.this,"Verificado atividades, aguarde um momento!");
            btnIniciarOperacao.setEnabled(false);
            // Both status methods only read stored flags and post view changes through
            // runOnUiThread, so the worker never touches views directly.
            Thread td = new Thread(() -> {
                setStatusInsumos();
                setStatusLotoes();
                runOnUiThread(() -> {
                    closeLoading();
                    btnIniciarOperacao.setEnabled(true);
                });
                // Cleared on the worker right after posting, so it can turn false before the
                // posted runnable has re-enabled the button.
                processando = false;
            });
            td.start();
        }
    }

    private void finalizarAtividades(){
        if (!processando){
            processando = true;
            openLoading(Atividades.this,"Finalizando atividades, aguarde um momento!");
            btnIniciarOperacao.setEnabled(false);

            Thread td = new Thread(() -> {

                String possui = "";

                int pendencia = 0;

                // Counts as pending only when the insumo routine is enabled and its collection has
                // not been marked done.
                if (sp.isRotinaInsumo() && !sp.getColetaMaterialInsumo()) {
                    pendencia++;
                    possui+="<br>→ Insumos";
                }

                // The lotão count for the current movement id decides the pending entry and also
                // the stored possuiLotoes flag, which is true only for a count above zero.
                int qntLotoes = LotaoModel.countTotal(getApplicationContext(),sp.getIdMov());
                if (qntLotoes == 0){
                    pendencia++;
                    sp.setPossuiLotoes(false);
                    possui+="<br>→ Nenhum Lotão registrado";
                }else {
                    sp.setPossuiLotoes(true);
                }

                // Example: pending insumos and zero lotões give "Existem (2) atividades não
                // atendidas." followed by both arrow lines and the confirmation question. With no
                // pending item only the short question is shown.
                String msg = pendencia > 0 ? String.format("Existem (%s) atividades não atendidas.<br><br>%s%s",
                        pendencia,possui,"<br><br>Deseja realmente finalizar o atendimento?")
                        : "Deseja realmente finalizar as suas atividades?";

                runOnUiThread(() -> {
                    // Cleared on the UI thread before the dialog appears, so the button works
                    // again if the user cancels.
                    processando = false;
                    btnIniciarOperacao.setEnabled(true);
                    closeLoading();
                    showMensagemFim(msg);
                });
            });
            td.start();
        }
    }

    private void setStatusInsumos(){
        // With the routine disabled the box is hidden and no flag is read.
        if (!sp.isRotinaInsumo()){
            runOnUiThread(() -> boxInsumo.setVisibility(View.GONE));
            return;
        }

        statusInsumo = sp.getColetaMaterialInsumo();

        runOnUiThread(() -> {
            boxInsumo.setVisibility(View.VISIBLE);
            // Once collection is finished, the box can no longer be clicked and uses the
            // desativado background.
            boxInsumo.setClickable(!statusInsumo);
            boxInsumo.setFocusable(!statusInsumo);
            boxInsumo.setBackground( statusInsumo ? getBoxDesativado() : getBoxAtivado());

            String txt = statusInsumo ? "Operação de coleta <b>finalizada</b>" : "Colete todos os insumos";

            infoInsumos.setText(StringXmlUtils.getHtml(txt));
        });
    }

    private void setStatusLotoes(){
        // The lotões box is always shown and clickable; the lotão count is checked only when
        // finishing.
        runOnUiThread(() -> {
            boxLotoes.setVisibility(View.VISIBLE);
            boxLotoes.setClickable(true);
            boxLotoes.setFocusable(true);
            boxLotoes.setBackground(getBoxAtivado());
            infoLotoes.setText(StringXmlUtils.getHtml(
                    "Registre todos os lotões antes de iniciar sua operação"));
        });
    }

    private void goToLotoes(){
        Intent it = new Intent(this,ColetaLotoes.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already in the back stack and drops the
        // activities above it, instead of stacking a new copy.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
    }

    private void goToColetaInsumos(){
        Intent itt = new Intent(this, ColetaInsumo.class);
        itt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(itt);
    }

    /**
     * Reached only through dialog confirmation. Clearing iniciarAtividades makes IndexApps send an
     * open movement to ListaPontos rather than back here, and insumo collection is marked done
     * even if it was still pending.
     */
    private void goToListaPontos(){
        sp.setIniciarAtividades(false);
        sp.setColetaMaterialInsumo(true);
        Intent it = new Intent(getApplicationContext(), ListaPontos.class);
        it.putExtra("inicioRota",true);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
        // Removes this screen so Back does not return to it.
        finish();
    }

    private void showMensagemFim(String msg){
        PerguntaDialog
                .newDialog("Finalizar Atividades!",msg,this::goToListaPontos)
                .show(getSupportFragmentManager(),"msg_fim_atividade");
    }

    /**
     * Binds the boxes and button that initAtividades uses. It runs in onCreate, which always comes
     * before the first onResume.
     */
    private void initXml(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Atividades");
        setSupportActionBar(toolbar);

        infoInsumos = findViewById(R.id.infoInsumos);
        boxInsumo = findViewById(R.id.boxInsumo);
        boxInsumo.setOnClickListener(v -> goToColetaInsumos());

        infoLotoes = findViewById(R.id.infoLotoes);
        boxLotoes = findViewById(R.id.boxLotoes);
        boxLotoes.setOnClickListener(v -> goToLotoes());

        btnIniciarOperacao = findViewById(R.id.btnIniciarOperacao);
        btnIniciarOperacao.setOnClickListener(v -> finalizarAtividades());
    }

    private Drawable getBoxAtivado(){
        return getResources().getDrawable(R.drawable.box_button_principal);
    }
    private Drawable getBoxDesativado(){
        return getResources().getDrawable(R.drawable.box_button_principal_desativado);
    }
}
