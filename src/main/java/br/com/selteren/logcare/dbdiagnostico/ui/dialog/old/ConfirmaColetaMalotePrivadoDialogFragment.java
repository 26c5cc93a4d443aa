/*
 * Confirms the collection of a pouch whose volume is not expected at this point. numCaixa and
 * codLeitura come from the fragment arguments and are passed unchanged to registraMalote on the
 * host ColetaMalote when Sim is chosen. Não only closes the dialog.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog.old;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaMalote;

public class ConfirmaColetaMalotePrivadoDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String numCaixa = getArguments().getString("numCaixa");
        // getInt returns 0 when "codLeitura" is absent from the arguments.
        int codLeitura = getArguments().getInt("codLeitura");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("O volume " + numCaixa + " não está previsto para este ponto. Confirma Coleta do Malote?")
                .setPositiveButton("Sim", (dialog, id) -> ((ColetaMalote) getActivity()).registraMalote(numCaixa, codLeitura))
                .setNegativeButton("Não", (dialog, id) -> {

                });

        return builder.create();
    }

}
