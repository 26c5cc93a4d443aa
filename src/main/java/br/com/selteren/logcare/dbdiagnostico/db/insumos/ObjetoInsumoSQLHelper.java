/*
 * Maps ObjetoInsumo records to and from the objetos_insumo SQLite table. The column-name constants
 * feed both the DDL built by create and the projection COLS. setValuesData turns an object into
 * ContentValues for writes, and getValuesData turns a query cursor back into objects. The find and
 * list helpers open a database through the inherited DataBaseUtils, query with a raw WHERE string,
 * convert the rows through getValuesData and close the database before returning. Each helper
 * opens and closes its own connection, so the class holds no state between calls beyond its
 * constants.
 */
package br.com.selteren.logcare.dbdiagnostico.db.insumos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class ObjetoInsumoSQLHelper extends DataBaseUtils{

    public final static String TABELA = "objetos_insumo";

    public final static String ID = "_id";
    public final static String ID_MOV = "idMov";
    public final static String ID_SOL = "idSol";
    public final static String ID_ROTA = "idRota";
    public final static String CODIGO = "codigo";
    public final static String VOLUME = "volume";
    public final static String ID_PONTO = "idPonto";
    public final static String PONTO = "ponto";
    public final static String TIPO = "tipo";
    public final static String ROTA = "rota";
    public final static String PROCESSO = "processo";
    public final static String TIPO_OPERACAO = "tipoOperacao";
    public final static String SITUACAO = "situacao";
    public final static String ENTREGADOR = "entregador";
    public final static String DT_COLETA = "dtColeta";
    public final static String HR_COLETA = "hrColeta";
    public final static String NOME_RECEBE = "nomeRecebe";
    public final static String DT_ENTREGA = "dtEntrega";
    public final static String HR_ENTREGA = "hrEntrega";
    public final static String RG_RECEBE = "rgRecebe";
    public final static String OPERACAO_MOBILE = "operacaoMobile";
    public final static String FINALIZAR_COM_OCORRENCIA = "finalizadoComOcorrencia";
    public final static String COD_BARRAS_EDICAO = "codBarrasEdicao";
    public final static String ID_OCORR_EDICAO = "idOcorrEdicao";
    public final static String OCORR_EDICAO = "ocorrEdicao";


    /**
     * Projection used by every query here. getValuesData looks each column up by name, so this
     * order need not match create. Any column it reads must still be listed here, because
     * getColumnIndex returns -1 for a column that is missing from the projection.
     */
    public final static String[] COLS = new String[]{ID, ID_MOV, ID_SOL, ID_ROTA, ROTA, CODIGO, VOLUME, ID_PONTO, PONTO, TIPO, SITUACAO,
    PROCESSO, TIPO_OPERACAO, ENTREGADOR, DT_COLETA, HR_COLETA, NOME_RECEBE, DT_ENTREGA,HR_ENTREGA, RG_RECEBE, OPERACAO_MOBILE, FINALIZAR_COM_OCORRENCIA,
    COD_BARRAS_EDICAO, ID_OCORR_EDICAO, OCORR_EDICAO};

    /**
     * Builds the row to store from an ObjetoInsumo. _id is left out so that SQLite assigns it
     * through AUTOINCREMENT on insert.
     */
    protected static ContentValues setValuesData(ObjetoInsumo insumo){
        ContentValues values = new ContentValues();
        values.put(ID_MOV, insumo.getIdMov());
        values.put(ID_SOL, insumo.getIdSol());
        values.put(ID_ROTA, insumo.getIdRota());
        values.put(ROTA, insumo.getRota());
        values.put(CODIGO, insumo.getCodigo());
        values.put(VOLUME, insumo.getVolume());
        values.put(ID_PONTO, insumo.getIdPonto());
        values.put(PONTO, insumo.getPonto());
        values.put(TIPO, insumo.getTipo());
        values.put(SITUACAO, insumo.getSituacao());
        values.put(PROCESSO, insumo.getProcesso());
        values.put(TIPO_OPERACAO, insumo.getTipoOperacao());
        values.put(ENTREGADOR, insumo.getEntregador());
        values.put(DT_COLETA, insumo.getDtColeta());
        values.put(HR_COLETA, insumo.getHrColeta());
        values.put(NOME_RECEBE, insumo.getNomeRecebe());
        values.put(DT_ENTREGA, insumo.getDtEntrega());
        values.put(HR_ENTREGA, insumo.getHrEntrega());
        values.put(RG_RECEBE, insumo.getRgRecebe());
        values.put(OPERACAO_MOBILE, insumo.getOperacaoMobile());
        values.put(COD_BARRAS_EDICAO, insumo.getCodBarrasEdicao());
        values.put(ID_OCORR_EDICAO, insumo.getIdOcorrEdicao());
        values.put(OCORR_EDICAO, insumo.getOcorrEdicao());
        values.put(FINALIZAR_COM_OCORRENCIA, insumo.getFinalizadoComOcorrencia());

        return values;
    }

    /**
     * Walks the cursor from its first row and builds one ObjetoInsumo per row. For an empty result
     * moveToFirst returns false and the list stays empty. The cursor is closed here in both cases,
     * so callers must not use it afterwards.
     */
    protected static List<ObjetoInsumo> getValuesData(Cursor c){
        List<ObjetoInsumo> list = new ArrayList<>();

        if(c.moveToFirst()){
            do{
                ObjetoInsumo objetoInsumo = new ObjetoInsumo();
                objetoInsumo.set_id(c.getInt(c.getColumnIndex(ID)));
                objetoInsumo.setIdMov(c.getInt(c.getColumnIndex(ID_MOV)));
                objetoInsumo.setIdSol(c.getInt(c.getColumnIndex(ID_SOL)));
                objetoInsumo.setIdRota(c.getInt(c.getColumnIndex(ID_ROTA)));
                objetoInsumo.setRota(c.getString(c.getColumnIndex(ROTA)));
                objetoInsumo.setCodigo(c.getString(c.getColumnIndex(CODIGO)));
                objetoInsumo.setVolume(c.getInt(c.getColumnIndex(VOLUME)));
                objetoInsumo.setIdPonto(c.getInt(c.getColumnIndex(ID_PONTO)));
                objetoInsumo.setPonto(c.getInt(c.getColumnIndex(PONTO)));
                objetoInsumo.setTipo(c.getInt(c.getColumnIndex(TIPO)));
                objetoInsumo.setSituacao(c.getInt(c.getColumnIndex(SITUACAO)));
                objetoInsumo.setProcesso(c.getString(c.getColumnIndex(PROCESSO)));
                objetoInsumo.setTipoOperacao(c.getInt(c.getColumnIndex(TIPO_OPERACAO)));
                objetoInsumo.setEntregador(c.getString(c.getColumnIndex(ENTREGADOR)));
                objetoInsumo.setDtColeta(c.getString(c.getColumnIndex(DT_COLETA)));
                objetoInsumo.setHrColeta(c.getString(c.getColumnIndex(HR_COLETA)));
                objetoInsumo.setNomeRecebe(c.getString(c.getColumnIndex(NOME_RECEBE)));
                objetoInsumo.setDtEntrega(c.getString(c.getColumnIndex(DT_ENTREGA)));
                objetoInsumo.setHrEntrega(c.getString(c.getColumnIndex(HR_ENTREGA)));
                objetoInsumo.setRgRecebe(c.getString(c.getColumnIndex(RG_RECEBE)));
                objetoInsumo.setOperacaoMobile(c.getString(c.getColumnIndex(OPERACAO_MOBILE)));
                objetoInsumo.setCodBarrasEdicao(c.getString(c.getColumnIndex(COD_BARRAS_EDICAO)));
                objetoInsumo.setIdOcorrEdicao(c.getInt(c.getColumnIndex(ID_OCORR_EDICAO)));
                objetoInsumo.setOcorrEdicao(c.getString(c.getColumnIndex(OCORR_EDICAO)));
                objetoInsumo.setFinalizadoComOcorrencia(c.getInt(c.getColumnIndex(FINALIZAR_COM_OCORRENCIA)));

                list.add(objetoInsumo);

            }while(c.moveToNext());
        }

        c.close();

        return list;
    }

    /**
     * Shorthand for the four-argument find with no grouping or ordering. When several rows match,
     * SQLite decides which one comes back.
     */
    protected static ObjetoInsumo find(Context context, String where){
        return find(context, where, null, null);
    }

    /**
     * The where text is passed as raw SQL with no selection arguments, so the caller must already
     * have embedded and quoted any values.
     */
    protected static ObjetoInsumo find(Context context, String where, String groupBy, String orderBy){
        SQLiteDatabase db = DataBaseUtils.getWrite(context);
        // Limit "0,1" means offset 0 and count 1, so at most one row is read.
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy, "0,1");
        List<ObjetoInsumo> list = getValuesData(c);
        // getValuesData has already closed the cursor, so the database can be closed before the
        // result is returned.
        db.close();

        // Returns null when nothing matched instead of throwing.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Shorthand for the four-argument list with no grouping or ordering.
     */
    protected static List<ObjetoInsumo> list(Context context, String where){
        return list(context, where, null, null);
    }

    /**
     * Same flow as find but with no limit, so it returns every matching row. An empty list means
     * nothing matched.
     */
    protected static List<ObjetoInsumo> list(Context context, String where, String groupBy, String orderBy){
        SQLiteDatabase db = getWrite(context);
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);
        List<ObjetoInsumo> list = getValuesData(c);
        db.close();

        return list;
    }

    /**
     * Only builds the CREATE TABLE statement; the caller must execute it, for example when the
     * database is first created.
     */
    public static String create(){
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE " + TABELA + "(");
        sql.append(ID + " integer PRIMARY KEY AUTOINCREMENT,");
        sql.append(ID_MOV + " integer,");
        sql.append(ID_SOL + " integer,");
        sql.append(CODIGO + " text,");
        sql.append(VOLUME + " integer,");
        sql.append(TIPO + " integer, ");
        sql.append(SITUACAO + " text,");
        sql.append(PROCESSO + " text,");
        sql.append(TIPO_OPERACAO + " integer,");
        sql.append(COD_BARRAS_EDICAO + " text,");
        sql.append(ID_OCORR_EDICAO + " integer, ");
        sql.append(OCORR_EDICAO + " text,");
        sql.append(FINALIZAR_COM_OCORRENCIA + " integer,");
        sql.append(ID_ROTA + " integer,");
        sql.append(ID_PONTO + " integer,");
        sql.append(PONTO + " integer,");
        sql.append(ROTA + " text,");
        sql.append(ENTREGADOR +" text,");
        sql.append(DT_COLETA + " text,");
        sql.append(HR_COLETA + " text,");
        sql.append(NOME_RECEBE + " text,");
        sql.append(DT_ENTREGA + " text,");
        sql.append(HR_ENTREGA + " text,");
        sql.append(RG_RECEBE + " text,");
        // The last column has no trailing comma, so adding a column after it also means adding a
        // comma here.
        sql.append(OPERACAO_MOBILE + " text");
        sql.append(");");

        return sql.toString();
    }

    /**
     * IF EXISTS lets this run without error on a database where the table was never created.
     */
    public static String drop(){
        return "DROP TABLE IF EXISTS " + TABELA;
    }
}
