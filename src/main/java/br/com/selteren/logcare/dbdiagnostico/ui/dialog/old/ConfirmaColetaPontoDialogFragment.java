/*
 * Asks the user to confirm a collection at a point with no expected items, treating it as a
 * support point. The host activity must be IndexPonto: Sim calls confirmaColetaApoio and Não calls
 * negaColetaApoio, and any other host makes the cast throw ClassCastException on click.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog.old;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.activity.IndexPonto;

public class ConfirmaColetaPontoDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Não existem itens previstos, será considerado como ponto de apoio. Confirma Coleta?")
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((IndexPonto) getActivity()).confirmaColetaApoio();
                    }
                })
                .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((IndexPonto) getActivity()).negaColetaApoio();
                    }
                });

        // A back press closes the dialog without calling either IndexPonto method, because
        // cancelling does not run the Não listener.
        return builder.create();
    }

}
