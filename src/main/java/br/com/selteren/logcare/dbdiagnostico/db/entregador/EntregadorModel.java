/*
 * Static entry points for the entregadores table. Writes turn an Entregador into column values
 * through setValuesData, while reads build a WHERE text that find or list run and then map back
 * into objects.
 */
package br.com.selteren.logcare.dbdiagnostico.db.entregador;

import android.content.Context;

import java.util.List;

public class EntregadorModel extends EntregadorSQLHelper {

    public static long inserir(Context pContext, Entregador pEntregador) {
        return insert(pContext, TABELA, setValuesData(pEntregador));
    }

    public static long atualizar(Context pContext, Entregador pEntregador) {
        // The row is matched only by its numeric _id, so an Entregador whose id is not in the
        // table matches no row.
        return update(pContext, TABELA, setValuesData(pEntregador), String.format("%s = %s", ID, pEntregador.get_id()));
    }

    public static List<Entregador> getAll(Context pContext) {
        return list(pContext, null);
    }

    public static Entregador getEntregador(Context pContext) {
        // With no WHERE and no ordering, this returns whichever row the query yields first, or
        // null when the table is empty.
        return find(pContext, null);
    }

    public static Entregador getEntregadorBySenha(Context pContext, String pSenha) {
        // Single quotes are doubled so the value stays inside the SQL literal
        return find(pContext, String.format("%s = '%s'", SENHA, String.valueOf(pSenha).replace("'", "''")));
    }

    public static Entregador getEntregadorById(Context pContext, int pId) {
        return find(pContext, String.format("%s = %s", ID, pId));
    }

    public static void deletarTodos(Context pContext) {
        delete(pContext, TABELA, null);
    }
}
