/*
 * Maps Lotao objects to and from the lotao table, which holds a generated _id, an integer idMov
 * and a text lotao code. setValuesData prepares rows for insertion and getValuesData rebuilds
 * objects from a cursor. find and list open a readable database, query it with a raw WHERE string
 * and close it again. create and drop only return SQL text for the caller to run.
 */
package br.com.selteren.logcare.dbdiagnostico.db.lotao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class LotaoSQLHelper extends DataBaseUtils{

    public final static String TABELA = "lotao";

    public final static String ID = "_id";
    public final static String ID_MOV = "idMov";
    public final static String LOTAO = "lotao";

    public final static String[] COLS = new String[]{ID, ID_MOV, LOTAO};

    /**
     * _id is omitted so that SQLite assigns it on insert.
     */
    protected static ContentValues setValuesData(Lotao lotao){
        ContentValues values = new ContentValues();
        values.put(ID_MOV, lotao.getIdMov());
        values.put(LOTAO, lotao.getLotao());

        return values;
    }

    /**
     * An empty cursor yields an empty list. The cursor is closed here in either case, so callers
     * must not reuse it.
     */
    protected static List<Lotao> getValuesData(Cursor c){
        List<Lotao> list = new ArrayList<>();

        if(c.moveToFirst()){
            do{
                Lotao lotao = new Lotao();
                lotao.setId(c.getInt(c.getColumnIndex(ID)));
                lotao.setIdMov(c.getInt(c.getColumnIndex(ID_MOV)));
                lotao.setLotao(c.getString(c.getColumnIndex(LOTAO)));

               list.add(lotao);

            }while(c.moveToNext());
        }

        c.close();

        return list;
    }

    protected static Lotao find(Context context, String where){
        return find(context, where, null, null);
    }

    /**
     * The where text is raw SQL with no selection arguments, so values must already be embedded
     * and quoted by the caller.
     */
    protected static Lotao find(Context context, String where, String groupBy, String orderBy){
        SQLiteDatabase db = DataBaseUtils.getRead(context);
        // Limit "1" keeps at most one row, and the method returns null when none matched.
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy, "1");
        List<Lotao> list = getValuesData(c);
        db.close();

        return list.size() > 0 ? list.get(0) : null;
    }

    protected static List<Lotao> list(Context context, String where){
        return list(context, where, null, null);
    }

    /**
     * No limit is applied, so every matching row is returned, or an empty list when none match.
     */
    protected static List<Lotao> list(Context context, String where, String groupBy, String orderBy){
        SQLiteDatabase db = DataBaseUtils.getRead(context);
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);
        List<Lotao> list = getValuesData(c);
        db.close();

        return list;
    }

    public static String create(){
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE " + TABELA + "(");
        sql.append(ID + " integer PRIMARY KEY AUTOINCREMENT,");
        sql.append(ID_MOV + " integer,");
        sql.append(LOTAO + " text");
        sql.append(");");

        return sql.toString();
    }

    public static String drop(){
        return "DROP TABLE IF EXISTS " + TABELA +";";
    }
}
