/*
 * Builds the string keys that group photos and signatures per feature. Each method joins a fixed
 * prefix and the object id with underscores, and some add a third part. For example,
 * getChaveInsumo(42) gives RTF_INSUMO_42 and getChaveOdometroFim(42, 3) gives RTF_ODO_FIM_42_3.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant;

public class ImgChaves {

    // ROTAS FIXA PONTO
    public static final String RTF_ASSING_PONTO = "RTF_ASSING_PONTO";

    /**
     * The long id is written in decimal by the %s format, as in every method here. For example, 10
     * gives RTF_ASSING_PONTO_10.
     */
    public static String getChaveAssinaturaRotaFixaPonto(long idObjeto) {
        return String.format("%s_%s", RTF_ASSING_PONTO, idObjeto);
    }

    // INSUMO
    public static final String RTF_INSUMO = "RTF_INSUMO";

    public static String getChaveInsumo(long idObjeto) {
        return String.format("%s_%s", RTF_INSUMO, idObjeto);
    }

    // CARRO VAZIO
    public static final String RTF_CARRO_VAZIO = "RTF_CARRO_VAZIO";

    public static String getChaveCarroVazio(long idObjeto) {
        return String.format("%s_%s", RTF_CARRO_VAZIO, idObjeto);
    }

    // CAIXA DANIFICADA
    public static final String RTF_CAIXA_DANIFICADA = "RTF_CAIXA_DANIFICADA";

    public static String getChaveCaixaDanificada(long idObjeto) {
        return String.format("%s_%s", RTF_CAIXA_DANIFICADA, idObjeto);
    }

    // SOL ITENS
    public static final String RTF_SOL_ITENS = "RTF_SOL_ITENS";

    public static String getChaveFotoSolItens(long idObjeto) {
        return String.format("%s_%s", RTF_SOL_ITENS, idObjeto);
    }

    // ROMANEIO
    public static final String RTF_ROMANEIO = "RTF_ROMANEIO";

    public static String getChaveFotoRomaneio(long idObjeto) {
        return String.format("%s_%s", RTF_ROMANEIO, idObjeto);
    }

    // FOLHA ROTINA
    public static final String RTF_FOLHA_ROTINA = "RTF_FOLHA_ROTINA";

    public static String getChaveFotoFolhaRotina(long idObjeto) {
        return String.format("%s_%s", RTF_FOLHA_ROTINA, idObjeto);
    }

    // OCORRENCIA
    public static final String RTF_OCORRENCIA = "RTF_OCORRENCIA";

    public static String getChaveOcorrencia(long idObjeto) {
        return String.format("%s_%s", RTF_OCORRENCIA, idObjeto);
    }

    // ODOMETRO
    public static final String RTF_ODO_INI = "RTF_ODO_INI";
    public static final String RTF_ODO_FIM = "RTF_ODO_FIM";

    public static String getChaveOdometroIni(long idObjeto) {
        return String.format("%s_%s", RTF_ODO_INI, idObjeto);
    }

    /**
     * Unlike the start key, the end key also carries idCab, so one object gets a separate end key
     * for each idCab.
     */
    public static String getChaveOdometroFim(long idObjeto, int idCab) {
        return String.format("%s_%s_%s", RTF_ODO_FIM, idObjeto, idCab);
    }

    // FORM SEM ETIQUETA
    public static final String RTF_FORM_SEM_ETIQUETA = "RTF_FORM_SEM_ETIQUETA";

    public static String getChaveFormSemEtiqueta(long idObjeto) {
        return String.format("%s_%s", RTF_FORM_SEM_ETIQUETA, idObjeto);
    }

    /**
     * The overload with cep adds a third part, so the keys with and without it differ. For
     * example, 7 and 1000 give RTF_FORM_SEM_ETIQUETA_7_1000, while 7 alone gives
     * RTF_FORM_SEM_ETIQUETA_7.
     */
    public static String getChaveFormSemEtiqueta(long idObjeto, long cep) {
        return String.format("%s_%s_%s", RTF_FORM_SEM_ETIQUETA, idObjeto, cep);
    }

    // RQ 0545
    public static final String RTF_RQ_0545 = "RTF_RQ_0545";

    public static String getChaveRQ0545(long idObjeto) {
        return String.format("%s_%s", RTF_RQ_0545, idObjeto);
    }

    // CHECKLIST PARA VERIFICAÇÃO DO ESTADO DE FROTA
    public static final String CLF = "CLF_";

    /**
     * CLF already ends in an underscore and the format adds another, so an id of 5 gives CLF__5
     * with two underscores. Code that matches these keys must use that exact form.
     */
    public static String getChaveChecklistFrota(long idObjeto) {
        return String.format("%s_%s", CLF, idObjeto);
    }
}
