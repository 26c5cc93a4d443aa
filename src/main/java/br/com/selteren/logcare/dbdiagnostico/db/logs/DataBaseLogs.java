/*
 * Defines a separate SQLite database, db_log_celular, that holds three log tables: log_celular,
 * log_envio and log_internet. onCreate runs the three CREATE scripts. onUpgrade drops all three
 * tables and recreates them, so any version change discards the stored logs. The public arrCols
 * methods return the column names of each table, which the model classes use as query projections.
 * Each call returns a new array.
 */
package br.com.selteren.logcare.dbdiagnostico.db.logs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseLogs extends SQLiteOpenHelper {

    public static final String DB = "db_log_celular";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
     * all three tables.
     */
    private static final int VERSAO = 1;
    public static final String TABELA_CELULAR = "log_celular";
    public static final String TABELA_ENVIO = "log_envio";
    public static final String TABELA_INTERNET = "log_internet";

    public DataBaseLogs(Context context) {super(context, DB, null, VERSAO);}

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createCelulares());
        sqLiteDatabase.execSQL(createEnvio());
        sqLiteDatabase.execSQL(createInternet());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // The old and new version numbers are ignored. Every upgrade drops the tables and rebuilds
        // them empty through onCreate.
        sqLiteDatabase.execSQL(dropCelulares());
        sqLiteDatabase.execSQL(dropEnvio());
        sqLiteDatabase.execSQL(dropInternet());
        onCreate(sqLiteDatabase);
    }

    public static String[] arrColsCelular(){
        // Lists the same seven columns as createCelulares but in a different order; this order
        // only sets the cursor layout, and the readers look columns up by name.
        String[] arrColsCelular = {"_id","tipoLog","dtLog","numCel","idCel","idMov","sincronizar"};
        return arrColsCelular;
    }

    public static String[] arrColsEnvio(){
        // These names must match createEnvio exactly, because a name that is not in the table
        // makes the query fail.
        String[] arrColsEnvio = {"_id","idMov","idRota","idRotaPonto","idSol","url","retorno"};
        return arrColsEnvio;
    }

    public static String[] arrColsInternet(){
        // Ten columns, matching createInternet.
        String[] arrColsInternet = {"_id","tipoLog","dtLog","numCel","idCel","idMov","idSol","idRota","operacao","sincronizar"};
        return arrColsInternet;
    }

    private String createCelulares(){
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row, so ids only grow. IF
        // NOT EXISTS makes onCreate harmless if a table is already there.
        String scriptCreateLogCelular = "CREATE TABLE IF NOT EXISTS "+
                TABELA_CELULAR +" ("
                +"_id integer PRIMARY KEY AUTOINCREMENT,"
                +"numCel text,"
                +"idCel integer,"
                +"idMov integer,"
                +"tipoLog integer,"
                +"sincronizar integer,"
                +"dtLog text"
                +");";
        return scriptCreateLogCelular;
    }

    private String createEnvio(){
        String scriptCreateLogEnvio = "CREATE TABLE IF NOT EXISTS "+
                TABELA_ENVIO +" ("
                +"_id integer PRIMARY KEY AUTOINCREMENT,"
                +"idMov integer,"
                +"idRota integer,"
                +"idRotaPonto integer,"
                +"idSol integer,"
                +"url text,"
                +"retorno text"
                +");";
        return scriptCreateLogEnvio;
    }

    private String createInternet(){
        String scriptCreateLogInternet = "CREATE TABLE IF NOT EXISTS "+
                TABELA_INTERNET +" ("
                +"_id integer PRIMARY KEY AUTOINCREMENT,"
                +"numCel text,"
                +"idCel integer,"
                +"idMov integer,"
                +"idSol integer,"
                +"idRota integer,"
                +"tipoLog integer,"
                +"operacao integer,"
                +"sincronizar integer,"
                +"dtLog text"
                +");";
        return scriptCreateLogInternet;
    }

    private String dropCelulares() {
        // Plain DROP TABLE. onUpgrade runs these before onCreate, and that order clears the way
        // for the CREATE scripts.
        String scriptDrop = "DROP TABLE "+ TABELA_CELULAR+";";
        return scriptDrop;
    }


    private String dropEnvio() {
        String scriptDrop = "DROP TABLE "+ TABELA_ENVIO+";";
        return scriptDrop;
    }

    private String dropInternet() {
        String scriptDrop = "DROP TABLE "+ TABELA_INTERNET+";";
        return scriptDrop;
    }
}
