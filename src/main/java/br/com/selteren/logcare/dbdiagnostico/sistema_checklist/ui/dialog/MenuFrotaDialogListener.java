/*
 * Callbacks that MenuFrotaDialog calls, one per button, each receiving the Pergunta the menu was
 * opened for; the dialog dismisses itself after the call.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.ui.dialog;

import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.Pergunta;

public interface MenuFrotaDialogListener {
    void informarObservacao(Pergunta pergunta);
    void verFoto(Pergunta pergunta);
    void tirarFoto(Pergunta pergunta);
    void excluirFoto(Pergunta pergunta);
}
