/*
 * Confirms a supply delivery for an ObjetoInsumo that arrives serialized under "objetoEntrega".
 * Confirmar passes the object's código to registraObjeto on the host EntregaInsumo. That is the
 * same entry point EntregaInsumoManualDialog feeds with typed text.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog.old;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.activity.insumo.EntregaInsumo;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumo;

public class ConfirmaEntregaInsumoManualFragment extends DialogFragment {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The object is read once, when the dialog is created, and the Confirmar lambda captures
        // that instance.
        ObjetoInsumo objetoInsumo = (ObjetoInsumo) getArguments().getSerializable("objetoEntrega");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Confirmar entrega de insumo")
                .setPositiveButton("Confirmar", (dialog, id) -> ((EntregaInsumo)getActivity()).registraObjeto(objetoInsumo.getCodigo()))
                .setNegativeButton("Cancelar", (dialog, id) -> {

                });

        return builder.create();
    }
}
