/*
 * Serializable holder of four text values, an id, a material, a material type and a temperature,
 * all kept as strings.
 */
package br.com.selteren.logcare.dbdiagnostico.assistant.bean;

import java.io.Serializable;

public class Material implements Serializable {

    /**
     * Every field starts as an empty string and each setter turns null into an empty string, so no
     * getter ever returns null.
     */
    private String id = "";
    private String material = "";
    private String tipoMaterial = "";
    private String temperatura = "";

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = (value == null ? "" : value);
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String value) {
        this.material = (value == null ? "" : value);
    }

    public String getTipoMaterial() {
        return tipoMaterial;
    }

    public void setTipoMaterial(String value) {
        this.tipoMaterial = (value == null ? "" : value);
    }

    public String getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(String value) {
        this.temperatura = (value == null ? "" : value);
    }
}
