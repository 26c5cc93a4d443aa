/*
 * Holds one checklist question row: database id, owning form id, question id, title, answer, note,
 * photo string and vehicle type. Every String field starts as "" and each String setter turns null
 * into "", so no String getter returns null and isCarro, isMoto and isOutro can call equals on
 * tipoVeiculo directly. Being Serializable lets the whole object travel in a Bundle, as
 * MenuFrotaDialog does. The id stays 0 until a loaded or inserted row's id is set.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas;

import java.io.Serializable;

public class Pergunta implements Serializable {
    //PROPRIEDADES
    private long id = 0;
    /**
     * Has no initializer, so it is 0 until setIdFormulario is called.
     */
    private long idFormulario;
    private String idPergunta = "";
    private String titulo = "";
    private String resposta = "";
    private String obs = "";
    private String foto = "";
    private String tipoVeiculo = "";
    //GETTERS E SETTERS

    public long getId() {
        return id;
    }

    /**
     * Exact, case-sensitive match: "Carro" or "carro " gives false, and an empty tipoVeiculo makes
     * all three checks false.
     */
    public boolean isCarro(){
        return tipoVeiculo.equals("carro");
    }

    public boolean isMoto(){
        return tipoVeiculo.equals("moto");
    }

    public boolean isOutro(){
        return tipoVeiculo.equals("outro");
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdFormulario() {
        return idFormulario;
    }

    public void setIdFormulario(long idFormulario) {
        this.idFormulario = idFormulario;
    }

    public String getIdPergunta() {
        return idPergunta;
    }

    public void setIdPergunta(String idPergunta) {
        // Null is replaced before storing, the same rule every String setter below keeps.
        if (idPergunta == null) {
            idPergunta = "";
        }

        this.idPergunta = idPergunta;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        if (titulo == null) {
            titulo = "";
        }

        this.titulo = titulo;
    }

    public String getResposta() {
        return resposta;
    }

    public void setResposta(String resposta) {
        if (resposta == null) {
            resposta = "";
        }

        this.resposta = resposta;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        if (obs == null) {
            obs = "";
        }

        this.obs = obs;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        if (foto == null) {
            foto = "";
        }

        this.foto = foto;
    }

    public String getTipoVeiculo() {
        return tipoVeiculo;
    }

    public void setTipoVeiculo(String tipoVeiculo) {
        if (tipoVeiculo == null) {
            tipoVeiculo = "";
        }

        this.tipoVeiculo = tipoVeiculo;
    }
}
