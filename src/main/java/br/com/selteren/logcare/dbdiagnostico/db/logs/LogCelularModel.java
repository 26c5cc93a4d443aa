/*
 * Reads and writes log_celular rows as LogCelular objects through the generic insert, update,
 * select and deletar helpers inherited from LogsQuery, giving each one this table's name.
 * setValuesData prepares rows for insert, and getValuesData turns a select cursor into a list and
 * closes the cursor. Logs are stored with a sincronizar value, moved to 100 per idMov, and listed
 * by that value. Each stored log can then be deleted by its id.
 */
package br.com.selteren.logcare.dbdiagnostico.db.logs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class LogCelularModel extends LogsQuery {

    protected static final String TABELA = DataBaseLogs.TABELA_CELULAR;
    protected static final String[] COLS = DataBaseLogs.arrColsCelular();

    /**
     * _id is left out, so the table assigns the key on insert.
     */
    protected static ContentValues setValuesData(LogCelular logCelular){
        ContentValues values = new ContentValues();
        values.put("tipoLog",logCelular.getTipoLog());
        values.put("dtLog",logCelular.getDtLog());
        values.put("numCel",logCelular.getNumCel());
        values.put("idCel",logCelular.getIdCel());
        values.put("idMov",logCelular.getIdMov());
        values.put("sincronizar",logCelular.getSincronizar());
        return values;
    }

    /**
     * Lookups are by column name, so the projection order in COLS does not matter. An empty cursor
     * gives an empty list, and the cursor is closed either way.
     */
    protected static List<LogCelular> getValuesData(Cursor c) {
        List<LogCelular> list = new ArrayList<>();
        if (c.moveToFirst()){
            do {
                LogCelular item = new LogCelular();
                item.setIdLog(c.getInt(c.getColumnIndex("_id")));
                item.setTipoLog(c.getInt(c.getColumnIndex("tipoLog")));
                item.setDtLog(c.getString(c.getColumnIndex("dtLog")));
                item.setNumCel(c.getString(c.getColumnIndex("numCel")));
                item.setIdCel(c.getInt(c.getColumnIndex("idCel")));
                item.setIdMov(c.getInt(c.getColumnIndex("idMov")));
                item.setSincronizar(c.getInt(c.getColumnIndex("sincronizar")));
                list.add(item);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }

    public static void insereLog(Context context, LogCelular log) {
        insert(context, TABELA, setValuesData(log));
    }

    /**
     * Sets sincronizar to 100 on every row for that movement. For example, idMov 42 becomes the
     * condition "idMov = 42". The update result is returned unchanged.
     */
    public static long permitirSincronia(Context context, int idMov) {
        ContentValues values = new ContentValues();
        values.put("sincronizar", 100);
        long idAtualizado = update(context, TABELA, values, "idMov = "+ idMov);
        return idAtualizado;
    }

    public static List<LogCelular> listaLogs(Context context) {
        return getValuesData(select(context, TABELA,COLS,null,null,null));
    }

    /**
     * Matches sincronizar exactly; passing 100 lists the rows that permitirSincronia has marked.
     */
    public static List<LogCelular> permitirSincronizarLogs(Context context, int sinc) {
        return getValuesData(select(context, TABELA,COLS,"sincronizar = "+ sinc,null,null));
    }

    /**
     * Uses the idLog that getValuesData copied from _id, so the log must come from a list call;
     * one that was never read back has idLog 0 and matches no row.
     */
    public static void deletaLogById(Context context, LogCelular log) {
        deletar(context, TABELA,"_id = " + log.getIdLog());
    }

}
