/*
 * Builds the list of operations shown in a selection spinner and provides insert and delete-all
 * for the operacoes table, using the inherited helpers.
 */
package br.com.selteren.logcare.dbdiagnostico.db.operacao;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OperacaoModel extends OperacaoSQLHelper {

    public static long inserir(Context context, Operacao operacao) {
        return insert(context, TABELA, setValuesData(operacao));

    }

    /**
     * Rows are ordered by id. The first entry always has id -1, and the id -99 entry appears only
     * when the table is empty. For example, an empty table gives [-1, -99], while three rows give
     * four entries.
     */
    public static List<Operacao> getAllForSpinner(Context context){
        List<Operacao> listaOperacoesSpinner = new ArrayList<>();
        List<Operacao> listaOperacoes = list(context, null, null, ID);

        Operacao op0 = new Operacao();
        op0.setId(-1);
        op0.setNome("Selecione uma operação");
        listaOperacoesSpinner.add(op0);

        if(listaOperacoes.size() == 0){
            Operacao opn = new Operacao();
            opn.setId(-99);
            opn.setNome("Nenhuma operação encontrada!");
            listaOperacoesSpinner.add(opn);
        }else{
            listaOperacoesSpinner.addAll(listaOperacoes);
        }

        return listaOperacoesSpinner;
    }

    public static void deletar(Context context) {
        delete(context, TABELA, null);
    }
}
