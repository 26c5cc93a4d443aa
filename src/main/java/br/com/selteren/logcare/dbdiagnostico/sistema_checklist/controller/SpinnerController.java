/*
 * Binds one checklist question to a spinner. The question id picks the data source ("1002",
 * "1003", "1008" or "1012"), then the saved answer is loaded, the spinner is moved to it, and each
 * non-default selection is saved as the answer text. The constructor calls initAdapter before
 * buscaPergunta so the restore step can find the adapter just set. Each save runs on a new thread
 * that locks on this controller. confereErros checks idSelectedItem, which records the last item
 * the spinner reported, not the stored answer. For "1012" the vehicle type is saved as well, and
 * the optional listener is told after each change.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.com.selteren.logcare.dbdiagnostico.assistant.bean.Estados;
import br.com.selteren.logcare.dbdiagnostico.db.operacao.Operacao;
import br.com.selteren.logcare.dbdiagnostico.db.transportadora.Transportadora;
import br.com.selteren.logcare.dbdiagnostico.db.veiculos.Veiculo;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.IdFrotaPergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.Pergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.PerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.ui.spinner.SpinnerEstadosAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.spinner.SpinnerOperacaoAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.spinner.SpinnerTransportadoraAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.spinner.SpinnerVeiculoAdapter;

public class SpinnerController {

    private final String mIdPergunta;
    private final Activity mActivity;
    private final Context mContext;
    private final TextView mErro;
    private final Spinner mSpinner;
    private final long mIdForm;

    //Pergunta
    private Pergunta mPergunta;

    /**
     * Stays null until initListener is called; only the "1012" vehicle listener uses it.
     */
    private SpinnerControllerListener mListener;

    private SpinnerEstadosAdapter mAdapterEstado;
    private SpinnerOperacaoAdapter mAdapterOperacao;
    private SpinnerTransportadoraAdapter mAdapterTransportadora;
    private SpinnerVeiculoAdapter mAdapterVeiculo;

    /**
     * initAdapter builds adapters only while this is true; buscaPergunta sets it false after
     * restoring a saved answer.
     */
    private boolean iniciando = true;
    /**
     * "-1" means the spinner has not reported a selection. Every onItemSelected overwrites it with
     * the chosen item's id, including for the default item.
     */
    private String idSelectedItem = "-1";

    public SpinnerController(@NonNull final Activity activity,
                                final long idForm,
                                final String idPergunta,
                                final int idSpinner,
                                final int idTextViewError) {

        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mErro = mActivity.findViewById(idTextViewError);
        mSpinner = activity.findViewById(idSpinner);
        mIdForm = idForm;
        mIdPergunta = idPergunta;
        // The order matters: buscaPergunta uses the first non-null adapter to find the saved
        // answer's position.
        initAdapter();
        buscaPergunta();
    }

    private void initAdapter() {

        if (iniciando) {

            // Any other question id leaves the spinner with no adapter or listener, so
            // idSelectedItem stays "-1" and confereErros always reports an error.
            switch (mIdPergunta) {
                case "1002":
                    mAdapterTransportadora = new SpinnerTransportadoraAdapter(mContext);
                    mSpinner.setAdapter(mAdapterTransportadora);
                    mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView,
                                                   View view,
                                                   int i,
                                                   long l) {

                            Transportadora selecionado = (Transportadora) mAdapterTransportadora.getItem(i);

                            // The id is recorded before the default check, so picking the default
                            // item still changes what confereErros sees.
                            idSelectedItem = String.valueOf(selecionado.getId());

                            // The default entry changes neither the answer nor the database.
                            if (!selecionado.isDefaultValue()) {
                                mPergunta.setResposta(selecionado.getNome());
                                update();
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    break;
                case "1003":
                    mAdapterOperacao = new SpinnerOperacaoAdapter(mContext);
                    mSpinner.setAdapter(mAdapterOperacao);
                    mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView,
                                                   View view,
                                                   int i,
                                                   long l) {

                            Operacao selecionado = (Operacao) mAdapterOperacao.getItem(i);

                            idSelectedItem = String.valueOf(selecionado.getId());

                            if (!selecionado.isDefaultValue()) {
                                mPergunta.setResposta(selecionado.getNome());
                                update();
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    break;
                case "1008":
                    mAdapterEstado = new SpinnerEstadosAdapter(mContext);
                    mSpinner.setAdapter(mAdapterEstado);
                    mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView,
                                                   View view,
                                                   int i,
                                                   long l) {

                            Estados selecionado = (Estados) mAdapterEstado.getItem(i);

                            // States are identified by their sigla from getSilga rather than a
                            // numeric id.
                            idSelectedItem = String.valueOf(selecionado.getSilga());

                            if (!selecionado.isDefaultValue()) {
                                mPergunta.setResposta(selecionado.getNome());
                                update();
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    break;
                case "1012":
                    mAdapterVeiculo = new SpinnerVeiculoAdapter(mContext);
                    mSpinner.setAdapter(mAdapterVeiculo);
                    mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapterView,
                                                   View view,
                                                   int i,
                                                   long l) {

                            Veiculo selecionado = (Veiculo) mAdapterVeiculo.getItem(i);

                            idSelectedItem = String.valueOf(selecionado.getId());

                            if (!selecionado.isDefaultValue()) {
                                // The vehicle type is stored on the question alongside the name
                                // written as the answer.
                                mPergunta.setTipoVeiculo(selecionado.getTipo());
                                mPergunta.setResposta(selecionado.getNome());
                                update();

                                //Avisa o listener logo após mudar a resposta
                                if (mListener != null) {
                                    mListener.onChange(mPergunta);
                                }

                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    break;
            }

        }

    }

    /**
     * Unanswered means no item has been reported yet; an answer loaded from the database counts
     * only after the restored selection is reported.
     */
    public boolean confereErros() {

        final boolean temErros = this.idSelectedItem.equals("-1");
        mActivity.runOnUiThread(() -> showError(temErros));

        return temErros;
    }

    public void initListener(SpinnerControllerListener listener) {
        mListener = listener;
    }

    public Pergunta getPergunta() {
        return mPergunta;
    }

    public void showError(boolean show) {
        mErro.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void buscaPergunta() {

        // A stored answer is restored on the UI thread; an empty one is skipped, which leaves
        // iniciando true.
        Pergunta aux = PerguntaModel.getPergntaByIdPerunta(mContext, mIdPergunta, mIdForm);

        if (aux == null) {
            this.mPergunta = new Pergunta();
            this.mPergunta.setTitulo(IdFrotaPergunta.getTitulo(this.mIdPergunta));
            this.mPergunta.setIdFormulario(this.mIdForm);
            this.mPergunta.setIdPergunta(this.mIdPergunta);
        } else {
            this.mPergunta = aux;
            mActivity.runOnUiThread(() -> {

                if (mPergunta != null && !mPergunta.getResposta().equals("")) {
                    // Stays 0 when no adapter exists, so the spinner goes to its first position.
                    int index = 0;

                    if (mAdapterTransportadora != null) {
                        // The position is looked up by the answer text, which the listeners store
                        // from the item's getNome().
                        index = mAdapterTransportadora.getPosition(this.mPergunta.getResposta());
                    } else if (mAdapterOperacao != null) {
                        index = mAdapterOperacao.getPosition(this.mPergunta.getResposta());
                    } else if (mAdapterEstado != null) {
                        index = mAdapterEstado.getPosition(this.mPergunta.getResposta());
                    } else if (mAdapterVeiculo != null) {
                        index = mAdapterVeiculo.getPosition(this.mPergunta.getResposta());
                    }

                    // If this moves the spinner, it reports the position through onItemSelected,
                    // which sets idSelectedItem and saves the same answer again.
                    mSpinner.setSelection(index);
                    iniciando = false;
                }

            });
        }
    }

    /**
     * Each call starts a new thread. The lock on this controller serializes them, so a second
     * selection waits and then sees the id the first insert assigned, updating instead of
     * inserting again.
     */
    private void update() {

        new Thread(() -> {
            synchronized (this) {
                if (mPergunta.getId() > 0) {
                    PerguntaModel.atualizar(mContext, mPergunta);
                } else {
                    // The title is set only when inserting; later updates keep it.
                    mPergunta.setTitulo(IdFrotaPergunta.getTitulo(mIdPergunta));
                    long idDoBd = PerguntaModel.inserir(mContext, mPergunta);
                    mPergunta.setId(idDoBd);
                }
            }
        }).start();

    }

    /**
     * Receives the question after a non-default vehicle selection, once its save has been started.
     */
    public interface SpinnerControllerListener{
        void onChange(Pergunta pergunta);
    }

}
