/*
 * Opens the photo-module SQLite database at schema version 16 and builds its four tables from the
 * CREATE statements supplied by the per-table helpers. Any version upgrade drops all four tables
 * and creates them again, so stored rows are discarded rather than migrated.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistoricoSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaSQLHelper;

public class DataBaseFotos extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on devices holding an older file, which wipes every
     * table.
     */
    private static final int VERSAO = 16;

    private static final String TABELA = "db_fotos";

    public DataBaseFotos(Context context) {

        // The constant is passed as the database file name, not as a table name.
        super(context, TABELA, null, VERSAO);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(FotosSQLHelper.create());
        db.execSQL(ImagemCompletaSQLHelper.create());
        db.execSQL(AssinaturasSQLHelper.create());
        db.execSQL(FotosHistoricoSQLHelper.create());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL(FotosSQLHelper.drop());
        db.execSQL(ImagemCompletaSQLHelper.drop());
        db.execSQL(AssinaturasSQLHelper.drop());
        db.execSQL(FotosHistoricoSQLHelper.drop());

        // Recreating right after the drops is what leaves the upgraded database with usable
        // tables.
        onCreate(db);
    }

}
