/*
 * Maps Operacao objects to and from rows of the operacoes table, which has two columns, id and
 * nome. setValuesData builds the ContentValues for an insert, and getValuesData reads a Cursor
 * into a list. find and list open a readable database, query COLS with a raw WHERE string and
 * close the database after mapping. create and drop return the DDL text.
 */
package br.com.selteren.logcare.dbdiagnostico.db.operacao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class OperacaoSQLHelper extends DataBaseUtils {

    public static final String TABELA = "operacoes";
    public static final String ID = "id";
    public static final String NOME = "nome";
    public static final String[] COLS = {ID, NOME};

    protected static ContentValues setValuesData(Operacao operacao) {
        ContentValues values = new ContentValues();
        values.put(ID, operacao.getId());
        values.put(NOME, operacao.getNome());
        return values;
    }

    /**
     * Closes the cursor after reading it. An empty cursor gives an empty list.
     */
    protected static List<Operacao> getValuesData(Cursor cursor) {
        List<Operacao> lista = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Operacao operacao = new Operacao();
                // The id is read as a long, matching the value returned by OperacaoModel.inserir.
                operacao.setId(cursor.getLong(cursor.getColumnIndex(ID)));
                operacao.setNome(cursor.getString(cursor.getColumnIndex(NOME)));
                lista.add(operacao);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return lista;
    }

    protected static Operacao find(Context context, String sql){
        return find(context, sql, null, null);
    }

    /**
     * Returns the first row or null; without orderBy, the choice of row is left to SQLite.
     */
    protected static Operacao find(Context context, String sql, String groupBy, String orderBy){
        SQLiteDatabase db = getRead(context);
        List<Operacao> data = getValuesData(db.query(TABELA, COLS, sql, null, groupBy, null, orderBy));
        db.close();
        return data.size() > 0 ? data.get(0) : null;
    }

    protected static List<Operacao> list(Context context, String sql){
        return list(context, sql, null, null);
    }
    protected static List<Operacao> list(Context context, String sql, String groupBy, String orderBy){
        SQLiteDatabase db = getRead(context);
        List<Operacao> data = getValuesData(db.query(TABELA, COLS, sql, null, groupBy, null, orderBy));
        db.close();
        return data;
    }

    public static String create() {
        // No key or uniqueness is declared, so the same id can be stored more than once.
        String sql = "CREATE TABLE " + TABELA + "(" + ID + " integer, "
                + NOME + " text);";
        return sql;
    }

    public static String drop() {
        String sql = "DROP TABLE IF EXISTS " + TABELA;
        return sql;
    }
}
