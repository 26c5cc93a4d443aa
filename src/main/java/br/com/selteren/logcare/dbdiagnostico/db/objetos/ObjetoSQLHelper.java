/*
 * Maps rows of the objetos SQLite table to and from Objeto instances and supplies the SQL text to
 * create and drop that table. The column-name constants are shared by every method. For writes,
 * setValuesData turns an Objeto into ContentValues. For reads, find and list query the table with
 * the COLS projection and hand the cursor to getValuesData, which builds one Objeto per row and
 * closes the cursor before the query helper closes the database. create and drop only build SQL
 * strings; running them is up to the caller.
 */
package br.com.selteren.logcare.dbdiagnostico.db.objetos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so callers use the class without an instance; the protected helpers are
 * reachable only from subclasses and this package.
 */
public class ObjetoSQLHelper extends DataBaseUtils {
    /**
     * Table name shared by both query helpers, create and drop, so renaming it here changes the
     * query target and the DDL together.
     */
    public final static String TABELA = "objetos";

    /**
     * Primary key column filled by AUTOINCREMENT in create; setValuesData never puts it, so an
     * insert gets a fresh key and an update built from those values leaves the key untouched.
     */
    public final static String ID = "_id";
    public final static String ID_MOV = "idMov";
    public final static String ID_PONTO = "idPonto";
    public final static String ID_SOL = "idSol";
    public final static String ID_ROTA_PONTO = "idRotaPonto";
    public final static String NUM_OBJETO = "numObjeto";
    public final static String TIPO = "tipo";
    public final static String SITUACAO = "situacao";
    public final static String DT_LEITURA = "dtLeitura";
    public final static String TIPO_OPERACAO = "tipoOperacao";
    public final static String SEM_ETIQUETA = "semEtiqueta";
    public final static String FOTO = "foto";
    public static final String SEM_LEITURA = "semLeitura";
    public static final String NUM_CAIXA = "numCaixa";
    public static final String NUM_LACRE = "numLacre";
    public static final String ID_SOL_ITENS = "idSolItens";
    public static final String NAO_PREVISTO = "naoPrevisto";
    public static final String TIPO_ITEM_PRIVADO = "tipoItemPrivado";
    public static final String TEMPERATURA = "temperatura";
    public static final String ID_TIPO_TEMPERATURA = "idTipoTemperatura";
    public static final String TIPO_TEMPERATURA = "tipoTemperatura";
    public static final String TIPO_TEMPERATURA_CAIXA = "tipoTemperaturaCaixa";
    public static final String TEMPERATURA_RECUSADA = "temperaturaRecusada";
    public static final String COD_BARRAS_EDICAO = "codBarrasEdicao";
    public static final String FINALIZADO_COM_OCORRENCIA = "finalizadoComOcorrencia";

    public static final String ID_SOL_ENTREGA = "idSolEntrega";
    public static final String ID_ROTA_PONTO_ENTREGA = "idRotaPontoEntrega";
    public static final String ID_PONTO_ENTREGA = "idPontoEntrega";
    public static final String DT_LEITURA_ENTREGA = "dtLeituraEntrega";
    public static final String OPERACAO_MOVBILE_OBJ_ENTREGA = "operacaoMobileObjetoEntrega";
    public static final String FOTO_ENTREGA = "fotoEntrega";
    public static final String COD_LEITURA_ENTREGA = "codLeituraEntrega";
    public static final String OCORR_MATERIAL_ENTREGA = "ocorrMaterialEntrega";

    public static final String COD_LEITURA = "codLeitura";
    public static final String OPERACAO_MOBILE_OBJ = "operacaoMobileObjeto";
    public static final String OCORR_MATERIAL = "ocorrMaterial";

    public static final String ID_OCORR_EDICAO = "idOcorrEdicao";
    public static final String OCORR_EDICAO = "ocorrEdicao";

    //Status de sincronização dos objetos
    public static final String SINCRONIZAR_COLETA = "sincronizarColeta";
    public static final String SINCRONIZAR_ENTREGA = "sincronizarEntrega";
    public static final String RQ_0545_RECUSADA = "rq0545Recusada";
    public static final String QUANTIDADE_AMOSTRA = "quantidadeAmostra";
    public static final String AMOSTRA_NOBRE = "amostraNobre";
    public static final String BAG_ADEQUADA = "bagAdequada";
    public static final String OBS_BAG = "obsBag";
    public static final String MATERIAL = "material";
    public static final String TEMPERATURA_MATERIAL = "temperaturaMaterial";
    public static final String TIPO_MATERIAL = "tipoMaterial";
    public static final String ID_TIPO_MATERIAL = "idTipoMaterial";
    public static final String ID_LOTAO ="idLotao";
    public static final String LOTAO ="lotao";

    /**
     * Projection used by every query in this class. getValuesData looks up each column by name, so
     * the order here does not matter, but every column read there must be listed here: a name
     * missing from the projection makes getColumnIndex return -1 and the following get call fails.
     * A new column has to be added here, in create, in setValuesData and in getValuesData
     * together.
     */
    public final static String[] COLS = { ID, ID_MOV,
            ID_PONTO, ID_SOL, ID_ROTA_PONTO, NUM_OBJETO, TIPO, DT_LEITURA, TIPO_OPERACAO, SEM_ETIQUETA, OPERACAO_MOBILE_OBJ, FOTO, SEM_LEITURA, NUM_CAIXA, NUM_LACRE, COD_LEITURA, ID_SOL_ITENS, NAO_PREVISTO, TIPO_ITEM_PRIVADO,
            TEMPERATURA,  ID_TIPO_TEMPERATURA, TIPO_TEMPERATURA, TIPO_TEMPERATURA_CAIXA, TEMPERATURA_RECUSADA, OCORR_MATERIAL, COD_BARRAS_EDICAO, FINALIZADO_COM_OCORRENCIA, ID_SOL_ENTREGA,
    ID_ROTA_PONTO_ENTREGA, ID_PONTO_ENTREGA, DT_LEITURA_ENTREGA, OPERACAO_MOVBILE_OBJ_ENTREGA, FOTO_ENTREGA, COD_LEITURA_ENTREGA, OCORR_MATERIAL_ENTREGA, ID_OCORR_EDICAO, OCORR_EDICAO, SINCRONIZAR_COLETA,
            SINCRONIZAR_ENTREGA, SITUACAO, RQ_0545_RECUSADA, QUANTIDADE_AMOSTRA, AMOSTRA_NOBRE, BAG_ADEQUADA, OBS_BAG,MATERIAL, TEMPERATURA_MATERIAL, TIPO_MATERIAL,ID_TIPO_MATERIAL,ID_LOTAO,LOTAO};

    /**
     * Builds the values for an insert or update, one key per column name, taking each value from
     * the matching getter of dados. Every column except _id is set, so a written row carries the
     * full state of the Objeto, including its sync flags.
     */
    protected static ContentValues setValuesData(Objeto dados) {
        ContentValues values = new ContentValues();
        // No entry for ID is put, which leaves key assignment to the database.
        values.put(ID_MOV, dados.getIdMov());
        values.put(ID_ROTA_PONTO, dados.getIdRotaPonto());
        values.put(ID_SOL, dados.getIdSol());
        values.put(ID_PONTO, dados.getIdPonto());
        values.put(NUM_OBJETO, dados.getNumObjeto());
        values.put(TIPO, dados.getTipo());
        values.put(SITUACAO, dados.getSituacao());
        values.put(DT_LEITURA, dados.getDtLeitura());
        values.put(OPERACAO_MOBILE_OBJ, dados.getOperacaoMobileObjeto());
        values.put(TIPO_OPERACAO, dados.getTipoOperacao());
        values.put(SEM_ETIQUETA, dados.getSemEtiqueta());
        values.put(FOTO, dados.getFoto());
        values.put(SEM_LEITURA, dados.getSemLeitura());
        values.put(NUM_CAIXA, dados.getNumCaixa());
        values.put(COD_LEITURA, dados.getCodLeitura());
        values.put(ID_SOL_ITENS, dados.getIdSolItens());
        values.put(NUM_LACRE, dados.getNumLacre());
        values.put(NAO_PREVISTO, dados.getNaoPrevisto());
        values.put(TIPO_ITEM_PRIVADO, dados.getTipoItemPrivado());
        values.put(TEMPERATURA, dados.getTemperatura());
        values.put(ID_TIPO_TEMPERATURA, dados.getIdTipoTemperatura());
        values.put(TIPO_TEMPERATURA, dados.getTipoTemperatura());
        values.put(TIPO_TEMPERATURA_CAIXA, dados.getTipoTemperaturaCaixa());
        values.put(TEMPERATURA_RECUSADA, dados.getTemperaturaRecusada());
        values.put(OCORR_MATERIAL, dados.getOcorrMaterial());

        // Delivery-side fields use their own columns, so writing a row always overwrites both the
        // pickup and the delivery values at once.
        values.put(ID_SOL_ENTREGA, dados.getIdSolEntrega());
        values.put(ID_ROTA_PONTO_ENTREGA, dados.getIdRotaPontoEntrega());
        values.put(ID_PONTO_ENTREGA, dados.getIdPontoEntrega());
        values.put(DT_LEITURA_ENTREGA, dados.getDtLeituraEntrega());
        values.put(OPERACAO_MOVBILE_OBJ_ENTREGA, dados.getOperacaoMobileObjetoEntrega());
        values.put(FOTO_ENTREGA, dados.getFotoEntrega());
        values.put(COD_LEITURA_ENTREGA, dados.getCodLeituraEntrega());
        values.put(FINALIZADO_COM_OCORRENCIA, dados.getFinalizadoComOcorrencia());
        values.put(OCORR_MATERIAL_ENTREGA, dados.getOcorrMaterialEntrega());
        values.put(COD_BARRAS_EDICAO, dados.getCodBarrasEdicao());

        values.put(ID_OCORR_EDICAO, dados.getIdOcorrEdicao());
        values.put(OCORR_EDICAO, dados.getOcorrEdicao());

        // The two sync flags are written like any other field; the Objeto has to carry their
        // current values, or a save resets them to whatever the object holds.
        values.put(SINCRONIZAR_COLETA, dados.getSincronizarColeta());
        values.put(SINCRONIZAR_ENTREGA, dados.getSincronizarEntrega());
        values.put(RQ_0545_RECUSADA, dados.getRq0545Recusada());
        values.put(QUANTIDADE_AMOSTRA, dados.getQuantidadeAmostra());
        values.put(AMOSTRA_NOBRE, dados.getAmostraNobre());
        values.put(BAG_ADEQUADA, dados.getBagAdequada());
        values.put(OBS_BAG, dados.getObsBag());
        values.put(MATERIAL, dados.getMaterial());
        values.put(TEMPERATURA_MATERIAL, dados.getTemperaturaMaterial());
        values.put(TIPO_MATERIAL, dados.getTipoMaterial());
        values.put(ID_TIPO_MATERIAL, dados.getIdTipoMaterial());
        values.put(ID_LOTAO,dados.getIdLotao());
        values.put(LOTAO,dados.getLotao());
        return values;
    }

    /**
     * Converts every row of c into an Objeto, in cursor order, and returns them in a new list.
     * Each field is read by column name with the getter type matching the Objeto setter, so an
     * integer column is read with getInt and a text column with getString.
     */
    protected static List<Objeto> getValuesData(Cursor c) {
        List<Objeto> lista = new ArrayList<>();
        // moveToFirst returns false on an empty cursor, so no rows yields an empty list rather
        // than null; the do-while then visits each row exactly once.
        if (c.moveToFirst()) {
            do {
                Objeto objeto = new Objeto();
                // getColumnIndex is resolved again for every column of every row; the lookup works
                // only because these names match the projection built from COLS.
                objeto.set_id(c.getInt(c.getColumnIndex(ID)));
                objeto.setIdMov(c.getInt(c.getColumnIndex(ID_MOV)));
                objeto.setIdSol(c.getInt(c.getColumnIndex(ID_SOL)));
                objeto.setIdRotaPonto(c.getInt(c.getColumnIndex(ID_ROTA_PONTO)));
                objeto.setIdPonto(c.getInt(c.getColumnIndex(ID_PONTO)));
                objeto.setNumObjeto(c.getString(c.getColumnIndex(NUM_OBJETO)));
                objeto.setTipo(c.getInt(c.getColumnIndex(TIPO)));
                objeto.setSituacao(c.getInt(c.getColumnIndex(SITUACAO)));
                objeto.setDtLeitura(c.getString(c.getColumnIndex(DT_LEITURA)));
                objeto.setOperacaoMobileObjeto(c.getString(c.getColumnIndex(OPERACAO_MOBILE_OBJ)));
                objeto.setTipoOperacao(c.getInt(c.getColumnIndex(TIPO_OPERACAO)));
                objeto.setSemEtiqueta(c.getInt(c.getColumnIndex(SEM_ETIQUETA)));
                objeto.setFoto(c.getString(c.getColumnIndex(FOTO)));
                objeto.setSemLeitura(c.getInt(c.getColumnIndex(SEM_LEITURA)));
                objeto.setNumCaixa(c.getString(c.getColumnIndex(NUM_CAIXA)));
                objeto.setCodLeitura(c.getInt(c.getColumnIndex(COD_LEITURA)));
                objeto.setIdSolItens(c.getInt(c.getColumnIndex(ID_SOL_ITENS)));
                objeto.setNumLacre(c.getString(c.getColumnIndex(NUM_LACRE)));
                objeto.setNaoPrevisto(c.getInt(c.getColumnIndex(NAO_PREVISTO)));
                objeto.setTipoItemPrivado(c.getInt(c.getColumnIndex(TIPO_ITEM_PRIVADO)));
                objeto.setTemperatura(c.getString(c.getColumnIndex(TEMPERATURA)));
                objeto.setIdTipoTemperatura(c.getInt(c.getColumnIndex(ID_TIPO_TEMPERATURA)));
                objeto.setTipoTemperatura(c.getString(c.getColumnIndex(TIPO_TEMPERATURA)));
                objeto.setTipoTemperaturaCaixa(c.getString(c.getColumnIndex(TIPO_TEMPERATURA_CAIXA)));
                objeto.setTemperaturaRecusada(c.getInt(c.getColumnIndex(TEMPERATURA_RECUSADA)));
                objeto.setOcorrMaterial(c.getInt(c.getColumnIndex(OCORR_MATERIAL)));

                objeto.setIdSolEntrega(c.getInt(c.getColumnIndex(ID_SOL_ENTREGA)));
                objeto.setIdRotaPontoEntrega(c.getInt(c.getColumnIndex(ID_ROTA_PONTO_ENTREGA)));
                objeto.setIdPontoEntrega(c.getInt(c.getColumnIndex(ID_PONTO_ENTREGA)));
                objeto.setDtLeituraEntrega(c.getString(c.getColumnIndex(DT_LEITURA_ENTREGA)));
                objeto.setOperacaoMobileObjetoEntrega(c.getString(c.getColumnIndex(OPERACAO_MOVBILE_OBJ_ENTREGA)));
                objeto.setFotoEntrega(c.getString(c.getColumnIndex(FOTO_ENTREGA)));
                objeto.setCodLeituraEntrega(c.getInt(c.getColumnIndex(COD_LEITURA_ENTREGA)));
                objeto.setFinalizadoComOcorrencia(c.getInt(c.getColumnIndex(FINALIZADO_COM_OCORRENCIA)));
                objeto.setOcorrMaterialEntrega(c.getInt(c.getColumnIndex(OCORR_MATERIAL_ENTREGA)));
                objeto.setCodBarrasEdicao(c.getString(c.getColumnIndex(COD_BARRAS_EDICAO)));

                objeto.setIdOcorrEdicao(c.getInt(c.getColumnIndex(ID_OCORR_EDICAO)));
                objeto.setOcorrEdicao(c.getString(c.getColumnIndex(OCORR_EDICAO)));

                objeto.setSincronizarColeta(c.getInt(c.getColumnIndex(SINCRONIZAR_COLETA)));
                objeto.setSincronizarEntrega(c.getInt(c.getColumnIndex(SINCRONIZAR_ENTREGA)));
                objeto.setRq0545Recusada(c.getInt(c.getColumnIndex(RQ_0545_RECUSADA)));
                objeto.setQuantidadeAmostra(c.getInt(c.getColumnIndex(QUANTIDADE_AMOSTRA)));
                objeto.setAmostraNobre(c.getInt(c.getColumnIndex(AMOSTRA_NOBRE)));
                objeto.setBagAdequada(c.getInt(c.getColumnIndex(BAG_ADEQUADA)));
                objeto.setObsBag(c.getString(c.getColumnIndex(OBS_BAG)));
                objeto.setMaterial(c.getString(c.getColumnIndex(MATERIAL)));
                objeto.setTemperaturaMaterial(c.getString(c.getColumnIndex(TEMPERATURA_MATERIAL)));
                objeto.setTipoMaterial(c.getString(c.getColumnIndex(TIPO_MATERIAL)));
                objeto.setIdTipoMaterial(c.getString(c.getColumnIndex(ID_TIPO_MATERIAL)));
                // idLotao is read with getLong, unlike the other id columns read with getInt, so
                // its Objeto setter takes a long.
                objeto.setIdLotao(c.getLong(c.getColumnIndex(ID_LOTAO)));
                objeto.setLotao(c.getString(c.getColumnIndex(LOTAO)));
                lista.add(objeto);
            } while (c.moveToNext());
        }
        // The cursor is closed here, so the caller must not touch c afterwards; the query helpers
        // rely on this and only close the database.
        c.close();
        return lista;
    }

    /**
     * Shortcut for the first matching row with no grouping and no ordering, so which row is
     * returned when several match is not fixed.
     */
    protected static Objeto find(Context context, String where) {
        return find(context, where, null, null);
    }

    /**
     * Returns the first row that matches where, or null when none does. where is raw SQL text
     * passed with null selection args, so any values must already be written into the string.
     */
    protected static Objeto find(Context context, String where, String groupby, String orderby) {
        SQLiteDatabase db = getRead(context);
        // The limit "0,1" means offset 0, count 1, so SQLite returns at most one row and
        // getValuesData never builds more than one Objeto.
        String limit = "0,1";
        // groupby and orderby may be null, which leaves that clause out of the query; the having
        // clause is always null.
        Cursor c = db.query(TABELA, COLS, where, null, groupby, null, orderby, limit);
        List<Objeto> list = getValuesData(c);
        // Closed only after getValuesData has read and closed the cursor; closing it earlier would
        // leave the cursor with no database to read from.
        db.close();
        // An empty list means no match, so the caller gets null and has to check for it.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Lists every matching row with no grouping and no ordering; a null where returns the whole
     * table.
     */
    protected static List<Objeto> list(Context context, String where) {
        return list(context, where, null, null);
    }

    /**
     * Same flow as find but with no limit, so the whole result is loaded into memory before the
     * database is closed. An empty result gives an empty list, never null.
     */
    protected static List<Objeto> list(Context context, String where, String groupby, String orderby) {
        SQLiteDatabase db = getRead(context);
        // This query overload takes no limit argument, so every row that matches is returned.
        Cursor c = db.query(TABELA, COLS, where, null, groupby, null, orderby);
        List<Objeto> list = getValuesData(c);
        db.close();
        return list;
    }

    /**
     * Builds the CREATE TABLE statement from the same name constants used by the queries, so the
     * column names cannot drift apart. Column order here differs from COLS, which is harmless
     * because all reads go by name. The statement has no IF NOT EXISTS, so running it on a
     * database that already has the table fails.
     */
    public static String create() {
        StringBuilder creators = new StringBuilder();
        creators.append("CREATE TABLE " + TABELA + "(");
        // AUTOINCREMENT keeps _id growing, so a deleted row's key is not reused by a later insert.
        creators.append(ID + " integer PRIMARY KEY AUTOINCREMENT,");
        creators.append(ID_MOV + " integer, ");
        creators.append(ID_SOL_ITENS + " integer,");
        creators.append(NUM_OBJETO + " text,");
        creators.append(NUM_CAIXA + " text,");
        creators.append(NUM_LACRE + " text,");
        // The lotao pair sits among the identification columns here, while COLS lists it last;
        // only the names must match.
        creators.append(ID_LOTAO + " integer, ");
        creators.append(LOTAO + " text, ");
        creators.append(TEMPERATURA + " text,");
        creators.append(ID_TIPO_TEMPERATURA + " integer,");
        creators.append(TIPO_TEMPERATURA + " text,");
        creators.append(TIPO_TEMPERATURA_CAIXA + " text, ");
        creators.append(TEMPERATURA_RECUSADA + " integer, ");
        creators.append(COD_BARRAS_EDICAO + " text, ");
        creators.append(OCORR_EDICAO + " text, ");
        creators.append(ID_OCORR_EDICAO + " integer, ");
        creators.append(FINALIZADO_COM_OCORRENCIA + " integer, ");
        creators.append(SEM_LEITURA + " integer,");
        creators.append(TIPO + " integer,");
        creators.append(TIPO_OPERACAO + " integer,");
        creators.append(NAO_PREVISTO + " integer,");
        creators.append(TIPO_ITEM_PRIVADO + " integer,");
        creators.append(SEM_ETIQUETA + " integer,");
        creators.append(RQ_0545_RECUSADA + " integer, ");
        creators.append(ID_SOL + " integer,");
        creators.append(ID_PONTO + " integer,");
        creators.append(ID_ROTA_PONTO + " integer,");
        creators.append(DT_LEITURA + " text,");
        creators.append(OPERACAO_MOBILE_OBJ + " text,");
        creators.append(COD_LEITURA + " integer,");
        creators.append(OCORR_MATERIAL + " integer,");
        creators.append(FOTO + " text,");
        creators.append(ID_SOL_ENTREGA + " integer,");
        creators.append(ID_PONTO_ENTREGA + " integer,");
        creators.append(ID_ROTA_PONTO_ENTREGA + " integer,");
        creators.append(DT_LEITURA_ENTREGA + " text,");
        creators.append(OPERACAO_MOVBILE_OBJ_ENTREGA + " text,");
        // The delivery reading code and the delivery material occurrence are declared text here,
        // while getValuesData reads both with getInt; the pickup versions of these columns are
        // declared integer.
        creators.append(COD_LEITURA_ENTREGA + " text,");
        creators.append(OCORR_MATERIAL_ENTREGA + " text,");
        creators.append(FOTO_ENTREGA + " text,");
        creators.append(SINCRONIZAR_COLETA + " integer,");
        creators.append(SINCRONIZAR_ENTREGA + " integer,");
        creators.append(SITUACAO + " integer, ");
        creators.append(QUANTIDADE_AMOSTRA + " integer,");
        creators.append(AMOSTRA_NOBRE + " integer,");
        creators.append(BAG_ADEQUADA + " integer,");
        creators.append(OBS_BAG + " text,");
        creators.append(MATERIAL + " text,");
        creators.append(TEMPERATURA_MATERIAL + " text,");
        creators.append(TIPO_MATERIAL + " text,");
        // The last column has no trailing comma; a column appended after it has to add one, or the
        // statement is invalid SQL.
        creators.append(ID_TIPO_MATERIAL + " text");
        // The closing parenthesis and semicolon end the statement, so nothing more may be appended
        // after this line.
        creators.append(");");
        return creators.toString();
    }

    /**
     * IF EXISTS makes this a no-op when the table is absent. Running it and then create rebuilds
     * the table empty, losing all stored rows, including ones whose sync flags are still set.
     */
    public static String drop() {
        return "DROP TABLE IF EXISTS " + TABELA + ";";
    }
}
