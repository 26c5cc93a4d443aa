/*
 * Builds a WHERE clause for each lookup and passes it, with the ContentValues from setValuesData,
 * to the inherited insert, update, find, list and delete of PerguntaSQLHelper. Numeric ids are
 * formatted straight into the clause text.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas;

import android.content.Context;
import android.database.DatabaseUtils;

import java.util.List;

public class PerguntaModel extends PerguntaSQLHelper {

    /**
     * Returns the new row id that SQLiteDatabase.insert gives, or -1 if the insert failed.
     */
    public static long inserir(Context context, Pergunta pergunta) {
        return insert(context, setValuesData(pergunta));
    }

    public static long atualizar(Context context, Pergunta pergunta) {
        // Matches on getId(), so the Pergunta must carry the id of a stored row; AUTOINCREMENT ids
        // start at 1, so an unset id of 0 matches no row.
        String whereClause = String.format("%s = %s", ID, pergunta.getId());

        return update(context, setValuesData(pergunta), whereClause);
    }

    public static Pergunta getPergntaByIdPerunta(Context context, String idPergunta, long idFormulario) {
        // the string value is escaped and quoted so it cannot alter the query
        String whereClause = String.format("%s = %s AND %s = %s", ID_PERGUNTA, DatabaseUtils.sqlEscapeString(String.valueOf(idPergunta)), ID_FORMULARIO, idFormulario);

        // Gives the first row matching both the question id and the form id, or null when none
        // matches.
        return find(context, whereClause);
    }

    public static List<Pergunta> getPergntaByIdFormulario(Context context, long idFormulario) {
        // Returns all questions of one form; the list is empty, not null, when the form has none.
        String whereClause = String.format("%s = %s", ID_FORMULARIO, idFormulario);

        return list(context, whereClause);
    }

    public static void deletar(Context context, long id) {
        String whereClause = String.format("%s = %s", ID, id);

        delete(context, whereClause);
    }

    public static void deletarIdForm(Context context, long idFormulario) {
        // Removes every question of the given form in one statement.
        String whereClause = String.format("%s = %s", ID_FORMULARIO, idFormulario);

        delete(context, whereClause);
    }
}
