/*
 * Holds a driver's login and vehicle data as a plain object. Every String field starts as "" and
 * each String setter turns null into "", so the getters never return null, while the two int
 * fields default to 0. It is Serializable, so it can travel in an Intent extra or a Bundle.
 */
package br.com.selteren.logcare.dbdiagnostico.db.entregador;

import java.io.Serializable;

public class Entregador implements Serializable {

    /**
     * _id and idExp are separate keys; both stay 0 until set.
     */
    private int _id;
    private int idExp;
    private String senha = "";
    private String aplicativo = "";
    private String nome = "";
    private String veiculoMarca = "";
    private String veiculoModelo = "";
    private String veiculoConservadora = "";
    private String veiculoPlaca = "";
    /**
     * Manufacture and model years are held as text, so an absent year is "" rather than 0, and no
     * number parsing happens here.
     */
    private String veiculoAnoFab = "";
    private String veiculoAnoMod = "";

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getIdExp() {
        return idExp;
    }

    public void setIdExp(int idExp) {
        this.idExp = idExp;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        // The null guard repeated in every String setter keeps the fields non-null even when a
        // caller passes null.
        this.senha = senha == null ? "" : senha;
    }

    public String getAplicativo() {
        return aplicativo;
    }

    public void setAplicativo(String aplicativo) {
        this.aplicativo = aplicativo == null ? "" : aplicativo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome == null ? "" : nome;
    }

    public String getVeiculoMarca() {
        return veiculoMarca;
    }

    public void setVeiculoMarca(String veiculoMarca) {
        this.veiculoMarca = veiculoMarca == null ? "" : veiculoMarca;
    }

    public String getVeiculoModelo() {
        return veiculoModelo;
    }

    public void setVeiculoModelo(String veiculoModelo) {
        this.veiculoModelo = veiculoModelo == null ? "" : veiculoModelo;
    }

    public String getVeiculoConservadora() {
        return veiculoConservadora;
    }

    public void setVeiculoConservadora(String veiculoConservadora) {
        this.veiculoConservadora = veiculoConservadora == null ? "" : veiculoConservadora;
    }

    public String getVeiculoPlaca() {
        return veiculoPlaca;
    }

    public void setVeiculoPlaca(String veiculoPlaca) {
        this.veiculoPlaca = veiculoPlaca == null ? "" : veiculoPlaca;
    }

    public String getVeiculoAnoFab() {
        return veiculoAnoFab;
    }

    public void setVeiculoAnoFab(String veiculoAnoFab) {
        this.veiculoAnoFab = veiculoAnoFab == null ? "" : veiculoAnoFab;
    }

    public String getVeiculoAnoMod() {
        return veiculoAnoMod;
    }

    public void setVeiculoAnoMod(String veiculoAnoMod) {
        this.veiculoAnoMod = veiculoAnoMod == null ? "" : veiculoAnoMod;
    }
}
