/*
 * Static entry points over the veiculos table: insert one vehicle, delete every row, and build a
 * spinner list. The list always starts with a placeholder row.
 */
package br.com.selteren.logcare.dbdiagnostico.db.veiculos;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class VeiculoModel extends VeiculoSQLHelper {

    public static long inserir(Context context, Veiculo veiculo) {
        long insert = insert(context, TABELA, setValuesData(veiculo));
        return insert;
    }

    public static List<Veiculo> getAllForSpinner(Context context) {
        List<Veiculo> retorno = new ArrayList<>();
        // Reads every row ordered by id, with no filter and no grouping.
        List<Veiculo> autos = list(context, null, null, ID);

        // Id -1 makes isDefaultValue true, so callers can tell the prompt row from real vehicles.
        Veiculo selecione = new Veiculo();
        selecione.setId(-1);
        selecione.setNome("Selecione um veículo");
        selecione.setTipo(Veiculo.TIPO_OUTRO);
        retorno.add(selecione);

        // With an empty table a second row with id -99 is added, so the returned list always has
        // at least two entries.
        if (autos.size() == 0) {
            Veiculo vazio = new Veiculo();
            vazio.setId(-99);
            vazio.setNome("Nenhum veículo encontrado!");
            vazio.setTipo(Veiculo.TIPO_OUTRO);
            retorno.add(vazio);
        } else {
            retorno.addAll(autos);
        }
        return retorno;
    }

    public static void deletar(Context context){
        delete(context, TABELA, null);
    }
}
