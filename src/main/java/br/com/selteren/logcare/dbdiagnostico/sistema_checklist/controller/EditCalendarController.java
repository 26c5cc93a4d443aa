/*
 * Binds one date question of a checklist form to an EditText. The constructor loads the stored
 * Pergunta for the form and question ids, or builds a new one. Tapping the field opens a
 * DatePickerDialog, and the picked date becomes the answer as dd/MM/yyyy. Changes to the date,
 * photo and observation, and clearing the question, each queue their database work on a
 * single-thread executor, so writes keep their order. initMenu must run before the photo or
 * observation label methods, and setBox must run before showOrHide, since those methods use the
 * views these two calls find.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.controller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.IdFrotaPergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.Pergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.PerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.ui.dialog.MenuFrotaDialog;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.ui.dialog.MenuFrotaDialogListener;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.Calendar;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EditCalendarController {
    /**
     * The current date is read once, when the controller is built, so the picker always opens on
     * that day rather than on a stored answer.
     */
    private final Calendar calendario = Calendar.getInstance();
    private final int mYear = calendario.get(Calendar.YEAR);
    private final EditText mEdit;
    private final int mMonth = calendario.get(Calendar.MONTH);
    private final int mDay = calendario.get(Calendar.DAY_OF_MONTH);
    private final long mIdForm;
    private final String mIdPergunta;
    private final Activity mActivity;
    private final Context mContext;
    private ConstraintLayout mBox;
    private final TextView mErro;
    private FragmentManager mFragment;
    private TextView mFoto, mObs;
    private Pergunta mPergunta;
    /**
     * Has no core thread, at most one worker and an unbounded queue, so queued tasks run strictly
     * one after another. Because keep-alive is zero, the worker ends as soon as the queue is
     * empty.
     */
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    public EditCalendarController(Activity activity, long idForm, String idPergunta, int idEdit, int idError) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mErro = mActivity.findViewById(idError);
        mEdit = mActivity.findViewById(idEdit);
        mEdit.setOnClickListener((view) -> {
            showCalendario();
        });

        mIdForm = idForm;
        mIdPergunta = idPergunta;

        // The question is loaded last because a stored answer is written into mEdit, which must
        // already be found.
        buscaPergunta();
    }

    public void initMenu(FragmentManager manager, MenuFrotaDialogListener listener, int idMenu, int idFoto, int idObs, boolean foto, boolean obs) {
        mFragment = manager;

        mFoto = mActivity.findViewById(idFoto);
        mObs = mActivity.findViewById(idObs);

        TextView menu = mActivity.findViewById(idMenu);
        menu.setOnClickListener((view) -> {
            // If both flags are true, the dialog offers photo and observation. If only foto is
            // true, it offers photo only. Any other case, including both flags false, opens the
            // observation dialog.
            if (foto && obs) {
                MenuFrotaDialog.newDialog(mPergunta, listener).show(mFragment, "mMenu");
            } else if (foto) {
                MenuFrotaDialog.newDialogFoto(mPergunta, listener).show(mFragment, "mMenu");
            } else {
                MenuFrotaDialog.newDialogObs(mPergunta, listener).show(mFragment, "mMenu");
            }
        });

        // Refreshes both labels from the loaded question, so a reopened form shows the photo and
        // observation saved earlier.
        showInfoFoto();
        showInfoObs();
    }

    public boolean confereErros() {
        // An empty answer counts as an error. The result is returned at once, while the message
        // itself is posted to the UI thread.
        boolean hasError = mPergunta.getResposta().equals("");
        mActivity.runOnUiThread(() -> {
            showError(hasError);
        });
        return hasError;
    }

    public Pergunta getPergunta() {
        return mPergunta;
    }

    public void setFoto(String foto) {
        mPergunta.setFoto(foto);
        // The save is queued and the label is then refreshed from the in-memory question, not from
        // the saved row.
        update();
        showInfoFoto();
    }

    public void setObservacao(String obs) {
        mPergunta.setObs(obs);
        update();
        showInfoObs();
    }

    public void setBox(int idBox) {
        mBox = mActivity.findViewById(idBox);
    }

    /**
     * Passing true sets the box VISIBLE. Passing false sets it GONE, empties the field and calls
     * delete.
     */
    public void showOrHide(boolean hide) {
        mBox.setVisibility(hide ? View.VISIBLE : View.GONE);
        if (!hide) {
            // This controller adds no text listener, so emptying the field queues no save; delete
            // takes care of the stored row.
            mEdit.setText("");
            delete();
        }
    }

    public void showInfoObs() {
        boolean isOn = !mPergunta.getObs().equals("");

        mActivity.runOnUiThread(() -> {
            mObs.setVisibility(isOn ? View.VISIBLE : View.GONE);

            // Shows the observation after a bold "Obs: " label. An empty observation hides the
            // view and clears its text.
            mObs.setText(isOn ? StringXmlUtils.getHtml("<b>Obs: </b>" + mPergunta.getObs()) : "");
        });
    }

    public void showInfoFoto() {
        boolean isOn = !mPergunta.getFoto().equals("");
        mActivity.runOnUiThread(() -> mFoto.setVisibility(isOn ? View.VISIBLE : View.GONE));
    }

    public void showError(boolean isOn) {
        mEdit.setError(isOn ? "Campo Obrigatório" : null);
        mErro.setVisibility(isOn ? View.VISIBLE : View.GONE);
    }

    private void showCalendario() {
        DatePickerDialog calendar = new DatePickerDialog(mActivity, (datePicker, year, month, dayOfMonth) -> {
            String ano = String.valueOf(year);
            // DatePickerDialog months start at zero, so one is added. For example, day 5 with
            // month index 2 becomes "05/03/" followed by the year.
            month += 1;
            // Values below 10 get a leading zero: 9 becomes "09", while 12 stays "12".
            String mes = month > 9 ? String.valueOf(month) : String.format("0%s", month);
            String dia = dayOfMonth > 9 ? String.valueOf(dayOfMonth) : String.format("0%s", dayOfMonth);
            String date = String.format("%s/%s/%s", dia, mes, ano);

            mEdit.setText(date);

            // The title is set again on every pick, so a question loaded from the database also
            // carries the title from IdFrotaPergunta.
            mPergunta.setTitulo(IdFrotaPergunta.getTitulo(mIdPergunta));
            mPergunta.setResposta(date);

            update();
        }, mYear, mMonth, mDay);
        calendar.show();
    }

    private void buscaPergunta() {
        Pergunta pergunta = PerguntaModel.getPergntaByIdPerunta(mContext, mIdPergunta, mIdForm);
        mPergunta = pergunta;
        // When the lookup returns null, a new question is built with the title, form id and
        // question id. Otherwise any non-empty stored answer is written into the field on the UI
        // thread.
        if (pergunta == null) {
            mPergunta = new Pergunta();
            mPergunta.setTitulo(IdFrotaPergunta.getTitulo(mIdPergunta));
            mPergunta.setIdFormulario(mIdForm);
            mPergunta.setIdPergunta(mIdPergunta);
        } else {
            mActivity.runOnUiThread(() -> {
                if (mPergunta != null && !mPergunta.getResposta().equals("")) {
                    mEdit.setText(mPergunta.getResposta());
                }
            });
        }
    }

    /**
     * Saves run one at a time, in order, off the UI thread.
     */
    private void update() {
        // The current question is captured before queuing. If delete later replaces mPergunta, the
        // queued task still saves, and sets the id on, the object it was given.
        Pergunta pergunta = mPergunta;
        mExecutor.execute(() -> {
            // A positive id means the row already exists, so it is updated. Otherwise the question
            // is inserted and the returned id is kept, so later saves of the same object update
            // that row.
            if (pergunta.getId() > 0) {
                PerguntaModel.atualizar(mContext, pergunta);
            } else {
                long id = PerguntaModel.inserir(mContext, pergunta);
                pergunta.setId(id);
            }
        });
    }

    private void delete() {
        Pergunta antiga = mPergunta;
        // The stored row is deleted and a fresh question with the same title, form and question
        // ids takes its place, so the next save inserts again.
        mPergunta = new Pergunta();
        mPergunta.setTitulo(IdFrotaPergunta.getTitulo(mIdPergunta));
        mPergunta.setIdFormulario(mIdForm);
        mPergunta.setIdPergunta(mIdPergunta);
        // The delete waits behind earlier saves, and antiga.getId() is read only when the task
        // runs. An insert queued before it has therefore already stored its id.
        mExecutor.execute(() -> PerguntaModel.deletar(mContext, antiga.getId()));
    }
}
