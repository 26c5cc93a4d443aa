/*
 * Opens the app's single SQLite database and builds its schema by running the CREATE statement
 * each table helper supplies. SQLiteOpenHelper calls onCreate when no database file exists and
 * onUpgrade when the stored version is below VERSAO. DataBaseUtils creates a fresh instance of
 * this class for every read or write.
 */
package br.com.selteren.logcare.dbdiagnostico.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.selteren.logcare.dbdiagnostico.db.caixa.CaixaSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_jornada.JornadaDedicadaSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_movimentacao.MovimentacaoDedicadaSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicadaSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.entregador.EntregadorSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.fim_movimentacao.MovFimSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacaoSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumoSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.lotao.LotaoSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.OcorrenciaSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.operacao.OperacaoSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.ponto_rota_historico.PontoRotaHistoricoSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas_duplicadas.PontoCaixaDuplicadaSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_retornar.PontoRetornarSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.posicao.PosicaoSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.transportadora.TransportadoraSQLHelper;
import br.com.selteren.logcare.dbdiagnostico.db.veiculos.VeiculoSQLHelper;

public class DataBase extends SQLiteOpenHelper {
    /**
     * Raising this number makes every existing install run onUpgrade once on its next open;
     * lowering it makes SQLiteOpenHelper fail with a downgrade error.
     */
    private static final int VERSAO = 39;
    /**
     * Used as the database file name, not a table name.
     */
    private static final String TABELA = "db_biologico";

    public DataBase(Context context){
        super(context, TABELA, null, VERSAO);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CaixaSQLHelper.create());
        db.execSQL(EntregadorSQLHelper.create());
        db.execSQL(ObjetoInsumoSQLHelper.create());
        db.execSQL(ObjetoSQLHelper.create());
        db.execSQL(OcorrenciaSQLHelper.create());
        db.execSQL(PontoRotaHistoricoSQLHelper.create());
        db.execSQL(PontoSQLHelper.create());
        db.execSQL(PosicaoSQLHelper.create());
        db.execSQL(HistoricoLocalizacaoSQLHelper.create());
        db.execSQL(PontoRetornarSQLHelper.create());
        db.execSQL(PontoCaixaSQLHelper.create());
        db.execSQL(PontoCaixaDuplicadaSQLHelper.create());
        db.execSQL(MovFimSQLHelper.create());
        db.execSQL(LotaoSQLHelper.create());
        db.execSQL(TransportadoraSQLHelper.create());
        db.execSQL(OperacaoSQLHelper.create());
        db.execSQL(VeiculoSQLHelper.create());
        db.execSQL(PontoEnderecoDedicadaSQLHelper.create());
        db.execSQL(MovimentacaoDedicadaSQLHelper.create());
        db.execSQL(JornadaDedicadaSQLHelper.create());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(ObjetoSQLHelper.drop());
        db.execSQL(ObjetoSQLHelper.create());
        db.execSQL(MovFimSQLHelper.drop());
        db.execSQL(MovFimSQLHelper.create());
        db.execSQL(PosicaoSQLHelper.drop());
        db.execSQL(PosicaoSQLHelper.create());
        db.execSQL(PontoSQLHelper.drop());
        db.execSQL(PontoSQLHelper.create());
        db.execSQL(LotaoSQLHelper.drop());
        db.execSQL(LotaoSQLHelper.create());
        // The location history keeps its unsent rows; rows from before version 39 read as type 1.
        if (oldVersion < 39) db.execSQL("ALTER TABLE " + HistoricoLocalizacaoSQLHelper.TABELA + " ADD COLUMN " + HistoricoLocalizacaoSQLHelper.TP_GET_LOCATION + " INTEGER DEFAULT 1");
    }
}
