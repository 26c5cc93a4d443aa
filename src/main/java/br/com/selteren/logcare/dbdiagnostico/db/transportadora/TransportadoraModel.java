/*
 * Reads and writes the transportadoras table and builds a spinner list whose first entry is always
 * a placeholder with id -1.
 */
package br.com.selteren.logcare.dbdiagnostico.db.transportadora;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TransportadoraModel extends TransportadoraSQLHelper
{
    public static long inserir(Context context, Transportadora transportadora)
    {
        // Returns whatever insert gives back. The id comes from the caller, because the table has
        // no generated key.
        return insert(context, TABELA, setValuesData(transportadora));
    }

    public static List<Transportadora> getAllForSpinner(Context context)
    {
        List<Transportadora> list = new ArrayList<>();
        // The where clause is null, so every row is included, ordered by id.
        List<Transportadora> transportadoras = list(context, null, null, ID);

        Transportadora transportadora = new Transportadora();
        transportadora.setId(-1L);
        transportadora.setNome("Selecione uma transportadora");
        list.add(transportadora);

        // With no rows, a second placeholder with id -99 follows. Otherwise every row is appended,
        // so three stored rows give four entries.
        if (transportadoras.size() == 0)
        {
            transportadora = new Transportadora();
            transportadora.setId(-99L);
            transportadora.setNome("Nenhuma transportadora encontrada!");
            list.add(transportadora);
        }
        else
        {
            list.addAll(transportadoras);
        }

        return list;
    }

    public static void deletar(Context context)
    {
        delete(context, TABELA, null);
    }
}
