/*
 * Maps Veiculo objects to and from rows of the veiculos table and builds its create and drop SQL.
 * Reads go through find or list. Each opens a readable database from DataBaseUtils, runs one query
 * over COLS, converts the cursor with getValuesData and closes the database. Writes build
 * ContentValues with setValuesData for the inherited insert.
 */
package br.com.selteren.logcare.dbdiagnostico.db.veiculos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class VeiculoSQLHelper extends DataBaseUtils {

    public static final String TABELA = "veiculos";
    public static final String ID = "id";
    public static final String NOME = "nome";
    public static final String TIPO = "tipo";
    public static final String[] COLS = {ID, NOME, TIPO};

    /**
     * Copies the id as given, including placeholder values such as -1 or -99; nothing here rejects
     * them.
     */
    protected static ContentValues setValuesData(Veiculo veiculo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ID, veiculo.getId());
        contentValues.put(NOME, veiculo.getNome());
        contentValues.put(TIPO, veiculo.getTipo());
        return contentValues;
    }

    /**
     * Walks every row from the first; an empty cursor yields an empty list. The cursor is closed
     * here, so callers must not use it afterwards.
     */
    protected static List<Veiculo> getValuesData(Cursor cursor){
        Veiculo entidade;
        List<Veiculo> retorno = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                entidade = new Veiculo();
                entidade.setId(cursor.getLong(cursor.getColumnIndex(ID)));
                entidade.setNome(cursor.getString(cursor.getColumnIndex(NOME)));
                entidade.setTipo(cursor.getString(cursor.getColumnIndex(TIPO)));
                retorno.add(entidade);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return retorno;
    }

    protected static Veiculo find(Context context, String clausula) {
        return find(context, clausula, null, null);
    }

    protected static Veiculo find(Context context, String clausula, String groupBy, String orderBy) {
        SQLiteDatabase db = getRead(context);
        List<Veiculo> lista = getValuesData(db.query(TABELA, COLS, clausula, null, groupBy, null, orderBy));
        db.close();
        // Only the first row is returned, or null when no row matches; with no orderBy, which row
        // comes first is up to SQLite.
        return lista.size() > 0 ? lista.get(0) : null;
    }

    protected static List<Veiculo> list(Context context, String clausula) {
        return list(context, clausula, null, null);
    }

    protected static List<Veiculo> list(Context context, String clausula, String groupBy, String orderBy) {
        SQLiteDatabase db = getRead(context);
        List<Veiculo> lista = getValuesData(db.query(TABELA, COLS, clausula, null, groupBy, null, orderBy));
        db.close();

        return lista;
    }

    /**
     * The id column has no primary key or unique constraint, so inserting the same id twice stores
     * two rows.
     */
    public static String create() {
        return "CREATE TABLE " + TABELA + "(" +
                ID + " integer, "
                + NOME + " text, "
                + TIPO + " text"
                + ");";
    }

    public static String drop() {
        return "DROP TABLE IF EXISTS " + TABELA;
    }
}
