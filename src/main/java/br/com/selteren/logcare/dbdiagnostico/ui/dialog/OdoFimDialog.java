/*
 * Asks for the final odometer reading in a dialog that cannot be cancelled, and shows the stored
 * initial reading from SharedUtils in bold in the message. The caller gets the dialog from
 * newDialog, which stores the listener. On confirm, the typed value is compared with the initial
 * one. The listener then receives either the number with an empty error text, or null with an
 * error message.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

public class OdoFimDialog extends DialogFragment {
    public interface ListenerDialog {
        void onConfirme(String numero, String mensagemErro);
    }

    /**
     * Static, so each newDialog call replaces the listener for every instance. A dialog the system
     * rebuilds still reports to the last listener set.
     */
    private static ListenerDialog mOnClick;

    public static OdoFimDialog newDialog(ListenerDialog listenerDialog){
        OdoFimDialog dialog = new OdoFimDialog();
        mOnClick = listenerDialog;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return create();
    }

    public AlertDialog create() {
        AlertDialog.Builder alerta = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_leitura_volume, null);

        final EditText editNumObjeto = dialogView.findViewById(R.id.editNumObjeto);
        editNumObjeto.setHint("Odomêtro final");

        SharedUtils sharedUtils = new SharedUtils(getContext());
        String odometroInicial = sharedUtils.getOdometroInicial();
        String mensagem = "odomêtro inicial: <b>"+odometroInicial+"</b>";

        alerta.setView(dialogView);
        alerta.setTitle("Informar odomêtro final.");
        alerta.setMessage(Html.fromHtml(mensagem));
        alerta.setCancelable(false);
        setCancelable(false);
        // The click handlers are null here and the real ones are attached in the show listener. A
        // stock handler would close the dialog after any click, even when the reading is rejected;
        // these keep it open.
        alerta.setPositiveButton("Confirmar", null);
        alerta.setNegativeButton("Cancelar", null);

        AlertDialog dialog = alerta.create();
        dialog.setOnShowListener(dialogInterface -> {
            Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            btnPositive.setOnClickListener(view -> {
                try{
                    String odometroUltimaLeitura = editNumObjeto.getText().toString().trim();

                    // Only a strictly smaller value is rejected, so a final reading equal to the
                    // initial one passes. With an initial reading of 1500, a final 1500 confirms,
                    // while 1499 shows the toast and leaves the dialog open.
                    if (Integer.parseInt(odometroUltimaLeitura) < Integer.parseInt(odometroInicial)){
                        Toast.makeText(getContext(), "O odomêtro final não pode ser menor ou igual que o inicial!", Toast.LENGTH_SHORT).show();
                    }else {
                        mOnClick.onConfirme(odometroUltimaLeitura, "");
                        dialog.dismiss();
                    }
                }catch (Exception ex){
                    // Any exception ends here and closes the dialog, with null and an error text
                    // sent to the listener. Examples are a blank or non-numeric entry, or a stored
                    // initial reading that is not an integer.
                    mOnClick.onConfirme(null, "Erro ao processar! Tente novamente.");
                    dialog.dismiss();
                }
            });

            btnNegative.setOnClickListener(view -> dialog.dismiss());
        });

        return dialog;
    }
}
