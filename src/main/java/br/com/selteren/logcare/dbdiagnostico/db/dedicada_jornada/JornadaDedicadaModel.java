/*
 * Static entry points for the dedicada_jornada table, built on the inherited helper. Each method
 * turns a JornadaDedicada or a key into ContentValues or a WHERE string and passes it to the
 * inherited insert, update, delete or find. All methods except insere and get select rows by the
 * operacaoMobile text.
 */
package br.com.selteren.logcare.dbdiagnostico.db.dedicada_jornada;

import android.content.ContentValues;
import android.content.Context;

public class JornadaDedicadaModel extends JornadaDedicadaSQLHelper
{
    public static long insere(Context context, JornadaDedicada jornadaDedicada)
    {
        ContentValues values = setValuesData(jornadaDedicada);
        // Returns whatever the inherited insert returns for the new row; the id field of the
        // argument is not updated here.
        return insert(context, TABELA, values);
    }

    public static void atualizaByOperacaoMobile(Context context, JornadaDedicada jornadaDedicada)
    {
        ContentValues values = setValuesData(jornadaDedicada);

        // aspas simples são duplicadas para não quebrar o literal SQL
        String where = String.format("%s = '%s'",
                OPERACAO_MOBILE, String.valueOf(jornadaDedicada.getOperacaoMobile()).replace("'", "''"));

        // Rewrites every matching row with all columns except id, so rows that share one
        // operacaoMobile all receive the same values.
        update(context, TABELA, values, where);
    }

    public static JornadaDedicada get(Context context)
    {
        // "id > 0" ordered by id ascending, so find keeps the row with the lowest id and returns
        // null on an empty table.
        String where = String.format("%s > 0", ID);
        return find(context, where, null, ID);
    }

    public static JornadaDedicada getByOperacaoMobile(Context context, String operacaoMobile)
    {
        // String.valueOf turns a null key into the text "null", so a null argument searches for
        // that literal value rather than for SQL NULL.
        String where = String.format("%s = '%s'", OPERACAO_MOBILE, String.valueOf(operacaoMobile).replace("'", "''"));
        return find(context, where);
    }

    public static void deletarByOperacaoMobile(Context context, String operacaoMobile)
    {
        // Uses the same quoting as the lookup, so a key such as "a'b" becomes 'a''b' in the WHERE
        // clause.
        String where = String.format("%s = '%s'", OPERACAO_MOBILE, String.valueOf(operacaoMobile).replace("'", "''"));
        delete(context, TABELA, where);
    }
}
