package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas;

import android.content.ContentValues;
import android.content.Context;

public class AssinaturasModel extends AssinaturasSQLHelper {

    /**
     * Duplica as aspas simples para usar o valor dentro de um literal SQL.
     */
    private static String escape(String valor) {

        // Values are built into the SQL text by String.format, so every quote must be doubled.
        return (valor != null) ? valor.replace("'", "''") : null;
    }

    public static int countFotoBySituacao(Context context, int situacao) {

        // Grouping by operacaoMobile counts signatures, not their parts: ten parts of one
        // operation count once.
        return count(context, TABELA, OPERACAO_MOBILE, String.format("%s = %s", SITUACAO, situacao), OPERACAO_MOBILE);
    }

    public static int countFotoByChaveAndSituacao(Context context, String chave, int situacao) {

        return count(context, TABELA, OPERACAO_MOBILE, String.format("%s = %s AND %s = '%s'", SITUACAO, situacao, CHAVE, escape(chave)), OPERACAO_MOBILE);
    }

    /**
     * INSERIR NA BASE E JÁ SETAR A SITUACAO PARA 2 (SINCRONIZAR)
     *
     * @param partes         Partes da assinatura
     * @param operacaoMobile Chave da operação mobile
     */
    public static void inserirEmLoteAndSincronizar(Context context, String[] partes, String operacaoMobile) {

        // Situation 2 marks the rows for sync; key is empty and type is 0.
        inserirEmLote(context, partes, operacaoMobile, "", 0, 2);
    }

    /**
     * INSERIR NA BASE SETANDO A SITUAÇÃO CONFORME O PARAMETRO
     * A assinatura é gravada sempre em 10 partes, uma linha por parte.
     *
     * @param partes         Partes da assinatura
     * @param operacaoMobile Chave da operação mobile
     * @param chave          Chave da assinatura
     * @param tipo           Tipo da assinatura
     * @param situacao       Situação para a assinatura
     */
    public static void inserirEmLote(Context context, String[] partes, String operacaoMobile, String chave, int tipo, int situacao) {

        // partes must have at least 10 non-null elements or this throws; elements past the tenth
        // are ignored. Each part is inserted separately, so a failure midway leaves the earlier
        // parts stored.
        for (int i = 0; i < 10; i++) {
            Assinaturas a = new Assinaturas();
            // Parts are numbered from 1 to 10, not from 0.
            a.setParte(i + 1);
            a.setPartes(10);
            a.setTamanho(partes[i].length());
            a.setTipo(tipo);
            a.setAssinatura(partes[i]);
            a.setChave(chave);
            a.setOperacaoMobile(operacaoMobile);
            a.setSituacao(situacao);

            insert(context, TABELA, setValuesData(a));
        }
    }

    /**
     * ATUALIZAR A SITUAÇÃO PARA SINCRONIZAR POR CHAVE E TIPO
     *
     * @param chave Chave da assinatura
     * @param tipo  Tipo da assinatura
     */
    public static void atualizarParaSincronizarByChaveAndTipo(Context context, String chave, int tipo) {

        ContentValues values = new ContentValues();
        values.put(SITUACAO, 2);

        // Sets every part of the signature, whatever its current situation.
        update(context, TABELA, values, String.format("%s = '%s' AND %s = %s", CHAVE, escape(chave), TIPO, tipo));
    }

    /**
     * ATUALIZAR A SITUAÇÃO PARA SINCRONIZAR (somente as que estão na situação 1)
     *
     * @param chave Chave da assinatura
     */
    public static void atualizarParaSincronizarByChave(Context context, String chave) {

        ContentValues values = new ContentValues();
        values.put(SITUACAO, 2);

        update(context, TABELA, values, String.format("%s = '%s' AND %s = %s", CHAVE, escape(chave), SITUACAO, 1));
    }

    /**
     * ATUALIZAR A SITUAÇÃO PARA SINCRONIZAR DE TODAS AS CHAVES PASSADAS COMO PARAMETRO
     * Chaves vazias são ignoradas; somente as que estão na situação 1 são atualizadas.
     *
     * @param chaves Chaves das assinaturas
     */
    public static void atualizarParaSincronizarInChave(Context context, String... chaves) {

        ContentValues values = new ContentValues();
        values.put(SITUACAO, 2);

        String chavesIN = "";

        // chaves must not contain null, since equals is called on each element.
        for (String chave : chaves)
            chavesIN += !chave.equals("") ? String.format("'%s',", escape(chave)) : "";

        // With no non-empty key no update runs, because an empty IN () would be invalid SQL.
        if (!chavesIN.equals("")) {
            chavesIN = chavesIN.substring(0, chavesIN.length() -1);

            update(context, TABELA, values, String.format("%s IN (%s) AND %s = %s", CHAVE, chavesIN, SITUACAO, 1));
        }
    }

    /**
     * GET BY SITUAÇÃO
     *
     * @param situacao Situação da assinatura
     * @return Assinaturas
     */
    public static Assinaturas getBySituacao(Context context, int situacao) {

        // Only the first matching row, one single part, is returned, or null if none match.
        return find(context, String.format("%s = %s", SITUACAO, situacao));
    }

    /**
     * EXCLUIR UMA PARTE DA ASSINATURA
     *
     * @param context Context
     * @param parte Parte da assinatura a ser excluida
     * @param operacaoMobile Chave da operação mobile
     */
    public static void deletarByParteAndOperacaoMobile(Context context, int parte, String operacaoMobile) {

        // Removes only the given part; the other parts of the same operation stay.
        delete(context, TABELA, String.format("%s = '%s' AND %s = %s", OPERACAO_MOBILE, escape(operacaoMobile), PARTE, parte));
    }

    public static void deletarByOperacaoMobile(Context context, String operacaoMobile) {

        delete(context, TABELA, String.format("%s = '%s'", OPERACAO_MOBILE, escape(operacaoMobile)));
    }

    public static void deletarAssinaturaEmAnaliseByChaveAndTipo(Context context, String chave, int tipo) {

        // Only parts still in situation 1 are removed; those already marked 2 are kept.
        delete(context, TABELA, String.format("%s = '%s' AND %s = %s AND %s = %s", CHAVE, escape(chave), TIPO, tipo, SITUACAO, 1));
    }
}
