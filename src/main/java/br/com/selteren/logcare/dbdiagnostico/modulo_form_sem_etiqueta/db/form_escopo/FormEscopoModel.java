/*
 * Reads, inserts and deletes form scope rows by type, using the column names and helpers inherited
 * from FormEscopoSQLHelper.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_escopo;

import android.content.Context;

public class FormEscopoModel extends FormEscopoSQLHelper {

    public static long inserir(Context mContext, FormEscopo formEscopo) {

        return insert(mContext, TABELA, setValuesData(formEscopo));
    }

    public static FormEscopo getByTipo(Context mContext, int tipo) {

        // The type is formatted straight into the where text, giving, for example, tipo = 2.
        String where = String.format("%s = %s", TIPO, tipo);

        return find(mContext, where);
    }

    public static void deletarByTipo(Context mContext, int tipo) {
        String where = String.format("%s = %s", TIPO, tipo);

        delete(mContext, TABELA, where);
    }

}
