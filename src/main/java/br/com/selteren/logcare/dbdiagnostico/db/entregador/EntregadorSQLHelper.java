/*
 * Maps Entregador objects to and from the entregadores table. setValuesData turns an object into
 * ContentValues for writes. find and list open a readable database, query every column in COLS and
 * pass the Cursor to getValuesData, which builds one Entregador per row and closes the cursor
 * before the database is closed. create and drop return the DDL text to run when the schema is
 * built or reset.
 */
package br.com.selteren.logcare.dbdiagnostico.db.entregador;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class EntregadorSQLHelper extends DataBaseUtils {

    /**
     * These column names are shared by COLS, the DDL in create and the WHERE texts built in
     * EntregadorModel. An existing table keeps its old names until it is dropped and created
     * again.
     */
    public static final String TABELA = "entregadores";
    public static final String ID = "_id";
    public static final String ID_EXP = "idExp";
    public static final String SENHA = "senha";
    public static final String APLICATIVO = "aplicativo";
    public static final String NOME = "nome";
    public static final String VEICULO_MARCA = "veiculoMarca";
    public static final String VEICULO_MODELO = "veiculoModelo";
    public static final String VEICULO_CONSERVADORA = "veiculoConservadora";
    public static final String VEICULO_PLACA = "veiculoPlaca";
    public static final String VEICULO_ANO_FAB = "veiculoAnoFab";
    public static final String VEICULO_ANO_MOD = "veiculoAnoMod";

    /**
     * This projection is passed to every query. getValuesData looks each column up by name, so
     * every name it reads must be listed here.
     */
    public static final String[] COLS = {
            ID,
            ID_EXP,
            SENHA,
            APLICATIVO,
            NOME,
            VEICULO_MARCA,
            VEICULO_MODELO,
            VEICULO_CONSERVADORA,
            VEICULO_PLACA,
            VEICULO_ANO_FAB,
            VEICULO_ANO_MOD
    };

    /**
     * Every field is written, including _id, so an insert stores the id the caller set. The table
     * in create has no primary key to generate one.
     */
    protected static ContentValues setValuesData(Entregador pEntregador) {
        ContentValues vEntregador = new ContentValues();
        vEntregador.put(ID, pEntregador.get_id());
        vEntregador.put(ID_EXP, pEntregador.getIdExp());
        vEntregador.put(SENHA, pEntregador.getSenha());
        vEntregador.put(APLICATIVO, pEntregador.getAplicativo());
        vEntregador.put(NOME, pEntregador.getNome());
        vEntregador.put(VEICULO_MARCA, pEntregador.getVeiculoMarca());
        vEntregador.put(VEICULO_MODELO, pEntregador.getVeiculoModelo());
        vEntregador.put(VEICULO_CONSERVADORA, pEntregador.getVeiculoConservadora());
        vEntregador.put(VEICULO_PLACA, pEntregador.getVeiculoPlaca());
        vEntregador.put(VEICULO_ANO_FAB, pEntregador.getVeiculoAnoFab());
        vEntregador.put(VEICULO_ANO_MOD, pEntregador.getVeiculoAnoMod());

        return vEntregador;
    }

    /**
     * Starts at the first row; when moveToFirst finds no rows, the loop is skipped and an empty
     * list is returned. The cursor is closed here in both cases, so callers must not read it
     * afterwards. ID and ID_EXP are read as integers, and every other column, including both
     * vehicle years, is read as text.
     */
    protected static List<Entregador> getValuesData(Cursor pCursor) {
        List<Entregador> vEntregador = new ArrayList<>();
        if (pCursor.moveToFirst()) {
            do {
                Entregador vTmpEntregador = new Entregador();
                vTmpEntregador.set_id(pCursor.getInt(pCursor.getColumnIndex(ID)));
                vTmpEntregador.setIdExp(pCursor.getInt(pCursor.getColumnIndex(ID_EXP)));
                vTmpEntregador.setSenha(pCursor.getString(pCursor.getColumnIndex(SENHA)));
                vTmpEntregador.setAplicativo(pCursor.getString(pCursor.getColumnIndex(APLICATIVO)));
                vTmpEntregador.setNome(pCursor.getString(pCursor.getColumnIndex(NOME)));
                vTmpEntregador.setVeiculoMarca(pCursor.getString(pCursor.getColumnIndex(VEICULO_MARCA)));
                vTmpEntregador.setVeiculoModelo(pCursor.getString(pCursor.getColumnIndex(VEICULO_MODELO)));
                vTmpEntregador.setVeiculoConservadora(pCursor.getString(pCursor.getColumnIndex(VEICULO_CONSERVADORA)));
                vTmpEntregador.setVeiculoPlaca(pCursor.getString(pCursor.getColumnIndex(VEICULO_PLACA)));
                vTmpEntregador.setVeiculoAnoFab(pCursor.getString(pCursor.getColumnIndex(VEICULO_ANO_FAB)));
                vTmpEntregador.setVeiculoAnoMod(pCursor.getString(pCursor.getColumnIndex(VEICULO_ANO_MOD)));
                vEntregador.add(vTmpEntregador);
            } while (pCursor.moveToNext());
        }
        pCursor.close();

        return vEntregador;
    }

    protected static Entregador find(Context pContext, String pWhere) {
        return find(pContext, pWhere, null, null);
    }

    protected static Entregador find(Context pContext, String pWhere, String pGroupBy, String pOrderBy) {
        List<Entregador> vEntregador;
        SQLiteDatabase db = getRead(pContext);
        // getValuesData reads and closes the cursor before db.close runs, so no row is read after
        // the database is closed.
        vEntregador = EntregadorSQLHelper.getValuesData(db.query(TABELA, COLS, pWhere, null, pGroupBy, null, pOrderBy));
        db.close();

        // Only the first row is kept. With several matches and no pOrderBy, that row is whichever
        // one SQLite returns first. When nothing matches, the result is null.
        return vEntregador.size() > 0 ? vEntregador.get(0) : null;
    }

    protected static List<Entregador> list(Context pContext, String pWhere) {
        return list(pContext, pWhere, null, null);
    }

    /**
     * Same query as find, but every matching row is returned. This overload takes no LIMIT
     * argument.
     */
    protected static List<Entregador> list(Context pContext, String pWhere, String pGroupBy, String pOrderBy) {
        List<Entregador> vEntregador;
        SQLiteDatabase db = getRead(pContext);
        vEntregador = EntregadorSQLHelper.getValuesData(db.query(TABELA, COLS, pWhere, null, pGroupBy, null, pOrderBy));
        db.close();

        return vEntregador;
    }

    /**
     * Columns carry no key or constraint, so duplicate _id values are accepted. The eleven
     * placeholders after TABELA must stay in step with the eleven names passed: two integer
     * columns followed by nine text columns.
     */
    public static String create() {
        return String.format("CREATE TABLE %s(%s integer, %s integer, %s text, %s text, %s text, %s text, %s text, %s text, %s text, %s text, %s text);",
                TABELA,
                ID,
                ID_EXP,
                SENHA,
                APLICATIVO,
                NOME,
                VEICULO_MARCA,
                VEICULO_MODELO,
                VEICULO_CONSERVADORA,
                VEICULO_PLACA,
                VEICULO_ANO_FAB,
                VEICULO_ANO_MOD
        );
    }

    /**
     * IF EXISTS lets this run on a database where the table was never created.
     */
    public static String drop() {
        return String.format("DROP TABLE IF EXISTS %s", TABELA);
    }

}
