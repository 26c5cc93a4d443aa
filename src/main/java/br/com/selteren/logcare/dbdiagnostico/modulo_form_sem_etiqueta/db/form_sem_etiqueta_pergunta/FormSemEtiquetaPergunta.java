/*
 * Holds one row of the form_sem_etiqueta_pergunta table as a plain object that the SQL helper
 * fills from cursors and turns into ContentValues. The situacao field moves from pending (0) to
 * finished (100), and isFinalizado tests for exactly the finished value. Every String setter turns
 * null into an empty string, so a NULL text column read from the database comes back as "" and the
 * String getters never return null.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta;

import java.io.Serializable;

public class FormSemEtiquetaPergunta implements Serializable {

    /**
     * Only these two situacao values are used by the shown queries; a row with any other value
     * counts as neither pending nor finished.
     */
    public static final int ST_PENDENTE = 0;
    public static final int ST_FINALIZADO = 100;
    /**
     * New objects default to obrigatorio = 1, so a row built without calling setObrigatorio is
     * stored as mandatory.
     */
    public static final int OBIGATORIO_SIM = 1;
    public static final int OBIGATORIO_NAO = 0;

    /**
     * Stays 0 until read back from the database; setValuesData never writes it, so the table's
     * AUTOINCREMENT assigns it on insert, and atualizar matches rows by this value.
     */
    private long id = 0;
    private long idFormulario;
    /**
     * Zero means no bag is linked: FormSemEtiquetaPerguntaAux skips entries whose idBag is not
     * above 0.
     */
    private long idBag = 0;
    private long idMov = 0;
    private long idSol = 0;
    private long idObjeto = 0;
    private int situacao = ST_PENDENTE;
    private int obrigatorio = OBIGATORIO_SIM;
    /**
     * The String fields start empty and their setters keep them non-null, so the "!= ''" filters
     * in the Model see "" rather than NULL for unset values written through setValuesData.
     */
    private String quantidade = "";
    private String material = "";
    private String temperatura = "";
    private String tipoMaterial = "";
    private String idTipoMaterial = "";

    public boolean isFinalizado() {
        return situacao == ST_FINALIZADO;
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

    public int getObrigatorio() {
        return obrigatorio;
    }

    public void setObrigatorio(int obrigatorio) {
        this.obrigatorio = obrigatorio;
    }

    public String getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(String quantidade) {
        // For example, setQuantidade(null) stores "", while setQuantidade("3") stores "3"; the
        // text is kept as given, with no number check.
        this.quantidade = quantidade == null ? "" : quantidade;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material == null ? "" : material;
    }

    public String getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(String temperatura) {
        this.temperatura = temperatura == null ? "" : temperatura;
    }

    public String getTipoMaterial() {
        return tipoMaterial;
    }

    public void setTipoMaterial(String tipoMaterial) {
        this.tipoMaterial = tipoMaterial == null ? "" : tipoMaterial;
    }

    public String getIdTipoMaterial() {
        return idTipoMaterial;
    }

    public void setIdTipoMaterial(String idTipoMaterial) {
        this.idTipoMaterial = idTipoMaterial == null ? "" : idTipoMaterial;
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

    public int getSituacao() {
        return situacao;
    }

    public void setSituacao(int situacao) {
        this.situacao = situacao;
    }

    public long getIdBag() {
        return idBag;
    }

    public void setIdBag(long idBag) {
        this.idBag = idBag;
    }
}
