/*
 * Holds the shared integer codes for sync results, point and route statuses, and point, place and
 * location types, plus the download target and a lookup that gives the display name of a place
 * type.
 */
package br.com.selteren.logcare.dbdiagnostico.assistant.global;

public class Global {

    /**
     * PERMITIR_SINCRONIA and OBJETO_SINCRONIZADO are both 100, so a value alone cannot tell them
     * apart.
     */
    public static final int PERMITIR_SINCRONIA = 100, RECUSAR_SINCRONIA = 0, OBJETO_SINCRONIZADO = 100, SINCRONIA_FINALIZADA = 200;
    //Status Inicial
    public static final int ST_CADASTRO_INICIAL = 0;//Cadastrado, mas ainda não iniciado
    public static final int ST_PONTO_REFEITO_NAO_INICIADO = -1;

    //Status Individual dos Pontos
    public static final int ST_PONTO_SEM_ATENDIMENTO = 1;
    public static final int ST_PONTO_EM_ATENDIMENTO = 2;
    public static final int ST_PONTO_PENDENTE_CAIXA = 3;
    public static final int ST_PONTO_PENDENTE_ODOMETRO = 8;
    public static final int ST_PONTO_FINALIZADO = 10;

    //Status de controle da rota
    public static final int ST_COLETA = 10;
    public static final int ST_COLETA_CONFIRMADA = 10;
    public static final int ST_ENTREGA = 20;
    public static final int ST_ENTREGA_CONFIRMADA = 20;
    public static final int ST_FINALIZADA = 100;

    //Outros de controle
    public static final int INSUMO_ENTREGA = 2;
    public static final int INSUMO_COLETA = 1;

    public static final String FILE_DOWNLOAD = "file.apk";
    public static final String PATH_DOWNLOAD = "/mnt/sdcard/Download/";

    /**
     * The value 9 equals the "tipo" literal the final point carries in PontoEnderecoController's
     * delivery JSON.
     */
    public static final int TP_PONTO_INICIAL = 1, TP_PONTO_FINAL = 9, TP_PONTO_COLETA = 5;

    public static final int TP_LOCAL_BASE = 1, TP_LOCAL_AEROPORTO = 2, TP_LOCAL_CLIENTE = 3, TP_LOCAL_PCL = 4, TP_LOCAL_POSTO_COLETA = 5, TP_LOCAL_TRANSBORDO = 10,TP_LOCAL_APOIO = 22, TP_LOCAL_UP = 20, TP_LOCAL_URA = 21;
    public static final int TP_OPE_APOIO = 1;

    public static final String KEY_CAIXA_PUBLICO_VAZIO = "Vazio";
    public static final String KEY_FAKE = "-1";

    /**
     * These run opposite to the INSUMO_* codes: COLETA is 2 and ENTREGA 1, while INSUMO_COLETA is
     * 1 and INSUMO_ENTREGA 2.
     */
    public final static int COLETA = 2;
    public final static int ENTREGA = 1;

    public static final int TIPO_TROCA_VEICULO_RODIZIO  = 2;
    public static final int TIPO_TROCA_VEICULO_MANUTENCAO = 1;
    public static final int TIPO_TROCA_VEICULO_OUTROS = -1;

    public static final int TP_LOCATION_API_GPS = 1;   //Coleta via API GPS
    public static final int TP_LOCATION_GET_GPS = 2;   //Coleta via GET GPS
    public static final int TP_LOCATION_CACHE_GPS = 3; //Resgata GPS via CACHE

    /**
     * Maps each TP_LOCAL_* code to its label; any other value returns "N. Info".
     */
    public static String getNomeTipoLocal(int tipoLocal){
        switch(tipoLocal){
            case TP_LOCAL_BASE: return "Base";
            case TP_LOCAL_AEROPORTO: return "Aeroporto";
            case TP_LOCAL_CLIENTE: return "Cliente";
            case TP_LOCAL_PCL: return "PCL";
            case TP_LOCAL_POSTO_COLETA: return "Posto de Coleta";
            case TP_LOCAL_TRANSBORDO: return "Transbordo";
            case TP_LOCAL_UP: return "UP";
            case TP_LOCAL_URA: return "URA";
            case TP_LOCAL_APOIO: return "Apoio";
            default: return "N. Info";
        }
    }

}
