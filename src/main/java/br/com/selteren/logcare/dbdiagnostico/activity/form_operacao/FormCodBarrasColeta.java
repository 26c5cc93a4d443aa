/*
 * Records the collection of one sample label at a pickup point and returns the result to the
 * activity that started this screen. onCreate reads the point, read mode and label from the Intent
 * on a worker thread, checks the label right away when the mode is 1, then binds the views and
 * loads the lot list. The label's category from ConfereEtiqueta decides which inputs appear
 * (noble-sample question, exam, bag check, observation, packaging), and spinner and radio
 * listeners store the choices in fields. On confirm, registarColeta reads those fields on another
 * worker thread, checks the inputs for the visible branch, builds an Objeto and returns it in the
 * result Intent, or shows every failed check at once.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.form_operacao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.Material;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.TipoTemperatura;
import br.com.selteren.logcare.dbdiagnostico.assistant.validacao.ConfereEtiqueta;
import br.com.selteren.logcare.dbdiagnostico.db.lotao.Lotao;
import br.com.selteren.logcare.dbdiagnostico.db.lotao.LotaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.FormDialog;
import br.com.selteren.logcare.dbdiagnostico.ui.spinner.SpinnerLotaoAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.spinner.SpinnerMateriaisAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.spinner.SpinnerTipoTemperaturaAdapter;
import br.com.selteren.logcare.dbdiagnostico.utils.DeviceUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.ArrayList;
import java.util.List;

public class FormCodBarrasColeta extends BaseActivity {

    /**
     * Intent extra keys: PONTO, COD_LEITURA and ETIQUETA are read from the launching Intent;
     * OBJETO, ERRO and ERRO_MSG are written to the result Intent.
     */
    public static final String PONTO = "ponto";
    public static final String COD_LEITURA = "codLeitura";
    public static final String ETIQUETA = "etiqueta";
    public static final String OBJETO = "objeto";
    public static final String ERRO = "erro";
    public static final String ERRO_MSG = "erroMsg";

    private Ponto ponto;
    private Objeto objeto;
    /**
     * Read mode: 1 means the label came in the Intent and is checked at startup. 2, which is also
     * the default when the extra is absent, lets the user type the label in a dialog opened by
     * tapping the code text.
     */
    private int codLeitura;
    private String etiqueta;

    private ConstraintLayout boxLoading;
    private TextView textCodBarras;
    private EditText editQtdeAmostra;
    private TextView textExame;
    private Spinner spinnerExame;
    private TextView textAcondicionamento;
    private Spinner spinnerAcondicionamento;
    private TextView textConfereAmostraNobre;
    private RadioGroup radioConfereAmostraNobre;
    private RadioButton radioConfereAmostraNobreSim;
    private RadioButton radioConfereAmostraNobreNao;
    private TextView textConfereBag;
    private RadioGroup radioConfereBag;
    private RadioButton radioConfereBagSim;
    private RadioButton radioConfereBagNao;
    private EditText editObs;
    private TextView textLimit;
    private TextView textLotoes;
    private Spinner spinnerLotoes;

    /**
     * Set to true only by setListaLotoes, when the database returned at least one lot besides the
     * placeholder entry.
     */
    private boolean possuiLotoes = false;
    /**
     * Null or id 0 means no real lot is chosen, because id 0 is the placeholder at index 0 of
     * lotoes.
     */
    private Lotao lotaoSelecionado = null;
    private Material exameSelecionado;
    private TipoTemperatura acondicionamentoSelecionado;
    /**
     * Index 0 holds the "Selecione um Lotão" placeholder, so a size above 1 means real lots exist.
     */
    private List<Lotao> lotoes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_cod_barras_coleta);

        // validarEtiqueta and setListaLotoes call the database models, and this thread runs them
        // off the main thread. The view changes that initXml makes afterwards are posted back with
        // runOnUiThread.
        new Thread(() -> {
            ponto = (Ponto) getIntent().getSerializableExtra(PONTO);
            codLeitura = getIntent().getIntExtra(COD_LEITURA, 2);
            etiqueta = getIntent().getStringExtra(ETIQUETA);
            // A missing extra becomes "", so the later equals and ConfereEtiqueta calls receive a
            // string.
            if(etiqueta == null) etiqueta = "";
            if(codLeitura == 1){
                // In mode 1 a rejected label ends the screen through retornarErro, and the return
                // skips initXml entirely.
                if(!validarEtiqueta(true)) return;
            }
            initXml();
        }).start();
    }

    /**
     * Shows the loading box on the calling thread, then checks the inputs on a worker thread. Each
     * failed check adds one HTML fragment to alertas, so the user sees every problem together
     * instead of one per tap. The finally block hides the loading box whether the result is
     * success, a validation failure or an exception.
     */
    private void registarColeta() {
        showLoadingXml();
        new Thread(() -> {
            try {
                // The label is read back from the view, so a label entered through the dialog in
                // mode 2 replaces the value that came in the Intent.
                etiqueta = textCodBarras.getText().toString().trim();
                String qtdeAmostraText = editQtdeAmostra.getText().toString().trim();
                String obsText = editObs.getText().toString().trim();
                // An unchecked group also yields 0, the same value as "Não". The two *Selecionada
                // flags below tell "not answered" apart from "answered no".
                int amostraNobre = radioConfereAmostraNobreSim.isChecked() ? 1 : 0;
                int bagAdequada = radioConfereBagSim.isChecked() ? 1 : 0;

                boolean amostraNobreSelecionada = radioConfereAmostraNobreSim.isChecked() ||
                        radioConfereAmostraNobreNao.isChecked();
                boolean bagAdequadaSelecionada = radioConfereBagSim.isChecked() ||
                        radioConfereBagNao.isChecked();

                boolean podeRegistrar = true;
                // Each alert ends in two <br>. For example, a missing quantity and a missing lot
                // give "<b>Amostra: </b>...<br><br><b>Lotão: </b>...<br><br>", which is then
                // passed to removeUltimoBr with 2.
                String alertas = "";

                // With notificar false, the null-point, format and already-collected checks run
                // without finishing the screen, so only an alert is added.
                if(!this.validarEtiqueta(false)){
                    podeRegistrar = false;
                    alertas += "<b>Etiqueta: </b>Etiqueta fora do padrão!<br><br>";
                }

                if(qtdeAmostraText.equals("")){
                    podeRegistrar = false;
                    alertas += "<b>Amostra: </b>Informe a quantidade de amostra!<br><br>";
                }

                // A lot is required only when real lots exist. With only the placeholder, size is
                // 1 and the check is skipped.
                if(this.lotoes.size() > 1 && this.possuiLotoes &&
                        (this.lotaoSelecionado == null || this.lotaoSelecionado.getId() == 0)){
                    podeRegistrar = false;
                    alertas += "<b>Lotão: </b>Selecione um lotão!<br><br>";
                }

                // NO labels always take the exam/bag branch, whatever the noble-sample radio says.
                // Other labels take it only when "Sim" was checked.
                boolean eNO = ConfereEtiqueta.isNO(this.etiqueta);

                // Etiquetas NO e amostras nobres exigem exame e conferência da bag
                if(eNO || amostraNobre == 1){

                    // An exam whose id is the string "0" counts as no selection, the same as null.
                    if(this.exameSelecionado == null || this.exameSelecionado.getId().equals("0")){
                        podeRegistrar = false;
                        alertas += "<b>Exame: </b>Selecione um exame!<br><br>";
                    }

                    if(!bagAdequadaSelecionada){
                        podeRegistrar = false;
                        alertas += "<b>Bag Adequada: </b>Selecione um opção!<br><br>";
                    }

                    // bagAdequada is 0 both for "Não" and for no answer. An NO label with nothing
                    // filled in therefore collects three alerts: exam, bag option and bag
                    // observation.
                    if(bagAdequada == 0 && obsText.equals("")){
                        podeRegistrar = false;
                        alertas += "<b>Bag Obs.: </b>Informe uma observação para a Bag!<br><br>";
                    }

                } else {

                    // OU labels never show the noble-sample question (see confereEtiqueta), so
                    // they are exempt here and need only a packaging type.
                    if(!amostraNobreSelecionada && !ConfereEtiqueta.isOU(this.etiqueta)) {
                        podeRegistrar = false;
                        alertas += "<b>Amostra Nobre: </b>Selecione um opção!<br><br>";
                    }

                    if(this.acondicionamentoSelecionado == null || this.acondicionamentoSelecionado.getId() == 0){
                        podeRegistrar = false;
                        alertas += "<b>Acondicionamento: </b>Selecione um acondicionamento!<br><br>";
                    }

                }


                if(podeRegistrar) {

                    // NO labels are stored as noble samples even though their noble-sample radio
                    // was never shown.
                    if(eNO) amostraNobre = 1;

                    this.objeto = new Objeto();
                    this.objeto.setNumObjeto(this.etiqueta);
                    this.objeto.setCodLeitura(this.codLeitura);
                    this.objeto.setAmostraNobre(amostraNobre);
                    this.objeto.setBagAdequada(bagAdequada);
                    // qtdeAmostraText is known to be non-empty here, but text like "12a", or a
                    // number above the int range, throws. The catch below turns that into the
                    // generic error message.
                    this.objeto.setQuantidadeAmostra(Integer.parseInt(qtdeAmostraText));

                    // The observation is stored only for a noble sample with an inadequate bag.
                    // Text left in the hidden editObs is dropped in every other case.
                    if(bagAdequada == 0 && amostraNobre == 1){
                        this.objeto.setObsBag(obsText);
                    }

                    // The exam block below runs after this one and overwrites the temperature type
                    // when both are set. The close* methods null whichever spinner's choice is
                    // hidden, so normally only one of them applies.
                    if(this.acondicionamentoSelecionado != null) {
                        this.objeto.setTipoTemperatura(this.acondicionamentoSelecionado.getTipo());
                    }

                    // The placeholder lot (id 0) is never copied into the object.
                    if(this.lotaoSelecionado != null && this.lotaoSelecionado.getId() != 0) {
                        this.objeto.setIdLotao(this.lotaoSelecionado.getId());
                        this.objeto.setLotao(this.lotaoSelecionado.getLotao());
                    }

                    if(this.exameSelecionado != null) {
                        this.objeto.setTipoTemperatura(this.exameSelecionado.getTemperatura());
                        this.objeto.setIdTipoMaterial(this.exameSelecionado.getId());
                        this.objeto.setMaterial(this.exameSelecionado.getMaterial());
                        this.objeto.setTemperaturaMaterial(this.exameSelecionado.getTemperatura());
                        this.objeto.setTipoMaterial(this.exameSelecionado.getTipoMaterial());
                    }

                    this.retornarSucesso();

                } else {
                    // alertas is not empty here, because every path that sets podeRegistrar to
                    // false also appends a message.
                    showErro(StringXmlUtils.removeUltimoBr(alertas, 2));
                }
            } catch (Exception e) {
                Log.e(this.TAG, "registarColeta: Erro", e);
                this.msg("erro oa tentar registar material", true);
            } finally {
                // Posted to the UI thread because this code runs on the worker thread.
                runOnUiThread(this::hideLoadingXml);
            }
        }).start();
    }

    /**
     * The result code is RESULT_OK for both outcomes. The caller tells success from failure by the
     * ERRO boolean, and reads OBJETO only when ERRO is false.
     */
    private void retornarSucesso(){
        Intent intent = new Intent();
        intent.putExtra(ERRO, false);
        intent.putExtra(OBJETO, this.objeto);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Ends the screen with ERRO true and a user-facing message in ERRO_MSG. It is used by the
     * startup checks and by confereEtiqueta's catch block.
     */
    private void retornarErro(String mensagem){
        Intent intent = new Intent();
        intent.putExtra(ERRO, true);
        intent.putExtra(ERRO_MSG, mensagem);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Runs three checks in order: a point exists, the label passes ConfereEtiqueta.run, and
     * ObjetoModel does not already hold this label for the point's movement id. With notificar
     * true, the first failure finishes the screen through retornarErro. With false, it only
     * returns false. onCreate uses true in mode 1, and registarColeta uses false on confirm.
     */
    private boolean validarEtiqueta(boolean notificar){
        if(this.ponto == null){

            if(notificar) {
                this.retornarErro("Erro ao tentar registrar material!");
            }
            return false;

        }
        if(!ConfereEtiqueta.run(this.etiqueta)){

            if(notificar) {
                this.retornarErro("Material fora do padrão. Apenas letras e números ou traços!");
            }
            return false;
        }

        // A true result from the model means the label is already recorded for this movement, so
        // it is rejected as a duplicate.
        if(ObjetoModel.confereEtiqueta(getApplicationContext(),
                this.etiqueta, this.ponto.getIdMov())){

            if(notificar) {
                this.retornarErro("Material já coletado. Tente novamente!");
            }
            return false;
        }

        return true;
    }

    /**
     * Binds every view and wires the buttons while still on the onCreate worker thread. It then
     * loads lots and posts the toolbar, label text and first section setup to the UI thread, and
     * that step also hides the loading box.
     */
    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.boxLoading = findViewById(R.id.boxLoading);
        // The editCodBarras view is held as a TextView, and its text is what registarColeta reads
        // as the label.
        this.textCodBarras = findViewById(R.id.editCodBarras);
        this.editQtdeAmostra = findViewById(R.id.editQtdeAmostra);
        this.textExame = findViewById(R.id.textExame);
        this.spinnerExame = findViewById(R.id.spinnerExame);
        this.textAcondicionamento = findViewById(R.id.textAcondicionamento);
        this.spinnerAcondicionamento = findViewById(R.id.spinnerAcondicionamento);
        this.textConfereAmostraNobre = findViewById(R.id.textConfereAmostraNobre);
        this.radioConfereAmostraNobre = findViewById(R.id.radioConfereAmostraNobre);
        this.radioConfereAmostraNobreSim = findViewById(R.id.radioConfereAmostraNobreSim);
        this.radioConfereAmostraNobreNao = findViewById(R.id.radioConfereAmostraNobreNao);
        this.textConfereBag = findViewById(R.id.textConfereBag);
        this.radioConfereBag = findViewById(R.id.radioConfereBag);
        this.radioConfereBagSim = findViewById(R.id.radioConfereBagSim);
        this.radioConfereBagNao = findViewById(R.id.radioConfereBagNao);
        this.editObs = findViewById(R.id.editObs);
        this.textLimit = findViewById(R.id.textLimit);
        this.textLotoes = findViewById(R.id.textLotoes);
        this.spinnerLotoes = findViewById(R.id.spinnerLotoes);

        // Only mode 2 lets the user enter a code. The dialog hands the typed text to
        // confereEtiqueta, which shows it and rebuilds the sections.
        if(this.codLeitura == 2){
            this.textCodBarras.setOnClickListener(view ->
                    FormDialog.newDialog("Código de Barras", this::confereEtiqueta)
                            .show(getSupportFragmentManager(), "REQUEST_DIALOG_COD_BARRAS"));
        }

        Button btnRecusar = findViewById(R.id.buttonRecusar);
        btnRecusar.setOnClickListener(view -> finish());

        Button btnConfirmar = findViewById(R.id.buttonConfirmar);
        btnConfirmar.setOnClickListener(view -> this.registarColeta());

        // Runs before the UI block below. It posts its own visibility changes, so the lot spinner
        // state does not depend on that block.
        this.setListaLotoes();

        runOnUiThread(() ->{
            toolbar.setTitle("Registrar Coleta");
            setSupportActionBar(toolbar);

            btnConfirmar.setEnabled(true);
            // An empty label shows the "Código do material" prompt instead of a blank field.
            this.textCodBarras.setText(etiqueta.equals("")
                    ? "Código do material" : etiqueta);

            // In mode 1 the label was already checked in onCreate, so the matching input sections
            // open straight away.
            if(codLeitura == 1){
                confereEtiqueta(etiqueta);
            }

            hideLoadingXml();
        });
    }

    /**
     * Hides all sections first, which unchecks radios and clears the exam and packaging choices
     * from an earlier label. It then opens sections by category: NO opens exam and bag, OU opens
     * packaging only, and any other label opens the noble-sample question, whose answer drives the
     * rest.
     */
    private void confereEtiqueta(String s){
        try {
            this.textCodBarras.setText(s);

            closeRadioAmostraNobre();
            closeRadioBag();
            closeObs();
            closeExames();
            closeAcondicionamento();

            if(ConfereEtiqueta.isNO(s)){
                this.initExames();
                this.initRadioBag();
            } else if(ConfereEtiqueta.isOU(s)){
                this.initAcondicionamento();
            } else {
                this.initRadioAmostraNobre();
            }

            DeviceUtils.hideKeyboard(this);

        } catch (Exception e){
            Log.e(TAG, "afterTextChanged: Erro", e);
            this.retornarErro("Não foi possível registrar a etiqueta!");
        }
    }

    private void initRadioAmostraNobre(){
        this.textConfereAmostraNobre.setVisibility(View.VISIBLE);
        this.radioConfereAmostraNobre.setVisibility(View.VISIBLE);

        // Works out the chosen answer by comparing the checked id with each button and reading its
        // text. "Sim" opens exam and bag, "Não" opens packaging, and any other id closes every
        // follow-up section.
        this.radioConfereAmostraNobre.setOnCheckedChangeListener((radioGroup, i) -> {
            String option = "";
            if(this.radioConfereAmostraNobreSim.getId() == i){
                option = this.radioConfereAmostraNobreSim.getText().toString();
            } else if(this.radioConfereAmostraNobreNao.getId() == i){
                option = this.radioConfereAmostraNobreNao.getText().toString();
            }

            // The branch depends on the button labels being exactly "Sim" and "Não"; other label
            // text falls into the close-all branch.
            if(option.equals("Sim")){
                this.initExames();
                this.initRadioBag();
                this.closeAcondicionamento();
            } else if(option.equals("Não")){
                this.closeExames();
                this.closeRadioBag();
                this.closeObs();
                this.initAcondicionamento();
            } else {
                this.closeExames();
                this.closeRadioBag();
                this.closeObs();
                this.closeAcondicionamento();
            }

        });
    }

    /**
     * Unchecking both buttons, not just hiding the group, makes registarColeta see the question as
     * unanswered for the next label.
     */
    private void closeRadioAmostraNobre(){
        this.textConfereAmostraNobre.setVisibility(View.GONE);
        this.radioConfereAmostraNobre.setVisibility(View.GONE);
        this.radioConfereAmostraNobreSim.setChecked(false);
        this.radioConfereAmostraNobreNao.setChecked(false);
    }

    /**
     * The bag answer only toggles the observation field: "Sim" hides it, and any other checked
     * button shows it.
     */
    private void initRadioBag(){
        this.textConfereBag.setVisibility(View.VISIBLE);
        this.radioConfereBag.setVisibility(View.VISIBLE);

        this.radioConfereBag.setOnCheckedChangeListener((radioGroup, i) -> {
            RadioButton radioButton = findViewById(i);
            if(radioButton.getText().equals("Sim")){
                closeObs();
            } else {
                initObs();
            }
        });
    }

    /**
     * Clears both buttons, so bagAdequadaSelecionada is false again until the user answers.
     */
    private void closeRadioBag(){
        this.textConfereBag.setVisibility(View.GONE);
        this.radioConfereBag.setVisibility(View.GONE);
        this.radioConfereBagSim.setChecked(false);
        this.radioConfereBagNao.setChecked(false);
    }

    /**
     * Shows the observation box with a countdown that starts at 400. For example, 35 typed
     * characters show "365".
     */
    private void initObs(){
        this.textLimit.setVisibility(View.VISIBLE);
        this.editObs.setVisibility(View.VISIBLE);

        this.editObs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    int obsLength = editable.length();
                    textLimit.setText(String.valueOf(400 - obsLength));
                } catch (Exception e){

                }
            }
        });
    }

    /**
     * Hides the field but keeps its text; registarColeta decides separately whether to store it.
     */
    private void closeObs(){
        this.textLimit.setVisibility(View.GONE);
        this.editObs.setVisibility(View.GONE);
    }

    /**
     * A new adapter is set on each call, so the spinner starts again from its first item. The
     * listener keeps exameSelecionado in step with the shown item, and registarColeta reads it.
     */
    private void initExames() {
        this.textExame.setVisibility(View.VISIBLE);
        SpinnerMateriaisAdapter spinnerExameAdapter =
                new SpinnerMateriaisAdapter(getApplicationContext());
        this.spinnerExame.setAdapter(spinnerExameAdapter);
        this.spinnerExame.setVisibility(View.VISIBLE);

        this.spinnerExame.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                exameSelecionado = (Material) spinnerExameAdapter.getItem(index);
                if (exameSelecionado == null){
                    msg("Selecione um Exame válido", true);
                } else {
                    Log.d(TAG, "onItemSelected: " + exameSelecionado.getId());
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                exameSelecionado = null;
            }
        });
    }

    /**
     * Clearing the choice as well as hiding it keeps a hidden exam from passing validation or
     * setting the object's material fields.
     */
    private void closeExames(){
        this.exameSelecionado = null;
        this.textExame.setVisibility(View.GONE);
        this.spinnerExame.setVisibility(View.GONE);
    }

    /**
     * Same pattern as initExames for the packaging spinner. Its TipoTemperatura choice feeds
     * acondicionamentoSelecionado, which the non-NO branch of registarColeta requires.
     */
    private void initAcondicionamento() {
        this.textAcondicionamento.setVisibility(View.VISIBLE);
        SpinnerTipoTemperaturaAdapter spinnerAdapter =
                new SpinnerTipoTemperaturaAdapter(getApplicationContext());
        this.spinnerAcondicionamento.setAdapter(spinnerAdapter);
        this.spinnerAcondicionamento.setVisibility(View.VISIBLE);

        this.spinnerAcondicionamento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                acondicionamentoSelecionado = (TipoTemperatura) spinnerAdapter.getItem(index);
                if (acondicionamentoSelecionado == null){
                    msg("Selecione um Acondicionamento válido", true);
                } else {
                    Log.d(TAG, "onItemSelected: " + acondicionamentoSelecionado.getTipo());
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                acondicionamentoSelecionado = null;
            }
        });
    }

    /**
     * Nulling the choice keeps a hidden packaging selection out of the object's temperature type.
     */
    private void closeAcondicionamento(){
        this.acondicionamentoSelecionado = null;
        this.textAcondicionamento.setVisibility(View.GONE);
        this.spinnerAcondicionamento.setVisibility(View.GONE);
    }

    /**
     * Builds the list as the placeholder plus the lots for this point's movement id. If the
     * database returns two lots, the size is 3, so the spinner is shown and a real lot becomes
     * required. If it returns none, the size is 1, the spinner is hidden and possuiLotoes stays
     * false.
     */
    private void setListaLotoes() {
        lotoes = new ArrayList<>();

        Lotao l = new Lotao();
        l.setId(0L);
        l.setLotao("Selecione um Lotão");
        lotoes.add(l);
        lotoes.addAll(LotaoModel.listaByIdMov(getApplicationContext(), ponto.getIdMov()));

        if (lotoes.size() > 1) {
            this.possuiLotoes = true;
            SpinnerLotaoAdapter spinnerLotaoAdapter = new SpinnerLotaoAdapter(getApplicationContext(), lotoes);
            this.spinnerLotoes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                    lotaoSelecionado = (Lotao) spinnerLotaoAdapter.getItem(index);
                    if (lotaoSelecionado == null) {
                        msg("Selecione um Lotão Válido", true);
                    } else {
                        Log.d(TAG, "onItemSelected: " + lotaoSelecionado.getLotao());
                    }
                }

                public void onNothingSelected(AdapterView<?> adapterView) {
                    lotaoSelecionado = null;
                }
            });

            // Adapter and visibility changes are posted because this method runs on the onCreate
            // worker thread.
            runOnUiThread(() -> {
                this.textLotoes.setVisibility(View.VISIBLE);
                this.spinnerLotoes.setVisibility(View.VISIBLE);
                this.spinnerLotoes.setAdapter(spinnerLotaoAdapter);
            });
        } else {
            // No real lots means no lot can be chosen, so any earlier selection is cleared before
            // the spinner is hidden.
            this.lotaoSelecionado = null;
            runOnUiThread(() -> {
                this.spinnerLotoes.setAdapter(null);
                this.textLotoes.setVisibility(View.GONE);
                this.spinnerLotoes.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Called on the UI thread from the confirm button's click handler, before the worker thread
     * starts.
     */
    private void showLoadingXml() {
        boxLoading.setVisibility(View.VISIBLE);
    }
    
    /**
     * Called at the end of initXml's UI block and in registarColeta's finally block, both times
     * through runOnUiThread.
     */
    private void hideLoadingXml() {
        boxLoading.setVisibility(View.GONE);
    }
}
