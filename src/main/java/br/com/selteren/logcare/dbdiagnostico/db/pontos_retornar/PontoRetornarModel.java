/*
 * Public entry points for the pontos_retornos table. Each builds a where clause with String.format
 * over the inherited column constants and delegates to the helper queries or to the DataBaseUtils
 * count, insert and delete calls.
 */
package br.com.selteren.logcare.dbdiagnostico.db.pontos_retornar;

import android.content.Context;

import java.util.List;

public class PontoRetornarModel extends PontoRetornarSQLHelper
{
    public static int countTotal(Context context)
    {
        // AUTOINCREMENT ids start at 1, so ID > 0 matches every row and this counts the whole
        // table.
        return count(context, TABELA, ID, String.format("%s > 0", ID));
    }

    public static void inserir(Context context, PontoRetornar pontoRetornar)
    {
        insert(context, TABELA, setValuesData(pontoRetornar));
    }

    public static PontoRetornar get(Context context)
    {
        // Yields the first row of find's LIMIT 1 query, or null on an empty table; no order is
        // given.
        return find(context, String.format("%s > 0", ID));
    }

    public static List<PontoRetornar> getByIdSol(Context context, int idSol)
    {
        return list(context, String.format("%s = %s", ID_SOL, idSol));
    }

    public static void deletarById(Context context, long id)
    {
        delete(context, TABELA, String.format("%s = %s", ID, id));
    }
}
