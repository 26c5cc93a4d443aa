/*
 * Binds one free-text question of a checklist form to an EditText and saves the answer once typing
 * pauses. The constructor loads the stored Pergunta or builds a new one, then attaches a
 * TextWatcher. Each change cancels the pending runnable, and afterTextChanged posts a new one on
 * the main looper to run one second later. Only the last edit in a burst copies the text into the
 * question and starts a thread to save it. initMenu must run before showInfoFoto or setFoto,
 * because both use the photo label it finds.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.IdFrotaPergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.Pergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.PerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.ui.dialog.MenuFrotaDialog;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.ui.dialog.MenuFrotaDialogListener;

public class EditController {
    private final Activity mActivity;
    private final EditText mEdit;
    private final TextView mErro;
    /**
     * Pause in milliseconds before a save: 1000 means one second with no further edits.
     */
    private final long DELAY = 1000;
    /**
     * Bound to the main looper, so the delayed runnable can move the EditText cursor on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private FragmentManager mFragment;
    private TextView mFoto, mObs;
    private Pergunta mPergunta;
    private Runnable mRunnable;

    public EditController(Activity activity, long idForm, String idPergunta, int idEdit, int idError) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mErro = mActivity.findViewById(idError);
        mEdit = mActivity.findViewById(idEdit);

        // When the constructor runs on the UI thread, runOnUiThread applies the stored answer at
        // once, before the watcher is attached, so restoring that answer queues no save.
        buscaPergunta(idForm, idPergunta);

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cancels the save scheduled by the previous change. For example, three letters
                // typed within a second leave only the runnable posted after the third.
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The runnable reads editable when it runs, so it sees the whole text at that
                // moment. It then moves the cursor to the end of the text, or to 0 when the text
                // is empty.
                mRunnable = () -> {
                    if (editable != null && editable.length() > 0) {
                        mPergunta.setResposta(editable.toString());
                        mEdit.setSelection(editable.toString().length());
                    } else {
                        mPergunta.setResposta("");
                        mEdit.setSelection(0);
                    }

                    // The database write runs on a new thread so the main thread is not blocked.
                    // Because update is synchronized, two such threads write one after the other.
                    new Thread(() -> {
                        update();
                    }).start();
                };
                mHandler.postDelayed(mRunnable, DELAY);
            }
        });
    }

    public void initMenu(FragmentManager manager, MenuFrotaDialogListener listener, int idMenu, int idFoto, int idObs, boolean foto, boolean obs) {
        mFragment = manager;

        mFoto = mActivity.findViewById(idFoto);
        mObs = mActivity.findViewById(idObs);

        TextView menu = mActivity.findViewById(idMenu);
        menu.setOnClickListener((view) -> {
            // If both flags are true, the dialog offers photo and observation. If only foto is
            // true, it offers photo only. In every other case it offers observation only.
            if (foto && obs) {
                MenuFrotaDialog.newDialog(mPergunta, listener).show(mFragment, "mMenu");
            } else if (foto) {
                MenuFrotaDialog.newDialogFoto(mPergunta, listener).show(mFragment, "mMenu");
            } else {
                MenuFrotaDialog.newDialogObs(mPergunta, listener).show(mFragment, "mMenu");
            }
        });

        // Only the photo label is refreshed here.
        showInfoFoto();
    }

    public boolean confereErros() {
        // An empty answer counts as an error. The result is returned immediately, and the message
        // is shown on the UI thread.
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
        // Unlike text edits, this save runs update directly on the calling thread.
        mPergunta.setFoto(foto);
        update();
        showInfoFoto();
    }

    public void showError(boolean isOn) {
        mEdit.setError(isOn ? "Campo Obrigatório" : null);
        mErro.setVisibility(isOn ? View.VISIBLE : View.GONE);
    }

    public void showInfoFoto() {
        boolean isOn = !mPergunta.getFoto().equals("");
        mActivity.runOnUiThread(() -> mFoto.setVisibility(isOn ? View.VISIBLE : View.GONE));
    }

    private void buscaPergunta(long idForm, String idPergunta) {
        Pergunta pergunta = PerguntaModel.getPergntaByIdPerunta(mContext, idPergunta, idForm);
        mPergunta = pergunta;
        // When the lookup returns null, a new question is built with the title, form id and
        // question id. Otherwise a non-empty stored answer is put back into the field.
        if (pergunta == null) {
            mPergunta = new Pergunta();
            mPergunta.setTitulo(IdFrotaPergunta.getTitulo(idPergunta));
            mPergunta.setIdFormulario(idForm);
            mPergunta.setIdPergunta(idPergunta);
        } else {
            mActivity.runOnUiThread(() -> {
                if (mPergunta != null && !mPergunta.getResposta().equals("")) {
                    mEdit.setText(mPergunta.getResposta());
                }
            });
        }
    }

    /**
     * Synchronized on the controller, so the insert and its setId both finish before another save
     * checks the id. Two overlapping saves therefore do not insert the same question twice.
     */
    private synchronized void update() {
        if (mPergunta.getId() > 0) {
            PerguntaModel.atualizar(mContext, mPergunta);
        } else {
            long id = PerguntaModel.inserir(mContext, mPergunta);
            mPergunta.setId(id);
        }
    }
}
