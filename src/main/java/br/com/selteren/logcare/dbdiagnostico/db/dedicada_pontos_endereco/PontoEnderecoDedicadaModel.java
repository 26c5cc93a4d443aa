/*
 * Public queries on the dedicated address-point table: insert, full listing, text search, lookup
 * by point id and clearing. Conditions use ? placeholders, and arguments are collected in a list
 * in the same order as the placeholders. consulta then opens a readable database, maps the rows
 * and closes it.
 */
package br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PontoEnderecoDedicadaModel extends PontoEnderecoDedicadaSQLHelper {

    public static long insere(Context ctx, PontoEnderecoDedicada ponto) {
        return insert(ctx, TABELA, setValuesData(ponto));
    }

    /**
     * Lists rows with id above 0, ordered by ponto. idsPontosExcluidos must not be null because
     * equals is called on it. An empty string skips the exclusion, and "12, 15" adds "idPonto NOT
     * IN (?,?)" with args "12" and "15".
     */
    public static List<PontoEnderecoDedicada> getAllInTipoPonto(Context ctx, String idsPontosExcluidos) {

        String condicao = String.format("%s > 0", ID);
        List<String> args = new ArrayList<String>();

        if (!idsPontosExcluidos.equals("")) {
            condicao = String.format("%s AND %s", condicao, notIn(idsPontosExcluidos, args));
        }

        return consulta(ctx, condicao, args.toArray(new String[0]), PONTO);
    }

    public static List<PontoEnderecoDedicada> getAllByPesquisaInTipoPonto(Context ctx, String pesquisa, String idsPontosExcluidos) {

        String termo = "%" + pesquisa + "%";
        String[] colunas = new String[]{PONTO, ENDERECO, BAIRRO, CIDADE, CEP, UF, COMPLEMENTO};
        List<String> args = new ArrayList<String>();

        // The search args go in before notIn adds its own, matching the placeholder order. "rua"
        // yields seven "%rua%" args.
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < colunas.length; i++) {
            if (i > 0) {
                sb.append(" OR ");
            }
            sb.append(colunas[i]).append(" LIKE ?");
            args.add(termo);
        }
        sb.append(")");
        String condicao = sb.toString();

        if (!idsPontosExcluidos.equals("")) {
            condicao = String.format("%s AND %s", condicao, notIn(idsPontosExcluidos, args));
        }

        return consulta(ctx, condicao, args.toArray(new String[0]), PONTO);
    }

    public static PontoEnderecoDedicada getById(Context ctx, String idPonto) {
        if (idPonto == null || idPonto.equals("")) {
            return null;
        } else {
            // Matches idPonto rather than the row id, with no ordering.
            List<PontoEnderecoDedicada> dados = consulta(ctx, String.format("%s = ?", ID_PONTO), new String[]{idPonto}, null);
            return dados.size() > 0 ? dados.get(0) : null;
        }
    }

    /**
     * Each comma-separated part, trimmed, adds one ? and one arg. "1,,2" still adds an
     * empty-string arg.
     */
    private static String notIn(String ids, List<String> args) {
        StringBuilder sb = new StringBuilder();
        for (String parte : ids.split(",")) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("?");
            args.add(parte.trim());
        }
        return String.format("%s NOT IN (%s)", ID_PONTO, sb);
    }

    private static List<PontoEnderecoDedicada> consulta(Context ctx, String condicao, String[] args, String order) {
        SQLiteDatabase db = getRead(ctx);
        List<PontoEnderecoDedicada> dados = getValuesData(db.query(TABELA, COLS, condicao, args, null, null, order));
        // getValuesData has already copied the rows and closed the cursor.
        db.close();
        return dados;
    }

    public static void deletar(Context ctx) {

        // Passes no row condition.
        delete(ctx, TABELA, null);
    }
}
