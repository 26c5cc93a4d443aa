/*
 * Adds caixa-specific queries on top of CaixaSQLHelper, building each WHERE clause by formatting
 * column names and values into text. String values go in single quotes with embedded quotes
 * doubled.
 */
package br.com.selteren.logcare.dbdiagnostico.db.caixa;

import android.content.ContentValues;
import android.content.Context;

import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;

import java.util.List;

public class CaixaModel extends CaixaSQLHelper {

    public static long inserir(Context context, Caixa caixa){
        return insert(context, TABELA, setValuesData(caixa));
    }

    public static long atualizar(Context context, Caixa caixa){
        // Matches on _id, so a Caixa never inserted (id 0) updates no rows and returns 0.
        return update(context, TABELA, setValuesData(caixa), String.format("%s = %s", ID, caixa.get_id()));
    }

    /**
     * Renames every box of movement idMov that carries numCaixaErrada, not just one row.
     */
    public static void atualizarByDadosCaizaErrada(Context context, int idMov, String numCaixaErrada, String numCaixaCorreta){
        ContentValues data = new ContentValues();
        data.put(NUM_CAIXA, numCaixaCorreta);
        // quotes are doubled so the value stays a single SQL string literal
        update(context, TABELA, data, String.format("%s = %s AND %s = '%s'", ID_MOV, idMov, NUM_CAIXA, String.valueOf(numCaixaErrada).replace("'", "''")));
    }

    /**
     * Returns the first matching row, or null when none matches.
     */
    public static Caixa getCaixaByNumCaixa(Context context, int idMov, String numCaixa){
        return find(context, String.format("%s = %s AND %s = '%s'", ID_MOV, idMov, NUM_CAIXA, String.valueOf(numCaixa).replace("'", "''")));
    }

    public static List<Caixa> listaCaixaByPontoTipoSituacao(Context context, Ponto ponto, int tipo, int situacao){
        String where = String.format("%s = %s AND %s = %s AND %s = %s AND %s = %s AND %s = %s",
                ID_MOV, ponto.getIdMov(),
                ID_ROTA_PONTO, ponto.getIdRotaPonto(),
                TIPO, tipo,
                SITUACAO, situacao,
                TIPO_OPERACAO, ponto.getTipoOperacao());
        // Newest rows first, since _id grows with each insert.
        return list(context, where, null, String.format("%s DESC", ID));
    }

    public static void deletarByNumCaixaAndIdPonto(Context context, String numCaixa, int idPonto, int idMov){
        // Only removes rows matching all three of movement, box number and point.
        delete(context, TABELA, String.format("%s = %s AND %s = '%s' AND %s = %s", ID_MOV, idMov, NUM_CAIXA, String.valueOf(numCaixa).replace("'", "''"), ID_PONTO, idPonto));
    }

    public static void deletarTodosByIdMov(Context context, int idMov){
        delete(context, CaixaSQLHelper.TABELA, String.format("%s = %s", ID_MOV, idMov));
    }
}
