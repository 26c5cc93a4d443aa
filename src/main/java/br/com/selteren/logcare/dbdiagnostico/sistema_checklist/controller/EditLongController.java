/*
 * Binds a long text answer to an EditText and to a label counting the characters left. The
 * constructor loads the stored Pergunta or builds a new one, then attaches a TextWatcher. Every
 * change updates the counter, cancels the pending save and posts a new one on the main looper to
 * run one second later. When that runnable fires, it copies the text into the question, and update
 * writes it on a new thread. getPergunta() returns the live question object, which later saves
 * keep changing.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.IdFrotaPergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.Pergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.PerguntaModel;

public class EditLongController {
    private final Activity mActivity;
    private final EditText mEdit;
    private final TextView mCount;
    private final Context mContext;
    private final long DELAY = 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The counter shows this limit minus the current length. For example, a limit of 500 with 120
     * characters typed shows 380. Nothing here clamps the value, so it goes below zero if the text
     * is longer than the limit.
     */
    private final int mLimit;
    private FragmentManager mFragment;
    private Pergunta mPergunta;
    private Runnable mRunnable;

    public EditLongController(Activity activity, long idForm, String idPergunta, int idEdit, int idTextCount, int count) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mLimit = count;
        mEdit = mActivity.findViewById(idEdit);
        mCount = mActivity.findViewById(idTextCount);

        // The question is loaded before the watcher is attached, since the stored answer may be
        // written into the field.
        getPergunta(idForm, idPergunta);

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Drops the save scheduled by the previous change, so a burst of typing ends in a
                // single save.
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    int length = mEdit.length();
                    mCount.setText(String.valueOf(mLimit - length));
                } catch (Exception err) {
                }

                // The text is read when the runnable fires, one second after the last change, and
                // the cursor is placed at the end of the text, or at 0 when it is empty.
                mRunnable = () -> {
                    if (editable != null && editable.length() > 0) {
                        mPergunta.setResposta(editable.toString());
                        mEdit.setSelection(editable.toString().length());
                    } else {
                        mPergunta.setResposta("");
                        mEdit.setSelection(0);
                    }

                    // Called on the main thread, but update does its database work on a thread of
                    // its own.
                    update();
                };
                mHandler.postDelayed(mRunnable, DELAY);
            }
        });
    }

    public Pergunta getPergunta() {
        return mPergunta;
    }

    private void getPergunta(long idForm, String idPergunta) {
        Pergunta pergunta = PerguntaModel.getPergntaByIdPerunta(mContext, idPergunta, idForm);
        mPergunta = pergunta;
        // When the lookup returns null, a new question is built with the title, form id and
        // question id. Otherwise a non-empty stored answer is restored into the field.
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

    private void update() {
        new Thread(() -> {
            // Inside a lambda, this is the controller, so every save thread takes the same lock.
            // An insert and its setId therefore finish before the next thread checks the id.
            synchronized (this) {
                if (mPergunta.getId() > 0) {
                    PerguntaModel.atualizar(mContext, mPergunta);
                } else {
                    long id = PerguntaModel.inserir(mContext, mPergunta);
                    mPergunta.setId(id);
                }
            }
        }).start();
    }
}
