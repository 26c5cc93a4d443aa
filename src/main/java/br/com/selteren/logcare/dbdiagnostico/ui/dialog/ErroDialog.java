/*
 * Shows a non-cancelable alert with a fixed title, the "msg" argument as its message after
 * StringXmlUtils.getHtmlColorDanger, and a single Ok button that closes it.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

public class ErroDialog extends DialogFragment {
    private final String MSG = "msg";

    /**
     * Builds a fresh dialog and stores msg under the "msg" key; the instance this is called on is
     * left unchanged, so show the returned one.
     */
    public ErroDialog newInstance(String msg) {
        ErroDialog erroDialog = new ErroDialog();
        Bundle args = new Bundle();
        args.putString(MSG, msg);
        erroDialog.setArguments(args);
        return erroDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return showErroEtiqueta();
    }

    private AlertDialog showErroEtiqueta() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Atenção!");
        alertDialog.setMessage(StringXmlUtils.getHtmlColorDanger(getArguments().getString(MSG)));
        alertDialog.setPositiveButton("Ok", (dialog, which) -> {
            dialog.dismiss();
        });
        setCancelable(false);
        return alertDialog.create();
    }
}
