/*
 * Stores and fetches log_envio rows as LogEnvio objects through the table-agnostic helpers
 * inherited from LogsQuery, passing this table's name and columns. setValuesData prepares values
 * for insert and getValuesData turns a select cursor into a list and then closes the cursor. Rows
 * can be listed or deleted by route or movement id, and an update targets a single row by _id. All
 * conditions are built by joining strings.
 */
package br.com.selteren.logcare.dbdiagnostico.db.logs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class LogEnvioModel extends LogsQuery {

    protected static final String TABELA = DataBaseLogs.TABELA_ENVIO;
    protected static final String[] COLS = DataBaseLogs.arrColsEnvio();

    /**
     * _id is left out so the table assigns it; inserir returns whatever LogsQuery.insert returns.
     */
    protected static ContentValues setValuesData(LogEnvio log){
        ContentValues values = new ContentValues();
        values.put("idMov",log.getIdMov());
        values.put("idRota",log.getIdRota());
        values.put("idRotaPonto",log.getIdRotaPonto());
        values.put("idSol",log.getIdSol());
        values.put("url",log.getUrl());
        values.put("retorno",log.getRetorno());
        return values;
    }

    /**
     * Columns are read by name, so the order of arrColsEnvio is irrelevant. An empty cursor yields
     * an empty list.
     */
    protected static List<LogEnvio> getValuesData(Cursor c) {
        List<LogEnvio> list = new ArrayList<>();
        if (c.moveToFirst()){
            do {
                LogEnvio item = new LogEnvio();
                item.set_id(c.getInt(c.getColumnIndex("_id")));
                item.setIdMov(c.getInt(c.getColumnIndex("idMov")));
                item.setIdRotaPonto(c.getInt(c.getColumnIndex("idRotaPonto")));
                item.setIdRota(c.getInt(c.getColumnIndex("idRota")));
                item.setIdSol(c.getInt(c.getColumnIndex("idSol")));
                item.setUrl(c.getString(c.getColumnIndex("url")));
                item.setRetorno(c.getString(c.getColumnIndex("retorno")));
                list.add(item);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    public static long inserir(Context context, LogEnvio log){
        ContentValues values = setValuesData(log);
        long idInserida = insert(context,TABELA,values);
        return idInserida;
    }

    /**
     * Overwrites all six data columns of the row whose _id matches. A LogEnvio that was never read
     * back has _id 0 and updates nothing.
     */
    public static long atualizar(Context context, LogEnvio log){
        ContentValues values = new ContentValues();
        values.put("idMov",log.getIdMov());
        values.put("idRota",log.getIdRota());
        values.put("idRotaPonto",log.getIdRotaPonto());
        values.put("idSol",log.getIdSol());
        values.put("url",log.getUrl());
        values.put("retorno",log.getRetorno());
        long idAtaulizado = update(context,TABELA,values,"_id = "+log.get_id());
        return idAtaulizado;
    }

    public static List<LogEnvio> listaLogs(Context context) {
        return getValuesData(select(context, TABELA,COLS,null,null,null));
    }

    /**
     * For example, idRota 7 becomes the condition "idRota = 7".
     */
    public static List<LogEnvio> listaLogEnviosByIdRota(Context context,int idRota) {
        return getValuesData(select(context, TABELA,COLS,"idRota = "+ idRota,null,null));
    }

    public static void deletarByIdRota(Context context, int idRota) {
        String where = "idRota = "+ idRota;
        deletar(context,TABELA,where);
    }

    /**
     * The condition is null, so unlike the methods around it the delete is not narrowed to a route
     * or movement.
     */
    public static void deletarTodos(Context context) {
        String where = null;
        deletar(context,TABELA,where);
    }

    public static void deletarTodosByIdMov(Context context, int idMov) {
        String where = "idMov = "+ idMov;
        deletar(context,TABELA,where);
    }
}
