/*
 * Builds log entries from the caller's fields and hands each to its model class for insertion.
 * Each entry is built fresh for one call and nothing is kept between calls. The internet and phone
 * logs are stamped with the current date and time; the send log carries no date.
 */
package br.com.selteren.logcare.dbdiagnostico.db.logs;

import android.content.Context;

import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class LogsUtils {

    public static void setLogInternet(String numCel, int idCel, int idMov, int idSol, int idRota,
                                      int tipoLog, int operacao, Context context) {

        // The pattern gives day, month, four-digit year, hours, minutes and seconds with no
        // separators, 14 characters in all.
        String data = Utils.getDataHoraAtual("ddMMyyyyHHmmss");

        LogInternet logInternet = new LogInternet();
        logInternet.setNumCel(numCel);
        logInternet.setIdCel(idCel);
        logInternet.setIdMov(idMov);
        logInternet.setIdSol(idSol);
        logInternet.setIdRota(idRota);
        logInternet.setTipoLog(tipoLog);
        logInternet.setDtLog(data);
        logInternet.setOperacao(operacao);

        LogInternetModel.insereLog(context, logInternet);
    }

    /**
     * Same flow as setLogInternet, with fewer identifiers and the timestamp taken inline.
     */
    public static void setLogCelular(String numCel, int idCel, int idMov, int tipoLog,
                                     Context context) {

        LogCelular log = new LogCelular();

        log.setNumCel(numCel);
        log.setIdCel(idCel);
        log.setIdMov(idMov);
        log.setTipoLog(tipoLog);
        log.setDtLog(Utils.getDataHoraAtual("ddMMyyyyHHmmss"));

        LogCelularModel.insereLog(context, log);
    }

    /**
     * Unlike the two methods above, no date is set here, so only the ids, the url and the response
     * text are stored.
     */
    public static void setLogEnvio(int idMov, int idSol, int idRotaPonto, String url, String resposta,
                                   Context context) {

        LogEnvio logEnvio = new LogEnvio();
        logEnvio.setIdMov(idMov);
        logEnvio.setIdSol(idSol);
        logEnvio.setIdRotaPonto(idRotaPonto);
        logEnvio.setUrl(url);
        logEnvio.setRetorno(resposta);

        LogEnvioModel.inserir(context, logEnvio);
    }
}
