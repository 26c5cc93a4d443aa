/*
 * Maps Ocorrencia objects to and from rows of the ocorrencia table, and runs count, insert,
 * update, select and delete statements against it. Each operation opens its own handle through
 * getRead or getWrite and closes it before returning, so calls share no connection state. Reads go
 * through getValuesData, which turns a cursor into a list and closes the cursor. Callers pass
 * filters, grouping and ordering as raw SQL fragments with no bound arguments.
 */
package br.com.selteren.logcare.dbdiagnostico.db.ocorrencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBase;

import java.util.ArrayList;
import java.util.List;

public class OcorrenciaQuery {

    protected static final String TABELA = "ocorrencia";
    /**
     * Every query here asks for this column list. getValuesData looks columns up by name, so each
     * name it reads must appear in it, because getColumnIndex gives -1 for a name the cursor
     * lacks.
     */
    protected static final String[] COLS = OcorrenciaSQLHelper.arrCols();

    /**
     * Builds a fresh DataBase from the context on each call. The caller owns the returned handle
     * and must close it.
     */
    protected static SQLiteDatabase getWrite(Context context) {
        return new DataBase(context).getWritableDatabase();
    }

    protected static SQLiteDatabase getRead(Context context) {
        return new DataBase(context).getReadableDatabase();
    }

    protected static ContentValues setValuesData(Ocorrencia ocorrencia) {
        ContentValues values = new ContentValues();


        // _id is copied from the object, so an insert or update with these values writes the
        // caller's own id instead of leaving it out.
        values.put("_id", ocorrencia.get_id());
        values.put("ocorrencia", ocorrencia.getOcorrencia());
        values.put("tipo", ocorrencia.getTipo());
        values.put("clienteSolicita", ocorrencia.getClienteSolicita());
        values.put("tipoOperacao", ocorrencia.getTipoOperacao());
        values.put("semMaterial", ocorrencia.getSemMaterial());
        values.put("fotoObrigatoria", ocorrencia.getFotoObrigatoria());

        return values;
    }

    /**
     * Starts at the first row and maps each row to a new Ocorrencia. A cursor with no rows gives
     * an empty list, never null.
     */
    protected static List<Ocorrencia> getValuesData(Cursor rs) {

        List<Ocorrencia> getOcorrencia = new ArrayList<>();

        if (rs.moveToFirst()) {
            do {
                Ocorrencia ocorrencia = new Ocorrencia();

                ocorrencia.set_id(rs.getInt(rs.getColumnIndex("_id")));
                ocorrencia.setOcorrencia(rs.getString(rs.getColumnIndex("ocorrencia")));
                ocorrencia.setTipo(rs.getInt(rs.getColumnIndex("tipo")));
                ocorrencia.setClienteSolicita(rs.getInt(rs.getColumnIndex("clienteSolicita")));
                ocorrencia.setTipoOperacao(rs.getString(rs.getColumnIndex("tipoOperacao")));
                ocorrencia.setSemMaterial(rs.getInt(rs.getColumnIndex("semMaterial")));
                ocorrencia.setFotoObrigatoria(rs.getInt(rs.getColumnIndex("fotoObrigatoria")));

                getOcorrencia.add(ocorrencia);
            } while (rs.moveToNext());
        }

        // The cursor is closed here, so the caller must not use it after passing it in.
        rs.close();

        return getOcorrencia;
    }

    protected static int contador(Context context, String where) {
        SQLiteDatabase read = OcorrenciaQuery.getRead(context);
        try {
            // where is placed right after WHERE, so it must be a non-empty condition. An empty
            // string makes invalid SQL, and the catch turns that into a count of 0.
            String raw = "SELECT count(*) FROM " + TABELA + " WHERE " + where;
            // longForQuery reads the first column of the first row. The cast to int truncates a
            // count beyond the int range.
            int result = (int) DatabaseUtils.longForQuery(read, raw, null);
            read.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            read.close();
            return 0;
        }
    }

    protected static long insert(Context context, ContentValues ocorrenciaData) {
        SQLiteDatabase write = OcorrenciaQuery.getWrite(context);
        // Returns the row id from SQLiteDatabase.insert, or -1 when the insert fails.
        long id = write.insert(OcorrenciaQuery.TABELA, null, ocorrenciaData);
        write.close();
        return id;
    }

    protected static void update(Context context, ContentValues values, String where) {
        SQLiteDatabase write = OcorrenciaQuery.getWrite(context);
        // A null where updates every row in the table.
        write.update(OcorrenciaQuery.TABELA, values, where, null);
        write.close();
    }

    /**
     * Reads every matching row and keeps the first, so orderBy decides which row is returned.
     * Returns null when nothing matches.
     */
    protected static Ocorrencia getOcorrencia(Context context, String where, String groupBy, String orderBy) {
        SQLiteDatabase read = OcorrenciaQuery.getRead(context);
        Cursor rs = read.query(OcorrenciaQuery.TABELA, OcorrenciaQuery.COLS, where, null, groupBy, null, orderBy);
        List<Ocorrencia> listaOcorrencias = OcorrenciaQuery.getValuesData(rs);
        read.close();

        if (listaOcorrencias.size() > 0) {
            return listaOcorrencias.get(0);
        } else {
            return null;
        }
    }

    protected static List<Ocorrencia> listarOcorrencias(Context context, String where, String groupBy, String orderBy) {
        SQLiteDatabase read = OcorrenciaQuery.getRead(context);
        Cursor rs = read.query(OcorrenciaQuery.TABELA, OcorrenciaQuery.COLS, where, null, groupBy, null, orderBy);
        List<Ocorrencia> listaOcorrencias = OcorrenciaQuery.getValuesData(rs);
        read.close();

        return listaOcorrencias;
    }

    protected static void deletar(Context context, String where) {
        SQLiteDatabase write = OcorrenciaQuery.getWrite(context);
        // A null where deletes every row in the table.
        write.delete(OcorrenciaQuery.TABELA, where, null);
        write.close();
    }
}
