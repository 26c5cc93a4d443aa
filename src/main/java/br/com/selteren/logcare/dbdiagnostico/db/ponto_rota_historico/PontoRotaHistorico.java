/*
 * Plain data holder for one row of the ponto_rota_historico table, carrying four int values:
 * idMov, idRotaPonto, idSol and tipoOperacao. PontoRotaHistoricoSQLHelper fills it from a cursor
 * and turns it back into ContentValues, so its fields must stay in step with the column constants
 * there.
 */
package br.com.selteren.logcare.dbdiagnostico.db.ponto_rota_historico;

public class PontoRotaHistorico {

    private int idMov;
    private int idRotaPonto;
    private int idSol;
    private int tipoOperacao;


    /**
     * Every field starts at zero; getValuesData builds each row from this constructor and then
     * calls each setter.
     */
    public PontoRotaHistorico(){
        idMov = 0;
        idRotaPonto = 0;
        idSol = 0;
        tipoOperacao = 0;
    }

    public PontoRotaHistorico(int idMov, int idRotaPonto, int idSol,int tipoOperacao){
        this.idMov = idMov;
        this.idRotaPonto = idRotaPonto;
        this.idSol = idSol;
        this.tipoOperacao = tipoOperacao;
    }


    public int getIdMov() {
        return idMov;
    }

    public void setIdMov(int idMov) {
        this.idMov = idMov;
    }


    public int getIdRotaPonto() {
        return idRotaPonto;
    }

    public void setIdRotaPonto(int idRotaPonto) {
        this.idRotaPonto = idRotaPonto;
    }


    public int getIdSol() {
        return idSol;
    }

    public void setIdSol(int idSol) {
        this.idSol = idSol;
    }


    public int getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(int tipoOperaca) {
        this.tipoOperacao = tipoOperaca;
    }




}
