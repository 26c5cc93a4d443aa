/*
 * Reads and writes the objetos table of DataBase, turning Objeto instances into ContentValues and
 * back again. It also offers counting, insert, update, listing and delete helpers that take raw
 * SQL where strings. Every public or protected query opens its own connection through getRead or
 * getWrite and closes it before returning. Row reads go through getValuesData, which closes the
 * cursor while the calling method closes the database. Column lists for full rows come from COLS,
 * inherited from ObjetoSQLHelper.
 */
package br.com.selteren.logcare.dbdiagnostico.db.objetos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBase;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;

import java.util.ArrayList;
import java.util.List;

public class ObjetoQuery extends ObjetoSQLHelper {

    public static final int IGNORAR = -1;
    public static final String IGNORAR_STR = "";

    protected static final String TAG = "ObjetoModal";

    /**
     * Each call creates a new DataBase helper and opens a writable connection that the caller must
     * close.
     */
    protected static SQLiteDatabase getWrite(Context context) {
        DataBase dbHelper = new DataBase(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        return database;
    }

    protected static SQLiteDatabase getRead(Context context) {
        DataBase dbHelper = new DataBase(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        return database;
    }

    /**
     * Copies every mapped field except _id, so the table supplies the key on insert and an update
     * does not overwrite it.
     */
    protected static ContentValues setValuesData(Objeto objeto) {
        ContentValues values = new ContentValues();
        values.put("idMov", objeto.getIdMov());
        values.put("idRotaPonto", objeto.getIdRotaPonto());
        values.put("idSol", objeto.getIdSol());
        values.put("idPonto", objeto.getIdPonto());
        values.put("numObjeto", objeto.getNumObjeto());
        values.put("tipo", objeto.getTipo());
        values.put("situacao", objeto.getSituacao());
        values.put("dtLeitura", objeto.getDtLeitura());
        values.put("operacaoMobileObjeto", objeto.getOperacaoMobileObjeto());

        values.put("tipoOperacao", objeto.getTipoOperacao());
        values.put("semEtiqueta", objeto.getSemEtiqueta());
        values.put("foto", objeto.getFoto());
        values.put("semLeitura", objeto.getSemLeitura());

        values.put("numCaixa", objeto.getNumCaixa());

        values.put("codLeitura", objeto.getCodLeitura());
        values.put("idSolItens", objeto.getIdSolItens());
        values.put("numLacre", objeto.getNumLacre());

        values.put("tipoItemPrivado", objeto.getTipoItemPrivado());

        values.put("naoPrevisto", objeto.getNaoPrevisto());

        // Caixa Frio
        values.put("temperatura", objeto.getTemperatura());
        values.put("idTipoTemperatura", objeto.getIdTipoTemperatura());
        values.put("tipoTemperatura", objeto.getTipoTemperatura());
        values.put("tipoTemperaturaCaixa", objeto.getTipoTemperaturaCaixa());
        values.put("temperaturaRecusada", objeto.getTemperaturaRecusada());
        values.put("ocorrMaterial", objeto.getOcorrMaterial());

        // - Entregas
        values.put("idSolEntrega", objeto.getIdSolEntrega());
        values.put("idRotaPontoEntrega", objeto.getIdRotaPontoEntrega());
        values.put("idPontoEntrega", objeto.getIdPontoEntrega());
        values.put("dtLeituraEntrega", objeto.getDtLeituraEntrega());
        values.put("operacaoMobileObjetoEntrega", objeto.getOperacaoMobileObjetoEntrega());
        values.put("fotoEntrega", objeto.getFotoEntrega());
        values.put("codLeituraEntrega", objeto.getCodLeituraEntrega());
        values.put("finalizadoComOcorrencia", objeto.getFinalizadoComOcorrencia());
        values.put("ocorrMaterialEntrega", objeto.getOcorrMaterialEntrega());

        // Edição
        values.put("codBarrasEdicao", objeto.getCodBarrasEdicao());
        values.put("idOcorrEdicao", objeto.getIdOcorrEdicao());
        values.put("ocorrEdicao", objeto.getOcorrEdicao());

        values.put("sincronizarColeta", objeto.getSincronizarColeta());
        values.put("sincronizarEntrega", objeto.getSincronizarEntrega());

        return values;
    }

    /**
     * Reads the same columns that setValuesData writes, plus _id. An empty cursor gives an empty
     * list. The cursor is closed here but not its database, which the caller still owns and must
     * close.
     */
    protected static List<Objeto> getValuesData(Cursor cursor) {
        List<Objeto> objetos = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Objeto objeto = new Objeto();
                objeto.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                objeto.setIdMov(cursor.getInt(cursor.getColumnIndex("idMov")));
                objeto.setIdSol(cursor.getInt(cursor.getColumnIndex("idSol")));
                objeto.setIdRotaPonto(cursor.getInt(cursor.getColumnIndex("idRotaPonto")));
                objeto.setIdPonto(cursor.getInt(cursor.getColumnIndex("idPonto")));
                objeto.setNumObjeto(cursor.getString(cursor.getColumnIndex("numObjeto")));
                objeto.setTipo(cursor.getInt(cursor.getColumnIndex("tipo")));
                objeto.setSituacao(cursor.getInt(cursor.getColumnIndex("situacao")));
                objeto.setDtLeitura(cursor.getString(cursor.getColumnIndex("dtLeitura")));
                objeto.setOperacaoMobileObjeto(cursor.getString(cursor.getColumnIndex("operacaoMobileObjeto")));

                objeto.setTipoOperacao(cursor.getInt(cursor.getColumnIndex("tipoOperacao")));
                objeto.setSemEtiqueta(cursor.getInt(cursor.getColumnIndex("semEtiqueta")));
                objeto.setFoto(cursor.getString(cursor.getColumnIndex("foto")));
                objeto.setSemLeitura(cursor.getInt(cursor.getColumnIndex("semLeitura")));

                // Caixa
                objeto.setNumCaixa(cursor.getString(cursor.getColumnIndex("numCaixa")));

                objeto.setCodLeitura(cursor.getInt(cursor.getColumnIndex("codLeitura")));
                objeto.setIdSolItens(cursor.getInt(cursor.getColumnIndex("idSolItens")));
                objeto.setNumLacre(cursor.getString(cursor.getColumnIndex("numLacre")));

                objeto.setTipoItemPrivado(cursor.getInt(cursor.getColumnIndex("tipoItemPrivado")));

                objeto.setNaoPrevisto(cursor.getInt(cursor.getColumnIndex("naoPrevisto")));

                // Caixa Frio
                objeto.setTemperatura(cursor.getString(cursor.getColumnIndex("temperatura")));
                objeto.setIdTipoTemperatura(cursor.getInt(cursor.getColumnIndex("idTipoTemperatura")));
                objeto.setTipoTemperatura(cursor.getString(cursor.getColumnIndex("tipoTemperatura")));
                objeto.setTipoTemperaturaCaixa(cursor.getString(cursor.getColumnIndex("tipoTemperaturaCaixa")));
                objeto.setTemperaturaRecusada(cursor.getInt(cursor.getColumnIndex("temperaturaRecusada")));
                objeto.setOcorrMaterial(cursor.getInt(cursor.getColumnIndex("ocorrMaterial")));

                // Entregas
                objeto.setIdSolEntrega(cursor.getInt(cursor.getColumnIndex("idSolEntrega")));
                objeto.setIdRotaPontoEntrega(cursor.getInt(cursor.getColumnIndex("idRotaPontoEntrega")));
                objeto.setIdPontoEntrega(cursor.getInt(cursor.getColumnIndex("idPontoEntrega")));
                objeto.setDtLeituraEntrega(cursor.getString(cursor.getColumnIndex("dtLeituraEntrega")));
                objeto.setOperacaoMobileObjetoEntrega(cursor.getString(cursor.getColumnIndex("operacaoMobileObjetoEntrega")));
                objeto.setFotoEntrega(cursor.getString(cursor.getColumnIndex("fotoEntrega")));
                objeto.setCodLeituraEntrega(cursor.getInt(cursor.getColumnIndex("codLeituraEntrega")));
                objeto.setFinalizadoComOcorrencia(cursor.getInt(cursor.getColumnIndex("finalizadoComOcorrencia")));
                objeto.setOcorrMaterialEntrega(cursor.getInt(cursor.getColumnIndex("ocorrMaterialEntrega")));

                // Edição
                objeto.setCodBarrasEdicao(cursor.getString(cursor.getColumnIndex("codBarrasEdicao")));
                objeto.setIdOcorrEdicao(cursor.getInt(cursor.getColumnIndex("idOcorrEdicao")));
                objeto.setOcorrEdicao(cursor.getString(cursor.getColumnIndex("ocorrEdicao")));

                objeto.setSincronizarColeta(cursor.getInt(cursor.getColumnIndex("sincronizarColeta")));
                objeto.setSincronizarEntrega(cursor.getInt(cursor.getColumnIndex("sincronizarEntrega")));

                objetos.add(objeto);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return objetos;
    }

    /**
     * The where text is appended after WHERE, so it must be a non-empty SQL condition. Any
     * failure, such as a bad condition, is printed and gives 0. The long count is cast down to
     * int, and the connection is closed on both paths.
     */
    protected static int contadorObjetos(Context context, String where) {
        SQLiteDatabase db = getRead(context);

        try {
            final String SQL_QUERY = "SELECT count(*) FROM objetos WHERE " + where;
            // longForQuery returns the first column of the first row, here the count.
            long count = DatabaseUtils.longForQuery(db, SQL_QUERY, null);
            db.close();
            return (int) count;
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
            return 0;
        }
    }

    /**
     * Counts boxes or rows depending on groupBy. With groupBy numCaixa and rows in boxes A, A and
     * B, there are two groups and the result is 2. With groupBy null, the same rows give 3. An
     * empty result gives 0.
     */
    protected static int contadorCaixas(Context context, String where, String groupBy) {
        SQLiteDatabase db = getRead(context);

        String COL = "COUNT(*) AS total";
        Cursor cursor = db.query("objetos", new String[] {COL}, where, null, groupBy, null, null);

        int ctCaixa = 0;

        if (cursor.moveToFirst()) {
            // With grouping each row is one box; without it the single row holds the total
            if (groupBy == null) {
                ctCaixa = cursor.getInt(cursor.getColumnIndex("total"));
            } else {
                // Each returned row is one group, so the row count is the number of distinct
                // groups.
                ctCaixa = cursor.getCount();
            }
        }

        cursor.close();
        db.close();

        return ctCaixa;
    }

    /**
     * Runs the same count query as contadorObjetos, with the same handling of failure and of the
     * connection.
     */
    protected static int contadorObjetosOld(Context context, String where) {
        SQLiteDatabase db = getRead(context);

        try {
            final String SQL_QUERY = "SELECT count(*) FROM objetos WHERE " + where;
            long count = DatabaseUtils.longForQuery(db, SQL_QUERY, null);
            db.close();
            return (int) count;
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
            return 0;
        }
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    protected static long insert(Context context, ContentValues values) {
        SQLiteDatabase db = getWrite(context);
        long resp = db.insert("objetos", null, values);
        db.close();

        return resp;
    }

    /**
     * Returns the number of rows matched by where; a null where updates every row.
     */
    protected static long update(Context context, ContentValues values, String where) {
        SQLiteDatabase db = getWrite(context);

        long num = db.update("objetos", values, where, null);
        db.close();
        return num;
    }

    /**
     * For the point's idMov and idSol, groups items by numCaixa and keeps boxes with more than one
     * item. For example, box A with 3 items, B with 1 and C with 2 gives 'A','C'. When no box
     * qualifies, the result is the empty string.
     */
    public static String verificarCaixasComItens(Context context, Ponto ponto) {
        SQLiteDatabase db = getRead(context);

        String q = "";
        String tabela = "objetos";

        String sql = "idMov = " + ponto.getIdMov() + " AND idSol = " + ponto.getIdSol();

        // Both expressions go in one column string, which the query builder places as written in
        // the select list.
        String COL = "COUNT(_id) AS total, numCaixa";

        // Collects the quoted numbers of boxes holding more than one item, comma separated
        Cursor cursor = db.query(tabela, new String[]{COL}, sql, null, "numCaixa", null, null);
        if (cursor.moveToFirst()) {
            do {
                int ct = cursor.getInt(cursor.getColumnIndex("total"));
                if (ct > 1) {
                    q += "'"+cursor.getString(cursor.getColumnIndex("numCaixa"))+"',";
                }
            } while (cursor.moveToNext());
        }

        // Drops the trailing comma left by the loop; the guard skips this for an empty result,
        // where substring would fail.
        if (!q.equals("")) {
            q = q.substring(0, q.length() - 1);
        }

        cursor.close();
        db.close();
        return q;
    }

    /**
     * The limit "0,1" means offset 0 and at most one row, so the first row in orderBy order is
     * returned. The result is null when nothing matches.
     */
    protected static Objeto getObjeto(Context context, String where, String groupBy, String orderBy) {
        SQLiteDatabase db = getRead(context);

        Cursor cursor = db.query("objetos", COLS, where, null, groupBy, null, orderBy, "0,1");
        List<Objeto> objetos = getValuesData(cursor);
        // getValuesData has already closed the cursor, so only the connection is left to close.
        db.close();

        if (objetos.size() > 0) {
            return objetos.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns every matching row in orderBy order, or an empty list when nothing matches.
     */
    protected static List<Objeto> listarObjeto(Context context, String where, String groupBy, String orderBy) {
        SQLiteDatabase db = getRead(context);

        Cursor cursor = db.query("objetos", COLS, where, null, groupBy, null, orderBy);
        List<Objeto> objetos = getValuesData(cursor);
        db.close();

        return objetos;
    }

    /**
     * A null where deletes every row of objetos.
     */
    protected static void deletar(Context context, String where) {
        SQLiteDatabase db = getWrite(context);
        db.delete("objetos", where, null);
        db.close();
    }

}
