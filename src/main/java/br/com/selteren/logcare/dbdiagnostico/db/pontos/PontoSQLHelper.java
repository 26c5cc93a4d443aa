/*
 * Maps the pontos table of a local SQLite database to Ponto objects and runs the queries that
 * read, count and prune rows for one movement (idMov). The column-name constants are the single
 * vocabulary shared by the CREATE statement, the ContentValues built for writes, the cursor reader
 * and the hand-built WHERE clauses, so a column added in one place must be added in all of them.
 * Every read opens the database through the inherited getRead, turns the cursor into Ponto objects
 * with getValuesData (which closes the cursor) and then closes the database itself. Filters are
 * plain SQL strings with values formatted straight into them, with no selection arguments.
 */
package br.com.selteren.logcare.dbdiagnostico.db.pontos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits from DataBaseUtils the unqualified static helpers getRead and delete that every query
 * below uses; the class holds no instance state, and all of its members are static.
 */
public class PontoSQLHelper extends DataBaseUtils {

    /**
     * Table name concatenated into every statement built in this class, including the CREATE and
     * DROP strings, the query calls and the raw SQL.
     */
    public static final String TABELA = "pontos";
    // COLUNAS DA TABELA PONTOS
    public static final String ID = "_id";
    /**
     * Grouping key for the duplicate cleanup: rows of one movement that share this value are
     * treated as copies of the same point.
     */
    public static final String ID_SOL = "idSol";
    public static final String LAT_INI = "latitudeInicio";
    public static final String LON_INI = "longitudeInicio";
    public static final String LAT_FIM = "latitudeFim";
    public static final String LON_FIM = "longitudeFim";
    public static final String ASSINATURA = "assinatura";
    public static final String NOME = "nome";
    public static final String RG = "rg";
    public static final String CONTATO = "contato";
    public static final String PONTO = "ponto";
    public static final String ENDERECO = "endereco";
    public static final String COMPLEMENTO = "complemento";
    public static final String BAIRRO = "bairro";
    public static final String CIDADE = "cidade";
    public static final String TIPO = "tipo";
    public static final String ID_ROTA_PONTO = "idRotaPonto";
    public static final String ID_ROTA = "idRota";
    public static final String ID_PONTO = "idPonto";
    public static final String HR_INI_ATENDIMENTO = "horarioInicioAtendimento";
    public static final String HR_FIM = "horarioFim";
    public static final String HR_CHEGADA = "horarioChegada";
    public static final String JANELA_INICIO = "janelaInicio";
    public static final String JANELA_FIM = "janelaFim";
    public static final String COLETA = "coleta";
    public static final String ENTREGA = "entrega";
    /**
     * Status column; the cleanup and the final-point lookup both only consider rows where it
     * equals 1.
     */
    public static final String SITUACAO = "situacao";
    public static final String POSICAO_CACHE = "posicaoCache";
    public static final String DT_POSICAO_CACHE_INI = "dtPosicaoCacheInicio";
    public static final String DT_POSICAO_CACHE_FIM = "dtPosicaoCacheFim";
    public static final String OPERACAO_MOBILE = "operacaoMobile";
    public static final String ID_OCORRENCIA = "idOcorrencia";
    public static final String OCORRENCIA = "ocorrencia";
    /**
     * Point kind as an integer; getPontoFinalByMinId selects rows where it is 9.
     */
    public static final String TIPO_PONTO = "tipoPonto";
    public static final String ODO_FINAL = "odometroFinal";
    public static final String TIPO_OPERACAO = "tipoOperacao";
    public static final String TIPO_LOCAL = "tipoLocal";
    /**
     * Movement id; every aggregate query here is restricted to a single value of it.
     */
    public static final String ID_MOV = "idMov";
    public static final String AWB = "awb";
    /**
     * Integer order in which points were executed; getUltimoPontoAtendido takes its maximum for a
     * movement.
     */
    public static final String ORDEM_EXECUCAO = "ordemExecucao";
    public static final String CAIXA = "caixa";
    public static final String REFEITO = "refeito";
    public static final String FOLHA_ROTINA = "folhaRotina";
    public static final String ENVIADO = "enviado";
    public static final String TIPO_OPERACAO_ROTA = "tipoOperacaoRota";
    public static final String CLIENTE_SOLICITA = "clienteSolicita";
    /**
     * Integer flag; the duplicate cleanup only touches rows where it is 0, so rows with any other
     * value are never deleted by it.
     */
    public static final String SINCRONIZAR = "sincronizar";
    public static final String ASSINATURA_INSUMO = "assinaturaInsumo";
    public static final String OPERACAO_MOBILE_INSUMO = "operacaoMobileInsumo";
    public static final String D_ZERO = "dZero";
    public static final String TEMP_CAIXA_REGISTRADA = "tempCaixaRegistrada";
    public static final String DATA_REGISTRA_CAIXA = "dataRegistraCaixa";
    public static final String CODIGO_GERAL = "codigoGeral";
    public static final String OBS_FORM_SEM_ETIQUETA = "obsFormSemEtiqueta";
    public static final String SEM_ETIQUETA_EM_CONFORMIDADE = "semEtiquetaEmConformidade";
    public static final String IDS_TRANSBORDO = "idsTransbordo";
    public static final String FOTO_RQ_0545 = "fotoRQ0545";
    public static final String RECUSAR_FOTO_RQ_0545 = "recusarFotoRQ0545";
    public static final String NOME_MALOTE = "nomeMalote";
    public static final String RG_MALOTE = "rgMalote";
    public static final String ASSINATURA_MALOTE = "assinaturaMalote";
    public static final String OPERACAO_MOBILE_MALOTE = "operacaoMobileMalote";
    public static final String OPERACAO_MALOTE = "operacaoMalote";
    // COLUNAS DA TABELA
    public static final String[] COLS = new String[]{
        ID,
        ID_SOL,
        ID_ROTA_PONTO,
        ID_PONTO,
        ID_ROTA,
        PONTO,
        ENDERECO,
        COMPLEMENTO,
        BAIRRO,
        CIDADE,
        CONTATO,
        TIPO,
        HR_CHEGADA,
        HR_INI_ATENDIMENTO,
        HR_FIM,
        JANELA_INICIO,
        JANELA_FIM,
        COLETA,
        ENTREGA,
        LAT_FIM,
        LON_FIM,
        LAT_INI,
        LON_INI,
        ASSINATURA,
        NOME,
        RG,
        POSICAO_CACHE,
        DT_POSICAO_CACHE_INI,
        DT_POSICAO_CACHE_FIM,
        OPERACAO_MOBILE,
        ID_OCORRENCIA,
        OCORRENCIA,
        ODO_FINAL,
        TIPO_PONTO,
        TIPO_LOCAL,
        TIPO_OPERACAO,
        ID_MOV,
        AWB,
        ORDEM_EXECUCAO,
        CAIXA,
        REFEITO,
        FOLHA_ROTINA,
        ENVIADO,
        TIPO_OPERACAO_ROTA,
        CLIENTE_SOLICITA,
        SITUACAO,
        SINCRONIZAR,
        ASSINATURA_INSUMO,
        D_ZERO,
        OPERACAO_MOBILE_INSUMO,
        TEMP_CAIXA_REGISTRADA,
        DATA_REGISTRA_CAIXA,
        CODIGO_GERAL,
        OBS_FORM_SEM_ETIQUETA,
        SEM_ETIQUETA_EM_CONFORMIDADE,
        IDS_TRANSBORDO,
        FOTO_RQ_0545,
        RECUSAR_FOTO_RQ_0545,
        NOME_MALOTE,
        RG_MALOTE,
        ASSINATURA_MALOTE,
        OPERACAO_MOBILE_MALOTE,
        OPERACAO_MALOTE
    };

    /**
     * Builds the DDL with the same constants used for reads and writes, so column names cannot
     * drift between schema and queries. Coordinates, times and the odometer are stored as text,
     * flags and ids as integer. AUTOINCREMENT on _id makes SQLite never reuse the id of a deleted
     * row, so ids removed by limparPontosDuplicados do not come back on later inserts.
     * IDS_TRANSBORDO sits last here while it is in the middle of COLS; reads fetch columns by
     * name, so the two orders need not match.
     */
    public static String create() {
        return "CREATE TABLE " + TABELA + "("
                + ID + " integer PRIMARY KEY AUTOINCREMENT, "
                + ID_SOL + " integer, "
                + ID_ROTA_PONTO + " integer, "
                + ID_PONTO + " integer, "
                + ID_ROTA + " integer, "
                + PONTO + " text, "
                + ENDERECO + " text, "
                + COMPLEMENTO + " text, "
                + BAIRRO + " text, "
                + CIDADE + " text, "
                + CONTATO + " text, "
                + TIPO + " text, "
                + HR_CHEGADA + " text, "
                + HR_INI_ATENDIMENTO + " text, "
                + HR_FIM + " text, "
                + JANELA_INICIO + " text, "
                + JANELA_FIM + " text, "
                + COLETA + " integer, "
                + ENTREGA + " integer, "
                + LAT_FIM + " text, "
                + LON_FIM + " text, "
                + LAT_INI + " text, "
                + LON_INI + " text, "
                + ASSINATURA + " text, "
                + NOME + " text, "
                + RG + " text, "
                + POSICAO_CACHE + " text, "
                + DT_POSICAO_CACHE_INI + " text, "
                + DT_POSICAO_CACHE_FIM + " text, "
                + OPERACAO_MOBILE + " text, "
                + ID_OCORRENCIA + " integer, "
                + OCORRENCIA + " text, "
                + ODO_FINAL + " text, "
                + TIPO_PONTO + " integer, "
                + TIPO_LOCAL + " integer, "
                + TIPO_OPERACAO + " integer, "
                + ID_MOV + " integer, "
                + AWB + " text, "
                + ORDEM_EXECUCAO + " integer, "
                + CAIXA + " integer, "
                + REFEITO + " integer, "
                + FOLHA_ROTINA + " text, "
                + ENVIADO + " integer, "
                + TIPO_OPERACAO_ROTA + " integer, "
                + CLIENTE_SOLICITA + " integer, "
                + SITUACAO + " integer, "
                + SINCRONIZAR + " integer, "
                + ASSINATURA_INSUMO + " text, "
                + D_ZERO + " integer, "
                + OPERACAO_MOBILE_INSUMO + " text, "
                + TEMP_CAIXA_REGISTRADA + " integer, "
                + DATA_REGISTRA_CAIXA + " text, "
                + CODIGO_GERAL + " text, "
                + OBS_FORM_SEM_ETIQUETA + " text, "
                + SEM_ETIQUETA_EM_CONFORMIDADE + " integer, "
                + FOTO_RQ_0545 + " text, "
                + RECUSAR_FOTO_RQ_0545 + " integer, "
                + NOME_MALOTE + " text, "
                + RG_MALOTE + " text, "
                + ASSINATURA_MALOTE + " text, "
                + OPERACAO_MOBILE_MALOTE + " text, "
                + OPERACAO_MALOTE + " integer, "
                + IDS_TRANSBORDO + " text);";
    }

    /**
     * IF EXISTS lets this run when the table was never created without SQLite raising an error.
     */
    public static String drop() {
        return "DROP TABLE IF EXISTS " + TABELA + ";";
    }

    /**
     * Copies every column from a Ponto into ContentValues for an insert or update. _id is not put,
     * so on insert SQLite assigns it through AUTOINCREMENT, and on update the existing key is left
     * as is. A new column needs a line here as well as in create, COLS and getValuesData, or it is
     * silently never written.
     */
    protected static ContentValues setValuesData(Ponto tabela) {
        ContentValues values = new ContentValues();

        values.put(ID_SOL, tabela.getIdSol());
        values.put(ID_MOV, tabela.getIdMov());
        values.put(ID_PONTO, tabela.getIdPonto());
        values.put(ID_ROTA_PONTO, tabela.getIdRotaPonto());
        values.put(ID_ROTA, tabela.getIdRota());
        values.put(PONTO, tabela.getPonto());
        values.put(ENDERECO, tabela.getEndereco());
        values.put(COMPLEMENTO, tabela.getComplemento());
        values.put(BAIRRO, tabela.getBairro());
        values.put(CIDADE, tabela.getCidade());
        values.put(CONTATO, tabela.getContato());
        values.put(TIPO, tabela.getTipo());
        values.put(HR_CHEGADA, tabela.getHorarioChegada());
        values.put(HR_INI_ATENDIMENTO, tabela.getHorarioInicioAtendimento());
        values.put(HR_FIM, tabela.getHorarioFim());
        values.put(JANELA_INICIO, tabela.getJanelaInicio());
        values.put(JANELA_FIM, tabela.getJanelaFim());
        values.put(COLETA, tabela.getColeta());
        values.put(ENTREGA, tabela.getEntrega());
        values.put(SITUACAO, tabela.getSituacao());
        values.put(LAT_FIM, tabela.getLatitudeFim());
        values.put(LON_FIM, tabela.getLongitudeFim());
        values.put(LAT_INI, tabela.getLatitudeInicio());
        values.put(LON_INI, tabela.getLongitudeInicio());
        values.put(NOME, tabela.getNome());
        values.put(RG, tabela.getRg());
        values.put(POSICAO_CACHE, tabela.getPosicaoCache());
        values.put(DT_POSICAO_CACHE_INI, tabela.getDtPosicaoCacheInicio());
        values.put(DT_POSICAO_CACHE_FIM, tabela.getDtPosicaoCacheFim());
        values.put(OPERACAO_MOBILE, tabela.getOperacaoMobile());
        values.put(ID_OCORRENCIA, tabela.getIdOcorrencia());
        values.put(OCORRENCIA, tabela.getOcorrencia());
        values.put(TIPO_PONTO, tabela.getTipoPonto());
        values.put(ODO_FINAL, tabela.getOdometroFinal());
        values.put(TIPO_OPERACAO, tabela.getTipoOperacao());
        values.put(TIPO_LOCAL, tabela.getTipoLocal());
        values.put(AWB, tabela.getAwb());
        values.put(FOLHA_ROTINA, tabela.getFolhaRotina());
        values.put(ORDEM_EXECUCAO, tabela.getOrdemExecucao());
        values.put(CAIXA, tabela.getCaixa());
        values.put(REFEITO, tabela.getRefeito());
        values.put(ENVIADO, tabela.getEnviado());
        values.put(TIPO_OPERACAO_ROTA, tabela.getTipoOperacaoRota());
        values.put(ASSINATURA, tabela.getAssinatura());
        values.put(CLIENTE_SOLICITA, tabela.getClienteSolicita());
        values.put(ASSINATURA_INSUMO, tabela.getAssinaturaInsumo());
        values.put(SINCRONIZAR, tabela.getSincronizar());
        values.put(D_ZERO, tabela.getdZero());
        values.put(OPERACAO_MOBILE_INSUMO, tabela.getOperacaoMobileInsumo());
        values.put(TEMP_CAIXA_REGISTRADA, tabela.getTempCaixaRegistrada());
        values.put(DATA_REGISTRA_CAIXA, tabela.getDataRegistraCaixa());
        values.put(CODIGO_GERAL, tabela.getCodigoGeral());
        values.put(OBS_FORM_SEM_ETIQUETA, tabela.getObsFormSemEtiqueta());
        values.put(SEM_ETIQUETA_EM_CONFORMIDADE, tabela.getSemEtiquetaEmConformidade());
        values.put(IDS_TRANSBORDO, tabela.getIdsTransbordo());
        values.put(FOTO_RQ_0545, tabela.getFotoRQ0545());
        values.put(RECUSAR_FOTO_RQ_0545, tabela.getRecusarFotoRQ0545());
        values.put(NOME_MALOTE, tabela.getNomeMalote());
        values.put(RG_MALOTE, tabela.getRgMalote());
        values.put(ASSINATURA_MALOTE, tabela.getAssinaturaMalote());
        values.put(OPERACAO_MOBILE_MALOTE, tabela.getOperacaoMobileMalote());
        values.put(OPERACAO_MALOTE, tabela.getOperacaoMalote());

        return values;
    }

    /**
     * Reads every row of the cursor into a new Ponto, one object per row, in cursor order. The
     * cursor must contain each column looked up below, which queries built with COLS guarantee.
     * This method closes the cursor, so callers must not touch it afterwards, but it leaves the
     * database open.
     */
    protected static List<Ponto> getValuesData(Cursor cursor) {
        List<Ponto> list = new ArrayList<>();
        // moveToFirst returns false on an empty result, so no object is built and an empty list,
        // never null, is returned.
        if(cursor.moveToFirst()) {
            do {
                Ponto tabela = new Ponto();
                // Columns are found by name with getColumnIndex, so the order of COLS does not
                // matter. A name missing from the cursor yields -1, and reading at that index
                // throws.
                tabela.set_id(cursor.getInt(cursor.getColumnIndex(ID)));
                tabela.setIdSol(cursor.getInt(cursor.getColumnIndex(ID_SOL)));
                tabela.setIdMov(cursor.getInt(cursor.getColumnIndex(ID_MOV)));
                tabela.setIdPonto(cursor.getInt(cursor.getColumnIndex(ID_PONTO)));
                tabela.setIdRotaPonto(cursor.getInt(cursor.getColumnIndex(ID_ROTA_PONTO)));
                tabela.setIdRota(cursor.getInt(cursor.getColumnIndex(ID_ROTA)));
                tabela.setPonto(cursor.getString(cursor.getColumnIndex(PONTO)));
                tabela.setEndereco(cursor.getString(cursor.getColumnIndex(ENDERECO)));
                tabela.setComplemento(cursor.getString(cursor.getColumnIndex(COMPLEMENTO)));
                tabela.setBairro(cursor.getString(cursor.getColumnIndex(BAIRRO)));
                tabela.setCidade(cursor.getString(cursor.getColumnIndex(CIDADE)));
                tabela.setContato(cursor.getString(cursor.getColumnIndex(CONTATO)));
                tabela.setTipo(cursor.getString(cursor.getColumnIndex(TIPO)));
                tabela.setHorarioChegada(cursor.getString(cursor.getColumnIndex(HR_CHEGADA)));
                tabela.setHorarioInicioAtendimento(cursor.getString(cursor.getColumnIndex(HR_INI_ATENDIMENTO)));
                tabela.setHorarioFim(cursor.getString(cursor.getColumnIndex(HR_FIM)));
                tabela.setJanelaInicio(cursor.getString(cursor.getColumnIndex(JANELA_INICIO)));
                tabela.setJanelaFim(cursor.getString(cursor.getColumnIndex(JANELA_FIM)));
                tabela.setColeta(cursor.getInt(cursor.getColumnIndex(COLETA)));
                tabela.setEntrega(cursor.getInt(cursor.getColumnIndex(ENTREGA)));
                tabela.setSituacao(cursor.getInt(cursor.getColumnIndex(SITUACAO)));
                tabela.setLatitudeInicio(cursor.getString(cursor.getColumnIndex(LAT_INI)));
                tabela.setLongitudeInicio(cursor.getString(cursor.getColumnIndex(LON_INI)));
                tabela.setLatitudeFim(cursor.getString(cursor.getColumnIndex(LAT_FIM)));
                tabela.setLongitudeFim(cursor.getString(cursor.getColumnIndex(LON_FIM)));
                tabela.setNome(cursor.getString(cursor.getColumnIndex(NOME)));
                tabela.setRg(cursor.getString(cursor.getColumnIndex(RG)));
                tabela.setPosicaoCache(cursor.getString(cursor.getColumnIndex(POSICAO_CACHE)));
                tabela.setDtPosicaoCacheInicio(cursor.getString(cursor.getColumnIndex(DT_POSICAO_CACHE_INI)));
                tabela.setDtPosicaoCacheFim(cursor.getString(cursor.getColumnIndex(DT_POSICAO_CACHE_FIM)));
                tabela.setOperacaoMobile(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE)));
                tabela.setIdOcorrencia(cursor.getInt(cursor.getColumnIndex(ID_OCORRENCIA)));
                tabela.setOcorrencia(cursor.getString(cursor.getColumnIndex(OCORRENCIA)));
                tabela.setTipoPonto(cursor.getInt(cursor.getColumnIndex(TIPO_PONTO)));
                tabela.setOdometroFinal(cursor.getString(cursor.getColumnIndex(ODO_FINAL)));
                tabela.setTipoOperacao(cursor.getInt(cursor.getColumnIndex(TIPO_OPERACAO)));
                tabela.setTipoLocal(cursor.getInt(cursor.getColumnIndex(TIPO_LOCAL)));
                tabela.setAwb(cursor.getString(cursor.getColumnIndex(AWB)));
                tabela.setFolhaRotina(cursor.getString(cursor.getColumnIndex(FOLHA_ROTINA)));
                tabela.setOrdemExecucao(cursor.getInt(cursor.getColumnIndex(ORDEM_EXECUCAO)));
                tabela.setCaixa(cursor.getInt(cursor.getColumnIndex(CAIXA)));
                tabela.setRefeito(cursor.getInt(cursor.getColumnIndex(REFEITO)));
                tabela.setEnviado(cursor.getInt(cursor.getColumnIndex(ENVIADO)));
                tabela.setTipoOperacaoRota(cursor.getInt(cursor.getColumnIndex(TIPO_OPERACAO_ROTA)));
                tabela.setAssinatura(cursor.getString(cursor.getColumnIndex(ASSINATURA)));
                tabela.setClienteSolicita(cursor.getInt(cursor.getColumnIndex(CLIENTE_SOLICITA)));
                tabela.setAssinaturaInsumo(cursor.getString(cursor.getColumnIndex(ASSINATURA_INSUMO)));
                tabela.setSincronizar(cursor.getInt(cursor.getColumnIndex(SINCRONIZAR)));
                tabela.setdZero(cursor.getInt(cursor.getColumnIndex(D_ZERO)));
                tabela.setOperacaoMobileInsumo(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE_INSUMO)));
                tabela.setTempCaixaRegistrada(cursor.getInt(cursor.getColumnIndex(TEMP_CAIXA_REGISTRADA)));
                tabela.setDataRegistraCaixa(cursor.getString(cursor.getColumnIndex(DATA_REGISTRA_CAIXA)));
                tabela.setCodigoGeral(cursor.getString(cursor.getColumnIndex(CODIGO_GERAL)));
                tabela.setObsFormSemEtiqueta(cursor.getString(cursor.getColumnIndex(OBS_FORM_SEM_ETIQUETA)));
                tabela.setSemEtiquetaEmConformidade(cursor.getInt(cursor.getColumnIndex(SEM_ETIQUETA_EM_CONFORMIDADE)));
                tabela.setIdsTransbordo(cursor.getString(cursor.getColumnIndex(IDS_TRANSBORDO)));
                tabela.setFotoRQ0545(cursor.getString(cursor.getColumnIndex(FOTO_RQ_0545)));
                tabela.setRecusarFotoRQ0545(cursor.getInt(cursor.getColumnIndex(RECUSAR_FOTO_RQ_0545)));
                tabela.setNomeMalote(cursor.getString(cursor.getColumnIndex(NOME_MALOTE)));
                tabela.setRgMalote(cursor.getString(cursor.getColumnIndex(RG_MALOTE)));
                tabela.setAssinaturaMalote(cursor.getString(cursor.getColumnIndex(ASSINATURA_MALOTE)));
                tabela.setOperacaoMobileMalote(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE_MALOTE)));
                tabela.setOperacaoMalote(cursor.getInt(cursor.getColumnIndex(OPERACAO_MALOTE)));
                list.add(tabela);
            } while (cursor.moveToNext());
        }
        // Closed here for all callers; find and list only close the database after this returns.
        cursor.close();
        return list;
    }

    /*
     * Método para deletar os pontos que estão duplicados na rota. Essa duplicidade refere-se a pontos
     * do movimento que possuem o mesmo idSol, situação igual a 1 e sincronizar igual a 0.
     *
     * Para melhor controle de evitar deletar algum ponto indevidamente, o código já foca em deletar
     * apenas aqueles pontos que possuem o idSol igual ao idSol da primeira query, bem como o "_id" DIFERENTE
     * do "_id" da primeira query.
     */
    public static void limparPontosDuplicados(Context context, int idMov) {
        // The cursor opened below stays open while delete runs on each group, and both the cursor
        // and this handle are closed only after the loop.
        SQLiteDatabase db = getRead(context);
        // A single array element holding the whole select list; query places it verbatim after
        // SELECT, so the COUNT(*) alias qtdPontos becomes a readable column.
        String[] colunas = new String[]{String.format("%s, %s, COUNT(*) AS qtdPontos", ID, ID_SOL)};
        // Base filter for this movement: situacao = 1 and sincronizar = 0, with the int values
        // formatted straight into the SQL. It is reused inside the delete clause so that only rows
        // passing the same filter can be removed. For example, idMov 7 gives "idMov = 7 AND
        // situacao = 1 AND sincronizar = 0".
        String defaultClausule = String.format("%s = %s AND %s = %s AND %s = %s",
                ID_MOV,
                idMov,
                SITUACAO, 1,
                SINCRONIZAR,
                0);
        // Groups the filtered rows by idSol, so each result row reports one idSol, its row count
        // and a single _id. Because _id is a bare column in an aggregate query, SQLite takes it
        // from one row of the group, and that row is the one kept.
        Cursor cursor = db.query(TABELA, colunas, defaultClausule, null, ID_SOL, null, null);
        if (cursor.moveToFirst()) {
            do {
                int idPonto = cursor.getInt(cursor.getColumnIndex(ID));
                int idSol = cursor.getInt(cursor.getColumnIndex(ID_SOL));
                // Number of filtered rows sharing this idSol; only a count above 1 means copies
                // exist.
                int qtdPontos = cursor.getInt(cursor.getColumnIndex("qtdPontos"));
                if (qtdPontos > 1) {
                    // Removes every other row of the group. For example, idSol 50 with rows _id
                    // 10, 11 and 12 gives qtdPontos 3; if the group reports _id 10, the clause
                    // appends "AND idSol = 50 AND _id != 10", deleting 11 and 12 and leaving
                    // exactly one row.
                    String whereClausule = String.format("%s AND %s = %s AND %s != %s", defaultClausule, ID_SOL, idSol, ID, idPonto);
                    // The clause is passed to the inherited helper together with the context, not
                    // the open handle, so the deletion runs apart from the db used for the read.
                    delete(context, TABELA, whereClausule);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }

    /**
     * Returns the smallest _id among rows of the movement with situacao 1 and the tipoPonto value
     * 9, so when several such rows exist, the one inserted first under AUTOINCREMENT is chosen.
     * The result is read with getInt and widened to the long return type.
     */
    protected static long getPontoFinalByMinId(Context context, int idMov) {
        long result = 0;
        SQLiteDatabase db = getRead(context);
        // tipoPonto 9 identifica o ponto final
        String sql = String.format("SELECT MIN(%s) AS %s FROM %s WHERE %s = %s AND %s = %s AND %s = %s",
                ID,
                ID,
                TABELA,
                ID_MOV,
                idMov,
                TIPO_PONTO,
                9,
                SITUACAO,
                1);
        // An aggregate without GROUP BY always yields exactly one row, so the loop runs once. When
        // nothing matches, that row holds NULL, and the value getInt reports for it becomes the
        // result.
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                // The alias repeats the column name (MIN(_id) AS _id), so the result can be looked
                // up with the ID constant.
                result = cursor.getInt(cursor.getColumnIndex(PontoSQLHelper.ID));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Returns the highest ordemExecucao recorded for the movement. For example, stored values 1, 2
     * and 3 give 3. The aggregate returns a single row whether or not any row matches, so the loop
     * runs once and LIMIT 1 changes nothing.
     */
    public static int getUltimoPontoAtendido(Context context, int idMov) {
        int result = 0;

        SQLiteDatabase db = getRead(context);
        // ordemExecucao != '' drops NULL values, because comparing NULL yields NULL, and SQLite
        // ranks an integer as never equal to the empty text, so every stored integer passes. MAX
        // then takes the largest of them.
        String sql = String.format("SELECT MAX(%s) AS %s FROM %s WHERE %s = %s AND %s != '' LIMIT 1",
                ORDEM_EXECUCAO,
                ORDEM_EXECUCAO,
                TABELA,
                ID_MOV,
                idMov,
                ORDEM_EXECUCAO);
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                // Read through the alias, which reuses the column name, so the constant works as
                // the lookup key.
                result = cursor.getInt(cursor.getColumnIndex(PontoSQLHelper.ORDEM_EXECUCAO));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Convenience overload with no grouping and no ordering; without an ORDER BY, which matching
     * row comes back is left to SQLite.
     */
    protected static Ponto find(Context context, String whereClausule) {
        return find(context, whereClausule, null, null);
    }

    /**
     * Passes "1" as the limit, so at most one row is read. Returns null when no row matches, so
     * callers must check for it. The caller's whereClausule, groupBy and orderBy go into the SQL
     * unchanged, and a null where clause selects the whole table.
     */
    protected static Ponto find(Context context, String whereClausule, String groupBy, String orderBy) {
        SQLiteDatabase db = getRead(context);
        Cursor cursor = db.query(TABELA, COLS, whereClausule, null, groupBy, null, orderBy, "1");
        List<Ponto> list = getValuesData(cursor);
        db.close();
        // getValuesData has already closed the cursor, so only the list is used here.
        return list.size()>0 ? list.get(0) : null;
    }

    /**
     * Convenience overload with no grouping and no ordering; rows come back in whatever order
     * SQLite returns them.
     */
    protected static List<Ponto> list(Context context, String whereClausule) {
        return list(context, whereClausule, null, null);
    }

    /**
     * Same query as find but without a limit, returning every matching row as a Ponto. An empty
     * list comes back when nothing matches. The cursor is closed inside getValuesData and the
     * database here, so the returned objects stay usable after both are closed.
     */
    protected static List<Ponto> list(Context context, String whereClausule, String groupBy, String orderBy) {
        SQLiteDatabase db = getRead(context);
        Cursor cursor = db.query(TABELA, COLS, whereClausule, null, groupBy, null, orderBy);
        List<Ponto> list = getValuesData(cursor);
        db.close();
        return list;
    }

}
