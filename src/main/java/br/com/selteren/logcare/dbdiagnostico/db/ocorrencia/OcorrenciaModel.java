/*
 * Static operations on the ocorrencia table, built on the find and list methods of
 * OcorrenciaSQLHelper and the inherited count, insert, update and delete. Each filter is a WHERE
 * clause string put together from the column constants, with the values written into the text.
 * Both list methods add sentinel Ocorrencia entries for selection screens. One puts a placeholder
 * first, and the other returns a single default entry when nothing matches.
 */
package br.com.selteren.logcare.dbdiagnostico.db.ocorrencia;

import android.content.Context;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class OcorrenciaModel extends OcorrenciaSQLHelper {
    /**
     * Counts only rows whose id is above zero, so a stored ID_PLACEHOLDER row (-9999) is left out,
     * while ID_SEM_OCORRENCIA (9999) would be counted.
     */
    public static int countTotal(Context context){
        return count(context, TABELA, ID, String.format("%s > 0", ID));
    }

    /**
     * setValuesData writes the id as well, so the caller has to set it before inserting.
     */
    public static void inserir(Context context, Ocorrencia ocorrencia){
        insert(context, TABELA, setValuesData(ocorrencia));
    }

    public static void atualizar(Context context, Ocorrencia ocorrencia){
        // Matches the row by _id and rewrites every column, _id included, with the values held by
        // the object.
        update(context, TABELA, setValuesData(ocorrencia), String.format("%s = %s", ID, ocorrencia.get_id()));
    }

    public static List<Ocorrencia> listaOcorrenciasByTipoAndOperacao(Context context, int tipo, int codigoTipoOperacao, int chamado, int semMaterial, int fotoObrigatoria){
        String sqlFiltroBasico;
        // With tipo 1 and code 5 this builds "tipo = 1 AND tipoOperacao LIKE '%#5#%'", which
        // matches a stored value such as "#5#".
        sqlFiltroBasico = MessageFormat.format(
        "{0} = {1}" +
                " AND {2} LIKE {3}{4}{5}",
                TIPO, String.valueOf(tipo),
                TIPO_OPERACAO, "'%#", String.valueOf(codigoTipoOperacao), "#%'"
        );

        // With chamado 0, rows where clienteSolicita is 1 are dropped; with any other chamado
        // value they are kept.
        if(chamado == 0){
            sqlFiltroBasico = MessageFormat.format("{0} AND {1} <> 1", sqlFiltroBasico, CLIENTE_SOLICITA);
        }

        List<Ocorrencia> listaFiltrados = list(context, sqlFiltroBasico);
        // The result is never empty: with no match it holds one default entry with id 9999.
        if(listaFiltrados.size() == 0){
            listaFiltrados.add(Ocorrencia.getOcorrenciaDefault());
        }
        return listaFiltrados;
    }

    public static List<Ocorrencia> listaOcorrenciasByTipo(Context context, int tipo){
        List<Ocorrencia> listaFiltrados = new ArrayList<>();
        // The placeholder stays at index 0 even when no row matches, so the list always has at
        // least one element.
        listaFiltrados.add(Ocorrencia.getOcorrenciaPlaceholder());
        listaFiltrados.addAll(list(context, String.format("%s = %s", TIPO, tipo)));
        return listaFiltrados;
    }

    public static Ocorrencia ocorrencia(Context context, int ID) {
        // Returns the first matching row, or null when none matches.
        return find(context, String.format("%s = %s", OcorrenciaSQLHelper.ID, ID));
    }

    public static void deletarTodos(Context context) {
        delete(context, TABELA, null);
    }
}
