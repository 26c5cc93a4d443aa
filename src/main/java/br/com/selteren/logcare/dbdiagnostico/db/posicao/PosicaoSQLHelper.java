/*
 * Maps Posicao objects to the posicao SQLite table, defining the columns, the CREATE and DROP
 * text, and the conversions to ContentValues and from a cursor. Queries open a readable database
 * through getRead and convert the cursor with getValuesData, which closes it. They then close the
 * database before returning plain objects. Unlike the other helpers shown, the full list overload
 * also takes a limit.
 */
package br.com.selteren.logcare.dbdiagnostico.db.posicao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class PosicaoSQLHelper extends DataBaseUtils {

    //Declarando tabela e colunas.
    public static final String TABELA = "posicao";
    public static final String ID_POSICAO = "idPosicao";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String PROVIDER = "provider";
    public static final String DT_CADASTRO = "dt_cadastro";
    public static final String ID_MOV = "idMov";
    public static final String ID_SOL = "idSol";
    /**
     * Every query asks for these columns and getValuesData reads them by name, so the order in
     * create, which puts dt_cadastro last, need not match.
     */
    public static final String[] COLS = new String[] {ID_POSICAO, LATITUDE,
            LONGITUDE, PROVIDER, DT_CADASTRO, ID_MOV, ID_SOL};

    //METODOS GENERICOS
    protected static ContentValues setValuesData(Posicao posicao) {
        ContentValues values = new ContentValues();
        values.put(LATITUDE, posicao.getLatitude());
        values.put(LONGITUDE, posicao.getLongitude());
        values.put(PROVIDER, posicao.getProvider());
        values.put(DT_CADASTRO, posicao.getDtCadastro());
        values.put(ID_MOV, posicao.getIdMov());
        values.put(ID_SOL, posicao.getIdSol());
        return values;
    }

    protected static List<Posicao> getValuesData(Cursor cursor) {
        List<Posicao> lista = new ArrayList<>();
        // An empty cursor skips the loop and yields an empty list.
        if (cursor.moveToFirst()) {
            do{
                Posicao posicao = new Posicao();
                posicao.setIdPosicao(cursor.getInt(cursor.getColumnIndex(ID_POSICAO)));
                posicao.setLatitude(cursor.getString(cursor.getColumnIndex(LATITUDE)));
                posicao.setLongitude(cursor.getString(cursor.getColumnIndex(LONGITUDE)));
                posicao.setProvider(cursor.getString(cursor.getColumnIndex(PROVIDER)));
                posicao.setDtCadastro(cursor.getString(cursor.getColumnIndex(DT_CADASTRO)));
                posicao.setIdMov(cursor.getInt(cursor.getColumnIndex(ID_MOV)));
                posicao.setIdSol(cursor.getInt(cursor.getColumnIndex(ID_SOL)));
                lista.add(posicao);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return lista;
    }

    protected static Posicao find(Context context, String where) {
        return find(context, where, null, null);
    }

    protected static Posicao find(Context context, String where, String groupBy,String orderBy) {
        List<Posicao> lista = null;
        SQLiteDatabase db = getRead(context);
        // No LIMIT is passed, so every matching row is read and converted before the first is
        // returned; find yields null when nothing matches.
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);
        lista = getValuesData(c);
        db.close();
        return lista.size() > 0 ? lista.get(0) : null;
    }

    protected static List<Posicao> list(Context context, String where) {
        // Passes null for groupBy, orderBy and limit, so rows come in whatever order SQLite
        // returns them.
        return list(context, where, null, null,null);
    }

    protected static List<Posicao> list(Context context, String where, String groupBy,
                                        String orderBy, String limit) {
        List<Posicao> lista = null;
        SQLiteDatabase db = getRead(context);
        // limit is a string such as "20", and null means no limit.
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy, limit);
        lista = getValuesData(c);
        // The database is closed only after getValuesData has read and closed the cursor.
        db.close();
        return lista;
    }

    public static String create() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(TABELA).append("(");
        // AUTOINCREMENT keys start at 1 and are not reused after deletion, so deletaPosicaoById
        // matches at most one row.
        sb.append(ID_POSICAO).append(" integer ").append("PRIMARY KEY AUTOINCREMENT, ");
        sb.append(LATITUDE).append(" text, ");
        sb.append(LONGITUDE).append(" text, ");
        sb.append(PROVIDER).append(" text, ");
        sb.append(ID_MOV).append(" integer, ");
        sb.append(ID_SOL).append(" integer, ");
        sb.append(DT_CADASTRO).append(" text);");
        return sb.toString();
    }

    public static String drop() {
        return "DROP TABLE IF EXISTS " + TABELA + ";";
    }

}
