/*
 * Shows a menu for one Pergunta with an observation button and three photo buttons (view, take,
 * delete); each button calls the matching MenuFrotaDialogListener method with that Pergunta and
 * then dismisses. The factory methods store the Pergunta and two visibility flags in the
 * arguments, and create reads them back each time the dialog is built. confereObs controls the
 * observation button and confereFoto controls all three photo buttons together.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.Pergunta;

/**
 * Menu of actions for one Pergunta. The Pergunta and the flags go in the arguments Bundle, so they
 * are restored when the fragment is recreated; the listener is then the host activity.
 */
public class MenuFrotaDialog extends DialogFragment {

    //ATRIBUTOS ESTATICOS
    private static final String PERGUNTA = "pergunta";
    /**
     * Bundle keys for the two visibility flags.
     */
    private static final String CONFERE_OBS = "confereObs";
    private static final String CONFERE_FOTO = "confereFoto";
    //PROPRIEDADES
    private MenuFrotaDialogListener mListener;

    public static MenuFrotaDialog newDialog(final Pergunta pergunta, MenuFrotaDialogListener listener) {
        // Shows both the observation button and the photo buttons.
        return newDialog(pergunta, true, true, listener);
    }

    public static MenuFrotaDialog newDialogObs(final Pergunta pergunta, MenuFrotaDialogListener listener) {
        // Observation button only; the photo buttons are hidden.
        return newDialog(pergunta, true, false, listener);
    }

    public static MenuFrotaDialog newDialogFoto(final Pergunta pergunta, MenuFrotaDialogListener listener) {
        // Photo buttons only; the observation button is hidden.
        return newDialog(pergunta, false, true, listener);
    }

    public static MenuFrotaDialog newDialog(final Pergunta pergunta, final boolean confereObs, final boolean confereFoto, MenuFrotaDialogListener listener) {
        MenuFrotaDialog dialog = new MenuFrotaDialog();
        Bundle args = new Bundle();

        // The listener lives only in this field, never in the Bundle.
        dialog.mListener = listener;
        args.putSerializable(PERGUNTA, pergunta);
        args.putBoolean(CONFERE_OBS, confereObs);
        args.putBoolean(CONFERE_FOTO, confereFoto);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // After a recreation the listener is the host activity, CheckListFrota.
        if (mListener == null && context instanceof MenuFrotaDialogListener) mListener = (MenuFrotaDialogListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built entirely by create, from the current arguments.
        return this.create();
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View dialogView = inflater.inflate(R.layout.dialog_menu_frota, null);
        Pergunta pergunta = null;
        // Used when there are no arguments: observation shown, photo buttons hidden; the
        // getBoolean defaults below match them.
        boolean confereObs = true;
        boolean confereFoto = false;

        if (getArguments() != null) {
            pergunta = (Pergunta) getArguments().getSerializable(PERGUNTA);
            confereObs = getArguments().getBoolean(CONFERE_OBS, true);
            confereFoto = getArguments().getBoolean(CONFERE_FOTO, false);
        }

        // Without a Pergunta a toast is shown and dismissal is requested.
        if (pergunta == null) {
            Toast.makeText(getActivity(), "Erro ao abrir menu!", Toast.LENGTH_SHORT).show();
            this.dismiss();
        }

        Button btnObs = dialogView.findViewById(R.id.btnObs);
        btnObs.setVisibility(confereObs ? View.VISIBLE : View.GONE);

        // Lambdas need an effectively final local, and pergunta is reassigned above, so it is
        // copied here.
        final Pergunta finalPergunta = pergunta;

        btnObs.setOnClickListener(v -> {
            // With no listener the click only dismisses.
            if (mListener != null) mListener.informarObservacao(finalPergunta);
            MenuFrotaDialog.this.dismiss();
        });

        Button btnVerFoto = dialogView.findViewById(R.id.btnVerFoto);
        btnVerFoto.setVisibility(confereFoto ? View.VISIBLE : View.GONE);
        btnVerFoto.setOnClickListener(v -> {
            if (mListener != null) mListener.verFoto(finalPergunta);
            MenuFrotaDialog.this.dismiss();
        });

        Button btnTirarFoto = dialogView.findViewById(R.id.btnTirarFoto);
        btnTirarFoto.setVisibility(confereFoto ? View.VISIBLE : View.GONE);
        btnTirarFoto.setOnClickListener(v -> {
            if (mListener != null) mListener.tirarFoto(finalPergunta);
            MenuFrotaDialog.this.dismiss();
        });

        Button btnExcluirFoto = dialogView.findViewById(R.id.btnExcluirFoto);
        btnExcluirFoto.setVisibility(confereFoto ? View.VISIBLE : View.GONE);
        btnExcluirFoto.setOnClickListener(v -> {
            if (mListener != null) mListener.excluirFoto(finalPergunta);
            MenuFrotaDialog.this.dismiss();
        });

        builder.setView(dialogView);
        builder.setTitle("Escolha uma opção!");
        // Cancelar calls no listener method; it only closes the menu.
        builder.setNegativeButton("Cancelar", (dialog, which) -> {
            MenuFrotaDialog.this.dismiss();
        });

        return builder.create();
    }
}
