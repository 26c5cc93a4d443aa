/*
 * Guides the user through a three-step form for an object that has no label: pick a material type,
 * then a temperature within that type, then enter a quantity for each material in that
 * type/temperature group. onCreate resolves the object from the "operacaoMobile" extra, loads its
 * form and shows the first step. statusAtual records which step is on screen, and onResume,
 * onBackPressed and the header taps switch steps based on it. Each show method queries on a
 * background thread, then builds adapters and toggles views on the UI thread. Finalizing a group
 * checks its answers, asks for confirmation and a bag count, stores that count, and then either
 * returns to the temperature step or opens the photo screen for the group's bag.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.interfaces.DialogMpsListener;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta.FormSemEtiqueta;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta.FormSemEtiquetaModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBag;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBagModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPergunta;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.ui.adapter.FormSemEtiquetaPerguntaAdapter;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.ui.adapter.FormSemEtiquetaTemperaturaAdapter;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.ui.adapter.FormSemEtiquetaTipoMaterialAdapter;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.FotosActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistorico;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.FormDialog;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaObrigatoriaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.DeviceUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class FormSemEtiquetaActivity extends BaseActivity implements DialogMpsListener {

    /**
     * Row picked in the temperature step; its tipo material and temperatura define the current
     * group. showMateriais, onBtnFinalizar, registrarColetas, the dialog texts and
     * abrirListaDeFotos all read it, so a temperature must be picked before any of them runs.
     */
    private FormSemEtiquetaPergunta temperaturaSelecionada;
    /**
     * Set in the material type step; showTemperatura reads its tipo material, so a type must be
     * picked before the temperature step is shown.
     */
    private FormSemEtiquetaPergunta tipoMaterialSelecionado;
    /**
     * Photo key built in onCreate from the object's idSol; it is sent to FotosActivity and stored
     * on the FotosHistorico template.
     */
    private String chave;

    private ListView listaMaterial, listaTipoMaterial, listaTemperatura;
    private FormSemEtiquetaPerguntaAdapter adapterMaterial;
    private Button btnFinalizarColetaMaterial;

    private ConstraintLayout boxLoading, boxDados, boxDadosFinalizacao;

    private TextView tituloMaterial, tituloTipoMaterial, tituloTemperatura, textTotBags;
    private ImageView imgFoto;

    private Objeto objetoSemEtiqueta;
    private FormSemEtiqueta formulario;
    private List<FormSemEtiquetaPergunta> formMaterial, formTipoMaterial, formTemperatura;

    /**
     * Request code that PerguntaObrigatoriaDialog hands back through DialogMpsListener, letting
     * onPositiveDialogMps recognise the finalize confirmation.
     */
    private final int REQUEST_DIALOG_FINALIZAR = 1;
    /**
     * Step ids are ordered 1 to 3, and the temperature header relies on that order with its >=
     * check.
     */
    private final int TITULO_TIPO_MATERIAL = 1;
    private final int TITULO_TEMPERATURA = 2;
    private final int TITULO_MATERIAL = 3;

    /**
     * selected and notSelected are the header colours loaded in initXml; statusAtual starts at the
     * material type step.
     */
    private int selected, notSelected, statusAtual = 1;

    private ActivityResultLauncher<Intent> activityResultLauncherFotos;
    /**
     * Photo type sent to FotosActivity and also stored on the history record.
     */
    private final int tipoFoto = 10;

    /**
     * Read from the "ponto" extra; only its marcaDAgua is used, when the photo screen is opened.
     */
    private Ponto ponto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_sem_etiqueta);

        // A missing or empty operation id ends the activity. The return stops onCreate from
        // continuing without an object.
        final String operacaoMobile = getIntent().getStringExtra("operacaoMobile");
        if (operacaoMobile == null || operacaoMobile.equals("")) {
            msg("Erro ao registrar coleta, apague e colete novamente", true);
            finish();
            return;
        }

        this.ponto = ((Ponto) getIntent().getSerializableExtra("ponto"));

        this.objetoSemEtiqueta = ObjetoModel.getObjetoByOperacaoMobile(getApplicationContext(), operacaoMobile);

        // confereFormularioSemMaterial has already called finish when this returns false.
        if (!confereFormularioSemMaterial())
            return;

        // The launcher is registered during onCreate because androidx requires registration before
        // the activity reaches STARTED.
        activityResultLauncherFotos = registrarActivityFotos();
        chave = ImgChaves.getChaveFormSemEtiqueta(objetoSemEtiqueta.getIdSol());

        // Views must be bound before any show method runs, because those methods touch the view
        // fields.
        initXml();
        showTipoMateiral();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws whichever step statusAtual names on every resume. On first launch, that means
        // the type list loads twice: once from onCreate and again here. On return from photos, the
        // result callback may already have moved statusAtual to the temperature step.
        if (statusAtual == TITULO_MATERIAL)
            showMateriais(false);
        else if (statusAtual == TITULO_TEMPERATURA)
            showTemperatura();
        else
            showTipoMateiral();
    }

    @Override
    public void onBackPressed() {
        // Back moves one step up; the activity only closes from the material type step.
        if (statusAtual == TITULO_TEMPERATURA)
            showTipoMateiral();
        else if (statusAtual == TITULO_MATERIAL)
            showTemperatura();
        else
            super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow closes the activity directly, skipping the step-by-step back
        // navigation.
        finish();
        return true;
    }

    private void onBtnFinalizar() {
        openLoading(this, "Finalizando, não desligue o celular");

        // Counts run on a worker thread, so the dialog methods post their own UI work. Exceptions
        // are only printed, and the finally block always removes the overlay.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
                boolean confere = false;
                boolean temMateriais = true;

                final long idObjeto = temperaturaSelecionada.getIdObjeto();
                final String tipoMaterial = temperaturaSelecionada.getTipoMaterial();
                final String temperatura = temperaturaSelecionada.getTemperatura();

                // Example: a group with 4 materials and 4 counted as collected passes the check.
                // If none of them has a quantity above zero, the no-collection dialog is shown
                // instead. With 3 of 4 counted, an error is shown and no dialog opens.
                int totalMateriais = FormSemEtiquetaPerguntaModel.countTotalByIdObjetoAndTipoMaterialAndTemperatura(getApplicationContext(), idObjeto, tipoMaterial, temperatura);
                int materiaisColetados = FormSemEtiquetaPerguntaModel.countColetadosByIdObjetoAndTipoMaterialAndTemperatura(getApplicationContext(), idObjeto, tipoMaterial, temperatura, 0);

                if (totalMateriais == materiaisColetados) {
                    if (FormSemEtiquetaPerguntaModel.findByIdObjetoAndTipoMaterialAndTemperaturaAndQtdeMaiorZero(getApplicationContext(), idObjeto, tipoMaterial, temperatura) == null)
                        temMateriais = false;
                } else {
                    showErro("Existem campos que não foi preenchido, verifique o formulário");
                    temMateriais = true;
                    confere = true;
                }

                // confere is true only when answers are missing; that suppresses both dialogs.
                if (!confere)
                    if (temMateriais)
                        dialogFinalizarMateriais();
                    else dialogFinalizarMateriaisSemColeta();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeLoading();
            }
        }).start();
    }

    public void registrarColetas(int totalBags) {

        //Atualiza banco com total da bags para o grupo (tipo de material/temperatura)
        FormSemEtiquetaPerguntaModel.atualizarBagsFotosByTipoMaterialAndTemperatura(
                getApplicationContext(),
                temperaturaSelecionada,
                totalBags
        );

        // Zero bags closes the group and returns to the temperature list. A positive count reloads
        // the materials with autoOnclickFotos set, so the photo screen opens right away.
        if (totalBags == 0)
            showTemperatura();
        else
            showMateriais(true);
    }

    /**
     * Persists the new quantity and then refreshes just that row. The null check covers reloads,
     * during which the show methods clear adapterMaterial.
     */
    private void atualizarMalerial(FormSemEtiquetaPergunta perguntaSelecionada, int position) {
        FormSemEtiquetaPerguntaModel.atualizarQuantidade(getApplicationContext(), perguntaSelecionada);
        if (adapterMaterial != null)
            adapterMaterial.updateItem(position, perguntaSelecionada);
    }

    public void showTipoMateiral() {
        showLoading();

        // Clears the material and temperature lists first, so rows from the previously selected
        // group do not stay visible while the type list loads.
        new Thread(() -> {
            runOnUiThread(() -> {
                adapterMaterial = null;
                listaMaterial.setAdapter(null);
                listaTemperatura.setAdapter(null);
            });

            formTipoMaterial = FormSemEtiquetaPerguntaModel.getGroupTiposMateriaisByIdForm(getApplicationContext(), formulario.getId());

            runOnUiThread(() -> {
                setSubTituloToolbar("Escolha o tipo de material");

                // Tapping a type stores it and moves on to the temperature step for that type.
                listaTipoMaterial.setAdapter(new FormSemEtiquetaTipoMaterialAdapter(getApplicationContext(), formTipoMaterial, position -> {
                    tipoMaterialSelecionado = formTipoMaterial.get(position);
                    showTemperatura();
                }));

                tituloTipoMaterial.setBackgroundColor(selected);
                listaTipoMaterial.setVisibility(View.VISIBLE);
                boxDados.setVisibility(View.GONE);

                showLista(TITULO_TIPO_MATERIAL);
            });

        }).start();
    }

    public void showTemperatura() {
        showLoading();

        // Reads tipoMaterialSelecionado on the worker thread, so it assumes a type has already
        // been picked.
        new Thread(() -> {
            runOnUiThread(() -> {
                adapterMaterial = null;
                listaMaterial.setAdapter(null);
            });

            formTemperatura = FormSemEtiquetaPerguntaModel.getGroupTemperaturasByIdFormAndTipoMaterial(getApplicationContext(), formulario.getId(), tipoMaterialSelecionado.getTipoMaterial());

            runOnUiThread(() -> {
                setSubTituloToolbar("Escolha a temperatura");

                // Tapping a temperature stores the group row and opens its materials without
                // auto-opening photos.
                listaTemperatura.setAdapter(new FormSemEtiquetaTemperaturaAdapter(getApplicationContext(), formTemperatura, position -> {
                    temperaturaSelecionada = formTemperatura.get(position);

                    showMateriais(false);
                }));

                tituloTemperatura.setBackgroundColor(selected);
                listaTemperatura.setVisibility(View.VISIBLE);

                boxDados.setVisibility(View.GONE);

                showLista(TITULO_TEMPERATURA);
            });

        }).start();
    }

    public void showMateriais(boolean autoOnclickFotos) {
        showLoading();

        new Thread(() -> {
            // Materials are looked up by the activity's form id, while the bag record below uses
            // the id stored on the selected temperature row.
            formMaterial = FormSemEtiquetaPerguntaModel.getMateriaisByIdFormAndTipoMaterialAndTemperatura(
                    getApplicationContext(),
                    formulario.getId(),
                    temperaturaSelecionada.getTipoMaterial(),
                    temperaturaSelecionada.getTemperatura()
            );

            FormSemEtiquetaBag formSemEtiquetaBag = FormSemEtiquetaBagModel.getByIdFormAndTipoMateiralAndTemperatura(
                    getApplicationContext(),
                    temperaturaSelecionada.getIdFormulario(),
                    temperaturaSelecionada.getTipoMaterial(),
                    temperaturaSelecionada.getTemperatura()
            );

            // The photo count stays 0 when the group has no bag record yet.
            int totalFotos = 0;

            if (formSemEtiquetaBag != null)
                totalFotos = totFotosByBag(formSemEtiquetaBag.getId());

            // Final copies are needed because the UI lambda can only capture effectively final
            // locals.
            int totalFotosFinal = totalFotos;
            FormSemEtiquetaBag formSemEtiquetaBagFinal = formSemEtiquetaBag;

            runOnUiThread(() -> {
                listaMaterial.setAdapter(null);
                adapterMaterial = null;

                setSubTituloToolbar("Informe as quantidades de coletas");

                // Tapping a material opens a number dialog; the entered value is saved and the row
                // is redrawn in place.
                adapterMaterial = new FormSemEtiquetaPerguntaAdapter(getApplicationContext(), formMaterial, (position, item) -> {
                    FormDialog.newDialogNumber("Quantidade de material", item.getMaterial(), valor -> {
                        item.setQuantidade(valor);
                        atualizarMalerial(item, position);
                    }).show(getSupportFragmentManager(), "dialog_quantidade");
                });

                listaMaterial.setAdapter(adapterMaterial);
                tituloMaterial.setBackgroundColor(selected);
                listaMaterial.setVisibility(View.VISIBLE);
                boxDados.setVisibility(View.VISIBLE);

                // No bag record means the group has not been finalized, so the finalize button is
                // offered and the summary box is hidden.
                if (formSemEtiquetaBagFinal == null) {
                    btnFinalizarColetaMaterial.setVisibility(View.VISIBLE);
                    boxDadosFinalizacao.setVisibility(View.GONE);
                    imgFoto.setOnClickListener(null);
                } else {
                    // Finalized with zero bags: no photo icon, just the bag count. With bags, the
                    // photo icon opens the photo list. For example, 3 bags and 2 photos renders
                    // "Bags: 3 | Fotos: 2".
                    if (formSemEtiquetaBagFinal.getBags() == 0) {
                        imgFoto.setVisibility(View.GONE);
                        imgFoto.setOnClickListener(null);

                        textTotBags.setText(StringXmlUtils.getHtml(String.format("<b>Bags: </b>%s<b>", formSemEtiquetaBagFinal.getBags())));
                    } else {
                        imgFoto.setVisibility(View.VISIBLE);
                        imgFoto.setOnClickListener(v -> abrirListaDeFotos(formSemEtiquetaBagFinal));

                        textTotBags.setText(StringXmlUtils.getHtml(String.format("<b>Bags: </b>%s<b> | Fotos: </b>%s", formSemEtiquetaBagFinal.getBags(), totalFotosFinal)));
                    }

                    btnFinalizarColetaMaterial.setVisibility(View.GONE);
                    boxDadosFinalizacao.setVisibility(View.VISIBLE);
                }

                // When photos open automatically, showLista is skipped. statusAtual and the
                // loading overlay stay as they were until onResume redraws on return.
                if (autoOnclickFotos)
                    abrirListaDeFotos(formSemEtiquetaBagFinal);
                else
                    showLista(TITULO_MATERIAL);
            });
        }).start();
    }

    private boolean confereFormularioSemMaterial() {
        // Loads the form that belongs to the resolved object. A missing form shows a message and
        // closes the activity.
        this.formulario = FormSemEtiquetaModel.getByIdObjeto(getApplicationContext(), objetoSemEtiqueta.get_id());

        if (formulario == null) {
            msg("Objeto não possui formulário!", true);
            finish();
            return false;
        }

        return true;
    }

    private int totFotosByBag(long idObjetoBag) {
        // Counts photo history rows for this object and the given bag id; the result feeds the
        // "Fotos" figure in the summary.
        return FotosHistoricoModel.countByIdObjetoAndIdBag(getApplicationContext(), this.objetoSemEtiqueta.get_id(), idObjetoBag);
    }

    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Preencha o Formulário");

        setSupportActionBar(toolbar);
        // getSupportActionBar is only valid after setSupportActionBar has installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        boxDados = findViewById(R.id.boxDados);
        boxLoading = findViewById(R.id.boxLoading);
        boxDadosFinalizacao = findViewById(R.id.boxDadosFinalizacao);

        imgFoto = findViewById(R.id.imgFoto);
        textTotBags = findViewById(R.id.textTotBags);

        listaTipoMaterial = findViewById(R.id.listaTipoMaterial);

        btnFinalizarColetaMaterial = findViewById(R.id.btnFinalizarColetaMaterial);
        btnFinalizarColetaMaterial.setOnClickListener(v -> onBtnFinalizar());

        listaTemperatura = findViewById(R.id.listaTemperatura);
        listaMaterial = findViewById(R.id.listaMaterial);

        tituloTipoMaterial = findViewById(R.id.tituloTipoMaterial);
        // The type header always returns to step 1.
        tituloTipoMaterial.setOnClickListener(v -> showTipoMateiral());

        tituloTemperatura = findViewById(R.id.tituloTemperatura);
        // The temperature header only responds once the user is at step 2 or later, because
        // showTemperatura needs a type that has already been picked.
        tituloTemperatura.setOnClickListener(v -> {
            if (statusAtual >= TITULO_TEMPERATURA)
                showTemperatura();
        });

        tituloMaterial = findViewById(R.id.tituloMaterial);
        // Headers show the selected colour for the current step and the translucent one for the
        // other steps.
        selected = getApplicationContext().getResources().getColor(R.color.colorPrimary);
        notSelected = getApplicationContext().getResources().getColor(R.color.colorPrimaryAlpha);
    }

    private void showLoading() {
        // Posting through runOnUiThread lets worker threads call these methods. On the UI thread,
        // the action runs immediately.
        runOnUiThread(() -> boxLoading.setVisibility(View.VISIBLE));
    }

    private void hideLoading() {
        runOnUiThread(() -> boxLoading.setVisibility(View.GONE));
    }

    /**
     * Every render ends here: it records the step, hides the keyboard and removes the loading
     * overlay. For each step other than the given one, it dims the header and hides the list.
     * Example: showLista(2) dims the type and materials headers, hides their lists and the
     * finalize button, and leaves the temperature list to its caller.
     */
    private void showLista(int statusAtual) {
        this.statusAtual = statusAtual;

        DeviceUtils.hideKeyboardView(this);

        if (statusAtual != TITULO_TIPO_MATERIAL) {
            tituloTipoMaterial.setBackgroundColor(notSelected);
            listaTipoMaterial.setVisibility(View.GONE);
        }

        if (statusAtual != TITULO_TEMPERATURA) {
            tituloTemperatura.setBackgroundColor(notSelected);
            listaTemperatura.setVisibility(View.GONE);
        }

        if (statusAtual != TITULO_MATERIAL) {
            tituloMaterial.setBackgroundColor(notSelected);
            listaMaterial.setVisibility(View.GONE);
            // The finalize button is hidden whenever the materials step is not the current one;
            // showMateriais decides when it appears.
            btnFinalizarColetaMaterial.setVisibility(View.GONE);
        }

        hideLoading();
    }

    private void dialogFinalizarMateriaisSemColeta() {
        // Builds the "tipo - temperatura" label used in the message, for example "X - Y".
        final String tipoTemperaturaString = String.format("%s - %s", temperaturaSelecionada.getTipoMaterial(), temperaturaSelecionada.getTemperatura());

        final String msg = String.format(
                "Deseja realmente finalizar as coletas de <b>%s</b>?<br><br>%s",
                tipoTemperaturaString, StringXmlUtils.getStringColorDanger("<i>Nenhum material foi coletado!</i>")
        );

        // Called from onBtnFinalizar's worker thread, so the dialog is posted to the UI thread.
        // Confirming records zero bags for the group.
        runOnUiThread(() -> PerguntaDialog.newDialog("Atenção", msg, () -> registrarColetas(0)).show(getSupportFragmentManager(), "pergunta_dialog"));
    }

    private void dialogFinalizarMateriais() {
        final String tipoTemperaturaString = String.format("%s - %s", temperaturaSelecionada.getTipoMaterial(), temperaturaSelecionada.getTemperatura());

        final String msg = String.format("Deseja realmente finalizar as coletas dos materiais <b>%s?</b>%s%s",
                tipoTemperaturaString,
                StringXmlUtils.getStringColorSuccess(String.format("<br><br>%s<br>%s", "<i><b>Obrigatório: </b>Informar quantidade de bags.</i>", "<i><b>Obrigatório: </b>Tirar foto das bags.</i>")),
                StringXmlUtils.getStringColorDanger(String.format("<br><br><i>%s %s!</i>", "<b>Atenção: </b>Não será possível realizar novas coletas de", tipoTemperaturaString))
        );

        // The answer comes back through onPositiveDialogMps or onNegativeDialogMps with
        // REQUEST_DIALOG_FINALIZAR; this activity is passed as the listener.
        runOnUiThread(() -> PerguntaObrigatoriaDialog.newDialog(
                "Finalizar Coletas de Mateiais",
                msg, "Confirmar",
                "Recusar", REQUEST_DIALOG_FINALIZAR,
                FormSemEtiquetaActivity.this
        ).show(getSupportFragmentManager(), "dialog_finalizar"));
    }

    @Override
    public void onNegativeDialogMps(int dialogRequestCode) {
    }

    @Override
    public void onPositiveDialogMps(int dialogRequestCode) {
        if (dialogRequestCode == REQUEST_DIALOG_FINALIZAR) {
            // Asks for the bag count. For example, "3" calls registrarColetas(3); "0" or a
            // negative number is rejected with a message; "abc" fails parseInt and shows the
            // invalid-value message. A zero bag count can only come from the no-collection dialog.
            FormDialog.newDialogNumber("Quantidade de Bags", "Quantidade de Bags", valor -> {
                try {
                    int quantidadeBags = Integer.parseInt(valor);
                    if (quantidadeBags > 0)
                        registrarColetas(quantidadeBags);
                    else
                        msg("Valor da Bag deve ser maior que zero!", true);
                } catch (Exception e) {
                    e.printStackTrace();
                    msg("Valor inserido na Bag inválido!", true);
                }
            }).show(getSupportFragmentManager(), "dialog_bags");
        }
    }

    public void abrirListaDeFotos(FormSemEtiquetaBag formSemEtiquetaBag) {
        // A null bag means the group was never finalized, so nothing opens.
        if (formSemEtiquetaBag != null) {
            Intent it = new Intent(this, FotosActivity.class);

            // Template record that ties the photos taken in FotosActivity to this object, its
            // movement and request ids, and the group's bag.
            FotosHistorico fotosHistorico = new FotosHistorico();
            fotosHistorico.setIdMov(objetoSemEtiqueta.getIdMov());
            fotosHistorico.setIdSol(objetoSemEtiqueta.getIdSol());
            fotosHistorico.setIdObjeto(objetoSemEtiqueta.get_id());
            fotosHistorico.setIdObjetoBag(formSemEtiquetaBag.getId());
            fotosHistorico.setChave(chave);
            fotosHistorico.setTipoFoto(tipoFoto);
            fotosHistorico.setComplementoOperacaoMobile(objetoSemEtiqueta.getNumObjeto());

            it.putExtra("chaveFoto", chave);
            it.putExtra("tipoFoto", tipoFoto);
            // The limit of 5 is sent both as an extra and inside the instruction text, so the two
            // values must be changed together.
            it.putExtra("limiteFoto", 5);
            it.putExtra("fotoHistorico", fotosHistorico);
            it.putExtra("marcaDAgua", ponto.getMarcaDAgua());
            it.putExtra("fotoInfo", String.format(
                    "Tire fotos para o material<br><b>%s - %s</b><br><br>%s",
                    temperaturaSelecionada.getTipoMaterial(),
                    temperaturaSelecionada.getTemperatura(),
                    StringXmlUtils.getStringColorDanger(String.format("Limite de Foto %s", 5))
            ));

            activityResultLauncherFotos.launch(it);
        }
    }

    private ActivityResultLauncher<Intent> registrarActivityFotos() {
        // A successful return with at least one photo moves statusAtual to the temperature step,
        // so the onResume that follows shows temperatures instead of materials. A cancelled
        // return, or one with zero photos, leaves the current step unchanged.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    int totalFotos = data.getIntExtra("totalFotos", 0);
                    if (totalFotos > 0) {
                        statusAtual = TITULO_TEMPERATURA;
                    }
                }
            }
        });
    }
}
