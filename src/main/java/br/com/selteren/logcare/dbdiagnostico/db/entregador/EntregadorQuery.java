/*
 * Converts between Entregador objects and rows of the entregadores table, and runs insert, update,
 * delete and select statements against that table. Each operation opens its own database through a
 * new DataBase helper, runs one statement and then closes it, so no connection is kept between
 * calls. Both read methods pass their cursor to getValuesData, which builds one Entregador per row
 * and closes the cursor; getEntregador keeps only the first result. Where, group-by and order-by
 * clauses arrive as raw SQL text with no bound arguments, so each caller writes the full
 * condition.
 */
package br.com.selteren.logcare.dbdiagnostico.db.entregador;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBase;

import java.util.ArrayList;
import java.util.List;

public class EntregadorQuery {

    protected static final String TABELA = "entregadores";

    /**
     * Column projection for both read methods, taken once from EntregadorSQLHelper when the class
     * loads.
     */
    protected static final String[] COLS = EntregadorSQLHelper.arrCols();

    protected static SQLiteDatabase getWrite(Context context){
        return new DataBase(context).getWritableDatabase();
    }

    protected static SQLiteDatabase getRead(Context context){
        return new DataBase(context).getReadableDatabase();
    }

    /**
     * Includes _id, so an insert writes the caller's id rather than letting the table assign one,
     * and an update built from these values also rewrites _id on every matched row.
     */
    protected static ContentValues setValuesData(Entregador entregador) {
        ContentValues valores = new ContentValues();
        valores.put("_id", entregador.get_id());
        valores.put("idExp", entregador.getIdExp());
        valores.put("senha", entregador.getSenha());
        valores.put("nome", entregador.getNome());
        valores.put("aplicativo", entregador.getAplicativo());
        return valores;
    }

    /**
     * Reads each column by name, so column order in COLS does not matter. An empty cursor gives an
     * empty list. The cursor is always closed here, so callers must not read it again.
     */
    protected static List<Entregador> getValuesData(Cursor c) {
        List<Entregador> entregadores = new ArrayList<>();
        if (c.moveToFirst()){
            do {
                Entregador entregador = new Entregador();
                entregador.set_id(c.getInt(c.getColumnIndex("_id")));
                entregador.setIdExp(c.getInt(c.getColumnIndex("idExp")));
                entregador.setNome(c.getString(c.getColumnIndex("nome")));
                entregador.setSenha(c.getString(c.getColumnIndex("senha")));
                entregador.setAplicativo(c.getString(c.getColumnIndex("aplicativo")));
                entregadores.add(entregador);
            } while (c.moveToNext());
        }
        c.close();
        return entregadores;
    }

    protected static long insert(Context context, ContentValues contentValues) {
        SQLiteDatabase sql = EntregadorQuery.getWrite(context);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        long idInserido = sql.insert(EntregadorQuery.TABELA,null, contentValues);
        sql.close();
        return idInserido;
    }

    protected static long update(Context context, ContentValues contentValues, String where) {
        SQLiteDatabase write = getWrite(context);
        // SQLiteDatabase.update returns how many rows changed, not an id. A null where changes
        // every row in the table.
        long idAtualizado = write.update(EntregadorQuery.TABELA, contentValues,where,null);
        write.close();
        return idAtualizado;
    }

    protected static void deletar(Context context, String where) {
        SQLiteDatabase write = getWrite(context);
        // A null where deletes every row. The row count that delete returns is discarded.
        write.delete(TABELA,where,null);
        write.close();
    }

    protected static Entregador getEntregador(Context context, String where, String groupBy, String orderBy){
        Entregador entregador = null;
        SQLiteDatabase sql = getRead(context);
        String table = EntregadorQuery.TABELA;
        String columns[] = EntregadorQuery.COLS;
        String selection = where;
        String selectionArgs[] = null;
        String groupby = groupBy;
        String having = null;
        String orderby = orderBy;

        // The query has no limit, so every matching row is read and converted before only the
        // first one is kept.
        Cursor cursor = sql.query(table, columns, selection, selectionArgs, groupby, having, orderby);

        List<Entregador> list = getValuesData(cursor);
        // The cursor was already closed inside getValuesData, so closing the database here is the
        // last cleanup step.
        sql.close();
        // Returns null when nothing matches; with orderBy, for example "nome", the first row in
        // that order is the one returned.
        if (list.size() > 0) entregador = list.get(0);
        return entregador;
    }

    protected static List<Entregador> listarEntregadores(Context context, String where, String groupBy, String orderBy){
        List<Entregador> entregadores;
        SQLiteDatabase sql = getRead(context);
        String table = EntregadorQuery.TABELA;
        String columns[] = EntregadorQuery.COLS;
        String selection = where;
        String selectionArgs[] = null;
        String groupby = groupBy;
        String having = null;
        String orderby = orderBy;

        Cursor cursor = sql.query(table, columns, selection, selectionArgs, groupby, having, orderby);

        entregadores = getValuesData(cursor);
        sql.close();
        return entregadores;
    }

}
