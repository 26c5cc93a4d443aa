/*
 * Asks the user to confirm a box collection at a point with no expected items, which is then
 * treated as a support point. The host activity must be IndexPonto: Sim calls its
 * confirmaColetaCaixa and Não calls its negaColetaCaixa. With any other host, the cast throws
 * ClassCastException when a button is clicked.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog.old;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.activity.IndexPonto;

public class ConfirmaColetaCaixaDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Não existem itens previstos, será considerado como ponto de apoio. Confirma Coleta Caixa?")
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((IndexPonto) getActivity()).confirmaColetaCaixa();
                    }
                })
                .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((IndexPonto) getActivity()).negaColetaCaixa();
                    }
                });

        // Closing the dialog with the back key calls neither method, because a cancel does not run
        // the negative button's listener.
        return builder.create();
    }

}
