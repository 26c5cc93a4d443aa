/*
 * Holds a pair of two-letter code and display name, and supplies two factories: getAll builds the
 * full fixed list of code/name entries, and getPergunta builds a prompt entry whose code is "-1".
 * Callers can place the prompt ahead of the list, then use isDefaultValue to tell whether the
 * chosen entry is the prompt rather than a real one. Instances cannot be changed once built.
 */
package br.com.selteren.logcare.dbdiagnostico.assistant.bean;

import java.util.ArrayList;
import java.util.List;

public class Estados {

    /**
     * Codes used as the sigla of each entry built by getAll; they are protected, so only this
     * package and subclasses can refer to them.
     */
    protected static final String AC = "AC";
    protected static final String AL = "AL";
    protected static final String AM = "AM";
    protected static final String AP = "AP";
    protected static final String BA = "BA";
    protected static final String CE = "CE";
    protected static final String DF = "DF";
    protected static final String ES = "ES";
    protected static final String GO = "GO";
    protected static final String MA = "MA";
    protected static final String MG = "MG";
    protected static final String MS = "MS";
    protected static final String MT = "MT";
    protected static final String PA = "PA";
    protected static final String PB = "PB";
    protected static final String PE = "PE";
    protected static final String PI = "PI";
    protected static final String PR = "PR";
    protected static final String RJ = "RJ";
    protected static final String RN = "RN";
    protected static final String RO = "RO";
    protected static final String RR = "RR";
    protected static final String RS = "RS";
    protected static final String SC = "SC";
    protected static final String SE = "SE";
    protected static final String SP = "SP";
    protected static final String TO = "TO";

    private final String mSigla;
    private final String mNome;

    /**
     * Nothing is checked here; a null sigla makes isDefaultValue throw NullPointerException.
     */
    public Estados(String sigla, String nome) {

        mSigla = sigla;
        mNome = nome;
    }

    /**
     * True only for an entry whose code is "-1", as made by getPergunta; every entry from getAll
     * returns false.
     */
    public boolean isDefaultValue() {
        return mSigla.equals("-1");
    }

    public String getSilga() {
        return mSigla;
    }

    public String getNome() {
        return mNome;
    }

    /**
     * Builds a fresh prompt entry on each call, so an identity comparison with an earlier one
     * fails; test it with isDefaultValue instead.
     */
    public static Estados getPergunta() {
        return new Estados("-1", "Escolha uma das opções");
    }

    /**
     * Builds a new mutable list of 27 entries on each call, sorted by code, without the prompt
     * entry; a caller that edits the list does not affect later calls.
     */
    public static List<Estados> getAll() {

        List<Estados> estados = new ArrayList<>();

        estados.add(new Estados(Estados.AC, "Acre"));

        estados.add(new Estados(Estados.AL, "Alagoas"));

        estados.add(new Estados(Estados.AM, "Amazonas"));

        estados.add(new Estados(Estados.AP, "Amapá"));

        estados.add(new Estados(Estados.BA, "Bahia"));

        estados.add(new Estados(Estados.CE, "Ceará"));

        estados.add(new Estados(Estados.DF, "Distrito Federal"));

        estados.add(new Estados(Estados.ES, "Espírito Santo"));

        estados.add(new Estados(Estados.GO, "Goiás"));

        estados.add(new Estados(Estados.MA, "Maranhão"));

        estados.add(new Estados(Estados.MG, "Minas Gerais"));

        estados.add(new Estados(Estados.MS, "Mato Grosso do Sul"));

        estados.add(new Estados(Estados.MT, "Mato Grosso"));

        estados.add(new Estados(Estados.PA, "Pará"));

        estados.add(new Estados(Estados.PB, "Paraíba"));

        estados.add(new Estados(Estados.PE, "Pernambuco"));

        estados.add(new Estados(Estados.PI, "Piauí"));

        estados.add(new Estados(Estados.PR, "Paraná"));

        estados.add(new Estados(Estados.RJ, "Rio de Janeiro"));

        estados.add(new Estados(Estados.RN, "Rio Grande do Norte"));

        estados.add(new Estados(Estados.RO, "Rondônia"));

        estados.add(new Estados(Estados.RR, "Roraima"));

        estados.add(new Estados(Estados.RS, "Rio Grande do Sul"));

        estados.add(new Estados(Estados.SC, "Santa Catarina"));

        estados.add(new Estados(Estados.SE, "Sergipe"));

        estados.add(new Estados(Estados.SP, "São Paulo"));

        estados.add(new Estados(Estados.TO, "Tocantins"));

        return estados;
    }
}
