/*
 * Asks the user to confirm the start of the route named in the "rota" argument and, on Confirmar,
 * calls confirmaInicio on the hosting activity. Cancelar only closes the dialog.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog.old;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.activity.InicioRota;

public class InicioRotaDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String rota = getArguments().getString("rota");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A missing "rota" argument gives null, which the concatenation prints as "null".
        builder.setMessage("Confirmar o início da rota: "+rota+"?").setTitle("Início Rota")
                .setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The host activity must be an InicioRota, or this cast throws
                        // ClassCastException.
                        InicioRota inicioRota = (InicioRota) getActivity();
                        inicioRota.confirmaInicio();
                    }
                }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        return builder.create();
    }
}
