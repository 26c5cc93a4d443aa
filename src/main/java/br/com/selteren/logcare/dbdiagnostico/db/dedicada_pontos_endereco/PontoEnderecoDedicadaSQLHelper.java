/*
 * Maps PontoEnderecoDedicada to and from the table dedicada_pontos_enderecos and supplies its
 * create and drop statements. setValuesData builds insert values from an object, and getValuesData
 * walks a cursor into a list of objects and then closes it. find and list query COLS through a
 * readable database from DataBaseUtils and close it once the cursor is consumed. Column names are
 * shared constants, so the schema, the projection and both mappings stay aligned by name rather
 * than by position.
 */
package br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class PontoEnderecoDedicadaSQLHelper extends DataBaseUtils {

    protected static final String TAG = "_MPS_DB";

    public static final String TABELA = "dedicada_pontos_enderecos";
    public static final String ID = "id";
    public static final String ID_BASE = "idBase";
    public static final String ID_PONTO = "idPonto";
    public static final String TIPO_PONTO = "tipoPonto";
    public static final String PONTO = "ponto";
    public static final String ENDERECO = "endereco";
    public static final String BAIRRO = "bairro";
    public static final String CIDADE = "cidade";
    public static final String CEP = "cep";
    public static final String UF = "uf";
    public static final String COMPLEMENTO = "complemento";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String TERRITORIO = "territorio";
    public static final String EXTRA = "extra";
    public static final String ID_ROTA_DEDICADA = "idRotaDedicada";
    public static final String ROTA_DEDICADA = "rotaDedicada";
    public static final String ID_ROTA_PONTO_DEDICADA = "idRotaPontoDedicada";
    /**
     * Projection for every read. Each column that getValuesData looks up must be listed here,
     * because getColumnIndex returns -1 for a column the cursor lacks and reading index -1 fails.
     */
    public static final String[] COLS = new String[]{ID, ID_BASE, ID_PONTO, TIPO_PONTO, PONTO, ENDERECO, BAIRRO, CIDADE, CEP, UF, COMPLEMENTO, LATITUDE, LONGITUDE, TERRITORIO, EXTRA, ID_ROTA_DEDICADA, ROTA_DEDICADA, ID_ROTA_PONTO_DEDICADA};

    /**
     * Leaves out ID so the AUTOINCREMENT key is assigned on insert, and has no entry for
     * tipoAtendimento. Text values are not null here because the entity's constructor and setters
     * replace null with an empty string.
     */
    protected static ContentValues setValuesData(PontoEnderecoDedicada dado) {

        ContentValues values = new ContentValues();
        values.put(ID_BASE, dado.getIdBase());
        values.put(ID_PONTO, dado.getIdPonto());
        values.put(TIPO_PONTO, dado.getTipoPonto());
        values.put(PONTO, dado.getPonto());
        values.put(ENDERECO, dado.getEndereco());
        values.put(BAIRRO, dado.getBairro());
        values.put(CIDADE, dado.getCidade());
        values.put(CEP, dado.getCep());
        values.put(UF, dado.getUf());
        values.put(COMPLEMENTO, dado.getComplemento());
        values.put(LATITUDE, dado.getLatitude());
        values.put(LONGITUDE, dado.getLongitude());
        values.put(TERRITORIO, dado.getTerritorio());
        values.put(EXTRA, dado.getExtra());
        values.put(ID_ROTA_DEDICADA, dado.getIdRotaDedicada());
        values.put(ROTA_DEDICADA, dado.getRotaDedicada());
        values.put(ID_ROTA_PONTO_DEDICADA, dado.getIdRotaPontoDedicada());
        return values;
    }

    /**
     * Returns an empty list when moveToFirst finds no row, and closes the cursor in both cases, so
     * callers must not reuse it. Each row builds a fresh object and columns are found by name, so
     * COLS order does not matter.
     */
    protected static List<PontoEnderecoDedicada> getValuesData(Cursor cursor) {

        List<PontoEnderecoDedicada> dados = new ArrayList<PontoEnderecoDedicada>();

        if (cursor.moveToFirst()) {

            do {

                PontoEnderecoDedicada dado = new PontoEnderecoDedicada();
                dado.setId(cursor.getLong(cursor.getColumnIndex(ID)));
                dado.setIdBase(cursor.getLong(cursor.getColumnIndex(ID_BASE)));
                dado.setIdPonto(cursor.getLong(cursor.getColumnIndex(ID_PONTO)));
                dado.setTipoPonto(cursor.getInt(cursor.getColumnIndex(TIPO_PONTO)));
                // A NULL text column comes back from getString as null, and the setter stores an
                // empty string instead.
                dado.setPonto(cursor.getString(cursor.getColumnIndex(PONTO)));
                dado.setEndereco(cursor.getString(cursor.getColumnIndex(ENDERECO)));
                dado.setBairro(cursor.getString(cursor.getColumnIndex(BAIRRO)));
                dado.setCidade(cursor.getString(cursor.getColumnIndex(CIDADE)));
                dado.setCep(cursor.getString(cursor.getColumnIndex(CEP)));
                dado.setUf(cursor.getString(cursor.getColumnIndex(UF)));
                dado.setComplemento(cursor.getString(cursor.getColumnIndex(COMPLEMENTO)));
                dado.setLatitude(cursor.getString(cursor.getColumnIndex(LATITUDE)));
                dado.setLongitude(cursor.getString(cursor.getColumnIndex(LONGITUDE)));
                dado.setTerritorio(cursor.getString(cursor.getColumnIndex(TERRITORIO)));
                dado.setExtra(cursor.getInt(cursor.getColumnIndex(EXTRA)));
                dado.setIdRotaDedicada(cursor.getLong(cursor.getColumnIndex(ID_ROTA_DEDICADA)));
                dado.setRotaDedicada(cursor.getString(cursor.getColumnIndex(ROTA_DEDICADA)));
                dado.setIdRotaPontoDedicada(cursor.getLong(cursor.getColumnIndex(ID_ROTA_PONTO_DEDICADA)));

                dados.add(dado);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return dados;
    }

    protected static PontoEnderecoDedicada find(Context ctx, String condicao) {
        return find(ctx, condicao, null, null);
    }

    /**
     * The condition goes straight into the SQL with no arguments, so any value must already be
     * written into the string. Group is applied and having is not. Returns the first row, or null
     * when none match; find(ctx, "idPonto = 5") gives the first row with that point.
     */
    protected static PontoEnderecoDedicada find(Context ctx, String condicao, String group, String order) {

        SQLiteDatabase db = getRead(ctx);
        List<PontoEnderecoDedicada> dados = getValuesData(db.query(TABELA, COLS, condicao, null, group, null, order));
        db.close();

        return dados.size() > 0 ? dados.get(0) : null;
    }

    protected static List<PontoEnderecoDedicada> list(Context ctx, String condicao) {
        return list(ctx, condicao, null, null);
    }

    /**
     * Runs the same query as find but keeps every row. An empty result is an empty list, never
     * null.
     */
    protected static List<PontoEnderecoDedicada> list(Context ctx, String condicao, String group, String order) {

        SQLiteDatabase db = getRead(ctx);
        List<PontoEnderecoDedicada> dados = getValuesData(db.query(TABELA, COLS, condicao, null, group, null, order));
        db.close();

        return dados;
    }

    /**
     * EXTRA is declared last here but follows TERRITORIO in COLS. Every read and write uses column
     * names, so the order difference has no effect.
     */
    public static String create() {
        return "CREATE TABLE " + TABELA + "(" +
                ID + " integer PRIMARY KEY AUTOINCREMENT, " +
                ID_BASE + " integer, " +
                ID_PONTO + " integer, " +
                TIPO_PONTO + " integer, " +
                PONTO + " text, " +
                ENDERECO + " text, " +
                BAIRRO + " text, " +
                CIDADE + " text, " +
                CEP + " text, " +
                UF + " text, " +
                COMPLEMENTO + " text, " +
                LATITUDE + " text, " +
                LONGITUDE + " text, " +
                TERRITORIO + " text, " +
                ID_ROTA_DEDICADA + " integer, " +
                ROTA_DEDICADA + " text, " +
                ID_ROTA_PONTO_DEDICADA + " integer, " +
                EXTRA + " integer" +
                ");";
    }

    public static String drop() {
        // IF EXISTS lets this run before the table was ever created without an SQL error.
        return "DROP TABLE IF EXISTS " + TABELA;
    }
}
