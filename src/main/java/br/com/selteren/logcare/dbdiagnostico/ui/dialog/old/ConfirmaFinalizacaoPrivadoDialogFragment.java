package br.com.selteren.logcare.dbdiagnostico.ui.dialog.old;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarCaixa;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarMalote;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarPonto;

/**
 * Confirms finishing while expected items remain unread. Each button is routed to whichever
 * finishing screen hosts the dialog.
 */
public class ConfirmaFinalizacaoPrivadoDialogFragment extends DialogFragment {

    // 0 = FinalizarPonto, 1 = FinalizarCaixa, 2 = FinalizarMalote
    private int refActivity = 0;

    /**
     * The framework recreates fragments through this constructor, which leaves refActivity at 0.
     */
    public ConfirmaFinalizacaoPrivadoDialogFragment () {

    }

    /**
     * refActivity must match the host's type, or the cast in the click handlers fails. Values
     * other than 0, 1 and 2 make both buttons only close the dialog.
     */
    public ConfirmaFinalizacaoPrivadoDialogFragment (int refActivity) {
        this.refActivity = refActivity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Existem itens previstos não lidos. Deseja finalizar?")
                .setPositiveButton("Confirmar", (dialog, id) -> {
                    if (refActivity == 0) {
                        ((FinalizarPonto) getActivity()).finalizaPrivado();
                    } else if (refActivity == 1) {
                        ((FinalizarCaixa) getActivity()).finalizar();
                    }else if(refActivity == 2){
                        ((FinalizarMalote) getActivity()).finalizar();
                    }
                })
                .setNegativeButton("Cancelar", (dialog, id) -> {
                    if (refActivity == 0) {
                        ((FinalizarPonto) getActivity()).cancelaPrivado();
                    } else if (refActivity == 1) {
                        ((FinalizarCaixa) getActivity()).cancelaFinalizacao();
                    }else if(refActivity == 2){
                        ((FinalizarMalote) getActivity()).cancelaFinalizacao();
                    }
                });

        return builder.create();
    }

}
