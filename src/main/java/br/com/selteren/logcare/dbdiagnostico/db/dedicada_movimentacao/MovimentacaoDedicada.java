/*
 * A serializable record for one dedicated-movement row: a movement id, the phone and the delivery
 * person, each as an id plus text, plate, odometer, collection and delivery points, a
 * dedicated-route id and name, and an operacaoMobile key. Text fields start as "" and their
 * setters turn null into "", so the text getters never return null. criarOperacaoMobile stamps the
 * key from the current date-time and a suffix. The object is converted to and from table rows by
 * MovimentacaoDedicadaSQLHelper.
 */
package br.com.selteren.logcare.dbdiagnostico.db.dedicada_movimentacao;

import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.io.Serializable;

public class MovimentacaoDedicada implements Serializable
{
    /**
     * Autoincrement row id, set only when a row is read back; MovimentacaoDedicadaModel.deletar
     * uses it to target the row, so an object that was never loaded deletes by id 0.
     */
    private long id;

    private int idMov = 0;
    private int idCelular = 0;
    private String celular = "";
    private int idEntregador = 0;
    private String entregador = "";
    private String placa = "";
    /**
     * The odometer is kept as text, and the schema stores it as text, so no numeric parsing or
     * range check happens here.
     */
    private String odometro = "";
    private String pontosColeta = "";
    private String pontosEntrega = "";
    private String operacaoMobile = "";
    private int idRotaDedicado = 0;
    private String rotaDedicado = "";

    public void criarOperacaoMobile(String complemento)
    {
        // The date-time text and the suffix are joined by "_": a suffix "x" gives "<date-time>_x".
        // Each call overwrites the earlier key.
        operacaoMobile = String.format("%s_%s", Utils.getDataHoraAtual(), complemento);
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

    public int getIdMov()
    {
        return idMov;
    }

    public void setIdMov(int idMov)
    {
        this.idMov = idMov;
    }

    public int getIdCelular()
    {
        return idCelular;
    }

    public void setIdCelular(int idCelular)
    {
        this.idCelular = idCelular;
    }

    public String getCelular()
    {
        return celular;
    }

    public void setCelular(String celular)
    {
        // A null phone becomes "", which is also the value stored in the table's celular column.
        this.celular = celular == null ? "" : celular;
    }

    public int getIdEntregador()
    {
        return idEntregador;
    }

    public void setIdEntregador(int idEntregador)
    {
        this.idEntregador = idEntregador;
    }

    public String getEntregador()
    {
        return entregador;
    }

    public void setEntregador(String entregador)
    {
        this.entregador = entregador == null ? "" : entregador;
    }

    public String getPlaca()
    {
        return placa;
    }

    public void setPlaca(String placa)
    {
        this.placa = placa == null ? "" : placa;
    }

    public String getOdometro()
    {
        return odometro;
    }

    public void setOdometro(String odometro)
    {
        this.odometro = odometro == null ? "" : odometro;
    }

    public String getPontosColeta()
    {
        return pontosColeta;
    }

    public void setPontosColeta(String pontosColeta)
    {
        this.pontosColeta = pontosColeta == null ? "" : pontosColeta;
    }

    public String getPontosEntrega()
    {
        return pontosEntrega;
    }

    public void setPontosEntrega(String pontosEntrega)
    {
        this.pontosEntrega = pontosEntrega == null ? "" : pontosEntrega;
    }

    public String getOperacaoMobile()
    {
        return operacaoMobile;
    }

    public void setOperacaoMobile(String operacaoMobile)
    {
        this.operacaoMobile = operacaoMobile == null ? "" : operacaoMobile;
    }

    public int getIdRotaDedicado()
    {
        return idRotaDedicado;
    }

    public void setIdRotaDedicado(int idRotaDedicado)
    {
        this.idRotaDedicado = idRotaDedicado;
    }

    public String getRotaDedicado()
    {
        return rotaDedicado;
    }

    public void setRotaDedicado(String rotaDedicado)
    {
        this.rotaDedicado = rotaDedicado == null ? "" : rotaDedicado;
    }
}
