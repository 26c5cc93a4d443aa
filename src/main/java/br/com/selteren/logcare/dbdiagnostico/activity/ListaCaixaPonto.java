/*
 * Lists a stop's boxes by temperature type and lets the user finalize them. On every resume it
 * first checks boxes once per idSol. That check adds as pending (situacao 0) any box another
 * solicitation of the same idMov has that this idSol lacks, then saves a PontoCaixaDuplicada
 * marker so the check is not repeated. After that it refreshes per-type counts of boxes with
 * situacao 10. Finalizing counts pending boxes, chooses one of two confirmation dialogs, and the
 * dialog callback runs finalizarCaixas. btnFinalizar is disabled on click and re-enabled on every
 * cancel, validation error or exception; only success leaves it off and closes the screen.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.interfaces.DialogMpsListener;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixa;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas_duplicadas.PontoCaixaDuplicada;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas_duplicadas.PontoCaixaDuplicadaModel;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaObrigatoriaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.List;

public class ListaCaixaPonto extends BaseActivity implements DialogMpsListener {

    /**
     * Count labels for types 1, 2 and 3; countarTotalCaixas shows each with its number or hides it
     * when the count is zero.
     */
    private TextView infoQtdeCxAmbiente, infoQtdeCxRefrigerado, infoQtdeCxCongelado;
    /**
     * Read from the intent in onCreate and used by every query through getIdSol and getIdMov;
     * finalizarCaixas updates it and forwards it to IndexPonto.
     */
    private Ponto ponto;
    private Button btnFinalizar;

    // Request Dialog
    private final int REQUEST_DIALOG_FINALIZAR = 1;
    /**
     * Request codes given to the dialogs and matched in the callbacks;
     * REQUEST_DIALOG_CAIXA_PENDENTE leads to deleting pending boxes, REQUEST_DIALOG_FINALIZAR does
     * not.
     */
    private final int REQUEST_DIALOG_CAIXA_PENDENTE = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_caixa_ponto);

        // The "ponto" extra must be present, since initXml and every query dereference it right
        // away.
        this.ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        // Must run after ponto is set, because box visibility depends on ponto.isPcl().
        initXml();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return from ColetaCaixaPonto, so counts are refreshed; the insert of
        // pending boxes happens only while no marker exists for this idSol.
        confereCaixasDuplicadas();
    }

    /**
     * deletaCxSituacaoZero is true only when the user confirmed finishing with pending boxes,
     * which are then removed before the stop is marked done.
     */
    private void finalizarCaixas(final boolean deletaCxSituacaoZero) {
        new Thread(() -> {
            try {
                openLoading(ListaCaixaPonto.this, "Registrando dados, não desligue o celular");

                final int amb = getAmbiente();
                final int refri = getRefrigerado();
                final int cong = getCongelado();
                boolean estadoDeErro = false;

                // A PCL stop needs at least one type 1 box with situacao 10; otherwise all three
                // types need one each. Example: non-PCL with amb=3, refri=0, cong=2 fails and
                // shows the error.
                if (ponto.isPcl() && amb == 0) {
                    estadoDeErro = true;
                } else if (!ponto.isPcl() && (amb == 0 || refri == 0 || cong == 0)) {
                    estadoDeErro = true;
                }

                if (estadoDeErro) {
                    closeLoading();
                    runOnUiThread(() -> btnFinalizar.setEnabled(true));
                    showErro(StringXmlUtils.getStringColorDanger("Realize ao menos um registro de caixa em cada tipo de temperatura!"));
                    return;
                }

                if (deletaCxSituacaoZero) {
                    // Apaga as caixas que não teve temperatura registrada
                    PontoCaixaModel.deletarByIdSolAndSituacao(getApplicationContext(), ponto.getIdSol(), 0);
                }

                // Registrando que a quantidade de caixas foi finalizada
                ponto.setTempCaixaRegistrada(1);
                // Together with tempCaixaRegistrada=1, stamps when box registration was closed
                // before the stop row is saved.
                ponto.setDataRegistraCaixa(Utils.getDataHoraAtual());
                PontoModel.atualizar(getApplicationContext(), ponto);

                Thread.sleep(100);
                closeLoading();

                Intent it = new Intent(ListaCaixaPonto.this, IndexPonto.class);
                // Forwards the updated stop; finish() removes this screen so back navigation does
                // not return to it.
                it.putExtra("ponto", ponto);
                startActivity(it);
                finish();

            } catch (Exception e) {
                // Any exception from the database work ends here; the button is re-enabled so the
                // user can try again.
                e.printStackTrace();
                closeLoading();
                msg("Erro ao finalizar registro!", true);
                runOnUiThread(() -> btnFinalizar.setEnabled(true));
            }
        }).start();
    }


    private void confereCaixasDuplicadas() {
        openLoading(ListaCaixaPonto.this, "Conferindo caixas, aguarde um momento!");
        new Thread(() -> {
            // A null marker means this idSol has not been checked yet.
            PontoCaixaDuplicada duplicada = PontoCaixaDuplicadaModel.getByIdSol(getApplicationContext(), ponto.getIdSol());
            if (duplicada == null) {
                List<PontoCaixa> listCaixas = null;
                // Todas as coletas da sol para verificar se possui uma caixa duplicada
                if (ponto.isPcl()) {
                    // For PCL only type 1 boxes are considered, matching the single visible box
                    // type.
                    listCaixas = PontoCaixaModel.getByIdMovAndTipoCaixaAndNotIdSol(getApplicationContext(),
                            ponto.getIdMov(), 1, ponto.getIdSol());
                } else {
                    listCaixas = PontoCaixaModel.getByIdMovAndNotIdSol(getApplicationContext(), ponto.getIdMov(), ponto.getIdSol());
                }

                if (listCaixas.size() > 0) {
                    for (PontoCaixa pontoCaixa : listCaixas) {
                        // Caso a caixa nao foi coletada é registrado ela na lista de caixas a coletadas
                        PontoCaixa cxExisteNaSol = PontoCaixaModel.getByCaixaAndIdSol(getApplicationContext(), pontoCaixa.getCaixa(), ponto.getIdSol());
                        // A box already in this idSol is skipped, so a caixa listed twice by other
                        // solicitations is inserted once: the first pass inserts it, the second
                        // finds it.
                        if (cxExisteNaSol == null) {
                            PontoCaixa caixaPendente = new PontoCaixa();
                            caixaPendente.setIdMov(this.ponto.getIdMov());
                            caixaPendente.setIdSol(this.ponto.getIdSol());
                            caixaPendente.setTipoCaixa(pontoCaixa.getTipoCaixa());
                            caixaPendente.setCaixa(pontoCaixa.getCaixa());
                            // Situacao 0 marks a box with no temperature; the finalize click
                            // counts these and the pending-boxes dialog leads to their deletion.
                            caixaPendente.setSituacao(0);
                            PontoCaixaModel.inserir(getApplicationContext(), caixaPendente);
                        }
                    }
                }

                // Confirmando que todas as caixas duplicadas desta sol foram verificadas
                PontoCaixaDuplicada caixaDuplicada = new PontoCaixaDuplicada();
                caixaDuplicada.setIdMov(ponto.getIdMov());
                caixaDuplicada.setIdSol(ponto.getIdSol());
                // The marker is saved even when the list was empty, so later resumes skip the
                // whole check.
                PontoCaixaDuplicadaModel.inserir(getApplicationContext(), caixaDuplicada);
            }
            closeLoading();
            // Called after the check so counts reflect the finished state; only situacao 10 rows
            // are counted, not the pending inserts.
            countarTotalCaixas();
        }).start();
    }

    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Temperatura das Caixas");
        setSupportActionBar(toolbar);

        infoQtdeCxAmbiente = findViewById(R.id.infoQtdeCxAmbiente);
        infoQtdeCxRefrigerado = findViewById(R.id.infoQtdeCxRefrigerado);
        infoQtdeCxCongelado = findViewById(R.id.infoQtdeCxCongelado);

        ConstraintLayout boxCxAmbiente = findViewById(R.id.boxCxAmbiente);
        boxCxAmbiente.setOnClickListener(v -> goTo(1));

        final ConstraintLayout boxCxRefrigerado = findViewById(R.id.boxCxRefrigerado);
        // PCL stops hide the refrigerated and frozen boxes, matching the validation that then
        // requires only type 1.
        int configTemp = ponto.isPcl() ? View.GONE : View.VISIBLE;
        boxCxRefrigerado.setVisibility(configTemp);
        boxCxRefrigerado.setOnClickListener(v -> goTo(2));

        final ConstraintLayout boxCxCongelado = findViewById(R.id.boxCxCongelado);
        configTemp = ponto.isPcl() ? View.GONE : View.VISIBLE;
        boxCxCongelado.setVisibility(configTemp);
        boxCxCongelado.setOnClickListener(v -> goTo(3));

        btnFinalizar = findViewById(R.id.btnFinalizar);
        btnFinalizar.setOnClickListener(v -> {
            // Disabled immediately to block repeated taps while the query and dialog are pending.
            btnFinalizar.setEnabled(false);
            new Thread(() -> {
                // Counts situacao 0 boxes of this idSol; any pending box selects the warning
                // dialog instead of the plain confirmation.
                int countPendente = PontoCaixaModel.quantidadeByIdSolAndSituacao(getApplicationContext(), ponto.getIdSol(), 0);
                if (countPendente > 0) {
                    dialogCaixasPendentes();
                } else {
                    dialogFinaliazar();
                }
            }).start();
        });
    }

    /**
     * tipo_caixa takes the same 1, 2 or 3 codes that getAmbiente, getRefrigerado and getCongelado
     * query.
     */
    private void goTo(int tipo_caixa) {
        Intent it = new Intent(ListaCaixaPonto.this, ColetaCaixaPonto.class);
        it.putExtra("tipoCaixa", tipo_caixa);
        it.putExtra("ponto", ponto);
        startActivity(it);
    }

    /**
     * Queries the three counts off the UI thread, then posts each label change to it. Example:
     * ambiente=4 shows the label with bold "Quantidade de caixa: " followed by 4, while 0 hides
     * it.
     */
    private void countarTotalCaixas() {
        new Thread(() -> {
            int ambiente = getAmbiente();
            int refrigerado = getRefrigerado();
            int congelado = getCongelado();

            if (ambiente > 0) {
                runOnUiThread(() -> {
                    infoQtdeCxAmbiente.setVisibility(View.VISIBLE);
                    infoQtdeCxAmbiente.setText(StringXmlUtils.getHtml(String.format("<b>Quantidade de caixa: </b>%s", ambiente)));
                });
            } else {
                runOnUiThread(() -> infoQtdeCxAmbiente.setVisibility(View.GONE));
            }

            if (refrigerado > 0) {
                runOnUiThread(() -> {
                    infoQtdeCxRefrigerado.setVisibility(View.VISIBLE);
                    infoQtdeCxRefrigerado.setText(StringXmlUtils.getHtml(String.format("<b>Quantidade de caixa: </b>%s", refrigerado)));
                });
            } else {
                runOnUiThread(() -> infoQtdeCxRefrigerado.setVisibility(View.GONE));
            }

            if (congelado > 0) {
                runOnUiThread(() -> {
                    infoQtdeCxCongelado.setVisibility(View.VISIBLE);
                    infoQtdeCxCongelado.setText(StringXmlUtils.getHtml(String.format("<b>Quantidade de caixa: </b>%s", congelado)));
                });
            } else {
                runOnUiThread(() -> infoQtdeCxCongelado.setVisibility(View.GONE));
            }


        }).start();
    }

    /**
     * Confirming leads to finalizarCaixas(true), which deletes the pending boxes first.
     */
    private void dialogCaixasPendentes() {
        final PerguntaObrigatoriaDialog dialog = PerguntaObrigatoriaDialog.newDialog("Finalizar Registro",
                String.format("%s<br><br>%s", StringXmlUtils.getStringColorDanger("Existem caixas sem temperatura!"),
                        "Deseja finalizar o registro apenas das caixas com temperaturas?"),
                "Confirmar", "Cancelar", REQUEST_DIALOG_CAIXA_PENDENTE, this);
        dialog.show(getSupportFragmentManager(), "dialog_finalizar");
    }

    /**
     * Shown when no box is pending; confirming leads to finalizarCaixas(false).
     */
    private void dialogFinaliazar() {
        final PerguntaObrigatoriaDialog dialog = PerguntaObrigatoriaDialog.newDialog("Finalizar Registro",
                "Deseja finalizar o registro de todas as caixas para este ponto?",
                "Confirmar", "Cancelar", REQUEST_DIALOG_FINALIZAR, this);
        dialog.show(getSupportFragmentManager(), "dialog_finalizar");
    }


    @Override
    public void onPositiveDialogMps(int requestCode) {
        // Other request codes are ignored and leave the button disabled.
        if (requestCode == REQUEST_DIALOG_CAIXA_PENDENTE) {
            finalizarCaixas(true);
        } else if (requestCode == REQUEST_DIALOG_FINALIZAR) {
            finalizarCaixas(false);
        }
    }

    @Override
    public void onNegativeDialogMps(int requestCode) {
        // Both cancellations only re-enable the button so finalizing can be started again.
        if (requestCode == REQUEST_DIALOG_CAIXA_PENDENTE) {
            runOnUiThread(() -> btnFinalizar.setEnabled(true));
        } else if (requestCode == REQUEST_DIALOG_FINALIZAR) {
            runOnUiThread(() -> btnFinalizar.setEnabled(true));
        }
    }

    /**
     * Counts type 1 boxes of this idSol with situacao 10; the two methods below differ only in
     * type code 2 or 3.
     */
    private int getAmbiente() {
        return PontoCaixaModel.quantidadeByIdSolAndTipoCaixaAndSituacao(getApplicationContext(), ponto.getIdSol(), 1, 10);
    }

    private int getRefrigerado() {
        return PontoCaixaModel.quantidadeByIdSolAndTipoCaixaAndSituacao(getApplicationContext(), ponto.getIdSol(), 2, 10);
    }

    private int getCongelado() {
        return PontoCaixaModel.quantidadeByIdSolAndTipoCaixaAndSituacao(getApplicationContext(), ponto.getIdSol(), 3, 10);
    }
}
