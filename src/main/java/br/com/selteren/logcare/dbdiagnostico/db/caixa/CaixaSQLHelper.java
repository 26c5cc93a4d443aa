/*
 * Maps Caixa objects to and from the caixa table, with the column-name constants as the single
 * list shared by the CREATE statement, the COLS projection, setValuesData and getValuesData.
 * Writes go through setValuesData into DataBaseUtils.insert or update. Reads run a query with COLS
 * and hand the cursor to getValuesData, which builds Caixa objects and closes the cursor. create
 * and drop return SQL text that DataBase executes.
 */
package br.com.selteren.logcare.dbdiagnostico.db.caixa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class CaixaSQLHelper extends DataBaseUtils {
    /**
     * Table name used in every query, in create and in drop.
     */
    public static final String TABELA = "caixa";
    /**
     * Integer primary key filled by AUTOINCREMENT; setValuesData never writes it.
     */
    public static final String ID = "_id";
    public static final String ID_MOV = "idMov";
    public static final String ID_PONTO = "idPonto";
    public static final String ID_ROTA_PONTO = "idRotaPonto";
    public static final String NUM_CAIXA = "numCaixa";
    public static final String TIPO = "tipo";
    public static final String SITUACAO = "situacao";
    public static final String DT_LEITURA = "dtLeitura";
    public static final String OPERACAO_MOBILE_CAIXA = "operacaoMobileCaixa";
    public static final String TIPO_OPERACAO = "tipoOperacao";
    public static final String ID_SOL = "idSol";
    public static final String SEM_ETIQUETA = "semEtiqueta";
    public static final String FOTO = "foto";
    public static final String SEM_LEITURA = "semLeitura";
    public static final String NUM_LACRE = "numLacre";
    public static final String COD_LEITURA = "codLeitura";
    public static final String OCORR_MATERIAL = "ocorrMaterial";
    public static final String TEMPERATURA = "temperatura";
    public static final String ID_TIPO_TEMPERATURA = "idTipoTemperatura";
    public static final String TIPO_TEMPERATURA = "tipoTemperatura";
    /**
     * Projection for find and list. getValuesData reads columns by name, so this order need not
     * match create, but every column it reads must appear here or getColumnIndex returns -1.
     */
    public static final String[] COLS = {
            ID,
            ID_MOV,
            ID_PONTO,
            ID_SOL,
            ID_ROTA_PONTO,
            NUM_CAIXA,
            NUM_LACRE,
            TIPO,
            DT_LEITURA,
            TEMPERATURA,
            ID_TIPO_TEMPERATURA,
            TIPO_TEMPERATURA,
            TIPO_OPERACAO,
            SEM_ETIQUETA,
            OPERACAO_MOBILE_CAIXA,
            FOTO,
            SEM_LEITURA,
            COD_LEITURA,
            OCORR_MATERIAL,
            SITUACAO
    };

    /**
     * Copies every column except ID, so an insert lets SQLite assign the key and an update never
     * changes it. All nineteen other columns are always written, so an update with a partly filled
     * Caixa overwrites the rest with its defaults (0 or an empty string).
     */
    protected static ContentValues setValuesData(Caixa caixa) {
        ContentValues data = new ContentValues();
        data.put(ID_MOV, caixa.getIdMov());
        data.put(ID_ROTA_PONTO, caixa.getIdRotaPonto());
        data.put(ID_SOL, caixa.getIdSol());
        data.put(ID_PONTO, caixa.getIdPonto());
        data.put(NUM_CAIXA, caixa.getNumCaixa());
        data.put(TIPO, caixa.getTipo());
        data.put(SITUACAO, caixa.getSituacao());
        data.put(DT_LEITURA, caixa.getDtLeitura());
        data.put(OPERACAO_MOBILE_CAIXA, caixa.getOperacaoMobileCaixa());
        data.put(TIPO_OPERACAO, caixa.getTipoOperacao());
        data.put(SEM_ETIQUETA, caixa.getSemEtiqueta());
        data.put(FOTO, caixa.getFoto());
        data.put(SEM_LEITURA, caixa.getSemLeitura());
        data.put(NUM_LACRE, caixa.getNumLacre());
        data.put(COD_LEITURA, caixa.getCodLeitura());
        data.put(OCORR_MATERIAL, caixa.getOcorrMaterial());
        data.put(TEMPERATURA, caixa.getTemperatura());
        data.put(ID_TIPO_TEMPERATURA, caixa.getIdTipoTemperatura());
        data.put(TIPO_TEMPERATURA, caixa.getTipoTemperatura());
        return data;
    }

    /**
     * Walks the cursor from its first row and returns one Caixa per row, or an empty list when the
     * cursor has none. It closes the cursor itself, so callers must not reuse it.
     */
    protected static List<Caixa> getValuesData(Cursor cursor){
        List<Caixa> list = new ArrayList<>();
        if(cursor.moveToFirst()){
            do{
                Caixa caixa = new Caixa();
                caixa.set_id(cursor.getInt(cursor.getColumnIndex(ID)));
                caixa.setIdMov(cursor.getInt(cursor.getColumnIndex(ID_MOV)));
                caixa.setIdSol(cursor.getInt(cursor.getColumnIndex(ID_SOL)));
                caixa.setIdRotaPonto(cursor.getInt(cursor.getColumnIndex(ID_ROTA_PONTO)));
                caixa.setIdPonto(cursor.getInt(cursor.getColumnIndex(ID_PONTO)));
                // A NULL text column comes back as null here and the setter turns it into an empty
                // string.
                caixa.setNumCaixa(cursor.getString(cursor.getColumnIndex(NUM_CAIXA)));
                caixa.setTipo(cursor.getInt(cursor.getColumnIndex(TIPO)));
                caixa.setSituacao(cursor.getInt(cursor.getColumnIndex(SITUACAO)));
                caixa.setDtLeitura(cursor.getString(cursor.getColumnIndex(DT_LEITURA)));
                caixa.setOperacaoMobileCaixa(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE_CAIXA)));
                caixa.setTipoOperacao(cursor.getInt(cursor.getColumnIndex(TIPO_OPERACAO)));
                caixa.setSemEtiqueta(cursor.getInt(cursor.getColumnIndex(SEM_ETIQUETA)));
                caixa.setFoto(cursor.getString(cursor.getColumnIndex(FOTO)));
                caixa.setSemLeitura(cursor.getInt(cursor.getColumnIndex(SEM_LEITURA)));
                caixa.setNumLacre(cursor.getString(cursor.getColumnIndex(NUM_LACRE)));
                caixa.setCodLeitura(cursor.getInt(cursor.getColumnIndex(COD_LEITURA)));
                caixa.setOcorrMaterial(cursor.getInt(cursor.getColumnIndex(OCORR_MATERIAL)));
                caixa.setTemperatura(cursor.getString(cursor.getColumnIndex(TEMPERATURA)));
                caixa.setIdTipoTemperatura(cursor.getInt(cursor.getColumnIndex(ID_TIPO_TEMPERATURA)));
                caixa.setTipoTemperatura(cursor.getString(cursor.getColumnIndex(TIPO_TEMPERATURA)));
                list.add(caixa);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    protected static Caixa find(Context context, String where){
        return find(context, where, null, null);
    }

    protected static Caixa find(Context context, String where, String groupby, String orderby){
        SQLiteDatabase db = getRead(context);
        // The limit "1" makes SQLite return at most one row, so with no orderby SQLite decides
        // which of several matches comes back.
        Cursor cursor = db.query(TABELA, COLS, where, null, groupby, null, orderby, "1");
        List<Caixa> list = getValuesData(cursor);
        // Only the database is closed here; getValuesData has already closed the cursor.
        db.close();
        // Null, not an empty Caixa, when nothing matches; callers must check.
        return (list.size() > 0) ? list.get(0) : null;
    }

    /**
     * Overload with no grouping or ordering, so row order is whatever SQLite returns.
     */
    protected static List<Caixa> list(Context context, String where){
        return list(context, where, null, null);
    }

    /**
     * Returns every matching row; a null where selects the whole table.
     */
    protected static List<Caixa> list(Context context, String where, String groupby, String orderby){
        SQLiteDatabase db = getRead(context);
        Cursor cursor = db.query(TABELA, COLS, where, null, groupby, null, orderby);
        List<Caixa> list = getValuesData(cursor);
        db.close();
        return list;
    }

    /**
     * Builds the CREATE TABLE statement column by column; the columns here must match the
     * constants read and written above. It runs only from DataBase.onCreate, so on an installed
     * app a new column appended here needs its own ALTER TABLE in onUpgrade.
     */
    public static String create(){
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(TABELA);
        sb.append("(");
        sb.append(ID);
        // AUTOINCREMENT keeps ids from being reused after deletes, which keeps ID DESC ordering
        // newest first.
        sb.append(" integer PRIMARY KEY AUTOINCREMENT");
        sb.append(",");
        sb.append(ID_MOV);
        sb.append(" integer");
        sb.append(",");
        sb.append(ID_PONTO);
        sb.append(" integer");
        sb.append(",");
        sb.append(ID_SOL);
        sb.append(" integer");
        sb.append(",");
        sb.append(ID_ROTA_PONTO);
        sb.append(" integer");
        sb.append(",");
        sb.append(NUM_CAIXA);
        sb.append(" text");
        sb.append(",");
        sb.append(NUM_LACRE);
        sb.append(" text");
        sb.append(",");
        sb.append(TIPO);
        sb.append(" integer");
        sb.append(",");
        sb.append(DT_LEITURA);
        sb.append(" text");
        sb.append(",");
        sb.append(TEMPERATURA);
        sb.append(" text");
        sb.append(",");
        sb.append(ID_TIPO_TEMPERATURA);
        sb.append(" integer");
        sb.append(",");
        sb.append(TIPO_TEMPERATURA);
        sb.append(" text");
        sb.append(",");
        sb.append(TIPO_OPERACAO);
        sb.append(" integer");
        sb.append(",");
        sb.append(SEM_ETIQUETA);
        sb.append(" integer");
        sb.append(",");
        sb.append(OPERACAO_MOBILE_CAIXA);
        sb.append(" text");
        sb.append(",");
        sb.append(FOTO);
        sb.append(" text");
        sb.append(",");
        sb.append(SEM_LEITURA);
        sb.append(" integer");
        sb.append(",");
        sb.append(COD_LEITURA);
        sb.append(" integer");
        sb.append(",");
        sb.append(OCORR_MATERIAL);
        sb.append(" integer");
        sb.append(",");
        sb.append(SITUACAO);
        sb.append(" integer");
        sb.append(");");
        return sb.toString();
    }

    /**
     * IF EXISTS lets this run even when the table was never created.
     */
    public static String drop(){
        return "DROP TABLE IF EXISTS " + TABELA + ";";
    }
}
