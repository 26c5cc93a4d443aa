/*
 * Aggregates pending-work counts from the database models. pendenteSincronizacao adds fixed-route
 * points awaiting sync to photos and signatures in situacao 2, and returns true only when that sum
 * is positive. The remaining methods expose each count on its own or wrap one another without
 * adding logic.
 */
package br.com.selteren.logcare.dbdiagnostico.utils;

import android.content.Context;

import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumoModel;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;

public class DBUtils {

    public static boolean pendenteSincronizacao(Context context) {
        int total = 0;
        total += pendenciaPontosRotaFixa(context);
        total += pendenciaProcessoImagens(context);
        return total > 0;
    }

    public static int pendenciaPontosRotaFixa(Context context) {
        return PontoModel.countPontosPendenteSincronizacao(context);
    }

    /**
     * Photos are counted with situacao 2 here, and signatures use the same value below; both feed
     * pendenciaProcessoImagens.
     */
    public static int pendenciaFotosModel(Context context) {
        return FotosModel.countFotoBySituacao(context, 2);
    }

    public static int pendenciaAssinaturasModel(Context context) {
        return AssinaturasModel.countFotoBySituacao(context, 2);
    }

    public static int pendenciaImagens(Context context) {
        return pendenciaFotosModel(context);
    }

    public static int pendenciaAssinaturas(Context context) {
        return pendenciaAssinaturasModel(context);
    }

    public static int pendenciaProcessoImagens(Context context) {
        return pendenciaImagens(context) + pendenciaAssinaturas(context);
    }

    /**
     * Delegates to PontoModel with the caller's situacao and the fixed arguments 10 and 100.
     */
    public static int getDadosPendentes(Context context, int situacao) {
        return PontoModel
                .countPontosBySituacaoAndSincronizar(context, situacao,
                        10,
                        100);
    }

    /**
     * Sums the point's objects and its insumos in situacao 2 for the point's idSol/idMov pair. It
     * adds one for a non-empty signature and one for an insumo signature. For example, 3 objects,
     * no insumos and a signature give 4.
     */
    public static int possuiAtendimento(Context context, Ponto ponto) {
        int cont = 0;
        cont += ObjetoModel.countObjetoDoPonto(context, ponto);
        cont += ObjetoInsumoModel.countInsumosBySituacaoAndIdSolAndIdMov(context, 2, ponto.getIdSol(), ponto.getIdMov());
        if (!ponto.isAssinaturaVazio()) cont++;
        if (ponto.posssuiAssinaturaInsumo()) cont++;
        return cont;
    }
}
