/*
 * Shows a menu dialog with buttons for collection, intermediate delivery and final delivery. Their
 * visibility comes from two integer flags that newDialog puts in the arguments. Each button
 * reports its choice to the listener when one is set and then closes the dialog, while Cancelar
 * only closes it.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dedicada_dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;

public class MenuPontoDedicadoDialog extends DialogFragment {
    /**
     * Kept per instance and set by newDialog. It is not rebuilt from the arguments, so after a
     * recreation the buttons only close the dialog.
     */
    private DialogDedicadoListener mListener;

    /**
     * A flag equal to 1 shows its buttons; when both flags are 0 every button shows.
     */
    public static MenuPontoDedicadoDialog newDialog(int coleta, int entrega,
                                                    DialogDedicadoListener listener) {

        MenuPontoDedicadoDialog dialogDedicado = new MenuPontoDedicadoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("coleta", coleta);
        bundle.putInt("entrega", entrega);

        dialogDedicado.setArguments(bundle);
        dialogDedicado.mListener = listener;

        return dialogDedicado;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // create relies on getActivity, so calling it directly needs the fragment to be attached.
        return create();
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with no parent because the AlertDialog supplies the container once the view is
        // set.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_menu_ponto_dedicado, null);

        // Missing arguments leave both flags at 0, which shows every button.
        int coleta = 0, entrega = 0;
        if (getArguments() != null) {
            entrega = getArguments().getInt("entrega", 0);
            coleta = getArguments().getInt("coleta", 0);
        }

        // Sem nenhuma opção marcada, todos os botões ficam visíveis
        boolean allOpcoes = coleta == 0 && entrega == 0;

        // For example, coleta 1 and entrega 0 show only this button; coleta 0 and entrega 1 hide
        // it and show both delivery buttons; coleta 2 and entrega 0 hide all three, leaving only
        // Cancelar.
        Button btnColeta = view.findViewById(R.id.btnColeta);
        int visibilityColeta = View.VISIBLE;
        if (!allOpcoes) {
            if (coleta != 1) {
                visibilityColeta = View.GONE;
            }
        }
        btnColeta.setVisibility(visibilityColeta);


        // The dialog closes even when no listener is set.
        btnColeta.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDialogDedicadoSetColeta();
            }
            dismiss();
        });

        Button btnEntregaInter = view.findViewById(R.id.btnEntregaInter);
        int visibilityEntregaInter = View.VISIBLE;
        if (!allOpcoes) {
            if (entrega != 1) {
                visibilityEntregaInter = View.GONE;
            }
        }
        btnEntregaInter.setVisibility(visibilityEntregaInter);
        btnEntregaInter.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDialogDedicadoSetEntrega();
            }
            dismiss();
        });

        // Follows the same entrega flag as the intermediate button, so the two delivery buttons
        // always appear together.
        Button btnEntregaFinal = view.findViewById(R.id.btnEntregaFinal);
        int visibilityEntregaFinal = View.VISIBLE;
        if (!allOpcoes) {
            if (entrega != 1) {
                visibilityEntregaFinal = View.GONE;
            }
        }
        btnEntregaFinal.setVisibility(visibilityEntregaFinal);
        btnEntregaFinal.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDialogDedicadoSetEntregaFinal();
            }
            dismiss();
        });

        builder.setView(view);
        builder.setTitle("Escolha uma opção!");

        builder.setNegativeButton("Cancelar", (dialog, which) -> dismiss());

        return builder.create();
    }

}
