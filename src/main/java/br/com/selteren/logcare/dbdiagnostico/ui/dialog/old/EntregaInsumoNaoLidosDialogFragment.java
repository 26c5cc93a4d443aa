/*
 * Shows a dialog listing the supply objects not yet delivered for the movement id given in the
 * arguments, and hands a tapped object to the manual delivery confirmation dialog. The list is
 * loaded once when the dialog is built and backs both the adapter and the click handler. A tap
 * puts the object into a Bundle under "objetoEntrega", shows the confirmation fragment, then
 * closes this dialog.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog.old;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumoModel;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.EntregaInsumosAdapter;

import java.io.Serializable;
import java.util.List;

public class EntregaInsumoNaoLidosDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater infater = LayoutInflater.from(getActivity());
        View view = infater.inflate(R.layout.dialog_objetos_entrega_nao_lidos, null);
        // Arguments must be set before showing; a missing "idMov" key falls back to 0.
        int idMov = getArguments().getInt("idMov", 0);
        ListView listaObjetos = view.findViewById(R.id.listaObjetos);
        List list = ObjetoInsumoModel.listaObjetosInsumoNaoEntregue(getActivity(), 1, idMov);
        listaObjetos.setAdapter(new EntregaInsumosAdapter(getActivity(), list));
        listaObjetos.setOnItemClickListener((parent, view1, position, id) -> {
            Bundle bundle = new Bundle();
            // Each element of the raw list must be Serializable, or this cast throws
            // ClassCastException.
            bundle.putSerializable("objetoEntrega", (Serializable) list.get(position));
            ConfirmaEntregaInsumoManualFragment entregaInsumoManualFragment = new ConfirmaEntregaInsumoManualFragment();
            entregaInsumoManualFragment.setArguments(bundle);
            // The new dialog is shown through the activity's fragment manager, so it stays open
            // after this one is dismissed.
            entregaInsumoManualFragment.show(getActivity().getSupportFragmentManager(), "Num. Etiqueta");
            dismiss();
        });
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(view).setTitle("Objetos para entrega")
                .setPositiveButton("Ok", ((dialogInterface, i) -> {}));
        return dialog.create();
    }
}
