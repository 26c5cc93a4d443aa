/*
 * Public operations on the posicao table, built on the inherited list helper and the DataBaseUtils
 * insert and delete calls.
 */
package br.com.selteren.logcare.dbdiagnostico.db.posicao;

import android.content.Context;

import java.util.List;

public class PosicaoModel extends PosicaoSQLHelper {

    public static void inserePosicao(Context context, Posicao posicao){
        insert(context, TABELA, setValuesData(posicao));
    }

    public static List<Posicao> listaPosicao(Context context){
       // Only orderBy is set, so every row comes back newest dt_cadastro first. Because
       // dt_cadastro is text, the order follows string comparison.
       return list(context,null,null,String.format("%s DESC",DT_CADASTRO),null);
    }

    public static List<Posicao>listaPosicaoLimite(Context context, int limite){
        return list(context,null,null,String.format("%s DESC",DT_CADASTRO),String.valueOf(limite));
    }

    public static void deletaPosicaoById(Context context, Posicao posicao){
        delete(context, TABELA, String.format("%s = %s", ID_POSICAO, posicao.getIdPosicao()));
    }
}
