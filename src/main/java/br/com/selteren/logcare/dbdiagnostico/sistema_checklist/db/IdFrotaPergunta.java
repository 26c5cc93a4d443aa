package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db;

/**
 * Question ids for the fleet checklist. They are compile-time String constants because getTitulo
 * uses them as switch case labels, and two constants with the same value would not compile there.
 */
public class IdFrotaPergunta {
    /** Id de identificacao da rota */
    public static final String ID_ROTA                       = "1001";

    /** Id de identificacao da transportadora */
    public static final String ID_TRANSPORTADORA             = "1002";

    /** Id de identificacao da operacao */
    public static final String ID_OPERACAO                   = "1003";

    /** Id de identificacao da placa do veiculo */
    public static final String ID_PLACA                      = "1004";

    /** Id de identificacao do odometro do veiculo */
    public static final String ID_ODOMETRO                   = "1005";

    /** Id de identificacao do condutor do veiculo */
    public static final String ID_CONDUTOR                   = "1006";

    /** Id de identificacao do cidade */
    public static final String ID_CIDADE                     = "1007";

    /** Id de identificacao do estado */
    public static final String ID_ESTADO                     = "1008";

    /** Id de identificacao do documento do veiculo valido */
    public static final String ID_DOC_VEICULO_CRLV_VALIDO    = "1009";

    /** Id de identificacao da data de exercicio do CRLV do veiculo */
    public static final String ID_DT_EXERCICIO_CRLV          = "1010";

    /** Id de identificacao da data de validade da CNH */
    public static final String ID_DT_VALIDADE_CNH            = "1011";

    /** Id de identificacao do tipo do veiculo */
    public static final String ID_TIPO_VEICULO               = "1012";

    /** Id de identificacao do capacete condutor seguranca */
    public static final String ID_CAPACETE                   = "1013";

    /** Id de identificacao da protecao traseira */
    public static final String ID_MATA_CACHORRO              = "1014";

    /** Id de identificacao antena corta pipa */
    public static final String ID_CORTA_PIPA                 = "1015";

    /** Id de identificacao dos pneus estado conservacao */
    public static final String ID_PNEUS                      = "1016";

    /** Id de identificacao estepe */
    public static final String ID_ESTEPE                     = "1017";

    /** Id de identificacao do cinto seguranca */
    public static final String ID_CINTO_SEGURANCA            = "1018";

    /** Id de identificacao das setas */
    public static final String ID_SETAS                      = "1019";

    /** Id de identificacao farol alto */
    public static final String ID_FAROL_ALTO                 = "1020";

    /** Id de identificacao farol baixo */
    public static final String ID_FAROL_BAIXO                = "1021";

    /** Id de identificacao luz de freio */
    public static final String ID_LUZ_FREIO                  = "1022";

    /** Id de identificacao luz de re */
    public static final String ID_LUZ_RE                     = "1023";

    /** Id de identificacao dos retrovisores */
    public static final String ID_RETROVISOR                 = "1024";

    /** Id de identificacao capa de chuva */
    public static final String ID_CAPA_CHUVA                 = "1025";

    /** Id de identificacao GNV do selo */
    public static final String ID_SELO_GNV                   = "1026";

    /** Id de identificacao do GNV no vencimento */
    public static final String ID_DT_VENCIMENTO_GNV          = "1027";

    /** Id de identificacao do uniforme */
    public static final String ID_UNIFORME                   = "1028";

    /** Id de identificacao funilaria */
    public static final String ID_FUNILARIA                  = "1029";

    /** Id de identificacao limpeza externa */
    public static final String ID_LIMPEZA_EXTERNA            = "1030";

    /** Id de identificacao limpeza interna */
    public static final String ID_LIMPEZA_INTERNA            = "1031";

    /** Id de identificacao pergunta plotagem */
    public static final String ID_PLOTAGEM                   = "1032";

    /** Id de identificacao pergunta bau */
    public static final String ID_BAU                        = "1033";

    /** Id de identificacao pergunta caixa */
    public static final String ID_CAIXA                      = "1034";

    /** Id de identificacao pergunta conservadora */
    public static final String ID_CONSERVADORA               = "1035";

    /** Id de identificacao pergunta responsavel */
    public static final String ID_RESPONSAVEL                = "1036";

    /** Id de identificacao pergunta cargo */
    public static final String ID_CARGO                      = "1037";

    /** Id de identificacao pergunta consideracao final */
    public static final String ID_CONSIDERACAO_FINAL         = "1038";

    /** Id de identificacao pergunta para-brisas e agua*/
    public static final String ID_PARA_BRISAS                = "1039";

    /** Id de identificacao pergunta veiculo alternativo*/
    public static final String ID_VEICULO_ALTERNATIVO        = "1040";



    /** Metodo que retorna titulo da pergunta pelo id */
    public static String getTitulo(String idPergunta){

        // A switch on a String calls hashCode on it, so a null idPergunta throws
        // NullPointerException instead of reaching the fallback text.
        switch (idPergunta) {
            // Matching is exact string equality. For example, "1004" gives "Placa", while " 1004"
            // or "01004" gets the fallback text. Any new id needs both a constant above and a case
            // here.
            case IdFrotaPergunta.ID_ROTA:
                return "Rota";
            case IdFrotaPergunta.ID_TRANSPORTADORA:
                return "Transportadora";
            case IdFrotaPergunta.ID_OPERACAO:
                return "Operação";
            case IdFrotaPergunta.ID_PLACA:
                return "Placa";
            case IdFrotaPergunta.ID_ODOMETRO:
                return "Odômetro";
            case IdFrotaPergunta.ID_CONDUTOR:
                return "Condutor";
            case IdFrotaPergunta.ID_CIDADE:
                return "Cidade";
            case IdFrotaPergunta.ID_ESTADO:
                return "Estado";
            case IdFrotaPergunta.ID_DOC_VEICULO_CRLV_VALIDO:
                return "Documento do veículo (CRLV) válido";
            case IdFrotaPergunta.ID_DT_EXERCICIO_CRLV:
                return "Data do exercício do CRLV";
            case IdFrotaPergunta.ID_DT_VALIDADE_CNH:
                return "Data de validade da CNH";
            case IdFrotaPergunta.ID_TIPO_VEICULO:
                return "Tipo do veículo";
            case IdFrotaPergunta.ID_CAPACETE:
                return "Capacete e faixa refletida em bom estado de conservação";
            case IdFrotaPergunta.ID_MATA_CACHORRO:
                return "Proteção mata cachorro";
            case IdFrotaPergunta.ID_CORTA_PIPA:
                return "Antena corta pipa";
            case IdFrotaPergunta.ID_PNEUS:
                return "Condições dos pneus";
            case IdFrotaPergunta.ID_ESTEPE:
                return "Possui estepe";
            // Case order does not affect the result. ID_PARA_BRISAS (1039) sits between 1017 and
            // 1018 but is matched only by its value.
            case IdFrotaPergunta.ID_PARA_BRISAS:
                return "Para-brisas e Água";
            case IdFrotaPergunta.ID_CINTO_SEGURANCA:
                return "Possui cinto de segurança";
            case IdFrotaPergunta.ID_SETAS:
                return "Possui setas";
            case IdFrotaPergunta.ID_FAROL_ALTO:
                return "Possui farol alto";
            case IdFrotaPergunta.ID_FAROL_BAIXO:
                return "Possui farol baixo";
            case IdFrotaPergunta.ID_LUZ_FREIO:
                return "Luz de freio funcionando";
            case IdFrotaPergunta.ID_LUZ_RE:
                return "Luz de ré funcionando";
            case IdFrotaPergunta.ID_RETROVISOR:
                return "Possui retrovisor";
            case IdFrotaPergunta.ID_CAPA_CHUVA:
                return "Possui capa de chuva";
            case IdFrotaPergunta.ID_SELO_GNV:
                return "Possui selo tanque GNV";
            case IdFrotaPergunta.ID_DT_VENCIMENTO_GNV:
                return "Data de vencimento GNV";
            case IdFrotaPergunta.ID_UNIFORME:
                return "Possui uniforme";
            case IdFrotaPergunta.ID_FUNILARIA:
                return "Situação da funilaria";
            case IdFrotaPergunta.ID_LIMPEZA_EXTERNA:
                return "Limpeza externa";
            case IdFrotaPergunta.ID_LIMPEZA_INTERNA:
                return "Limpeza interna";
            case IdFrotaPergunta.ID_PLOTAGEM:
                return "Condição da plotagem";
            case IdFrotaPergunta.ID_BAU:
                return "Condição do baú";
            case IdFrotaPergunta.ID_CAIXA:
                return "Condição da caixa";
            case IdFrotaPergunta.ID_CONSERVADORA:
                return "A conservadora está funcionando dentro das temperaturas corretas";
            case IdFrotaPergunta.ID_RESPONSAVEL:
                return "Responsável";
            case IdFrotaPergunta.ID_CARGO:
                return "Cargo";
            case IdFrotaPergunta.ID_CONSIDERACAO_FINAL:
                return "Consideração final";
            // ID_VEICULO_ALTERNATIVO, 1040, is the highest id declared. An id with a constant but
            // no case here silently gets the fallback text.
            case IdFrotaPergunta.ID_VEICULO_ALTERNATIVO:
                return "Veículo Alternativo";
        }

        // An unknown id returns this text rather than null, so callers cannot detect it with a
        // null check. They would have to compare against this exact string.
        return "Nenhuma pergunta encontrada!";
    }

}
