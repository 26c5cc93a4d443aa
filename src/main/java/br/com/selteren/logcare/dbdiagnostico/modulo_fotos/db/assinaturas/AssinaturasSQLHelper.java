/*
 * Maps the assinaturas table to Assinaturas objects. It holds the column names and the CREATE and
 * DROP statements that DataBaseFotos runs, and it converts objects to ContentValues for inserts
 * and cursor rows back to objects. find and list open a readable database through the inherited
 * helpers. They query every column in COLS with the caller's WHERE, GROUP BY and ORDER BY text,
 * then convert the cursor with getValuesData.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.DataBaseFotosUtils;

import java.util.ArrayList;
import java.util.List;

public class AssinaturasSQLHelper extends DataBaseFotosUtils {

    public static final String TABELA = "assinaturas";
    /**
     * Lists every table column so that queries return everything getValuesData reads back. A
     * column added to create must also be added here, or getColumnIndex will not find it in the
     * cursor.
     */
    public static final String[] COLS = { "id", "tipo", "assinatura", "chave", "operacaoMobile", "parte", "partes", "tamanho", "situacao", "tentativasEnvio" };
    public static final String ID = "id";
    public static final String TIPO = "tipo";
    public static final String ASSINATURA = "assinatura";
    public static final String CHAVE = "chave";
    public static final String OPERACAO_MOBILE = "operacaoMobile";
    public static final String PARTE = "parte";
    public static final String PARTES = "partes";
    public static final String TAMANHO = "tamanho";
    public static final String SITUACAO = "situacao";
    public static final String TENTATIVAS_ENVIO = "tentativasEnvio";

    /**
     * id is left out so that SQLite assigns it through AUTOINCREMENT when the row is inserted.
     */
    protected static ContentValues setValuesData(Assinaturas a) {

        ContentValues values = new ContentValues();
        values.put(TIPO, a.getTipo());
        values.put(ASSINATURA, a.getAssinatura());
        values.put(CHAVE, a.getChave());
        values.put(OPERACAO_MOBILE, a.getOperacaoMobile());
        values.put(PARTE, a.getParte());
        values.put(PARTES, a.getPartes());
        values.put(TAMANHO, a.getTamanho());
        values.put(SITUACAO, a.getSituacao());
        values.put(TENTATIVAS_ENVIO, a.getTentativasEnvio());

        return values;
    }

    /**
     * Closes the cursor itself, so callers must not use it afterwards. When the cursor has no
     * rows, the result is an empty list.
     */
    protected static List<Assinaturas> getValuesData(Cursor c) {

        List<Assinaturas> list = new ArrayList<>();
        Assinaturas a;

        if (c.moveToFirst()) {
            do {
                a = new Assinaturas();
                // The key is read with getInt and then widened into the long field.
                a.setId(c.getInt(c.getColumnIndex(ID)));
                a.setTipo(c.getInt(c.getColumnIndex(TIPO)));
                a.setAssinatura(c.getString(c.getColumnIndex(ASSINATURA)));
                a.setChave(c.getString(c.getColumnIndex(CHAVE)));
                a.setOperacaoMobile(c.getString(c.getColumnIndex(OPERACAO_MOBILE)));
                a.setParte(c.getInt(c.getColumnIndex(PARTE)));
                a.setPartes(c.getInt(c.getColumnIndex(PARTES)));
                a.setTamanho(c.getInt(c.getColumnIndex(TAMANHO)));
                a.setSituacao(c.getInt(c.getColumnIndex(SITUACAO)));
                a.setTentativasEnvio(c.getInt(c.getColumnIndex(TENTATIVAS_ENVIO)));

                list.add(a);
            } while (c.moveToNext());
        }

        c.close();

        return list;
    }

    protected static Assinaturas find(Context context, String where) {

        return find(context, where, null, null);
    }

    /**
     * Every matching row is loaded, but only the first is returned, so orderBy decides which row
     * wins. null is returned when nothing matches.
     */
    protected static Assinaturas find(Context context, String where, String groupBy, String orderBy) {

        log("find", where);

        SQLiteDatabase db = getRead(context);
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);
        List<Assinaturas> list = getValuesData(c);
        // The cursor is already closed inside getValuesData, so only the database is left to close
        // here.
        db.close();

        return (list.size() > 0) ? list.get(0) : null;
    }

    protected static List<Assinaturas> list(Context context, String where) {

        return list(context, where, null, null);
    }

    protected static List<Assinaturas> list(Context context, String where, String groupBy, String orderBy) {

        log("list", where);

        SQLiteDatabase db = getRead(context);
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);
        List<Assinaturas> list = getValuesData(c);
        db.close();

        return list;
    }

    /**
     * AUTOINCREMENT keeps SQLite from reusing the id of a deleted row for a later insert.
     */
    public static String create() {

        return "CREATE TABLE " + TABELA + "(" +
                ID + " integer PRIMARY KEY AUTOINCREMENT, " +
                TIPO + " integer, " +
                ASSINATURA + " text, " +
                CHAVE + " text, " +
                OPERACAO_MOBILE + " text, " +
                PARTE + " integer, " +
                PARTES + " integer, " +
                TAMANHO + " integer, " +
                SITUACAO + " integer, " +
                TENTATIVAS_ENVIO + " integer);";
    }

    /**
     * IF EXISTS keeps an upgrade from failing when the table was never created.
     */
    public static String drop() {

        return "DROP TABLE IF EXISTS " + TABELA;
    }
}
