/*
 * Maps internet log records to and from rows of the log_internet table, reusing the generic table
 * helpers inherited from LogsQuery. Writes go through setValuesData into insert. Reads go through
 * select, and getValuesData turns the returned cursor into LogInternet objects. Closing that
 * cursor also closes the database connection. The sincronizar column works as a sync flag:
 * permitirSincronia sets it to 100 for one idSol, and permitirSincronizarLogs lists rows by its
 * value.
 */
package br.com.selteren.logcare.dbdiagnostico.db.logs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class LogInternetModel extends LogsQuery {

    protected final static String TABELA = "log_internet";
    protected final static String[] COLS = DataBaseLogs.arrColsInternet();

    /**
     * _id is not put in the values, so the same map serves inserts without touching the row key.
     */
    protected static ContentValues setValuesData(LogInternet logInternet) {
        ContentValues valuesLog = new ContentValues();
        valuesLog.put("tipoLog", logInternet.getTipoLog());
        valuesLog.put("dtLog", logInternet.getDtLog());
        valuesLog.put("numCel", logInternet.getNumCel());
        valuesLog.put("idCel", logInternet.getIdCel());
        valuesLog.put("idMov", logInternet.getIdMov());
        valuesLog.put("idSol", logInternet.getIdSol());
        valuesLog.put("idRota", logInternet.getIdRota());
        valuesLog.put("operacao", logInternet.getOperacao());
        valuesLog.put("sincronizar", logInternet.getSincronizar());
        return valuesLog;
    }

    /**
     * An empty result gives an empty list, never null. The cursor is closed after the loop, which
     * for a cursor from select also releases its database, so callers must not touch it
     * afterwards.
     */
    protected static List<LogInternet> getValuesData(Cursor cursor) {
        List<LogInternet> logsInternet = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                LogInternet logInternet = new LogInternet();
                logInternet.setIdLog(cursor.getInt(cursor.getColumnIndex("_id")));
                logInternet.setTipoLog(cursor.getInt(cursor.getColumnIndex("tipoLog")));
                logInternet.setDtLog(cursor.getString(cursor.getColumnIndex("dtLog")));
                logInternet.setNumCel(cursor.getString(cursor.getColumnIndex("numCel")));
                logInternet.setIdCel(cursor.getInt(cursor.getColumnIndex("idCel")));
                logInternet.setIdMov(cursor.getInt(cursor.getColumnIndex("idMov")));
                logInternet.setIdSol(cursor.getInt(cursor.getColumnIndex("idSol")));
                logInternet.setIdRota(cursor.getInt(cursor.getColumnIndex("idRota")));
                logInternet.setOperacao(cursor.getInt(cursor.getColumnIndex("operacao")));
                logInternet.setSincronizar(cursor.getInt(cursor.getColumnIndex("sincronizar")));
                logsInternet.add(logInternet);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return logsInternet;
    }

    public static void insereLog(Context context, LogInternet logInternet) {
        insert(context, TABELA, setValuesData(logInternet));
    }

    /**
     * Marks every row with this idSol with sincronizar 100 and returns the number of rows changed,
     * which is 0 when no row has that idSol.
     */
    public static long permitirSincronia(Context context, int idSol) {
        ContentValues values = new ContentValues();
        values.put("sincronizar", 100);
        long x = update(context, TABELA, values, "idSol = " + idSol);
        return x;
    }

    public static List<LogInternet> listaLogs(Context context) {
        return getValuesData(select(context, TABELA, COLS, null, null, null));
    }

    /**
     * Returns only the rows whose sincronizar equals sinc; for example, sinc 100 returns the rows
     * flagged by permitirSincronia.
     */
    public static List<LogInternet> permitirSincronizarLogs(Context context, int sinc) {
        Cursor cursor = select(context, TABELA, COLS, "sincronizar = " + sinc, null, null);
        return getValuesData(cursor);
    }

    /**
     * Removes the single row whose _id equals the object's idLog, so the object should come from a
     * read, where getValuesData fills idLog.
     */
    public static void deletaLogById(Context context, LogInternet logInternet) {
        deletar(context, TABELA, "_id = " + logInternet.getIdLog());
    }

}
