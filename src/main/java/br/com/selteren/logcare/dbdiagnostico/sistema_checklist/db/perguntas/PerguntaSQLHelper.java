/*
 * Defines the "pergunta" table's column names, maps a Pergunta to ContentValues and Cursor rows
 * back to Pergunta objects, and runs each insert, update, delete, count and query. Each operation
 * creates a new DataBaseChecklist, gets a database, runs one statement and closes it, so no
 * connection is shared between calls. Reads pass their cursor to getValuesData, which reads and
 * closes it. create and drop return the DDL text for building and removing the table.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.DataBaseChecklist;

import java.util.ArrayList;
import java.util.List;

public class PerguntaSQLHelper {
    public static final String TABELA = "pergunta";
    public static final String ID = "id";
    public static final String ID_FORMULARIO = "idFormulario";
    public static final String ID_PERGUNTA = "idPergunta";
    public static final String TITULO = "titulo";
    public static final String RESPOSTA = "resposta";
    public static final String OBS = "obs";
    public static final String FOTO = "foto";
    public static final String TIPO_VEICULO = "tipoVeiculo";
    /**
     * Projection for find and list; getValuesData looks columns up by name, so the order here does
     * not matter.
     */
    public static final String[] COLS = new String[] { ID, ID_FORMULARIO, ID_PERGUNTA, TITULO, RESPOSTA, OBS, FOTO, TIPO_VEICULO };

    /**
     * ID is left out, so an insert lets SQLite assign the id and an update never changes it.
     */
    protected static ContentValues setValuesData(Pergunta pergunta) {
        ContentValues cv = new ContentValues();
        cv.put(ID_FORMULARIO, pergunta.getIdFormulario());
        cv.put(ID_PERGUNTA, pergunta.getIdPergunta());
        cv.put(TITULO, pergunta.getTitulo());
        cv.put(RESPOSTA, pergunta.getResposta());
        cv.put(OBS, pergunta.getObs());
        cv.put(FOTO, pergunta.getFoto());
        cv.put(TIPO_VEICULO, pergunta.getTipoVeiculo());

        return cv;
    }

    protected static List<Pergunta> getValuesData(Cursor c) {
        List<Pergunta> perguntas = new ArrayList<>();

        // On an empty cursor moveToFirst is false and an empty list comes back; the do-while reads
        // the current row before advancing.
        if(c.moveToFirst()) {
            do {
                Pergunta data = new Pergunta();
                data.setId(c.getLong(c.getColumnIndex(ID)));
                data.setIdFormulario(c.getLong(c.getColumnIndex(ID_FORMULARIO)));
                data.setIdPergunta(c.getString(c.getColumnIndex(ID_PERGUNTA)));
                data.setTitulo(c.getString(c.getColumnIndex(TITULO)));
                data.setResposta(c.getString(c.getColumnIndex(RESPOSTA)));
                data.setObs(c.getString(c.getColumnIndex(OBS)));
                data.setFoto(c.getString(c.getColumnIndex(FOTO)));
                data.setTipoVeiculo(c.getString(c.getColumnIndex(TIPO_VEICULO)));
                perguntas.add(data);
            } while (c.moveToNext());
        }

        // The cursor is closed here, so callers must not touch it after this call.
        c.close();

        return perguntas;
    }

    protected static SQLiteDatabase getWrite(Context context) {
        return new DataBaseChecklist(context).getWritableDatabase();
    }

    protected static SQLiteDatabase getRead(Context context) {
        return new DataBaseChecklist(context).getReadableDatabase();
    }

    /**
     * With groupBy the query returns one row per group and the result is the number of groups, not
     * a COUNT value: rows grouped into 3 groups give 3. Without groupBy it runs COUNT(*) with the
     * WHERE text appended, and any exception is printed and 0 returned.
     */
    protected static int count(Context context, String where, String groupBy) {
        SQLiteDatabase db = getRead(context);
        int result = 0;

        if (groupBy != null) {
            Cursor c = db.query(TABELA, new String[] { "COUNT(id) AS total" }, where, null, groupBy, null, null);

            if (c.moveToFirst()) {
                result = c.getCount();
            }

            c.close();
            db.close();
        } else {
            try {
                // longForQuery reads the first column of the first row; the long is narrowed to
                // int.
                result = (int)DatabaseUtils.longForQuery (db, "SELECT COUNT(*) FROM " + TABELA + " WHERE " + where, null);
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
                db.close();
            }
        }

        return result;
    }

    protected static long insert(Context context, ContentValues cv) {
        SQLiteDatabase db = getWrite(context);
        // SQLiteDatabase.insert returns -1 when the row could not be written.
        long result = db.insert(TABELA, null, cv);

        db.close();

        return result;
    }

    protected static long update(Context context, ContentValues cv, String whereClause) {
        SQLiteDatabase db = getWrite(context);
        // The result is the number of rows changed, so 0 means the WHERE clause matched nothing.
        long result = db.update(TABELA, cv, whereClause, null);

        db.close();

        return result;
    }

    protected static void delete(Context context, String whereClause) {
        SQLiteDatabase db = getWrite(context);

        db.delete(TABELA, whereClause, null);
        db.close();
    }

    protected static Pergunta find(Context context, String whereClause) {
        return find(context, whereClause, null, null);
    }

    protected static Pergunta find(Context context, String whereClause, String groupBy, String orderBy) {
        SQLiteDatabase db = getRead(context);
        // The cursor is consumed and closed by getValuesData before the database is closed.
        List<Pergunta> usuarios = getValuesData(db.query(TABELA, COLS, whereClause, null, groupBy, null, orderBy));

        db.close();

        // Only the first matching row is returned; null when there is none.
        return usuarios.size() > 0 ? usuarios.get(0) : null;
    }

    protected static List<Pergunta> list(Context context, String whereClause) {
        return list(context, whereClause, null, null);
    }

    protected static List<Pergunta> list(Context context, String whereClause, String groupBy, String orderBy) {
        SQLiteDatabase db = getRead(context);
        List<Pergunta> usuarios = getValuesData(db.query(TABELA, COLS, whereClause, null, groupBy, null, orderBy));

        db.close();

        return usuarios;
    }

    public static String create() {
        // idPergunta has integer affinity in SQLite, so numeric text such as "12" is stored as the
        // integer 12 while other text stays text.
        return "CREATE TABLE " + TABELA + "(" +
                ID + " integer PRIMARY KEY AUTOINCREMENT, " +
                ID_FORMULARIO + " integer, " +
                ID_PERGUNTA + " integer, " +
                TITULO + " text, " +
                RESPOSTA + " text, " +
                OBS + " text, " +
                FOTO + " text, " +
                TIPO_VEICULO + " text" +
                ");";
    }

    public static String drop() {
        // IF EXISTS avoids an error when the table is not there.
        return "DROP TABLE IF EXISTS " + TABELA;
    }
}
