/*
 * Carries one idMov and idSol pair of the pontos_caixas_duplicadas table, both defaulting to 0
 * until set.
 */
package br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas_duplicadas;

import java.io.Serializable;

public class PontoCaixaDuplicada implements Serializable {
    private int idMov = 0, idSol = 0;

    public int getIdMov() {
        return idMov;
    }

    public void setIdMov(int idMov) {
        this.idMov = idMov;
    }

    public int getIdSol() {
        return idSol;
    }

    public void setIdSol(int idSol) {
        this.idSol = idSol;
    }
}
