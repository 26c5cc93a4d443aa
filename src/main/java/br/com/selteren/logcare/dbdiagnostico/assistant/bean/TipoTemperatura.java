/*
 * Defines four temperature types as int codes, where code 0 is a placeholder, and ties each real
 * type to a label and an allowed temperature range. listaTipoTemperatura feeds a selection list,
 * confereTemperaturaByTipo checks a reading against the chosen type, and getNomeTipoCaixa and
 * getStrMaxMinByTipo give matching text for display.
 */
package br.com.selteren.logcare.dbdiagnostico.assistant.bean;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TipoTemperatura implements Serializable {

    public static final int TIPO_CAIXA_N_DEFINIDA = 0;
    public static final int TIPO_CAIXA_AMBIENTE = 1;
    public static final int TIPO_CAIXA_REFRIGERADO = 2;
    public static final int TIPO_CAIXA_CONGELADO = 3;

    private int id;
    private String tipo;

    public TipoTemperatura(int id, String tipo) {
        setId(id);
        setTipo(tipo);
    }

    /**
     * Builds a new list on each call with the placeholder first at id 0, so a list position equals
     * the type code.
     */
    public static List<TipoTemperatura> listaTipoTemperatura(){
        List<TipoTemperatura> l = new ArrayList<>();
        l.add(new TipoTemperatura(TIPO_CAIXA_N_DEFINIDA, "Selecione um tipo"));
        l.add(new TipoTemperatura(TIPO_CAIXA_AMBIENTE, "Ambiente"));
        l.add(new TipoTemperatura(TIPO_CAIXA_REFRIGERADO, "Refrigerado"));
        l.add(new TipoTemperatura(TIPO_CAIXA_CONGELADO, "Congelado"));
        return l;
    }

    /**
     * Parses the reading as a double and tests the range for the type: ambient 15 to 30 and
     * refrigerated 2 to 8, both inclusive, frozen strictly below -2. For example "8" with
     * REFRIGERADO gives true, while "-2" with CONGELADO gives false. A null or unparsable text,
     * such as "5,5" with a comma, is logged and gives false, as does any other type code.
     */
    public static boolean confereTemperaturaByTipo(String sTemperatura, int tipoCaixa) {
        try {
            double temperatura = Double.parseDouble(sTemperatura);
            if (tipoCaixa == TIPO_CAIXA_AMBIENTE && temperatura >= 15 && temperatura <= 30) {
                return true;
            } else if (tipoCaixa == TIPO_CAIXA_REFRIGERADO && temperatura >= 2 && temperatura <= 8) {
                return true;
            } else if (tipoCaixa == TIPO_CAIXA_CONGELADO && temperatura < -2) {
                return true;
            }
        }catch (Exception e){
            Log.e("_MPS", "confereTemperaturaByTipo: Erro", e);
        }
        return false;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String value) {
        this.tipo = (value == null ? "" : value);
    }

    public static String getNomeTipoCaixa(int tipoCaixa) {
        switch(tipoCaixa){
            case TipoTemperatura.TIPO_CAIXA_AMBIENTE:
                return "Ambiente";
            case TipoTemperatura.TIPO_CAIXA_REFRIGERADO:
                return "Refrigerado";
            case TipoTemperatura.TIPO_CAIXA_CONGELADO:
                return "Congelado";
            default:
                return "Não Informado";
        }
    }

    public static String getStrMaxMinByTipo(int tipo) {
        switch(tipo){
            case TipoTemperatura.TIPO_CAIXA_AMBIENTE:
                return "entre 15 a 30";
            case TipoTemperatura.TIPO_CAIXA_REFRIGERADO:
                return "entre 2 a 8";
            case TipoTemperatura.TIPO_CAIXA_CONGELADO:
                return "abaixo de -2";
            default:
                return "";
        }
    }
}
