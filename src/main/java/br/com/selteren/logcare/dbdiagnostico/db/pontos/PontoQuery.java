/*
 * Maps Ponto objects to and from rows of the pontos table, and adds helpers that work on the rows
 * of one idMov. Each method opens its own read or write handle from a new DataBase and closes it
 * before returning. Row reads go through getValuesData, which builds Ponto objects and closes the
 * cursor. limparPontosDuplicados reads grouped counts and calls deletar for each group that has
 * more than one row. contador, getPontoFinalByMinId and getUltimoPontoAtendido build their SQL by
 * string concatenation and return single aggregate numbers.
 */
package br.com.selteren.logcare.dbdiagnostico.db.pontos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBase;

import java.util.ArrayList;
import java.util.List;

public class PontoQuery {

    protected static final String TAG = "PontoModal";

    protected static final String TABELA = "pontos";
    /**
     * getValuesData looks up each column by name. Every name it reads, including _id, must be in
     * this list, or getColumnIndex yields -1.
     */
    protected static final String[] COLS = PontoSQLHelper.arrCols();

    public static final int IGNORAR = -1;

    /**
     * Each call builds a new DataBase. The returned handle belongs to the caller, who closes it.
     */
    protected static SQLiteDatabase getWrite(Context context) {
        return new DataBase(context).getWritableDatabase();
    }

    protected static SQLiteDatabase getRead(Context context) {
        return new DataBase(context).getReadableDatabase();
    }

    /**
     * _id is left out, so insert lets the table assign it, and an update with these values does
     * not touch the row id. getValuesData still reads _id back.
     */
    protected static ContentValues setValuesData(Ponto ponto) {
        ContentValues values = new ContentValues();

        values.put("idSol", ponto.getIdSol());
        values.put("idMov", ponto.getIdMov());
        values.put("idPonto", ponto.getIdPonto());
        values.put("idRotaPonto", ponto.getIdRotaPonto());
        values.put("idRota", ponto.getIdRota());
        values.put("ponto", ponto.getPonto());
        values.put("endereco", ponto.getEndereco());
        values.put("complemento", ponto.getComplemento());
        values.put("bairro", ponto.getBairro());
        values.put("cidade", ponto.getCidade());
        values.put("contato", ponto.getContato());
        values.put("tipo", ponto.getTipo());
        values.put("horarioChegada", ponto.getHorarioChegada());
        values.put("horarioInicioAtendimento", ponto.getHorarioInicioAtendimento());
        values.put("horarioFim", ponto.getHorarioFim());
        values.put("janelaInicio", ponto.getJanelaInicio());
        values.put("janelaFim", ponto.getJanelaFim());
        values.put("coleta", ponto.getColeta());
        values.put("entrega", ponto.getEntrega());
        values.put("situacao", ponto.getSituacao());
        values.put("latitudeFim", ponto.getLatitudeFim());
        values.put("longitudeFim", ponto.getLongitudeFim());
        values.put("latitudeInicio", ponto.getLatitudeInicio());
        values.put("longitudeInicio", ponto.getLongitudeInicio());
        values.put("nome", ponto.getNome());
        values.put("rg", ponto.getRg());
        values.put("posicaoCache", ponto.getPosicaoCache());
        values.put("dtPosicaoCacheInicio", ponto.getDtPosicaoCacheInicio());
        values.put("dtPosicaoCacheFim", ponto.getDtPosicaoCacheFim());
        values.put("operacaoMobile", ponto.getOperacaoMobile());
        values.put("idOcorrencia", ponto.getIdOcorrencia());
        values.put("ocorrencia", ponto.getOcorrencia());
        values.put("tipoPonto", ponto.getTipoPonto());
        values.put("odometroFinal", ponto.getOdometroFinal());
        values.put("tipoOperacao", ponto.getTipoOperacao());
        values.put("tipoLocal", ponto.getTipoLocal());
        values.put("awb", ponto.getAwb());
        values.put("folhaRotina", ponto.getFolhaRotina());
        values.put("ordemExecucao", ponto.getOrdemExecucao());
        values.put("caixa", ponto.getCaixa());
        values.put("refeito", ponto.getRefeito());
        values.put("privadoModificado", ponto.getPrivadoModificado());
        values.put("prioridadeEnvio", ponto.getPrioridadeEnvio());
        values.put("enviado", ponto.getEnviado());
        values.put("tipoOperacaoRota", ponto.getTipoOperacaoRota());
        values.put("nomeMalote", ponto.getNomeMalote());
        values.put("rgMalote", ponto.getRgMalote());
        values.put("operacaoMobileMalote", ponto.getOperacaoMobileMalote());
        values.put("assinaturaMalote", ponto.getAssinaturaMalote());
        values.put("operacaoMalote", ponto.getOperacaoMalote());
        values.put("assinatura", ponto.getAssinatura());
        values.put("clienteSolicita", ponto.getClienteSolicita());
        values.put("assinaturaInsumo", ponto.getAssinaturaInsumo());
        values.put("sincronizar", ponto.getSincronizar());
        values.put("dZero", ponto.getdZero());
        values.put("operacaoMobileInsumo", ponto.getOperacaoMobileInsumo());

        return values;
    }
    /**
     * Copies each row into a new Ponto column by column, using getInt or getString according to
     * the setter's type. An empty cursor yields an empty list. The cursor is closed before
     * returning.
     */
    protected static List<Ponto> getValuesData(Cursor rs) {

        List<Ponto> lista = new ArrayList<>();

        if (rs.moveToFirst()) {
            do {
                Ponto ponto = new Ponto();
                ponto.set_id(rs.getInt(rs.getColumnIndex("_id")));
                ponto.setIdSol(rs.getInt(rs.getColumnIndex("idSol")));
                ponto.setIdMov(rs.getInt(rs.getColumnIndex("idMov")));
                ponto.setIdPonto(rs.getInt(rs.getColumnIndex("idPonto")));
                ponto.setIdRotaPonto(rs.getInt(rs.getColumnIndex("idRotaPonto")));
                ponto.setIdRota(rs.getInt(rs.getColumnIndex("idRota")));
                ponto.setPonto(rs.getString(rs.getColumnIndex("ponto")));
                ponto.setEndereco(rs.getString(rs.getColumnIndex("endereco")));
                ponto.setComplemento(rs.getString(rs.getColumnIndex("complemento")));
                ponto.setBairro(rs.getString(rs.getColumnIndex("bairro")));
                ponto.setCidade(rs.getString(rs.getColumnIndex("cidade")));
                ponto.setContato(rs.getString(rs.getColumnIndex("contato")));
                ponto.setTipo(rs.getString(rs.getColumnIndex("tipo")));
                ponto.setHorarioChegada(rs.getString(rs.getColumnIndex("horarioChegada")));
                ponto.setHorarioInicioAtendimento(rs.getString(rs.getColumnIndex("horarioInicioAtendimento")));
                ponto.setHorarioFim(rs.getString(rs.getColumnIndex("horarioFim")));
                ponto.setJanelaInicio(rs.getString(rs.getColumnIndex("janelaInicio")));
                ponto.setJanelaFim(rs.getString(rs.getColumnIndex("janelaFim")));
                ponto.setColeta(rs.getInt(rs.getColumnIndex("coleta")));
                ponto.setEntrega(rs.getInt(rs.getColumnIndex("entrega")));
                ponto.setSituacao(rs.getInt(rs.getColumnIndex("situacao")));
                ponto.setLatitudeInicio(rs.getString(rs.getColumnIndex("latitudeInicio")));
                ponto.setLongitudeInicio(rs.getString(rs.getColumnIndex("longitudeInicio")));
                ponto.setLatitudeFim(rs.getString(rs.getColumnIndex("latitudeFim")));
                ponto.setLongitudeFim(rs.getString(rs.getColumnIndex("longitudeFim")));
                ponto.setNome(rs.getString(rs.getColumnIndex("nome")));
                ponto.setRg(rs.getString(rs.getColumnIndex("rg")));
                ponto.setPosicaoCache(rs.getString(rs.getColumnIndex("posicaoCache")));
                ponto.setDtPosicaoCacheInicio(rs.getString(rs.getColumnIndex("dtPosicaoCacheInicio")));
                ponto.setDtPosicaoCacheFim(rs.getString(rs.getColumnIndex("dtPosicaoCacheFim")));
                ponto.setOperacaoMobile(rs.getString(rs.getColumnIndex("operacaoMobile")));
                ponto.setIdOcorrencia(rs.getInt(rs.getColumnIndex("idOcorrencia")));
                ponto.setOcorrencia(rs.getString(rs.getColumnIndex("ocorrencia")));
                ponto.setTipoPonto(rs.getInt(rs.getColumnIndex("tipoPonto")));
                ponto.setOdometroFinal(rs.getString(rs.getColumnIndex("odometroFinal")));
                ponto.setTipoOperacao(rs.getInt(rs.getColumnIndex("tipoOperacao")));
                ponto.setTipoLocal(rs.getInt(rs.getColumnIndex("tipoLocal")));
                ponto.setAwb(rs.getString(rs.getColumnIndex("awb")));
                ponto.setFolhaRotina(rs.getString(rs.getColumnIndex("folhaRotina")));
                ponto.setOrdemExecucao(rs.getInt(rs.getColumnIndex("ordemExecucao")));
                ponto.setCaixa(rs.getInt(rs.getColumnIndex("caixa")));
                ponto.setRefeito(rs.getInt(rs.getColumnIndex("refeito")));
                ponto.setPrivadoModificado(rs.getInt(rs.getColumnIndex("privadoModificado")));
                ponto.setPrioridadeEnvio(rs.getInt(rs.getColumnIndex("prioridadeEnvio")));
                ponto.setEnviado(rs.getInt(rs.getColumnIndex("enviado")));
                ponto.setTipoOperacaoRota(rs.getInt(rs.getColumnIndex("tipoOperacaoRota")));
                ponto.setNomeMalote(rs.getString(rs.getColumnIndex("nomeMalote")));
                ponto.setRgMalote(rs.getString(rs.getColumnIndex("rgMalote")));
                ponto.setOperacaoMobileMalote(rs.getString(rs.getColumnIndex("operacaoMobileMalote")));
                ponto.setAssinaturaMalote(rs.getString(rs.getColumnIndex("assinaturaMalote")));
                ponto.setOperacaoMalote(rs.getInt(rs.getColumnIndex("operacaoMalote")));
                ponto.setAssinatura(rs.getString(rs.getColumnIndex("assinatura")));
                ponto.setClienteSolicita(rs.getInt(rs.getColumnIndex("clienteSolicita")));
                ponto.setAssinaturaInsumo(rs.getString(rs.getColumnIndex("assinaturaInsumo")));
                ponto.setSincronizar(rs.getInt(rs.getColumnIndex("sincronizar")));
                ponto.setdZero(rs.getInt(rs.getColumnIndex("dZero")));
                ponto.setOperacaoMobileInsumo(rs.getString(rs.getColumnIndex("operacaoMobileInsumo")));

                lista.add(ponto);
            } while (rs.moveToNext());
        }

        rs.close();

        return lista;
    }

    /**
     * Keeps one row per idSol among the open, unsynchronised rows of a movement and deletes the
     * rest. Example: for idMov 5, rows _id 10, 12 and 15 share idSol 7, so the group reports
     * qtdPontos 3 and one of those ids. If that id is 10, the delete removes 12 and 15.
     */
    public static void limparPontosDuplicados(Context context, int idMovimento) {
        SQLiteDatabase read = PontoQuery.getRead(context);

        // The single string holds all three expressions, and query joins it into one SELECT list.
        // qtdPontos is the alias read back below.
        String cols[] = {
                "_id, idSol, COUNT(*) AS qtdPontos",
        };

        // The delete reuses this filter, so rows with the same idSol but another situacao or
        // sincronizar value are never removed.
        String where    = "idMov = " + idMovimento + " AND situacao = 1 AND sincronizar = 0";
        String groupBy  = "idSol";

        // _id is not aggregated. In a grouped SQLite query, it comes from one row of the group,
        // and that row is the one kept.
        Cursor rs       = read.query(PontoQuery.TABELA, cols, where, null, groupBy, null, null);

        if(rs.moveToFirst()) {
            do {
                int id          = rs.getInt(rs.getColumnIndex("_id"));
                int idSol       = rs.getInt(rs.getColumnIndex("idSol"));
                int qtdPontos   = rs.getInt(rs.getColumnIndex("qtdPontos"));

                // Excluir pontos duplicados
                if(qtdPontos > 1) {
                    // The grouped cursor stays open while deletar opens and closes its own write
                    // handle for this group.
                    PontoQuery.deletar(context, where + " AND idSol = " + idSol + " AND _id != " + id);
                }
            } while (rs.moveToNext());
        }

        // The cursor and read handle are closed only after every group has been handled.
        rs.close();
        read.close();
    }

    protected static int contador(Context context, String where) {
        SQLiteDatabase read = PontoQuery.getRead(context);
        try {
            // where follows WHERE directly. An empty where gives invalid SQL, which the catch
            // returns as 0.
            String raw = "SELECT count(*) FROM " + TABELA + " WHERE " + where;
            // The count is cast from long to int, so a value past the int range is truncated.
            int result = (int) DatabaseUtils.longForQuery(read, raw, null);
            read.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            read.close();
            return 0;
        }
    }

    protected static long insert(Context context, Ponto ponto) {
        SQLiteDatabase write = PontoQuery.getWrite(context);
        // Unlike the other query classes, this insert takes the object and builds its own
        // ContentValues. It returns the new row id, or -1 on failure.
        long id = write.insert(PontoQuery.TABELA, null, setValuesData(ponto));
        write.close();
        return id;
    }

    protected static long update(Context context, String where, ContentValues values) {
        SQLiteDatabase write = PontoQuery.getWrite(context);
        // SQLiteDatabase.update returns the number of rows changed, not a row id. A null where
        // updates every row.
        long id = write.update(PontoQuery.TABELA, values, where, null);
        write.close();
        return id;
    }

    protected static long getPontoFinalByMinId(Context context, int idMov) {
        SQLiteDatabase read = PontoQuery.getRead(context);
        // Finds the lowest _id among rows of this idMov with tipoPonto 9 and situacao 1.
        String query = "SELECT MIN(_id) AS _id FROM " + TABELA + " WHERE idMov = " + idMov + " AND tipoPonto = 9 AND situacao = 1";

        long min = 0;

        Cursor rs = read.rawQuery(query, null);

        // An aggregate without GROUP BY gives one row, so this loop runs once. min stays 0 only if
        // the cursor has no row.
        if (rs.moveToFirst()) {
            do {
                // The value is read with getInt, then widened to the long return type.
                min = rs.getInt(rs.getColumnIndex("_id"));

            } while (rs.moveToNext());
        }

        rs.close();
        read.close();

        return min;
    }

    public static int getUltimoPontoAtendido(Context context, int idMov) {
        SQLiteDatabase read = PontoQuery.getRead(context);
        // Rows whose ordemExecucao is the empty string are excluded before MAX. Example: rows with
        // 1, 3 and '' give 3. The aggregate already yields one row, so LIMIT 1 leaves it
        // unchanged.
        String query = "SELECT MAX(ordemExecucao) AS ordemExecucao " +
                "FROM " + TABELA + " " +
                "WHERE idMov = " + idMov + " AND " +
                "ordemExecucao != ''" + " LIMIT 1";

        // This stays 0 if the cursor returns no row.
        int maxOrdemExecucao = 0;

        Cursor rs = read.rawQuery(query, null);

        if (rs.moveToFirst()) {
            do {
                maxOrdemExecucao = rs.getInt(rs.getColumnIndex("ordemExecucao"));

            } while (rs.moveToNext());
        }

        rs.close();
        read.close();

        return maxOrdemExecucao;
    }

    protected static Ponto getPonto(Context context, String where, String groupBy, String orderBy) {
        SQLiteDatabase read = PontoQuery.getRead(context);
        // The limit "0,1" means offset 0 and at most one row, so only one Ponto is built. orderBy
        // decides which row that is.
        Cursor rs = read.query(PontoQuery.TABELA, PontoQuery.COLS, where, null, groupBy, null, orderBy, "0,1");
        List<Ponto> listaPonto = PontoQuery.getValuesData(rs);
        read.close();

        // Returns null when no row matches the filter.
        if(listaPonto.size() > 0) {
            return listaPonto.get(0);
        }else{
            return null;
        }
    }

    protected static List<Ponto> listarPontos(Context context, String where, String groupBy, String orderBy) {
        SQLiteDatabase read = PontoQuery.getRead(context);
        // There is no limit here, so every matching row becomes a Ponto. An empty result gives an
        // empty list.
        Cursor rs = read.query(PontoQuery.TABELA, PontoQuery.COLS, where, null, groupBy, null, orderBy);
        List<Ponto> listaPonto = PontoQuery.getValuesData(rs);
        read.close();

        return listaPonto;
    }

    // Excluir Ponto
    protected static void deletar(Context context, String where) {
        SQLiteDatabase write = PontoQuery.getWrite(context);
        // A null where deletes every row. limparPontosDuplicados also relies on this method for
        // its deletes.
        write.delete(PontoQuery.TABELA, where, null);
        write.close();
    }
}
