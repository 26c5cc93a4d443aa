package br.com.selteren.logcare.dbdiagnostico.db.operacao;

public class Operacao {

    private long id;
    private String nome = "";

    /** An id of -1 marks the "select" entry that getAllForSpinner puts first. */
    public boolean isDefaultValue() {
        return this.id == -1;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome == null ? "" : nome;
    }
}
