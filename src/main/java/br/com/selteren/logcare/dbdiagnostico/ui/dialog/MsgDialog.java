/*
 * Static helpers that build and show alert dialogs directly on a given Activity, without a
 * DialogFragment. show displays a titled, non-cancelable warning with HTML-formatted text and a
 * single Ok button. showOcorrenciaPrivadoEHub gets fixed text from obterMensagem. Its OK button
 * opens ListaOcorrencias for the given Ponto, and CANCELAR only closes the dialog.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.text.Html;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;

public class MsgDialog {


    public static void show(Activity context, String titulo, String msg){
        AlertDialog.Builder builder;
        // Above O_MR1 (API 27), meaning API 28 and later, the custom dialog theme is used; older
        // versions get the default builder. The icon check below uses the same condition, so the
        // theme and the warning icon always appear together.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        builder.setTitle(titulo);
        // msg is parsed as HTML, so tags such as <b> are rendered as formatting. The leading <br>
        // starts the text one line down.
        builder.setMessage(Html.fromHtml("<br>" + msg));
        // Because the dialog is non-cancelable, the back key does nothing and only Ok closes it.
        builder.setCancelable(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            builder.setIcon(R.drawable.ic_warning);
        }

        builder.setPositiveButton("Ok", (dialog, which) -> dialog.dismiss());

        builder.create().show();
    }

    public static void showOcorrenciaPrivadoEHub(Activity context, Ponto ponto, int tipoMensagem){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle("Atenção!");

        String msg = obterMensagem(tipoMensagem);

        alertDialog.setMessage(msg);

        alertDialog.setPositiveButton("OK", (dialog, which) -> {
            // The intent carries the Ponto plus origem 2 and tipo 2 extras. FLAG_ACTIVITY_NEW_TASK
            // is needed because the activity is started from the application context rather than
            // from the activity itself.
            Intent i = new Intent(context, ListaOcorrencias.class).putExtra("ponto", ponto).putExtra("origem", 2).putExtra("tipo", 2).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(i);
            dialog.dismiss();
        });

        alertDialog.setNegativeButton("CANCELAR",  (dialog, which) -> dialog.dismiss());

        alertDialog.create().show();
    }

    /**
     * Maps the message type to fixed text: 1 asks for an occurrence when no box or pouch was
     * delivered, 2 when no box was collected, and any other value gives "Sem Mensagem".
     */
    private static String obterMensagem(int tipoMensagem) {

        String msg;

        switch (tipoMensagem) {
            case 1:
                msg = "Nenhuma caixa ou malote foi entregue, é necessário inserir uma ocorrência.\nDeseja fazer isso agora?";
                break;
            case 2:
                msg = "Nenhuma caixa foi coletada, é necessário inserir uma ocorrência.\nDeseja fazer isso agora?";
                break;
            default:
                msg = "Sem Mensagem";
        }

        return msg;
    }


}
