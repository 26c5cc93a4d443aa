/*
 * A serializable record for one dedicated-journey row: ids, a phone number, a status code, the
 * delivery person's name, coordinates and date at the start and at the end, and a text key called
 * operacaoMobile. Every text setter turns null into "", and text fields start as "", so the text
 * getters never return null. criarOperacaoMobile builds the key that JornadaDedicadaModel uses to
 * find, update and delete the row. getDadosIniciais and getDadosFinais pass either the start
 * fields or the end fields to one private formatter, which builds a small HTML-tagged summary.
 */
package br.com.selteren.logcare.dbdiagnostico.db.dedicada_jornada;

import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.io.Serializable;

public class JornadaDedicada implements Serializable
{
    /**
     * Status codes kept in situacao; a new object starts at INICIAL, and setSituacao accepts any
     * int without checking it against these constants.
     */
    public static final int INICIAL = 1;
    public static final int INICIAL_CONFIRMADO = 10;
    public static final int FINAL = 100;


    /**
     * Row id from the table's autoincrement column; it is filled only when a row is read back,
     * because setValuesData never writes it, so a newly built object keeps 0 until it is reloaded.
     */
    private long id;

    private int idJornada = 0;
    private int idBase = 0;
    private int idCelular = 0;
    /**
     * Text fields start as "" and their setters map null back to "", so a value read from a NULL
     * column still formats without a null check.
     */
    private String numCel = "";
    private String operacaoMobile = "";
    /**
     * Defaults to INICIAL (1), so a row inserted without calling setSituacao is stored with status
     * 1.
     */
    private int situacao = INICIAL;

    private int idEntregadorIni = 0;
    private String entregadorIni = "";
    private String latIni = "";
    private String lonIni = "";
    private String dataIni = "";

    private int idEntregadorFim = 0;
    private String entregadorFim = "";
    private String latFim = "";
    private String lonFim = "";
    private String dataFim = "";

    public void criarOperacaoMobile(String complemento)
    {
        // Joins the current date-time text and the suffix with an underscore: a suffix "abc" gives
        // "<date-time>_abc". The result replaces any previous key, so calling this again on a
        // stored object detaches it from its row for the lookups that use operacaoMobile.
        operacaoMobile = String.format("%s_%s", Utils.getDataHoraAtual(), complemento);
    }

    public String getDadosIniciais()
    {
        // Start-side view: entregadorIni, dataIni, latIni and lonIni go to the shared formatter,
        // in the same order as the end-side call below.
        return getDadosJornada(entregadorIni, dataIni, latIni, lonIni);
    }

    public String getDadosFinais()
    {
        return getDadosJornada(entregadorFim, dataFim, latFim, lonFim);
    }

    /**
     * Builds "<b>Entregador: </b>name<br><b>Data: </b>date<br><br><b>Localização: </b>lat, lon",
     * with each coordinate wrapped by StringXmlUtils.getStringColorDanger and the date reformatted
     * by Utils.formatDataBySubstring. If either helper throws, for example when the date text is
     * too short for its substring logic, the stack trace is printed and the whole summary becomes
     * "", not a partial string.
     */
    private String getDadosJornada(String entregador, String data, String lat, String lon)
    {
        try
        {
            String localizacao = String.format("<b>Localização: </b>%s, %s",
                    StringXmlUtils.getStringColorDanger(lat),
                    StringXmlUtils.getStringColorDanger(lon));

            return String.format("<b>Entregador: </b>%s" +
                            "<br><b>Data: </b>%s" +
                            "<br><br>%s",
                    entregador,
                    Utils.formatDataBySubstring(data),
                    localizacao);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }



    // GETTERS E SETTERS

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public int getIdJornada()
    {
        return idJornada;
    }

    public void setIdJornada(int idJornada)
    {
        this.idJornada = idJornada;
    }

    public int getIdBase()
    {
        return idBase;
    }

    public void setIdBase(int idBase)
    {
        this.idBase = idBase;
    }

    public int getIdCelular()
    {
        return idCelular;
    }

    public void setIdCelular(int idCelular)
    {
        this.idCelular = idCelular;
    }

    public String getNumCel()
    {
        return numCel;
    }

    public void setNumCel(String numCel)
    {
        this.numCel = numCel == null ? "" : numCel;
    }

    public String getOperacaoMobile()
    {
        return operacaoMobile;
    }

    public void setOperacaoMobile(String operacaoMobile)
    {
        this.operacaoMobile = operacaoMobile == null ? "" : operacaoMobile;
    }

    public int getSituacao()
    {
        return situacao;
    }

    public void setSituacao(int situacao)
    {
        this.situacao = situacao;
    }

    public int getIdEntregadorIni()
    {
        return idEntregadorIni;
    }

    public void setIdEntregadorIni(int idEntregadorIni)
    {
        this.idEntregadorIni = idEntregadorIni;
    }

    public String getEntregadorIni()
    {
        return entregadorIni;
    }

    public void setEntregadorIni(String entregadorIni)
    {
        this.entregadorIni = entregadorIni == null ? "" : entregadorIni;
    }

    public String getLatIni()
    {
        return latIni;
    }

    public void setLatIni(String latIni)
    {
        this.latIni = latIni == null ? "" : latIni;
    }

    public String getLonIni()
    {
        return lonIni;
    }

    public void setLonIni(String lonIni)
    {
        this.lonIni = lonIni == null ? "" : lonIni;
    }

    public String getDataIni()
    {
        return dataIni;
    }

    public void setDataIni(String dataIni)
    {
        this.dataIni = dataIni == null ? "" : dataIni;
    }

    public int getIdEntregadorFim()
    {
        return idEntregadorFim;
    }

    public void setIdEntregadorFim(int idEntregadorFim)
    {
        this.idEntregadorFim = idEntregadorFim;
    }

    public String getEntregadorFim()
    {
        return entregadorFim;
    }

    public void setEntregadorFim(String entregadorFim)
    {
        this.entregadorFim = entregadorFim == null ? "" : entregadorFim;
    }

    public String getLatFim()
    {
        return latFim;
    }

    public void setLatFim(String latFim)
    {
        this.latFim = latFim == null ? "" : latFim;
    }

    public String getLonFim()
    {
        return lonFim;
    }

    public void setLonFim(String lonFim)
    {
        this.lonFim = lonFim == null ? "" : lonFim;
    }

    public String getDataFim()
    {
        return dataFim;
    }

    public void setDataFim(String dataFim)
    {
        this.dataFim = dataFim == null ? "" : dataFim;
    }
}
