/*
 * Converts between ObjetoInsumo objects and rows of the objetos_insumo table, and runs counts,
 * inserts, updates, deletes and selects on that table. The column projection COLS comes from the
 * superclass ObjetoInsumoSQLHelper, and the table name is written out in each method. Each method
 * opens a new DataBase connection, runs one statement and closes the connection before returning.
 * Reads go through getValuesData, which turns every cursor row into an ObjetoInsumo and closes the
 * cursor. All conditions are raw SQL text with no bound arguments.
 */
package br.com.selteren.logcare.dbdiagnostico.db.insumos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBase;

import java.util.ArrayList;
import java.util.List;

public class ObjetoInsumoQuery extends ObjetoInsumoSQLHelper {

    protected static SQLiteDatabase getWrite(Context context) {
        return new DataBase(context).getWritableDatabase();
    }

    protected static SQLiteDatabase getRead(Context context) {
        return new DataBase(context).getReadableDatabase();
    }

    /**
     * Reads every column by name, so the projection order is irrelevant. Each of the 24 non-id
     * fields plus _id must be in COLS, because a missing column gives getColumnIndex -1 and the
     * getter call fails. An empty cursor returns an empty list, and the cursor is closed in both
     * cases.
     */
    protected static List<ObjetoInsumo> getValuesData(Cursor c) {
        List<ObjetoInsumo> list = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                ObjetoInsumo item = new ObjetoInsumo();
                item.set_id(c.getInt(c.getColumnIndex("_id")));
                item.setIdMov(c.getInt(c.getColumnIndex("idMov")));
                item.setIdSol(c.getInt(c.getColumnIndex("idSol")));
                item.setIdRota(c.getInt(c.getColumnIndex("idRota")));
                item.setRota(c.getString(c.getColumnIndex("rota")));
                item.setCodigo(c.getString(c.getColumnIndex("codigo")));
                item.setVolume(c.getInt(c.getColumnIndex("volume")));
                item.setIdPonto(c.getInt(c.getColumnIndex("idPonto")));
                item.setPonto(c.getInt(c.getColumnIndex("ponto")));
                item.setTipo(c.getInt(c.getColumnIndex("tipo")));
                item.setSituacao(c.getInt(c.getColumnIndex("situacao")));
                item.setProcesso(c.getString(c.getColumnIndex("processo")));
                item.setTipoOperacao(c.getInt(c.getColumnIndex("tipoOperacao")));
                item.setEntregador(c.getString(c.getColumnIndex("entregador")));
                item.setDtColeta(c.getString(c.getColumnIndex("dtColeta")));
                item.setHrColeta(c.getString(c.getColumnIndex("hrColeta")));
                item.setNomeRecebe(c.getString(c.getColumnIndex("nomeRecebe")));
                item.setDtEntrega(c.getString(c.getColumnIndex("dtEntrega")));
                item.setHrEntrega(c.getString(c.getColumnIndex("hrEntrega")));
                item.setRgRecebe(c.getString(c.getColumnIndex("rgRecebe")));
                item.setOperacaoMobile(c.getString(c.getColumnIndex("operacaoMobile")));
                item.setCodBarrasEdicao(c.getString(c.getColumnIndex("codBarrasEdicao")));
                item.setIdOcorrEdicao(c.getInt(c.getColumnIndex("idOcorrEdicao")));
                item.setOcorrEdicao(c.getString(c.getColumnIndex("ocorrEdicao")));
                item.setFinalizadoComOcorrencia(c.getInt(c.getColumnIndex("finalizadoComOcorrencia")));
                list.add(item);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    /**
     * Leaves out _id, so an insert lets the table assign the key and an update never changes it.
     */
    protected static ContentValues setValuesData(ObjetoInsumo item) {
        ContentValues values = new ContentValues();
        values.put("idMov",item.getIdMov());
        values.put("idSol",item.getIdSol());
        values.put("idRota",item.getIdRota());
        values.put("rota",item.getRota());
        values.put("codigo",item.getCodigo());
        values.put("volume", item.getVolume());
        values.put("idPonto", item.getIdPonto());
        values.put("ponto", item.getPonto());
        values.put("tipo", item.getTipo());
        values.put("situacao", item.getSituacao());
        values.put("processo",item.getProcesso());
        values.put("tipoOperacao",item.getTipoOperacao());
        values.put("entregador", item.getEntregador());
        values.put("dtColeta", item.getDtColeta());
        values.put("hrColeta", item.getHrColeta());
        values.put("nomeRecebe", item.getNomeRecebe());
        values.put("dtEntrega", item.getDtEntrega());
        values.put("hrEntrega", item.getHrEntrega());
        values.put("rgRecebe", item.getRgRecebe());
        values.put("operacaoMobile", item.getOperacaoMobile());
        values.put("codBarrasEdicao", item.getCodBarrasEdicao());
        values.put("idOcorrEdicao", item.getIdOcorrEdicao());
        values.put("ocorrEdicao", item.getOcorrEdicao());
        values.put("finalizadoComOcorrencia", item.getFinalizadoComOcorrencia());
        return values;
    }

    /**
     * Returns the number of rows that match selection, with selection inserted verbatim after
     * WHERE. For example, "situacao = 1" becomes "SELECT count(*) FROM objetos_insumo WHERE
     * situacao = 1".
     */
    protected static int contador(Context ctx, String selection) {
        int x = 0;
        SQLiteDatabase read = getWrite(ctx);
        try {
            // longForQuery reads the single long in the first row, and it is narrowed to int.
            x = (int) DatabaseUtils.longForQuery(read, String.format("SELECT count(*) FROM %s WHERE %s", "objetos_insumo", selection), null);
            read.close();
        } catch (Exception e) {
            e.printStackTrace();
            read.close();
        }
        return x;
    }

    protected static long insert(Context context, ContentValues contentValues) {
        SQLiteDatabase sql = getRead(context);
        // Returns the new row id, or -1 if SQLite rejected the row.
        long idInserida = sql.insert("objetos_insumo", null, contentValues);
        sql.close();
        return idInserida;
    }

    protected static long update(Context context, ContentValues contentValues, String where) {
        SQLiteDatabase sql = getRead(context);
        // The value is the number of rows changed; a null where updates the whole table.
        long idAtualizada = sql.update("objetos_insumo", contentValues, where, null);
        sql.close();
        return idAtualizada;
    }

    protected static ObjetoInsumo getInsumos(Context context, String where, String groupBy, String orderBy) {
        ObjetoInsumo item = null;
        SQLiteDatabase sql = getWrite(context);
        String table = "objetos_insumo";
        String columns[] = ObjetoInsumoQuery.COLS;
        String selection = where;
        String selectionArgs[] = null;
        String groupby = groupBy;
        String having = null;
        String orderby = orderBy;

        // The limit "0,1" means offset 0 and at most one row, so only the first match in orderBy
        // order is fetched.
        Cursor cursor = sql.query(table, columns, selection, selectionArgs, groupby, having, orderby, "0,1");
        List<ObjetoInsumo> lista = getValuesData(cursor);
        sql.close();
        // Null when no row matches.
        if (lista.size() > 0) item = lista.get(0);
        return item;
    }

    protected static List<ObjetoInsumo> listarInsumos(Context context, String where, String groupBy, String orderBy) {
        List<ObjetoInsumo> lista;
        SQLiteDatabase sql = getWrite(context);
        String table = "objetos_insumo";
        String columns[] = ObjetoInsumoQuery.COLS;
        String selection = where;
        String selectionArgs[] = null;
        String groupby = groupBy;
        String having = null;
        String orderby = orderBy;
        // No limit here, so every match is loaded into memory at once.
        Cursor cursor = sql.query(table, columns, selection, selectionArgs, groupby, having, orderby);
        lista = getValuesData(cursor);
        sql.close();
        return lista;
    }

    protected static long deletar(Context context, String where) {
        SQLiteDatabase read = getRead(context);
        // Returns how many rows were removed; a null where removes them all.
        long idRemovido = read.delete("objetos_insumo", where, null);
        read.close();
        return idRemovido;
    }

}
