/*
 * Maps Transportadora objects to a two-column transportadoras table. It provides CREATE and DROP
 * text, ContentValues conversion, and find and list queries that close both the cursor and the
 * database before returning.
 */
package br.com.selteren.logcare.dbdiagnostico.db.transportadora;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class TransportadoraSQLHelper extends DataBaseUtils
{
    // Declarando tabela e colunas
    public static final String TABELA = "transportadoras";
    public static final String ID = "id";
    public static final String NOME = "nome";
    public static final String[] COLS = new String[] { ID, NOME };

    protected static ContentValues setValuesData(Transportadora transportadora)
    {
        ContentValues values = new ContentValues();

        // Unlike the other tables shown, id is written from the object because the column is a
        // plain integer with no key. Duplicate ids are therefore stored as separate rows.
        values.put(ID, transportadora.getId());
        values.put(NOME, transportadora.getNome());

        return values;
    }

    protected static List<Transportadora> getValuesData(Cursor cursor)
    {
        List<Transportadora> lista = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Transportadora item = new Transportadora();
                // getLong matches the long id setter the model uses.
                item.setId(cursor.getLong(cursor.getColumnIndex(ID)));
                item.setNome(cursor.getString(cursor.getColumnIndex(NOME)));

                lista.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return lista;
    }

    protected static Transportadora find(Context context, String where)
    {
        return find(context, where, null, null);
    }

    protected static Transportadora find(Context context, String where, String groupBy, String orderBy)
    {
        List<Transportadora> lista = null;
        SQLiteDatabase db = getRead(context);
        // No LIMIT is passed, so all matches are read; the first in unspecified order is returned,
        // or null when none match.
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);
        lista = getValuesData(c);
        db.close();

        return lista.size() > 0 ? lista.get(0) : null;
    }

    protected static List<Transportadora> list(Context context, String where)
    {
        return list(context, where, null, null);
    }

    protected static List<Transportadora> list(Context context, String where, String groupBy, String orderBy)
    {
        List<Transportadora> lista = null;
        SQLiteDatabase db = getRead(context);
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);
        lista = getValuesData(c);
        db.close();

        return lista;
    }

    public static String create()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(TABELA).append("(");
        // id has no key constraint, so its values come only from the inserted objects.
        sb.append(ID).append(" integer, ");
        sb.append(NOME).append(" text);");

        return sb.toString();
    }

    public static String drop()
    {
        return "DROP TABLE IF EXISTS " + TABELA;
    }
}
