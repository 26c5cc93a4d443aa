/*
 * Static entry points for the dedicada_movimentacao table: insert an object, read one row, or
 * delete a row by its id. Each method goes through the inherited conversions and the DataBaseUtils
 * insert, find and delete.
 */
package br.com.selteren.logcare.dbdiagnostico.db.dedicada_movimentacao;

import android.content.ContentValues;
import android.content.Context;

public class MovimentacaoDedicadaModel extends MovimentacaoDedicadaSQLHelper
{
    public static long insere(Context context, MovimentacaoDedicada movimentacaoDedicada)
    {
        ContentValues values = setValuesData(movimentacaoDedicada);
        return insert(context, TABELA, values);
    }

    public static MovimentacaoDedicada get(Context context)
    {
        // A null WHERE selects the whole table and find keeps only the first row SQLite returns,
        // or null when the table is empty.
        return find(context, null);
    }

    public static void deletar(Context context, MovimentacaoDedicada movimentacaoDedicada)
    {
        // The id is a long formatted straight into "id = 5", so it needs no quoting; an unloaded
        // object with id 0 matches no autoincrement row.
        String where = String.format("%s = %s", ID, movimentacaoDedicada.getId());
        delete(context, TABELA, where);
    }
}
