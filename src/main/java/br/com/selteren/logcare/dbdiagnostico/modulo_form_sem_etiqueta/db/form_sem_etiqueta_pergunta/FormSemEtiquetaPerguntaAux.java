/*
 * Counts, for one object, how many material-type and temperature groups have a stored bag with a
 * positive bag count, and how many of those groups also have at least one photo. It queries the
 * question table grouped by type and temperature with quantities summed. For each group it loads
 * the linked bag through FormSemEtiquetaBagModel and counts photos through FotosHistoricoModel.
 * Both totals come back in a single comma-separated string.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBag;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBagModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistoricoModel;

public class FormSemEtiquetaPerguntaAux extends FormSemEtiquetaPerguntaSQLHelper {

    public static String confereTotalBagsComTotalFotos(Context context, long idObjeto) {
        SQLiteDatabase dataBase = getRead(context);
        // The projection copies COLS but swaps quantidade for a SUM aliased back to the same name,
        // so getValuesData can still find it by column name.
        String[] mColuns = new String[COLS.length];
        int mIndex = 0;
        for (String col : COLS) {
            mColuns[mIndex] = col.equals(QUANTIDADE)
                    ? String.format("SUM(%s) AS %s", QUANTIDADE, QUANTIDADE)
                    : col;
            mIndex++;
        }
        // The query returns one row per type and temperature pair. idBag comes from one row of
        // each group, and atualizarBagsFotosByTipoMaterialAndTemperatura writes the same idBag to
        // every row of a pair.
        Cursor cursor = dataBase.query(
                TABELA,
                mColuns,
                String.format("%s = %s", ID_OBJETO, idObjeto),
                null, String.format("%s, %s", TIPO_MATERIAL, TEMPERATURAS), null, null);
        int mTotalBagsCadastrado = 0;
        int mTotalBagsComFoto = 0;
        for (FormSemEtiquetaPergunta pergunta: getValuesData(cursor)) {
            // An idBag of 0 means the pair was never finished with a bag, so it counts toward
            // neither total.
            if (pergunta.getIdBag() > 0) {
                FormSemEtiquetaBag bag = FormSemEtiquetaBagModel.getById(context, pergunta.getIdBag());
                // Bags stored with a count of 0 are ignored here, even though the Model inserts
                // them when totalBagsBack is 0.
                if (bag.getBags() > 0) {
                    int mTotalFotos = FotosHistoricoModel.countByIdObjetoAndIdBag(context, idObjeto, pergunta.getIdBag());
                    if (mTotalFotos > 0) {
                        mTotalBagsComFoto++;
                    }
                    // Every counted bag raises this total whether or not it has photos, so the
                    // second number can never be larger than the first.
                    mTotalBagsCadastrado++;
                }
            }
        }
        // The cursor was already closed inside getValuesData, so only the database is closed here.
        dataBase.close();
        // For example, three bags with positive counts, two of which have photos, give "3,2".
        return String.format("%s,%s", mTotalBagsCadastrado, mTotalBagsComFoto);
    }
}
