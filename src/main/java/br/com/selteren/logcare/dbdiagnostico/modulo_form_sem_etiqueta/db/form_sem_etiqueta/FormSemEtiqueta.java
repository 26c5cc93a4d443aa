/*
 * Holds one row of the form_sem_etiqueta table: id, idMov, idSol, idObjeto and operacaoMobile.
 * FormSemEtiquetaSQLHelper.getValuesData fills it from a cursor, and setValuesData reads it back
 * when saving.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta;

public class FormSemEtiqueta {

    private long id;
    private long idMov, idSol,  idObjeto;
    private String operacaoMobile;

    /**
     * id is not set here and keeps Java's default 0. SQLite AUTOINCREMENT keys start at 1, so an
     * object that was never inserted matches no row.
     */
    public FormSemEtiqueta() {
        this.idMov = 0;
        this.idSol = 0;
        this.idObjeto = 0;
        this.operacaoMobile = "";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getOperacaoMobile() {
        return operacaoMobile;
    }

    public void setOperacaoMobile(String operacaoMobile) {
        // A null is stored as an empty string, so getOperacaoMobile never returns null.
        if (operacaoMobile == null){
            this.operacaoMobile = "";
        }else{
            this.operacaoMobile = operacaoMobile;
        }
    }

}
