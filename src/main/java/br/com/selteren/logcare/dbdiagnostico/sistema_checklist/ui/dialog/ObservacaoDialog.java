/*
 * Collects a free-text note in a dialog that cannot be cancelled, showing how many characters
 * remain out of 400 as the user types. Confirmar passes the trimmed text to
 * ListenerDialog.onConfirme and closes; Cancelar closes without a callback. The listener sits in a
 * static field set by newDialog, so all instances share it and the latest newDialog call decides
 * who gets the text.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;

public class ObservacaoDialog extends DialogFragment {
    //PROPRIEDADES
    private static ListenerDialog mOnClick;

    public static ObservacaoDialog newDialog(ListenerDialog listener) {
        ObservacaoDialog dialog = new ObservacaoDialog();
        // Replaces the shared static listener, including for any instance already showing.
        mOnClick = listener;

        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return this.create();
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View dialogView = inflater.inflate(R.layout.dialog_observacao, null);

        builder.setView(dialogView);
        // Back presses and outside taps do not close it; only the two buttons do.
        builder.setCancelable(false);
        setCancelable(false);
        // Null here, with handlers set in the show listener: a button's own OnClickListener skips
        // the automatic dismiss, so the dialog closes only where the code calls dismiss, and the
        // buttons exist only once it is shown.
        builder.setPositiveButton("Confirmar", null);
        builder.setNegativeButton("Cancelar", null);
        builder.setTitle("Observação");

        final AlertDialog dialog = builder.create();
        final TextView limit = dialogView.findViewById(R.id.textLimit);
        final EditText edit = dialogView.findViewById(R.id.editObs);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                try {
                    int c = edit.length();
                    // Remaining count is 400 minus the current length: 15 characters show "385".
                    // The value is not clamped here.
                    limit.setText(String.valueOf(400-c));
                } catch(Exception e){;}
            }
        });

        dialog.setOnShowListener(dlg -> {
            final Button btnConfirmar = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            final Button btnCancelar = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            btnConfirmar.setOnClickListener(v -> {
                try {
                    // Leading and trailing spaces are removed: "  ok " becomes "ok", and a blank
                    // entry becomes "".
                    String obs = edit.getText().toString().trim();
                    mOnClick.onConfirme(obs);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            btnCancelar.setOnClickListener(v -> dialog.dismiss());
        });

        return dialog;
    }

    public interface ListenerDialog {
        void onConfirme(String obs);
    }
}
