/*
 * Holds the table name and column list for route records and builds the SQL to create and drop
 * that table. RotaModel reads and writes columns by the index of each name in arrCols(), so that
 * order must be kept.
 */
package br.com.selteren.logcare.dbdiagnostico.db.rota;

public class RotaSQLHelper {
    public static final String TABELA = "rotas";

    /**
     * Builds a new array on each call, so a caller that changes its copy does not affect other
     * callers.
     */
    public static String[] arrCols() {
        return new String[]{
                "_id",
                "idRotaPonto",
                "rota",
                "tipoOperacao",
                "caixa",
                "folhaRotina",
                "dtRota",
                "rotinaInsumo",
                "rotinaBiologico"
        };
    }

    /**
     * Columns are declared in a different order from arrCols(), with rota last; RotaModel looks
     * columns up by name, so this order does not matter there.
     */
    public static String create() {
        StringBuilder str = new StringBuilder();
        str.append("CREATE TABLE " + TABELA + "(");
        str.append(arrCols()[0] + " integer,");
        str.append(arrCols()[1] + " integer,");
        str.append(arrCols()[3] + " integer,");
        str.append(arrCols()[4] + " integer,");
        str.append(arrCols()[5] + " integer,");
        str.append(arrCols()[6] + " text,");
        str.append(arrCols()[7] + " text,");
        str.append(arrCols()[8] + " text,");
        str.append(arrCols()[2] + " text);");
        return str.toString();
    }

    public static String drop() {
        return "DROP TABLE IF EXISTS " + TABELA + ";";
    }
}
