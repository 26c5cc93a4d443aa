/*
 * Holds one row of form_sem_etiqueta_bag: its id, an idFormulario pointing at a form_sem_etiqueta
 * row, idMov, idSol, idObjeto, an integer bags count, and the text fields tipoMaterial and
 * temperatura. It implements Serializable, so it can be written with Java serialization.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag;

import java.io.Serializable;

public class FormSemEtiquetaBag implements Serializable{

    private long id;
    private long idMov,
                 idSol,
                 idObjeto,
                 idFormulario;
    private int bags;
    private String tipoMaterial,
            temperatura;

    /**
     * idFormulario is not assigned here but starts at Java's default 0, like the other ids.
     */
    public FormSemEtiquetaBag() {
        this.id = 0;
        this.idMov = 0;
        this.idSol = 0;
        this.idObjeto = 0;
        this.bags = 0;
        this.tipoMaterial = "";
        this.temperatura = "";
    }

    public long getId() {
        return id;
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

    public long getIdMov() {
        return idMov;
    }

    public void setIdMov(long idMov) {
        this.idMov = idMov;
    }

    public long getIdSol() {
        return idSol;
    }

    public void setIdSol(long idSol) {
        this.idSol = idSol;
    }

    public long getIdObjeto() {
        return idObjeto;
    }

    public void setIdObjeto(long idObjeto) {
        this.idObjeto = idObjeto;
    }

    public int getBags() {
        return bags;
    }

    public void setBags(int bags) {
        this.bags = bags;
    }

    public String getTipoMaterial() {
        return tipoMaterial;
    }

    public void setTipoMaterial(String tipoMaterial) {
        // Null becomes an empty string, here and in setTemperatura. The text getters therefore
        // never return null, and rows saved from null input hold empty text.
        if (tipoMaterial == null){
            this.tipoMaterial = "";
        }else{
            this.tipoMaterial = tipoMaterial;
        }
    }

    public String getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(String temperatura) {
        if (temperatura == null){
            this.temperatura = "";
        }else{
            this.temperatura = temperatura;
        }
    }

}
