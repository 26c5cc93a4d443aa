/*
 * Records one box at a collection point: the launching screen passes the point, box type and
 * either an existing box record or a scanned code as extras, and the user confirms the code and
 * enters a temperature. Pressing conclude validates on a background thread and reports problems
 * through field errors posted to the UI thread. An out-of-range temperature reveals an observation
 * field that must be filled before saving. A valid entry is inserted, or the existing record
 * updated, through PontoCaixaModel. The saved record and the list position go back to the caller
 * as the activity result.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.form_operacao;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.TipoTemperatura;
import br.com.selteren.logcare.dbdiagnostico.assistant.validacao.ConfereEtiqueta;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixa;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class FormCodBarrasCaixaPonto extends BaseActivity {

    /**
     * Extra keys shared by the request and the result: CAIXA and POSITION are also written into
     * the returned Intent.
     */
    public static final String PONTO = "ponto";
    public static final String TIPO_CAIXA = "tipoCaixa";
    public static final String CAIXA = "caixa";
    public static final String POSITION = "position";
    public static final String COD_CAIXA = "codCaixa";


    /**
     * Filled once from the launching Intent in onCreate and read afterwards by both initXml and
     * the save thread.
     */
    private Ponto ponto;
    private int tipoCaixa;
    private PontoCaixa pontoCaixa;
    private int position;
    private String codCaixa;

    private TextView textLimit;
    private TextView textErroTemperatura;
    private EditText editObs;
    private EditText editCodCaixa;
    private EditText editTemperatura;
    private Button btnConcluir;
    private Button btnCancelar;

    /**
     * Text describing the allowed temperature range for tipoCaixa, used both as the temperature
     * hint and inside the out-of-range message.
     */
    private String strRange;

    /**
     * Character budget for the observation; textLimit shows how many are left.
     */
    private final int LIMIT_OBS = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_cod_barras_caixa_ponto);
        ponto = (Ponto) getIntent().getSerializableExtra(PONTO);
        // A missing type yields 0, which the check below treats as invalid.
        tipoCaixa = getIntent().getIntExtra(TIPO_CAIXA, 0);
        pontoCaixa = (PontoCaixa) getIntent().getSerializableExtra(CAIXA);
        // Defaults to -1 when the caller sends no list position, and is returned unchanged so the
        // caller can match the result to its row.
        position = getIntent().getIntExtra(POSITION, -1);
        codCaixa = getIntent().getStringExtra(COD_CAIXA);

        strRange = TipoTemperatura.getStrMaxMinByTipo(tipoCaixa);

        // Without a point or a box type there is nothing to attach the record to, so the screen
        // closes before any view is set up.
        if (ponto == null || tipoCaixa == 0) {
            msg("Não é possível registrar a caixa!", true);
            finish();
            return;
        }
        initXml();
    }

    private void initXml() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(String.format("Registrar Caixa: %s", TipoTemperatura.getNomeTipoCaixa(tipoCaixa)));
        setSubTituloToolbar("Preencha os campos abaixo para registrar a caixa!");
        setSupportActionBar(toolbar);

        textLimit = findViewById(R.id.textLimit);
        textErroTemperatura = findViewById(R.id.textErroTemperatura);
        editObs = findViewById(R.id.editObs);
        editObs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    int text = editObs.length();
                    // For example, 37 typed characters leave 400 - 37 = 363 shown in textLimit.
                    int  r = LIMIT_OBS - text;
                    textLimit.setText(String.valueOf(r));
                } catch (Exception e) {

                }
            }
        });

        editCodCaixa = findViewById(R.id.editCodCaixa);
        // An existing record's code wins over a code passed in the extras; with neither, the field
        // starts empty for manual entry.
        if (pontoCaixa != null) {
            editCodCaixa.setText(pontoCaixa.getCaixa());
        } else {
            if (codCaixa != null && !codCaixa.equals("")) {
                editCodCaixa.setText(codCaixa);
            } else {
                editCodCaixa.setEnabled(true);
            }
        }
        editTemperatura = findViewById(R.id.editTemperatura);
        editTemperatura.setHint(strRange);
        editTemperatura.setEnabled(true);
        btnConcluir = findViewById(R.id.btnConcluir);
        btnConcluir.setOnClickListener(view -> onBtnConcluir());
        btnCancelar = findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(view -> finish());

    }


    private void onBtnConcluir() {
        openLoading(this, "Verificando Caixa");
        // Validation and database work run off the UI thread, so every view change inside is
        // posted with runOnUiThread.
        new Thread(() -> {
            boolean err = false;
            String obs = "";
            try {
                String cod = editCodCaixa.getText().toString().trim();
                String temp = editTemperatura.getText().toString().trim();

                // Checks are not short-circuited, so a bad code and a bad temperature are flagged
                // in the same press.
                if (!ConfereEtiqueta.run(cod)) {
                    runOnUiThread(() -> editCodCaixa.setError(ConfereEtiqueta.erroMsgEdit()));
                    msg(ConfereEtiqueta.erroMsg(), true);
                    err = true;
                }

                if (temp.equals("")) {
                    runOnUiThread(() -> editTemperatura.setError("Temperatura é obrigatório!"));
                    err = true;
                } else {
                    // In range: the observation area is hidden and cleared, and obs stays empty
                    // for the save.
                    if (TipoTemperatura.confereTemperaturaByTipo(temp, tipoCaixa)) {
                        runOnUiThread(() -> {
                            editObs.setVisibility(View.GONE);
                            textLimit.setVisibility(View.GONE);
                            textErroTemperatura.setVisibility(View.GONE);
                            textLimit.setText(String.valueOf(LIMIT_OBS));
                            textErroTemperatura.setText("");
                            editObs.setText("");
                        });
                    } else {
                        // Out of range: the field error and explanatory message are shown and the
                        // observation area is revealed.
                        runOnUiThread(() -> {
                            editTemperatura.setError("Temperatura fora do range!");
                            String s = String.format("A temperatura está fora do range.<br>%s: %s<br><br>%s",
                                    TipoTemperatura.getNomeTipoCaixa(tipoCaixa), strRange, "Para continuar, insira uma observação ou altere a temperatura");
                            textErroTemperatura.setText(StringXmlUtils.getHtml(s));
                            editObs.setVisibility(View.VISIBLE);
                            textLimit.setVisibility(View.VISIBLE);
                            textErroTemperatura.setVisibility(View.VISIBLE);
                        });

                        // Out-of-range temperature requires an observation
                        obs = editObs.getText().toString().trim();
                        // On the first out-of-range press the observation is usually still empty,
                        // which blocks saving; once the user types one and presses again, the
                        // record is saved with it.
                        if (obs.equals("")) {
                            err = true;
                        }
                    }
                }

                if (!err) {
                    boolean ok = true;
                    PontoCaixa pc = null;
                    // Editing reuses the received object, overwriting situation, timestamp,
                    // temperature and observation but keeping its code, ids and type.
                    if (pontoCaixa != null) {
                        pc = pontoCaixa;
                        pc.setSituacao(10);
                        pc.setData(Utils.getDataHoraAtual());
                        pc.setTemperatura(temp);
                        pc.setObservacao(obs);
                    } else {
                        // A new box is rejected if the same code is already stored for this
                        // point's idSol; this duplicate is the only case that sets ok to false.
                        if (PontoCaixaModel.getByCaixaAndIdSol(getApplicationContext(), cod, ponto.getIdSol()) != null) {
                            msg("Caixa já foi registrado neste ponto");
                            ok = false;
                        } else {
                            pc = new PontoCaixa();
                            pc.setIdMov(ponto.getIdMov());
                            pc.setIdSol(ponto.getIdSol());
                            pc.setTipoCaixa(tipoCaixa);
                            pc.setCaixa(cod);
                            pc.setSituacao(10);
                            pc.setData(Utils.getDataHoraAtual());
                            pc.setTemperatura(temp);
                            pc.setObservacao(obs);
                        }
                    }

                    if (ok) {
                        if (pontoCaixa == null) {
                            // The model's insert result is stored as the record id before it is
                            // returned to the caller.
                            pc.setId(PontoCaixaModel.inserir(getApplicationContext(), pc));
                        } else {
                            PontoCaixaModel.atualizar(getApplicationContext(), pc);
                        }
                        // The caller receives the saved record together with the position it sent,
                        // or -1 for a new box.
                        Intent data = new Intent();
                        data.putExtra(CAIXA, pc);
                        data.putExtra(POSITION, position);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "onBtnConcluir: Erro", e);
            } finally {
                // Runs on every path, including validation failures and caught exceptions, so the
                // loading dialog opened before the thread always closes.
                closeLoading();
            }
        }).start();
    }
}
