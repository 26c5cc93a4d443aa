/*
 * Holds one vehicle row (id, name and type). The string setters turn null into an empty string. An
 * id of -1 marks the placeholder entry that isDefaultValue detects.
 */
package br.com.selteren.logcare.dbdiagnostico.db.veiculos;

public class Veiculo {

    public static final String TIPO_CARRO = "carro";
    public static final String TIPO_MOTO = "moto";
    public static final String TIPO_OUTRO = "outro";

    private long id;
    private String nome;
    private String tipo;

    public boolean isDefaultValue(){
        return this.id == -1;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns null until setNome has been called, unlike getTipo, which substitutes an empty
     * string.
     */
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome == null ? "" : nome;
    }

    public String getTipo() {
        return tipo == null? "" : tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo == null ? "" : tipo;
    }
}
