/*
 * Builds WHERE clauses for the lotao table and passes them to the query helpers inherited from
 * LotaoSQLHelper and DataBaseUtils. Integer ids are formatted straight into the SQL, while the
 * text code is escaped and quoted first.
 */
package br.com.selteren.logcare.dbdiagnostico.db.lotao;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public class LotaoModel extends LotaoSQLHelper{

    /**
     * For idMov 7 the inherited count receives the clause idMov = 7 and the ID column.
     */
    public static int countTotal(Context context, int idMov){
        String where = String.format("%s = %s", ID_MOV, idMov);
        return count(context, TABELA, ID, where);
    }

    public static long inserir(Context context, Lotao lotao){
        ContentValues values = LotaoSQLHelper.setValuesData(lotao);
        return insert(context, TABELA, values);
    }

    public static List<Lotao> listaByIdMov(Context context, int idMov){
        String where = String.format("%s = %s", ID_MOV, idMov);
        return LotaoSQLHelper.list(context, where);
    }

    /**
     * String.valueOf turns a null code into the text null, so a null argument searches for that
     * literal. A code AB'1 becomes 'AB''1' in the clause.
     */
    public static Lotao getByCodigoAndIdMov(Context context, int idMov, String lotao){
        // single quotes are doubled so the code stays a literal inside the WHERE clause
        String escaped = String.valueOf(lotao).replace("'", "''");
        String where = String.format("%s = %s AND %s = '%s'", ID_MOV, idMov, LOTAO, escaped);
        return LotaoSQLHelper.find(context, where);
    }

    public static void deletarById(Context context, long id){
        String where = String.format("%s = %s", ID, id);
        delete(context, TABELA, where);
    }

    public static void deletarByIdMov(Context context, int idMov){
        String where = String.format("%s = %s", ID_MOV, idMov);
        delete(context, TABELA, where);
    }
}
