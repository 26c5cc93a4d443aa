/*
 * Builds a read-only HTML summary of the no-label collection forms for one Ponto and records
 * whether its materials conform before sending the user to the next step. On create the Ponto is
 * reloaded from the database, and each resume rebuilds the summary on a background thread: first
 * box temperatures by box type, then one section per form nested as material type, temperature
 * with bag count, and material with quantity. Every query branches the same way: a final point or
 * transhipment delivery reads data grouped by movement id, and any other point reads per form and
 * solicitation. Finishing validates the yes/no answer and observation, saves them on the Ponto and
 * opens FinalizarPonto or EntregaTransbordoQRCode.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.EntregaTransbordoQRCode;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarPonto;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.TipoTemperatura;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixa;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta.FormSemEtiqueta;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta.FormSemEtiquetaModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBag;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBagModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPergunta;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.ArrayList;
import java.util.List;

public class FormSemEtiquetaConfereActivity extends BaseActivity {

    private ConstraintLayout boxLoading;
    private TextView textInfo;
    /**
     * Replaced from the background thread in confereFormularioSemMaterial on every resume; the
     * summary loop iterates whatever list was loaded last.
     */
    private List<FormSemEtiqueta> formularios = new ArrayList<>();
    /**
     * Reloaded in onCreate and then mutated and saved by finalizarAtendimento, so it holds the
     * latest stored state plus the user's answer.
     */
    private Ponto ponto;
    private EditText editObservacao;
    private RadioButton radioSim, radioNao;
    private Button btnFinalizarColeta;
    /**
     * Not used here beyond being forwarded unchanged to the next screen in goTo; defaults to 0
     * when the extra is absent.
     */
    private int semLeitura;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_sem_etiqueta_confere);

        // Only the id of the passed Ponto is used; the intent must carry a "ponto" extra or the
        // next line fails on the null.
        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());

        semLeitura = getIntent().getIntExtra("semLeitura", 0);

        initXml();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen rebuilds the summary from the current
        // database contents.
        mostrarResumo();
    }

    private void mostrarResumo() {
        showLoading();
        // All database queries run off the UI thread; only the final setText and loading toggles
        // go through runOnUiThread.
        new Thread(() -> {
            try {
                String info = "";
                // MOSTRA TESMPERATURA DAS CAIXAS
                confereFormularioSemMaterial();
                String temp = "";

                // Box type 1 is always listed; types 2 and 3 are added only when the Ponto is not
                // PCL.
                String preInfoCaixa = mostrarInformacoesCaixa(1);
                if(!preInfoCaixa.equals(""))
                    temp += preInfoCaixa;

                if(!ponto.isPcl()) {
                    preInfoCaixa = mostrarInformacoesCaixa(2);
                    if(!preInfoCaixa.equals(""))
                        temp += preInfoCaixa;


                    preInfoCaixa = mostrarInformacoesCaixa(3);
                    if(!preInfoCaixa.equals(""))
                        temp += preInfoCaixa;
                }

                // One-based counter used by criarTitulo to number each form section.
                int i = 1;
                for (FormSemEtiqueta fs : formularios) {
                    info = criarTitulo(info, i++);
                    for (FormSemEtiquetaPergunta f : getFormTipoMat(fs.getId())) {
                        info = informarTipoMaterial(info, f.getTipoMaterial());
                        for (FormSemEtiquetaPergunta t : getFormTipoTemp(fs.getId(), f.getTipoMaterial())) {
                            FormSemEtiquetaBag semEtiquetaBag = getBags(fs.getId(), f.getTipoMaterial(), t.getTemperatura());
                            List<FormSemEtiquetaPergunta> formularioList = getFormMateriais(fs.getId(), f.getTipoMaterial(), t.getTemperatura());

                            // A missing bag record counts as 0, which makes informarTemperatura
                            // omit the bag line.
                            info = informarTemperatura(info, t.getTemperatura(), semEtiquetaBag == null ? 0 : semEtiquetaBag.getBags());
                            for (FormSemEtiquetaPergunta m : formularioList) {
                                info = informarMaterial(info, m.getMaterial(), m.getQuantidade());
                            }
                        }
                    }

                    // Each form section ends with two breaks, part of the trailing breaks trimmed
                    // further down.
                    info = String.format("%s<br><br>", info);
                }

                // REMOVE DA STRING OS 4 ULTIMOS BR - 3 DO FOREACH E 1 DA TEMPERATURAS DA CAIXA
                info = temp + "<br><div style='text-align: center'>" + "________________________" + "</div><br>" + info;
                info = StringXmlUtils.removeUltimoBr(info, 4);

                // info is reassigned above, so a final copy is needed for the lambda to capture
                // it.
                final String finalInfo = info;
                runOnUiThread(() -> {
                    textInfo.setText(StringXmlUtils.getHtml(finalInfo));
                    hideLoading();
                });
            } catch (Exception e) {
                // Any failure while building the summary hides the loading box and goes straight
                // to the same finalization as the button.
                e.printStackTrace();
                runOnUiThread(() -> {
                    hideLoading();
                    finalizarAtendimento();
                });
            }
        }).

                start();
    }

    private void finalizarAtendimento() {
        // Disabled while the save runs; the finally block re-enables it on every exit path,
        // including validation failures.
        btnFinalizarColeta.setEnabled(false);
        openLoading(this, "Conferindo formulário...");

        new Thread(() -> {
            try {
                String obs = editObservacao.getText().toString();
                // -1 means neither radio is checked; 0 is "No" and 1 is "Yes".
                int conf = -1;

                // Clears an error left by an earlier attempt before validating again.
                runOnUiThread(() -> editObservacao.setError(null));
                if (radioNao.isChecked()) {
                    conf = 0;
                    // Only a "No" answer requires an observation; for example "ok" (2 characters)
                    // is rejected, while "Yes" accepts any text, even empty.
                    if (obs.length() < 5) {
                        runOnUiThread(() -> editObservacao.setError("Mínimo de 5 caracteres!"));
                        // The return leaves the thread without saving, but finally still closes
                        // the loading dialog.
                        msg("Observação é um campo obrigatório!", true);
                        return;
                    }
                }
                if (radioSim.isChecked()) {
                    conf = 1;
                }

                if (conf == -1) {
                    msg("Informe se os materiais estão em conformidade!", true);
                    return;
                }

                ponto.setObsFormSemEtiqueta(obs);
                ponto.setSemEtiquetaEmConformidade(conf);

                // The answer and observation are stored on the Ponto before navigating, so the
                // next screen receives the updated object.
                PontoModel.atualizar(getApplicationContext(), ponto);

                Thread.sleep(100);

                goTo();

            } catch (Exception e) {
                Log.e(TAG, "finalizarAtendimento: Erro", e);
            } finally {
                closeLoading();
                runOnUiThread(() -> btnFinalizarColeta.setEnabled(true));
            }
        }).start();
    }

    private void goTo() {
        Intent comp = new Intent(getApplicationContext(), FinalizarPonto.class);
        // FinalizarPonto is the default target; a transhipment delivery goes to the QR code screen
        // instead.
        if(ponto.isTransbordoEntrega())
            comp = new Intent(getApplicationContext(), EntregaTransbordoQRCode.class);

        comp.putExtra("ponto", ponto);
        comp.putExtra("semLeitura", semLeitura);
        // CLEAR_TOP together with finish() removes this screen so back navigation cannot return to
        // the summary.
        comp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(comp);
        finish();
    }

    private String criarTitulo(String info, int i) {
        // For a final point or transhipment delivery the heading is unnumbered, because the format
        // string has no placeholder for i, and the bag total is summed across the whole movement.
        if(ponto.isPontoFinal() || ponto.isTransbordoEntrega()){
            FormSemEtiquetaBag formSemEtiquetaBag = FormSemEtiquetaBagModel.getBagsGroupSomaByIdMov(getApplicationContext(), ponto.getIdMov());

            String bags = "";
            // With no bag record the bag line is left out and only the title is shown.
            if(formSemEtiquetaBag != null) bags = String.format("<br><b>Total de Bags: </b>%s", formSemEtiquetaBag.getBags());

            return String.format("%s<h2><b>%s</b>%s</h2>", info, StringXmlUtils.getStringColorDanger(String.format("Todas as Coletas Sem Etiqueta", i)),StringXmlUtils.getStringColorDanger(bags));
        }else {
            // Other points get a numbered heading, for example "1° Coleta Sem Etiqueta", with bags
            // summed by solicitation id.
            FormSemEtiquetaBag formSemEtiquetaBag = FormSemEtiquetaBagModel.getBagsGroupSomaByIdSol(getApplicationContext(), ponto.getIdSol());

            String bags = "";
            if(formSemEtiquetaBag != null)
                bags = String.format("<br><b>Total de Bags: </b>%s", formSemEtiquetaBag.getBags());

            return String.format("%s<h2><b>%s</b>%s</h2>", info, StringXmlUtils.getStringColorDanger(String.format("%s° Coleta Sem Etiqueta", i)), StringXmlUtils.getStringColorDanger(bags));
        }
    }

    private String informarTipoMaterial(String info, String tipoMaterial) {
        return String.format("%s<h3><b>%s</b></h3>", info, StringXmlUtils.getStringColorDark(tipoMaterial));
    }

    private String informarTemperatura(String info, String temperatura, int bags) {
        // For example 3 bags produce two bullet lines, the temperature and "Bags: 3", inside one
        // h4; with 0 only the temperature bullet is shown.
        if (bags > 0) {
            return String.format("%s<h4><b>%s<br>%s</b></h4>", info, StringXmlUtils.getStringColorSuccess("• " + temperatura), StringXmlUtils.getStringColorSuccess("• Bags: " + bags));
        }

        return String.format("%s<h4><b>• %s</b></h4>", info, StringXmlUtils.getStringColorSuccess(temperatura));
    }

    private String informarMaterial(String info, String material, String quantidade) {
        // Appends one arrow line per material, such as "→ name: quantity", ending in a break.
        return String.format("%s→ %s: %s<br>", info, material, quantidade);
    }

    private List<FormSemEtiquetaPergunta> getFormTipoMat(long idForm) {
        List<FormSemEtiquetaPergunta> lista;
        // In movement mode idForm is ignored, so every form in the loop gets the same
        // movement-wide groups.
        if(ponto.isPontoFinal() || ponto.isTransbordoEntrega()){
            lista = FormSemEtiquetaPerguntaModel.getGroupTiposMateriaisByIdMov(getApplicationContext(), ponto.getIdMov());
        }else {
            lista = FormSemEtiquetaPerguntaModel.getGroupTiposMateriaisByIdForm(getApplicationContext(), idForm);
        }
        return lista;
    }

    private List<FormSemEtiquetaPergunta> getFormTipoTemp(long idForm, String tipoMaterial) {
        List<FormSemEtiquetaPergunta> lista;
        if(ponto.isPontoFinal() || ponto.isTransbordoEntrega()){
            lista = FormSemEtiquetaPerguntaModel.getGroupTemperaturasByIdMovAndTipoMaterial(getApplicationContext(), ponto.getIdMov(), tipoMaterial);
        }else {
            lista = FormSemEtiquetaPerguntaModel.getGroupTemperaturasByIdFormAndTipoMaterial(getApplicationContext(), idForm, tipoMaterial);
        }
        return lista;
    }

    private List<FormSemEtiquetaPergunta> getFormMateriais(long idForm, String tipoMaterial, String temperatura) {
        List<FormSemEtiquetaPergunta> lista;
        if(ponto.isPontoFinal() || ponto.isTransbordoEntrega()){
            // Movement mode uses the summed variant, so quantities of the same material across
            // forms appear as one line.
            lista = FormSemEtiquetaPerguntaModel.getMateriaisByIdMovAndTipoMaterialAndTemperaturaGroupSoma(getApplicationContext(), ponto.getIdMov(), tipoMaterial, temperatura);
        }else {
            lista = FormSemEtiquetaPerguntaModel.getMateriaisByIdFormAndTipoMaterialAndTemperatura(getApplicationContext(), idForm, tipoMaterial, temperatura);
        }
        return lista;
    }

    private FormSemEtiquetaBag getBags(long idForm, String tipoMaterial, String temperatura) {
        FormSemEtiquetaBag semEtiquetaBag;
        if(ponto.isPontoFinal() || ponto.isTransbordoEntrega()){
            // Movement mode sums bags across forms for the same material type and temperature;
            // otherwise the single record for this form is used.
            semEtiquetaBag = FormSemEtiquetaBagModel.getBagsGroupSoma(getApplicationContext(), ponto.getIdMov(), tipoMaterial, temperatura);
        }else {
            semEtiquetaBag = FormSemEtiquetaBagModel.getByIdFormAndTipoMateiralAndTemperatura(getApplicationContext(), idForm, tipoMaterial, temperatura);
        }
        return semEtiquetaBag;
    }

    private void confereFormularioSemMaterial() {
        if(ponto.isPontoFinal() || ponto.isTransbordoEntrega()){
            // Movement mode groups forms by movement id; otherwise forms are filtered by both
            // movement and solicitation.
            formularios = FormSemEtiquetaModel.getByIdMovGroupIdMov(getApplicationContext(), ponto.getIdMov());
        }else {
            formularios = FormSemEtiquetaModel.getByIdMovAndIdSol(getApplicationContext(), ponto.getIdMov(), ponto.getIdSol());
        }
        if (formularios.size() == 0) {
            // Finalization must run on the UI thread because it touches the button and dialog;
            // with no forms it applies the same validation as the button.
            runOnUiThread(this::finalizarAtendimento);
        }
    }

    private String mostrarInformacoesCaixa(int tipoCaixa) {
        // Box data is always looked up by solicitation id, whatever the point type.
        List<PontoCaixa> pontoCaixas = PontoCaixaModel.listaCaixaByIdSolAndTipoCaixa(getApplicationContext(), ponto.getIdSol(), tipoCaixa);
        String info = "";
        // With no boxes of this type an empty string is returned, which the caller skips.
        if(pontoCaixas.size() > 0) {
            info = String.format("<h2><b>Caixa </b>%s</h2>", TipoTemperatura.getNomeTipoCaixa(tipoCaixa));
            for (PontoCaixa pontoCaixa : pontoCaixas) {
                // One line per box with its temperature; the trailing break of the last line is
                // trimmed below.
                info += String.format("<b>Caixa: </b>%s, <b>Temp.: </b>%s°<br>", pontoCaixa.getCaixa(), pontoCaixa.getTemperatura());
            }
        }

        //Remover a ultima quebra de linha
        return StringXmlUtils.removeUltimoBr(info);
    }

    private void initXml() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Resumo da Coleta");
        setSupportActionBar(toolbar);

        boxLoading = findViewById(R.id.boxLoading);
        textInfo = findViewById(R.id.textInfo);
        btnFinalizarColeta = findViewById(R.id.btnFinalizarColeta);
        // The button and the automatic paths in mostrarResumo all go through the same
        // finalizarAtendimento.
        btnFinalizarColeta.setOnClickListener(v -> finalizarAtendimento());

        radioSim = findViewById(R.id.radioSim);
        radioNao = findViewById(R.id.radioNao);
        ((RadioGroup) findViewById(R.id.radioPergunta)).setOnCheckedChangeListener((group, checkedId) -> btnFinalizarColeta.setEnabled(radioSim.isChecked() || radioNao.isChecked()));

        TextView limit = findViewById(R.id.textLimit);
        editObservacao = findViewById(R.id.editObs);
        editObservacao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The counter only shows remaining characters, for example 10 typed gives 390;
                    // this code does not block typing past 400.
                    int maximo = 400;
                    int atual = editObservacao.length();
                    limit.setText(String.valueOf(maximo - atual));
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Inline overlay used only by the summary build, separate from the openLoading dialog used
     * while saving; it must be called on the UI thread.
     */
    private void showLoading() {
        boxLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        boxLoading.setVisibility(View.GONE);
    }

}
