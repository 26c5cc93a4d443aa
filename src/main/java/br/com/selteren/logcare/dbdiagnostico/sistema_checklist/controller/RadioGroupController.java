/*
 * Binds one checklist question to a radio group on the activity. It loads the saved answer from
 * the database, or builds a blank one, then adds two or three radio buttons pre-checked from that
 * answer and saves each new choice. The one Pergunta in mPergunta is read and replaced from the UI
 * thread, the single-thread executor and callers of setFoto or setObservacao, and update and the
 * delete task both lock on this controller. initMenu must run before setFoto, setObservacao,
 * showInfoObs or showInfoFoto, because it assigns the mFoto and mObs views they touch. Hiding the
 * question with showOrHide(false) clears the choice and deletes its stored row and photos.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.IdFrotaPergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.Pergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.PerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.ui.dialog.MenuFrotaDialog;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.ui.dialog.MenuFrotaDialogListener;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

public class RadioGroupController {

    /**
     * These labels are also compared with the stored answer text, so a saved answer checks a
     * button only when it matches one of them exactly.
     */
    public static final String SIM = "Sim";
    public static final String NAO = "Não";
    public static final String RUIM = "Ruim";
    public static final String BOM = "Bom";
    public static final String NAO_APLICA = "Não se aplica";
    private final String mIdPergunta;
    private final Activity mActivity;
    private final RadioGroup mRadio;
    private final Context mContext;
    private final TextView mErro;
    private final long mIdForm;

    //Itens do menu
    private FragmentManager mFragment;
    private TextView mFoto;
    private TextView mObs;

    //Pergunta
    private volatile Pergunta mPergunta;

    // Runs this question's database writes one at a time, in the order they are requested.
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    /**
     * rSim is the positive button and rNao the negative one, labelled Sim/Não or Bom/Ruim by
     * isRespostaSimNao; rNaoAplica stays null unless isItemNaoSeAplica was set.
     */
    private RadioButton rSim;
    private RadioButton rNao;
    private RadioButton rNaoAplica;

    private final ConstraintLayout mBox;

    public RadioGroupController(@NonNull final Activity activity,
                                final long idForm,
                                final String idPergunta,
                                final int idRadioGroup,
                                final int idTextViewError,
                                final int idBox,
                                final boolean isItemNaoSeAplica,
                                final boolean isRespostaSimNao) {

        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mErro = mActivity.findViewById(idTextViewError);
        mRadio = mActivity.findViewById(idRadioGroup);
        mBox = mActivity.findViewById(idBox);
        mIdForm = idForm;
        mIdPergunta = idPergunta;
        // The question must be loaded before the buttons are created, because each button's
        // checked state is read from mPergunta's answer.
        buscaPergunta();
        createRadioButtons(isItemNaoSeAplica, isRespostaSimNao);
        initEventos();
    }

    public void initMenu(@NonNull final FragmentManager fm,
                         @NonNull final MenuFrotaDialogListener menuFrotaDialogListener,
                         final int idBtnMenu,
                         final int idTextFoto,
                         final int idTextObs,
                         final boolean isShowFoto,
                         final boolean isShowObs) {

        this.mFragment = fm;
        this.mFoto = mActivity.findViewById(idTextFoto);
        this.mObs = mActivity.findViewById(idTextObs);

        TextView mBtnMenu = mActivity.findViewById(idBtnMenu);
        // Chooses the dialog from the two flags; when both are false the else branch still opens
        // the observation-only dialog.
        mBtnMenu.setOnClickListener(v -> {

            if (isShowFoto && isShowObs) {
                MenuFrotaDialog.newDialog(mPergunta, menuFrotaDialogListener).show(mFragment, "mMenu");
            } else if (isShowFoto) {
                MenuFrotaDialog.newDialogFoto(mPergunta, menuFrotaDialogListener).show(mFragment, "mMenu");
            } else {
                MenuFrotaDialog.newDialogObs(mPergunta, menuFrotaDialogListener).show(mFragment, "mMenu");
            }
        });

        // Shows the photo and observation indicators for whatever the loaded question already
        // holds.
        showInfoFoto();
        showInfoObs();
    }

    private void initEventos() {

        // clearCheck() from showOrHide also fires this listener, with no button checked.
        mRadio.setOnCheckedChangeListener((group, checkedId) -> {

            int get = group.getCheckedRadioButtonId();
            RadioButton selecionado = mActivity.findViewById(get);

            // With nothing checked the id is View.NO_ID, so findViewById returns null and no
            // answer is written.
            if (selecionado != null) {
                mPergunta.setTitulo(IdFrotaPergunta.getTitulo(this.mIdPergunta));
                mPergunta.setResposta(selecionado.getText().toString());

                // The database write runs on a background executor, off the UI thread.
                mExecutor.execute(this::update);
            }
        });
    }

    /**
     * Returns true while the answer is an empty string. The error view is toggled on the UI
     * thread, so this can be called from any thread.
     */
    public boolean confereErros() {
        final boolean temErros = mPergunta.getResposta().equals("");
        mActivity.runOnUiThread(() -> showError(temErros));
        return temErros;
    }

    /**
     * Showing the box again does not restore anything, because hiding cleared the check and queued
     * deletion of the stored answer.
     */
    public void showOrHide(final boolean isShow) {
        mBox.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!isShow) {
            mRadio.clearCheck();
            delete();
        }
    }

    public Pergunta getPergunta() {
        return mPergunta;
    }

    /**
     * The photo uuid is saved on the calling thread; delete later uses the same uuid to find the
     * photo rows to remove.
     */
    public void setFoto(final String uuidFoto) {
        mPergunta.setFoto(uuidFoto);
        // Writes on the calling thread, unlike the radio listener, which uses the background executor.
        update();
        showInfoFoto();
    }

    /**
     * Same flow as setFoto: store the text, write on the calling thread, then refresh the
     * indicator.
     */
    public void setObservacao(final String observacao) {
        mPergunta.setObs(observacao);
        update();
        showInfoObs();
    }

    /**
     * Each button is checked if the stored answer equals either label of its pair, so a stored
     * "Bom" checks the first button even when the labels read Sim/Não.
     */
    private void createRadioButtons(final boolean isItemNaoSeAplica, final boolean isRespostaSimNao) {

        final RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                                                                           RadioGroup.LayoutParams.WRAP_CONTENT);

        mActivity.runOnUiThread(() -> {
            rSim = new RadioButton(mActivity);
            rSim.setText(isRespostaSimNao ? SIM : BOM);
            rSim.setPadding(0, 0, 16, 0);
            rSim.setId(View.generateViewId());
            rSim.setChecked(mPergunta.getResposta().equals(SIM) || mPergunta.getResposta()
                                                                             .equals(BOM));
            mRadio.addView(rSim, params);

            rNao = new RadioButton(mActivity);
            rNao.setText(isRespostaSimNao ? NAO : RUIM);
            rNao.setPadding(0, 0, 16, 0);
            rNao.setId(View.generateViewId());
            rNao.setChecked(mPergunta.getResposta().equals(NAO) || mPergunta.getResposta()
                                                                             .equals(RUIM));
            mRadio.addView(rNao, params);

            // The third option exists only when requested, so rNaoAplica is null otherwise.
            if (isItemNaoSeAplica) {
                rNaoAplica = new RadioButton(mActivity);
                rNaoAplica.setText(NAO_APLICA);
                rNaoAplica.setPadding(0, 0, 16, 0);
                rNaoAplica.setId(View.generateViewId());
                rNaoAplica.setChecked(mPergunta.getResposta().equals(NAO_APLICA));
                mRadio.addView(rNaoAplica, params);
            }
        });
    }

    /**
     * Sets the view directly, so callers must be on the UI thread; confereErros posts it there for
     * them.
     */
    public void showError(boolean show) {
        mErro.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showInfoObs() {
        // has is computed on the calling thread, but the text inside the lambda is read from
        // mPergunta when the lambda runs.
        final boolean has = !mPergunta.getObs().equals("");
        mActivity.runOnUiThread(() -> {
            mObs.setVisibility(has ? View.VISIBLE : View.GONE);
            mObs.setText(has ? StringXmlUtils.getHtml("<b>Obs: </b>" + mPergunta.getObs()) : "");
        });
    }

    public void showInfoFoto() {
        final boolean has = !mPergunta.getFoto().equals("");
        mActivity.runOnUiThread(() -> mFoto.setVisibility(has ? View.VISIBLE : View.GONE));
    }

    private void buscaPergunta() {

        // Looks up the question by its id and the form id. If nothing is stored, a blank Pergunta
        // is built, and with no positive id the first update inserts it.
        Pergunta aux = PerguntaModel.getPergntaByIdPerunta(mContext, mIdPergunta, mIdForm);

        if (aux == null) {
            this.mPergunta = new Pergunta();
            this.mPergunta.setTitulo(IdFrotaPergunta.getTitulo(this.mIdPergunta));
            this.mPergunta.setIdFormulario(this.mIdForm);
            this.mPergunta.setIdPergunta(this.mIdPergunta);
        } else {
            this.mPergunta = aux;
        }
    }

    /**
     * A positive id means the row already exists and is updated. Otherwise the row is inserted and
     * the returned id is kept, so the first choice inserts and gets, say, id 7, and later choices
     * update row 7. The lock stops the executor and a setFoto caller from both inserting.
     */
    private synchronized void update() {

        if (mPergunta.getId() > 0) {
            PerguntaModel.atualizar(mContext, mPergunta);
        } else {
            long idDoBd = PerguntaModel.inserir(mContext, mPergunta);
            mPergunta.setId(idDoBd);
        }

    }

    /**
     * Runs on the background executor. Photo rows in both tables are keyed by the question's photo uuid.
     */
    private void delete() {

        // Queued on the same executor, so any earlier update finishes first and delete sees the id
        // it assigned.
        mExecutor.execute(() -> {
            synchronized (this) {

                // Photo rows are removed only when a photo uuid was recorded.
                if (!mPergunta.getFoto()
                              .equals("")) {
                    FotosModel.deletarByOperacaoMobile(mContext, mPergunta.getFoto());
                    ImagemCompletaModel.deletarByOperacaoMobile(mContext, mPergunta.getFoto());
                }

                PerguntaModel.deletar(mContext, this.mPergunta.getId());

                // The blank replacement has no id, so the next answer inserts a new row.
                this.mPergunta = new Pergunta();
                this.mPergunta.setTitulo(IdFrotaPergunta.getTitulo(this.mIdPergunta));
                this.mPergunta.setIdFormulario(this.mIdForm);
                this.mPergunta.setIdPergunta(this.mIdPergunta);
            }
        });

    }

}
