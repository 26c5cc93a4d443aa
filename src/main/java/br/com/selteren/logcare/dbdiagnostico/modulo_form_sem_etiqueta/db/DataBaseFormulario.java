/*
 * Opens the SQLite file that holds the form tables and creates or recreates them. onCreate runs
 * the four CREATE statements supplied by the table helpers, and onUpgrade drops all four tables
 * and calls onCreate again.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_escopo.FormEscopoSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta.FormSemEtiquetaSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBagSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPerguntaSQLHelper;

public class DataBaseFormulario extends SQLiteOpenHelper {

    private static final String TABELA = "db_formularios";
    /**
     * Raising this number triggers onUpgrade on existing installs, which discards every stored
     * scope, form, question and bag row.
     */
    private static final int VERSAO = 16;

    public DataBaseFormulario(Context context) {
        // The table-name constant is passed as the database file name.
        super(context, TABELA, null, VERSAO);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //ESCOPO
        db.execSQL(FormEscopoSQLHelper.create());
        //SEM ETIQUETA
        db.execSQL(FormSemEtiquetaSQLHelper.create());
        //PERGUNTAS
        db.execSQL(FormSemEtiquetaPerguntaSQLHelper.create());
        //BAGS
        db.execSQL(FormSemEtiquetaBagSQLHelper.create());

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        //Se a tabela existir, ela será apagada.
        db.execSQL(FormEscopoSQLHelper.drop());
        db.execSQL(FormSemEtiquetaSQLHelper.drop());
        db.execSQL(FormSemEtiquetaPerguntaSQLHelper.drop());
        db.execSQL(FormSemEtiquetaBagSQLHelper.drop());

        onCreate(db);
    }
}
