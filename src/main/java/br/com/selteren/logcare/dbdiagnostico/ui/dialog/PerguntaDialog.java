/*
 * Builds a confirmation AlertDialog whose behaviour depends on a mode number kept in the arguments
 * bundle. The bundle also holds the title, the HTML message, optional button labels and a flag
 * that hides the negative button. Each factory writes that bundle through getBundle and stores its
 * callbacks in static fields. create reads the bundle back and wires the buttons per mode, sending
 * the shared generic branch through onRun and onRunRecusa. Every mode makes the dialog
 * non-cancelable, so pressing a button is the only way to close it.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;

import androidx.fragment.app.DialogFragment;

public class PerguntaDialog extends DialogFragment {
    //PUBLIC INTERFACES
    public interface InterfacePerguntaDialog {
        void onConfirme();
    }

    public interface InterfacePerguntaDialogBundle {
        void onConfirme(Bundle b);
    }

    public interface InterfacePerguntaDialogNao {
        void onRecusa();
    }

    //BUNDLE
    private static final String TIPO = "tipo";
    private static final String TITULO = "titulo";
    private static final String MENSAGEM = "mensagem";

    //BUNDLE BUTTON
    private static final String BTN_CONFIRMA = "btnConfirma";
    private static final String BTN_RECUSA = "btnRecusa";
    private static final String ESCONDER_BTN_NAO = "esconderBtnNao";
    //INT
    private static final int DEFAULT = 0;
    private static final int COM_BUNDLE = 1;
    private static final int COM_SIM_E_NAO = 2;
    private static final int COM_BTN_ALTERADO = 3;

    /**
     * These callbacks are static, and each factory assigns only the ones it uses. A field it
     * leaves alone keeps whatever an earlier factory call stored. For example, the one-listener
     * newDialog leaves ipdNao as set by a previous two-listener call.
     */
    private static InterfacePerguntaDialog ipd;
    private static InterfacePerguntaDialogNao ipdNao;
    private static InterfacePerguntaDialogBundle ipdb;

    /**
     * DEFAULT mode: Confirmar reaches ii through onRun, and Cancelar only dismisses.
     */
    public static PerguntaDialog newDialog(String titulo, String mensagem, InterfacePerguntaDialog ii) {
        PerguntaDialog dialog = new PerguntaDialog();
        dialog.setArguments(PerguntaDialog.getBundle(titulo, mensagem, DEFAULT, false));
        ipd = ii;
        return dialog;
    }

    /**
     * COM_SIM_E_NAO mode uses the fixed labels Confirmar and Cancelar. The positive button goes to
     * iPos through onRun, and the negative one goes to iSim through onRunRecusa.
     */
    public static PerguntaDialog newDialog(String titulo, String mensagem, InterfacePerguntaDialog iPos, InterfacePerguntaDialogNao iSim) {
        PerguntaDialog dialog = new PerguntaDialog();
        dialog.setArguments(PerguntaDialog.getBundle(titulo, mensagem, COM_SIM_E_NAO, false));
        ipd = iPos;
        ipdNao = iSim;
        return dialog;
    }

    /**
     * COM_BTN_ALTERADO mode with the caller's labels. In create, the positive button calls iPos
     * directly and the negative one calls iSim directly.
     */
    public static PerguntaDialog newDialog(String titulo, String mensagem, String btnConfirma, String btnRecusa, InterfacePerguntaDialog iPos, InterfacePerguntaDialogNao iSim) {
        PerguntaDialog dialog = new PerguntaDialog();
        dialog.setArguments(PerguntaDialog.getBundle(titulo, mensagem, COM_BTN_ALTERADO, btnConfirma, btnRecusa, false));
        ipd = iPos;
        ipdNao = iSim;
        return dialog;
    }

    /**
     * Same mode with the hide flag set, so the Cancelar label stored here is never shown and only
     * the confirm button appears.
     */
    public static PerguntaDialog newDialogBtnConfirma(String titulo, String mensagem, String btnConfirma, InterfacePerguntaDialog iPos) {
        PerguntaDialog dialog = new PerguntaDialog();
        dialog.setArguments(PerguntaDialog.getBundle(titulo, mensagem, COM_BTN_ALTERADO, btnConfirma, "Cancelar", true));
        ipd = iPos;
        return dialog;
    }

    /**
     * COM_BUNDLE mode: confirming passes the dialog's own arguments bundle to iBundle, and
     * Cancelar dismisses without any callback.
     */
    public static PerguntaDialog newDialogBundle(String titulo, String mensagem, InterfacePerguntaDialogBundle iBundle) {
        PerguntaDialog dialog = new PerguntaDialog();
        dialog.setArguments(PerguntaDialog.getBundle(titulo, mensagem, COM_BUNDLE, false));
        ipdb = iBundle;
        return dialog;
    }

    /**
     * Modes without custom labels store empty strings for both labels. create reads the labels
     * only in the COM_BTN_ALTERADO branch.
     */
    private static Bundle getBundle(String titulo, String mensagem, int tipo, boolean isEsconderBtnNao) {
        return getBundle(titulo, mensagem, tipo, "", "", isEsconderBtnNao);
    }

    private static Bundle getBundle(String titulo, String mensagem, int tipo, String btnPos, String btnNeg, boolean isEsconderBtnNao) {
        Bundle b = new Bundle();
        b.putInt(TIPO, tipo);
        b.putString(TITULO, titulo);
        b.putString(MENSAGEM, mensagem);
        b.putString(BTN_CONFIRMA, btnPos);
        b.putString(BTN_RECUSA, btnNeg);
        b.putBoolean(ESCONDER_BTN_NAO, isEsconderBtnNao);
        return b;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return create();
    }

    private AlertDialog create() {
        AlertDialog.Builder alerta = new AlertDialog.Builder(getActivity());
        // Every factory sets the arguments, and this read and the switch below rely on that.
        boolean isEsconderBtnNao = getArguments().getBoolean(ESCONDER_BTN_NAO, false);
        if (getArguments() == null) {
            alerta.setTitle("Atenção!");
        } else {
            alerta.setTitle(getArguments().getString(TITULO));
            alerta.setMessage(Html.fromHtml(getArguments().getString(MENSAGEM)));
        }
        // Modes 0 and 3 have their own branches. COM_BUNDLE and COM_SIM_E_NAO fall to default,
        // where onRun and onRunRecusa choose the callback by mode.
        switch (getArguments().getInt(TIPO)) {
            case COM_BTN_ALTERADO:
                setCancelable(false);
                alerta.setPositiveButton(getArguments().getString(BTN_CONFIRMA), (dialog, paramInt) -> {
                    // The null checks let a click with no stored callback simply dismiss the
                    // dialog.
                    if (ipd != null) ipd.onConfirme();
                    dialog.dismiss();
                });
                if (!isEsconderBtnNao) {
                    alerta.setNegativeButton(getArguments().getString(BTN_RECUSA), (dialog, paramInt) -> {
                        if (ipdNao != null) ipdNao.onRecusa();
                        dialog.dismiss();
                    });
                }
                break;
            case DEFAULT:
                setCancelable(false);
                alerta.setPositiveButton("Confirmar", (dialog, paramInt) -> {
                    onRun(getArguments().getInt(TIPO));
                    dialog.dismiss();
                });
                if (!isEsconderBtnNao) {
                    alerta.setNegativeButton("Cancelar", (dialog, paramInt) -> dialog.dismiss());
                }
                break;
            default:
                // In this branch, Confirmar goes to ipdb for COM_BUNDLE and to ipd for
                // COM_SIM_E_NAO.
                setCancelable(false);
                alerta.setPositiveButton("Confirmar", (dialog, paramInt) -> {
                    onRun(getArguments().getInt(TIPO));
                    dialog.dismiss();
                });
                if (!isEsconderBtnNao) {
                    alerta.setNegativeButton("Cancelar", (dialog, paramInt) -> {
                        onRunRecusa(getArguments().getInt(TIPO));
                        dialog.dismiss();
                    });
                }
                break;
        }
        // setCancelable on the fragment, not on the builder, is what blocks closing by back press
        // or outside touch.
        return alerta.create();
    }

    /**
     * COM_BUNDLE confirms through ipdb with the arguments. Any other mode goes to ipd, if one is set.
     */
    private void onRun(int mode) {
        if (mode == COM_BUNDLE) {
            if (ipdb != null) ipdb.onConfirme(getArguments());
        } else if (ipd != null) ipd.onConfirme();
    }

    /**
     * Only COM_SIM_E_NAO reports a refusal to ipdNao. COM_BUNDLE only dismisses. Any other mode
     * reaching this point calls ipd.onConfirme for the negative button too.
     */
    private void onRunRecusa(int mode) {
        if (mode == COM_SIM_E_NAO) {
            if (ipdNao != null) ipdNao.onRecusa();
        } else if (mode != COM_BUNDLE) {
            if (ipd != null) ipd.onConfirme();
        }
    }
}
