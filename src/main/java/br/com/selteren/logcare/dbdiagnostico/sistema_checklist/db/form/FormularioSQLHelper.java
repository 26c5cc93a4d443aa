package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.form;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.DataBaseChecklist;

import java.util.ArrayList;
import java.util.List;

/**
 * Every helper opens its own connection through a new DataBaseChecklist and closes it before
 * returning, so no connection is kept between calls.
 */
public class FormularioSQLHelper {

    /** Tabela formulario */
    public static final String TABELA            = "formulario";

    /** Dados locais formulario */
    public static final String ID                = "id";
    public static final String ID_CELULAR        = "idCelular";
    public static final String ID_ENTREGADOR     = "idEntregador";
    public static final String TIPO              = "tipo";
    public static final String SITUACAO          = "situacao";
    public static final String TENTATIVA_ENVIO   = "tentativaEnvio";
    public static final String CELULAR           = "celular";
    public static final String ENTREGADOR        = "entregador";
    public static final String DATA              = "data";
    public static final String DATA_FINALIZA         = "data_finaliza";
    public static final String FORMULARIO        = "formulario";
    public static final String OPERACAO_MOBILE   = "operacaoMobile";

    /** Coluna da tabela */
    public static final String[] COLS = new String[]{
            ID,
            ID_CELULAR,
            ID_ENTREGADOR,
            TIPO,
            SITUACAO,
            CELULAR,
            ENTREGADOR,
            DATA,
            FORMULARIO,
            OPERACAO_MOBILE,
            DATA_FINALIZA,
            TENTATIVA_ENVIO
    };

    /** Metodo modelar os dados local do banco */
    protected static ContentValues setValuesData(Formulario form){
        /** ContentValues */
        ContentValues values = new ContentValues();

        // ID is never put, so insert receives an AUTOINCREMENT key and update leaves the key
        // unchanged.
        values.put(ID_CELULAR, form.getIdCelular());
        values.put(ID_ENTREGADOR, form.getIdEntregador());
        values.put(TIPO, form.getTipo());
        values.put(SITUACAO, form.getSituacao());
        values.put(TENTATIVA_ENVIO, form.getTentativasEnvio());
        values.put(CELULAR, form.getCelular());
        values.put(ENTREGADOR, form.getEntregador());
        values.put(DATA, form.getData());
        values.put(DATA_FINALIZA, form.getDataFinaliza());
        values.put(FORMULARIO, form.getFormulario());
        values.put(OPERACAO_MOBILE, form.getOperacaoMobile());

        return values;
    }

    /** Metodo modelar os dados do banco local */
    protected static List<Formulario> getValuesData(Cursor cursor){

        List<Formulario> lista = new ArrayList<Formulario>();

        // An empty cursor yields an empty list. The cursor is closed at the end either way, so
        // callers must not use it after this call.
        if (cursor.moveToFirst()){

            do {

                /** Instacia form */
                Formulario form = new Formulario();
                // getColumnIndex returns -1 for a column that was not selected. find and list
                // select all of COLS, so every lookup here resolves.
                form.setId(cursor.getLong(cursor.getColumnIndex(ID)));
                form.setIdCelular(cursor.getLong(cursor.getColumnIndex(ID_CELULAR)));
                form.setIdEntregador(cursor.getLong(cursor.getColumnIndex(ID_ENTREGADOR)));
                form.setTipo(cursor.getInt(cursor.getColumnIndex(TIPO)));
                form.setSituacao(cursor.getInt(cursor.getColumnIndex(SITUACAO)));
                form.setTentativasEnvio(cursor.getInt(cursor.getColumnIndex(TENTATIVA_ENVIO)));
                form.setCelular(cursor.getString(cursor.getColumnIndex(CELULAR)));
                form.setEntregador(cursor.getString(cursor.getColumnIndex(ENTREGADOR)));
                form.setData(cursor.getString(cursor.getColumnIndex(DATA)));
                // getString returns null for NULL columns. The setters turn that into an empty
                // string, except setCelular.
                form.setDataFinaliza(cursor.getString(cursor.getColumnIndex(DATA_FINALIZA)));
                form.setFormulario(cursor.getString(cursor.getColumnIndex(FORMULARIO)));
                form.setOperacaoMobile(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE)));

                lista.add(form);

            } while (cursor.moveToNext());

        }

        cursor.close();
        return lista;
    }

    /** Metodo retorna a conexao local ao SQLite */
    protected static SQLiteDatabase getWrite(Context context){
        // Opening the database here is what runs onCreate the first time, or onUpgrade after
        // VERSAO changes.
        return new DataBaseChecklist(context).getWritableDatabase();
    }

    /** Metodo retorna a conexao local ao SQLite */
    protected static SQLiteDatabase getRead(Context context){
        return new DataBaseChecklist(context).getReadableDatabase();
    }

    /** Metodo contabilizar */
    protected static int count(Context context, String where, String groupBy){

        /** Instancia atributos */
        SQLiteDatabase con = getRead(context);
        int count = 0;

        /** Contabiliza formulario agrupado */
        if (groupBy != null){

            // With groupBy, the result is the number of groups, not the number of forms; the
            // per-group totals are ignored. Example: 5 forms in 2 groups gives 2.
            String cmd = "COUNT(*) AS total";

            /** Cursor query */
            Cursor cursor = con.query(TABELA, new String[]{cmd}, where, null, groupBy, null, null);

            /** Instancia valores */
            if (cursor.moveToFirst()){
                count = cursor.getCount();
            }

            cursor.close();
            con.close();

            return count;
        }

        try {

            // where is inserted as raw SQL. A null where becomes "WHERE null", which matches no
            // rows and gives 0.
            String cmd = "SELECT COUNT(*) FROM "+TABELA+" WHERE "+where;

            /** Retorna a quantidade */
            count = (int) DatabaseUtils.longForQuery(con, cmd, null);

            con.close();

            /** Retorno final */
            return count;

        }catch (Exception e){

            /** DEBUG */
            e.printStackTrace();
            con.close();
            return 0;
        }
    }

    /** Metodo inserir dados local */
    protected static long insert(Context context, ContentValues values){
        /** Instancia o SQLite */
        SQLiteDatabase con = getWrite(context);

        /** Insere um novo formulario no banco */
        long tempo = con.insert(TABELA, null, values);

        /** Fecha conexão */
        con.close();

        /** Id da linha inserida */
        return tempo;
    }

    /** Metodo atualizar dados local */
    protected static long update(Context context, ContentValues values, String where){
        /** Instancia o SQLite */
        SQLiteDatabase con = getWrite(context);

        /** Atualiza o formulario no banco */
        long update = con.update(TABELA, values, where, null);

        /** Fecha conexão */
        con.close();

        /** Quantidade de linhas atualizadas */
        return update;
    }

    /** Metodo deletar dados local */
    protected static void delete(Context context, String where){
        /** Instancia o SQLite */
        SQLiteDatabase con = getWrite(context);

        /** Deleta o formulario no banco */
        con.delete(TABELA, where, null);

        /** Fecha conexão */
        con.close();
    }

    /** Metodo buscar dados local */
    protected static Formulario find(Context context, String where){
        // With no ORDER BY, the row returned when several match depends on SQLite's scan order.
        return find(context, where, null, null);
    }

    /** Metodo buscar dados local */
    protected static Formulario find(Context context, String where, String groupBy, String orderBy){
        /** Instancia o SQLite */
        SQLiteDatabase con = getRead(context);

        /** Cursor para receber o retorno da requisicao */
        Cursor cursor = con.query(TABELA, COLS, where, null, groupBy, null, orderBy);

        /** Instancia os dados */
        List<Formulario> valores = getValuesData(cursor);

        /** Fecha conexão */
        con.close();

        /** Busca e retorna o form */
        return valores.size() > 0 ? valores.get(0) : null;
    }

    /** Metodo buscar dados local */
    protected static List<Formulario> list(Context context, String where){
        // With no ORDER BY, list order depends on SQLite's scan order.
        return list(context, where, null, null);
    }

    /** Metodo buscar dados local */
    protected static List<Formulario> list(Context context, String where, String groupBy, String orderBy){
        /** Instancia o SQLite */
        SQLiteDatabase con = getRead(context);

        /** Cursor para receber o retorno da requisicao */
        Cursor cursor = con.query(TABELA, COLS, where, null, groupBy, null, orderBy);

        /** Busca e retorna a lista de forms */
        List<Formulario> valores = getValuesData(cursor);

        /** Fecha conexão */
        con.close();

        /** Retorna a lista de formularios local */
        return valores;
    }

    /** Metodo criar tabela */
    public static String create(){

        /** String builder para criar template */
        StringBuilder create = new StringBuilder();

        /** Cria a tabela */
        create.append("CREATE TABLE " +TABELA+ "(");

        /** Colunas */
        create.append(ID+ " integer PRIMARY KEY AUTOINCREMENT, ");
        // Column order here does not matter to reads, because getValuesData looks columns up by
        // name. Renaming a column or changing its type needs a VERSAO bump, which drops all
        // existing rows.
        create.append(ID_CELULAR+ " integer, ");
        create.append(ID_ENTREGADOR+ " integer, ");
        create.append(TIPO+ " integer, ");
        create.append(SITUACAO+ " integer, ");
        create.append(TENTATIVA_ENVIO+" integer, ");
        create.append(CELULAR+ " text, ");
        create.append(ENTREGADOR+ " text, ");
        create.append(DATA+ " text, ");
        create.append(DATA_FINALIZA+ " text, ");
        create.append(FORMULARIO+ " text, ");
        create.append(OPERACAO_MOBILE+ " text");

        /** Finaliza comando */
        create.append(");");

        /** Retorno final */
        return create.toString();
    }

    /** Metodo dropar tabela */
    public static String drop(){
        // IF EXISTS lets onUpgrade run even when the table was never created.
        return "DROP TABLE IF EXISTS " +TABELA;
    }

}
