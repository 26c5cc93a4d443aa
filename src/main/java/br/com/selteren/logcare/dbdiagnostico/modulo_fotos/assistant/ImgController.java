/*
 * Holds the integer codes for photo types, signature types and folha-rotina photo statuses. It
 * also builds the operacaoMobile id that ties a photo's stored records together, and starts the
 * background cleanup of old images. The id is date-time, cell id and type joined by underscores,
 * followed by one underscore-prefixed part for each non-empty complement.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant;

import android.content.Context;

import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;

public class ImgController {

    // FOTOS
    public static final int FOTO_OBJETO = 0;
    public static final int FOTO_CAIXA_DANIFICADA = 1;
    public static final int FOTO_FOLHA_ROTINA = 2;
    public static final int FOTO_CARRO_VAZIO = 3;
    public static final int FOTO_ROMANEIO = 4;
    public static final int FOTO_SOL_INSUMO = 5;
    public static final int FOTO_PONTO_OCORRENCIA = 6;
    public static final int FOTO_CHECK_FROTA = 7;
    public static final int FOTO_ODOMETRO_INI = 8;
    public static final int FOTO_ODOMETRO_FIM = 9;
    public static final int FOTO_FORM_SEM_ETIQUETA = 10;
    public static final int FOTO_RQ_0545 = 11;

    // ASSINATURAS
    public static final int ASSINATURA = 0;
    public static final int ASSINATURA_ROTA_FIXA_PONTO = 1;
    public static final int ASSINATURA_INSUMO = 2;

    // STATUS FOTO FOLHA ROTINA
    public static final int ST_FOTO_EM_ANALISE = 1;
    public static final int ST_FOTO_CONFIRMADA = 2;

    // gera a operacao mobile
    public static String gerarOperacaoMobile(String dataHora, int idCel, int tipoFoto) {
        // Passes one empty complement, which the loop skips, so the result is just
        // dataHora_idCel_tipoFoto.
        return gerarOperacaoMobile(dataHora, idCel, tipoFoto, "");
    }

    // gera a operacao mobile
    public static String gerarOperacaoMobile(String dataHora, int idCel, int tipoFoto, String... complemento) {
        String strOperacaoMobile = String.format("%s_%s_%s", dataHora, idCel, tipoFoto);
        // A null array leaves the base id unchanged. Each element must be non-null, because equals
        // is called on it.
        if (complemento != null) {
            // concatena o complemento
            String complementoStr = "";
            // Empty entries are skipped. For example, complements A, empty and B append _A_B to
            // the base id.
            for (String com : complemento) {
                if (!com.equals("")) {
                    complementoStr = complementoStr + String.format("_%s", com);
                }
            }

            // concatena os complementos
            strOperacaoMobile = String.format("%s%s", strOperacaoMobile, complementoStr);
        }
        return strOperacaoMobile;
    }

    // rotina de limpeza
    public static void limparDadosFotosAntigas(Context context) {
        // Runs on a new thread so the caller is not blocked. The method returns at once, and
        // nothing waits for the cleanup or reports its outcome.
        new Thread(() -> {
            ImagemCompletaModel.limparDadosAntigos(context);
        }).start();
    }
}
