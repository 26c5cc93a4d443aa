/*
 * Carries one row of the full-image table. Chave with tipo, and operacaoMobile, are the keys that
 * ImagemCompletaModel searches and deletes by, and dtCadastro is what its cleanup reads to judge
 * age. String fields start as "" and the setters turn null into ""; the int fields default to 0.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas;

/**
 * A whole image (base64 JPEG) kept for preview beside the parts queued for upload.
 */
public class ImagemCompleta {

    private int id;
    private int tipo;
    private String chave = "";
    /**
     * The whole Base64 text is held in memory, so one object can be large.
     */
    private String imagem = "";
    private String operacaoMobile = "";
    /**
     * limparDadosAntigos hands this text to Utils.difDateInDay, so it must be in the form that
     * method parses.
     */
    private String dtCadastro = "";
    private int foto;
    private int assinatura;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave == null ? "" : chave;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem == null ? "" : imagem;
    }

    public String getOperacaoMobile() {
        return operacaoMobile;
    }

    public void setOperacaoMobile(String operacaoMobile) {
        this.operacaoMobile = operacaoMobile == null ? "" : operacaoMobile;
    }

    public String getDtCadastro() {
        return dtCadastro;
    }

    public void setDtCadastro(String dtCadastro) {
        this.dtCadastro = dtCadastro == null ? "" : dtCadastro;
    }

    public int getFoto() {
        return foto;
    }

    public void setFoto(int foto) {
        this.foto = foto;
    }

    public int getAssinatura() {
        return assinatura;
    }

    public void setAssinatura(int assinatura) {
        this.assinatura = assinatura;
    }
}
