/*
 * Lets the user type or correct a label number for a supply delivery. The editNumObjeto field in
 * dialog_leitura_caixa_manual is pre-filled from the "numObjeto" argument. Confirmar passes the
 * field's current text to registraObjeto on the host EntregaInsumo, and Cancelar cancels the
 * dialog.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog.old;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.insumo.EntregaInsumo;

public class EntregaInsumoManualDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        @SuppressLint("InflateParams") View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_leitura_caixa_manual, null);
        // The field is final so the Confirmar lambda can capture it. The text is read at click
        // time, so any edits made in the dialog are what gets registered.
        final EditText text = dialogLayout.findViewById(R.id.editNumObjeto);
        // Pre-filling the field lets the user correct a scanned number instead of retyping it.
        text.setText(getArguments().getString("numObjeto"));

        // Cancelable, so the back key closes the dialog without calling registraObjeto, just like
        // Cancelar.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Num. Etiqueta")
                .setView(dialogLayout)
                .setCancelable(true)
                .setPositiveButton("Confirmar", (dialog, which) -> ((EntregaInsumo) getActivity()).registraObjeto(text.getText().toString()))
                .setNegativeButton("Cancelar", (dialog, which) -> dialog.cancel())
                .create();
    }
}
