/*
 * Lets the user pick one Ocorrencia from a spinner filled by
 * OcorrenciaModel.listaOcorrenciasByTipo for the type given to newDialog. The title and type
 * travel in the arguments, the callback in a static field. Confirm passes the selected item to the
 * callback and closes, unless nothing is selected or the item has id -9999; then a toast asks for
 * a valid choice and the dialog stays open. Cancel just closes.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.Ocorrencia;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.OcorrenciaModel;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.OcorrenciaSpinnerAdapter;

import java.util.List;

public class OcorrenciaDialog extends DialogFragment {
    private static final String TITULO = "titulo";
    private static final String TIPO_OCORRENCIA = "tipoOcorrencia";

    /**
     * Static and shared; the latest newDialog call decides which callback receives the choice.
     */
    private static ListenerDialog mOnClick;

    public interface ListenerDialog {
        void onConfirme(Ocorrencia ocorrencia);
    }

    public static OcorrenciaDialog newDialog(String titulo, int tipoOcorrencia, ListenerDialog cb) {
        OcorrenciaDialog f = new OcorrenciaDialog();
        Bundle bundle = getBundle(titulo, tipoOcorrencia);
        f.setArguments(bundle);
        mOnClick = cb;
        return f;
    }

    private static Bundle getBundle(String titulo, int tipoOcorrencia) {
        Bundle bundle = new Bundle();
        bundle.putString(TITULO, titulo);
        bundle.putInt(TIPO_OCORRENCIA, tipoOcorrencia);
        return bundle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return create();
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ocorrencia, null);
        if (getArguments() == null) {
            builder.setTitle("Atenção!");
        } else {
            builder.setTitle(getArguments().getString(TITULO));
        }
        // Without arguments or the key, type 0 is used for the lookup.
        int tipoOcorrencia = getArguments() == null ? 0 : getArguments().getInt(TIPO_OCORRENCIA, 0);
        final Spinner spinner = v.findViewById(R.id.spinnerOcorrencias);
        // Loaded while the dialog is built, so it is fetched again each time onCreateDialog runs.
        List<Ocorrencia> listaOcorrencias = OcorrenciaModel.listaOcorrenciasByTipo(getContext(), tipoOcorrencia);
        OcorrenciaSpinnerAdapter adapter = new OcorrenciaSpinnerAdapter(getContext(), listaOcorrencias);
        spinner.setAdapter(adapter);
        builder.setView(v);
        // Builder and fragment are both made non-cancelable, so only the buttons close it.
        builder.setCancelable(false);
        setCancelable(false);
        builder.setPositiveButton("Confirmar", null);
        builder.setNegativeButton("Cancelar", null);

        final AlertDialog dialog = builder.create();

        // Replacing the positive button's handler after show keeps the dialog open when the choice
        // is refused.
        dialog.setOnShowListener(dialogInterface -> {
            final Button okBtt = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            final Button cancelBtt = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            okBtt.setOnClickListener(view -> {
                try {
                    Ocorrencia ocorrencia = (Ocorrencia) spinner.getSelectedItem();
                    // null covers an empty list; the item with id -9999 is refused the same way.
                    if (ocorrencia == null || ocorrencia.get_id() == -9999) {
                        Toast.makeText(getContext(), "Selecione uma ocorrência válida!", Toast.LENGTH_LONG).show();
                    } else {
                        mOnClick.onConfirme(ocorrencia);
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            cancelBtt.setOnClickListener(view -> dialog.dismiss());
        });
        return dialog;
    }
}
