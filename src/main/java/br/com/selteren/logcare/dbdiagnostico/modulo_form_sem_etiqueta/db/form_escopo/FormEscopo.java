/*
 * Holds one form scope row: its form type, the scope JSON text and the last-update time text, with
 * 0 and empty strings as defaults.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_escopo;

public class FormEscopo {

    /**
     * Type values stored in tipo; criarFormulario picks the second one for PCL points.
     */
    public static final int TIPO_FORM_SEM_ETIQUETA = 1;
    public static final int TIPO_FORM_SEM_ETIQUETA_PCL = 2;

    private int tipo = 0;
    private String josn = "";
    private String ultimaAtualizacao = "";

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getJosn() {
        return josn;
    }

    public void setJosn(String josn) {
        this.josn = josn;
    }

    public String getUltimaAtualizacao() {
        return ultimaAtualizacao;
    }

    public void setUltimaAtualizacao(String ultimaAtualizacao) {
        this.ultimaAtualizacao = ultimaAtualizacao;
    }
}
