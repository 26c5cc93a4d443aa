package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.form.FormularioSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.PerguntaSQLHelper;

public class DataBaseChecklist extends SQLiteOpenHelper {

    /**
     * TABELA is passed to SQLiteOpenHelper as the database file name, so this names the file, not
     * a table.
     */
    private static final String TABELA  = "db_checklist";
    /**
     * Raising VERSAO runs onUpgrade, which drops and recreates both tables, so every stored form
     * and question row is lost on that upgrade.
     */
    private static final int VERSAO = 7;

    public DataBaseChecklist(Context context) {

        /** Instancia a classe SQLiteOpenHelper */
        super(context, TABELA, null, VERSAO);
    }

    /** Cria tabelas do banco */
    @Override
    public void onCreate(SQLiteDatabase db) {

        /** Cria tabela 'formulario' */
        db.execSQL(FormularioSQLHelper.create());

        /** Cria tabela 'pergunta' */
        db.execSQL(PerguntaSQLHelper.create());

    }

    /** Recria tabelas do banco */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        /** Deleta tabela 'formulario' no SQLite */
        db.execSQL(FormularioSQLHelper.drop());

        /** Cria tabela 'formulario' no SQLite */
        db.execSQL(FormularioSQLHelper.create());

        /** Deleta tabela 'pergunta' no SQLite */
        db.execSQL(PerguntaSQLHelper.drop());

        /** Cria tabela 'pergunta' no SQLite */
        db.execSQL(PerguntaSQLHelper.create());

    }
}
