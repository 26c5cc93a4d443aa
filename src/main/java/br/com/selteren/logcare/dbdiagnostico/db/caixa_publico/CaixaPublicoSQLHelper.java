/*
 * Builds the SQL to create and drop the caixa_publico table, and lists its columns for the queries
 * in CaixaPublicoQuery.
 */
package br.com.selteren.logcare.dbdiagnostico.db.caixa_publico;

public class CaixaPublicoSQLHelper {
  public static final String TABELA = "caixa_publico";

  public static String[] arrCols() {
    return new String[]{"idMov", "ultimoPontoAtendido", "numCaixa", "dtLeitura", "entrega", "temperatura", "idTipoTemperatura", "tipoTemperatura"};
  }

  /**
   * The table has no key or unique constraint, so the same idMov and numCaixa pair can be inserted
   * twice; lookups then return just one of the matching rows, while updates and deletes hit all of
   * them.
   */
  public static String create() {
    StringBuilder _sql = new StringBuilder();
    _sql.append("CREATE TABLE ").append(TABELA).append("(");
    _sql.append("idMov integer, ");
    _sql.append("ultimoPontoAtendido integer,");
    _sql.append("numCaixa text,");
    _sql.append("dtLeitura text,");
    _sql.append("entrega integer,");
    _sql.append("temperatura text,");
    _sql.append("idTipoTemperatura integer,");
    _sql.append("tipoTemperatura text");
    _sql.append(");");
    return _sql.toString();
  }

  public static String drop() {
    StringBuilder _sql = new StringBuilder();

    _sql.append("DROP TABLE IF EXISTS ").append(TABELA).append(";");

    return _sql.toString();
  }
}
