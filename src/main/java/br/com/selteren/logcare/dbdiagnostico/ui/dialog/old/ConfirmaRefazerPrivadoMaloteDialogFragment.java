/*
 * Asks the user to confirm redoing the pouch process and warns that completion data and the
 * signature must be collected again. Confirmar calls confirmaRefazerMalote on the host, which must
 * be an IndexPrivado. Cancelar only closes the dialog.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog.old;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.IndexPrivado;

public class ConfirmaRefazerPrivadoMaloteDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Confirma refazer o processo de malotes? Será necessário coletar os dados de finalização e assinatura novamente.")
                .setPositiveButton("Confirmar", (dialog, id) -> ((IndexPrivado) getActivity()).confirmaRefazerMalote())
                .setNegativeButton("Cancelar", (dialog, id) -> {

                });

        // Closing with the back key leaves the pouch process untouched, since only the positive
        // button calls confirmaRefazerMalote.
        return builder.create();

    }
}
