/*
 * Holds one row of the pontos_retornos table as a serializable bean with four int ids and four
 * strings that start empty. PontoRetornarSQLHelper fills it from a cursor and reads it back when
 * building insert values. The string setters turn null into an empty string, so the string getters
 * never return null.
 */
package br.com.selteren.logcare.dbdiagnostico.db.pontos_retornar;

import java.io.Serializable;

public class PontoRetornar implements Serializable
{
    /**
     * id starts at 0 and is only set from a cursor, because setValuesData leaves it out and the
     * table assigns it on insert.
     */
    private int id = 0, idMov = 0, idSol = 0, idPonto = 0;
    private String lat = "", lon = "", data = "";
    private String observacao = "";

    public PontoRetornar()
    {
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getIdMov()
    {
        return idMov;
    }

    public void setIdMov(int idMov)
    {
        this.idMov = idMov;
    }

    public int getIdSol()
    {
        return idSol;
    }

    public void setIdSol(int idSol)
    {
        this.idSol = idSol;
    }

    public int getIdPonto()
    {
        return idPonto;
    }

    public void setIdPonto(int idPonto)
    {
        this.idPonto = idPonto;
    }

    public String getLat()
    {
        return lat;
    }

    public void setLat(String lat)
    {
        // A SQL NULL column read with getString arrives here as null and is stored as an empty
        // string.
        this.lat = lat == null ? "" : lat;
    }

    public String getLon()
    {
        return lon;
    }

    public void setLon(String lon)
    {
        this.lon = lon == null ? "" : lon;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data == null ? "" : data;
    }

    public String getObservacao()
    {
        return observacao;
    }

    public void setObservacao(String observacao)
    {
        this.observacao = observacao == null ? "" : observacao;
    }
}
