/*
 * Keeps the user's chosen address points and each one's service type as one delimited string. The
 * string is cached in mPontosSelecionados and written back to SharedUtils storage on every change.
 * Each entry is written as "#id#,&type&" and entries are joined by ";", so "#7#,&1&;#9#,&2&" holds
 * points 7 and 9. set, remove and removeAll edit the cache and store it at once, while the getters
 * split the same string back apart to build id lists, per-type maps and the JSON arrays for
 * collection and delivery. Only the constructor and atualizar read storage, so storage changed
 * elsewhere, as by removeTodosPontos, stays unseen until atualizar runs.
 */
package br.com.selteren.logcare.dbdiagnostico.assistant.controller;

import android.content.Context;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicada;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;
import java.util.Map;

public class PontoEnderecoController {

    private static final String TAG = "_MPS_PE_CONTROLLER";

    /**
     * Separators of the stored format: ';' between entries, ',' between id and type, '#' around
     * ids and '&' around types. They are public and mutable, but stored text is parsed only with
     * the current values, so text written with other separators would no longer split as expected.
     */
    public String DIVISOR_CHAVE_PRINCIPAL = ";", DIVISOR_CHAVE_SECUNDARIO = ",", DIVISOR_CHAVE_ID_PONTO = "#", DIVISOR_CHAVE_ATENDIMENTO = "&";

    //Variáveis de Classe Global
    private String mPontosSelecionados;
    /**
     * Key ("#id#") of the point passed to the latest set call; only the private containsIdPonto()
     * reads it, so set must assign it before that check.
     */
    private String mIdPonto;

    private final SharedUtils mSp;

    public PontoEnderecoController(Context context) {
        mSp = new SharedUtils(context);

        //Carrega a variavel de classe
        atualizar();
    }

    public void atualizar() {
        // Replaces the cache with what storage holds; every later edit builds on this value.
        mPontosSelecionados = mSp.getPontosEnderecos();

        Log.d(TAG, "GET → " + mPontosSelecionados);
    }

    public void set(long idPonto, int tipoAtendimento) {
        mIdPonto = getChaveIdPonto(idPonto);
        String idTipoAtendimento = getChaveTipoAtendimento(tipoAtendimento);

        // Matching the wrapped key "#5#" means point 5 is not mistaken for point 15, whose key is
        // "#15#". An id already present is left unchanged even if the type differs, so changing a
        // point's type needs remove first.
        if (!containsIdPonto()) { //Não encontrou que esta tentando adicionar

            // The first entry gets no leading ';', so the string never starts with a separator.
            if (mPontosSelecionados.equals(""))
                mPontosSelecionados = String.format("%s%s%s", mIdPonto, DIVISOR_CHAVE_SECUNDARIO, idTipoAtendimento);
            else
                mPontosSelecionados = mPontosSelecionados + String.format("%s%s%s%s", DIVISOR_CHAVE_PRINCIPAL, mIdPonto, DIVISOR_CHAVE_SECUNDARIO, idTipoAtendimento);

            //Grava no shared
            mSp.setPontosEnderecos(mPontosSelecionados);

            Log.d(TAG, "SET → " + mPontosSelecionados);
        }//Se achou não tenta adicionar
    }

    public String get() {
        return mPontosSelecionados;
    }

    public String[] getArr() {
        // An empty store still yields one element, [""], which every loop below has to get
        // through.
        return mPontosSelecionados.split(DIVISOR_CHAVE_PRINCIPAL);
    }

    public String[] getArrEndereco(String enderecoSelecionado) {
        return enderecoSelecionado.split(DIVISOR_CHAVE_SECUNDARIO);
    }

    public void remove(long idPonto) {
        if (containsIdPonto(idPonto)) {
            String pontosRestante = "";
            for (String pontoSelecionado : getArr()) {
                // Every entry containing the key is dropped; the rest are rejoined in their
                // original order and written back to storage.
                if (!pontoSelecionado.contains(getChaveIdPonto(idPonto))) { //Não encontrou o ponto a remover
                    if (pontosRestante.equals(""))
                        pontosRestante = pontoSelecionado;
                    else
                        pontosRestante = String.format("%s%s%s", pontosRestante, DIVISOR_CHAVE_PRINCIPAL, pontoSelecionado);
                }//Se for encontrado é pq é o ponto a remover
            }

            mPontosSelecionados = pontosRestante;
            //Grava no shared
            mSp.setPontosEnderecos(pontosRestante);

            Log.d(TAG, "REMOVE → " + idPonto);
        } else
            Log.d(TAG, "REMOVE → Não encontrado:" + idPonto);
    }

    public void removeAll() {
        mPontosSelecionados = "";
        mSp.setPontosEnderecos("");

        Log.d(TAG, "REMOVE ALL");
    }

    /**
     * Uses the first entry containing the point's key. If the point is absent, or its type piece
     * is missing or not a number, TIPO_ATEND_PADRAO is returned and the failure is only logged.
     */
    public int getTipoAtendimento(long idPonto) {
        for (String pontoSelecionado : getArr()) {
            if (pontoSelecionado.contains(getChaveIdPonto(idPonto))) {
                String[] enderecoSelecionado = getArrEndereco(pontoSelecionado);

                try {
                    return Integer.parseInt(limparChaveAtendimento(enderecoSelecionado[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "getTipoAtendimento: " + e.getMessage());
                }
            }
        }

        return PontoEnderecoDedicada.TIPO_ATEND_PADRAO;
    }

    /**
     * Each entry's id piece is stripped of '#', so "#7#,&1&;#9#,&2&" gives "7,9"; an empty store
     * gives "".
     */
    public String getIdsPontosConcat() { //Retorna os pontos selecionados sendo separados por ','
        String pontosSelecionadosConcatenadas = "";
        for (String pontoSelecionado : getArr()) {
            try {
                String[] enderecoSelecionado = getArrEndereco(pontoSelecionado);
                String idPonto = limparChavePonto(enderecoSelecionado[0]);

                if (pontosSelecionadosConcatenadas.equals(""))
                    pontosSelecionadosConcatenadas = idPonto;
                else
                    pontosSelecionadosConcatenadas = String.format("%s%s%s", pontosSelecionadosConcatenadas, DIVISOR_CHAVE_SECUNDARIO, idPonto);


                Log.d(TAG, "getIdsPontosConcat: " + pontosSelecionadosConcatenadas);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "getIdsPontosConcat: " + e.getMessage());
            }
        }

        return pontosSelecionadosConcatenadas;
    }

    /**
     * Each entry's type is compared as text with the three constants, and the matching constant
     * becomes the key; it is used only if above zero. An entry without a type piece throws inside
     * the loop and is skipped, so an empty store gives an empty map.
     */
    public Map<Integer, String> getMapIdsPontosConcat() { //Retorna os pontos selecionados agrupados por tipo de atendimento, separados por ','
        Map<Integer, String> pontosSelecionadosConcatenadasMap = new HashMap<>();

        String idTipoAtendimento;
        int tipoAtendimentoKey;

        for (String pontoSelecionado : getArr()) {
            try {
                String[] enderecoSelecionado = getArrEndereco(pontoSelecionado);
                String idPonto = limparChavePonto(enderecoSelecionado[0]);
                idTipoAtendimento = limparChaveAtendimento(enderecoSelecionado[1]);

                tipoAtendimentoKey = 0;

                if (idTipoAtendimento.equals(String.valueOf(PontoEnderecoDedicada.TIPO_ATEND_COLETA)))
                    tipoAtendimentoKey = PontoEnderecoDedicada.TIPO_ATEND_COLETA;
                else if (idTipoAtendimento.equals(String.valueOf(PontoEnderecoDedicada.TIPO_ATEND_ENTREGA)))
                    tipoAtendimentoKey = PontoEnderecoDedicada.TIPO_ATEND_ENTREGA;
                else if (idTipoAtendimento.equals(String.valueOf(PontoEnderecoDedicada.TIPO_ATEND_FINAL)))
                    tipoAtendimentoKey = PontoEnderecoDedicada.TIPO_ATEND_FINAL;

                if (tipoAtendimentoKey > 0) {
                    String pontosSelecionadosConcatenadas = pontosSelecionadosConcatenadasMap.get(tipoAtendimentoKey);

                    if (pontosSelecionadosConcatenadas == null || pontosSelecionadosConcatenadas.equals(""))
                        pontosSelecionadosConcatenadasMap.put(tipoAtendimentoKey, idPonto);
                    else
                        pontosSelecionadosConcatenadasMap.put(tipoAtendimentoKey, String.format("%s,%s", pontosSelecionadosConcatenadas, idPonto));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "getMapIdsPontosConcat: " + e.getMessage());
            }
        }

        Log.d(TAG, "MAP → " + pontosSelecionadosConcatenadasMap);
        Log.d(TAG, "MAP [Coleta] → " + pontosSelecionadosConcatenadasMap.get(PontoEnderecoDedicada.TIPO_ATEND_COLETA));
        Log.d(TAG, "MAP [Entrega] → " + pontosSelecionadosConcatenadasMap.get(PontoEnderecoDedicada.TIPO_ATEND_ENTREGA));
        Log.d(TAG, "MAP [Final] → " + pontosSelecionadosConcatenadasMap.get(PontoEnderecoDedicada.TIPO_ATEND_FINAL));
        return pontosSelecionadosConcatenadasMap;
    }

    /**
     * An entry that fails to split into id and type is skipped rather than ending the search.
     */
    public String getIdPontoFinal() { //Retorna o id do primeiro ponto marcado como final, ou "" se não houver
        String idPontoFinal = "";

        for (String pontoSelecionado : getArr()) {
            try {
                String[] enderecoSelecionado = getArrEndereco(pontoSelecionado);
                String idPonto = limparChavePonto(enderecoSelecionado[0]);
                String idTipoAtendimento = limparChaveAtendimento(enderecoSelecionado[1]);

                if (idTipoAtendimento.equals(String.valueOf(PontoEnderecoDedicada.TIPO_ATEND_FINAL))) {
                    idPontoFinal = idPonto;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.d(TAG, "PONTO FINAL → " + idPontoFinal);
        return idPontoFinal;
    }

    /**
     * Searches the whole raw string for "#id#"; the '#' wrapping keeps the id from matching inside
     * a longer id or a type.
     */
    public boolean containsIdPonto(long idPonto) {
        return mPontosSelecionados.contains(getChaveIdPonto(idPonto));
    }

    public boolean containsAtendimento(int tipoAtendimento) {
        return mPontosSelecionados.contains(getChaveTipoAtendimento(tipoAtendimento));
    }

    /**
     * sequencia counts every entry, not only collections, so numbers are positions in the full
     * list: with a delivery first and a collection second, the collection gets "2". Any entry
     * without a type piece makes the whole method return "" instead of an array, and no
     * collections gives "[]".
     */
    public String getJsonColeta() {
        try {
            String json = "";

            int sequencia = 1;
            for (String pontoSelecionado : getArr()) {
                String[] enderecoSelecionado = getArrEndereco(pontoSelecionado);
                String idPonto = limparChavePonto(enderecoSelecionado[0]);
                String idTipoAtendimento = limparChaveAtendimento(enderecoSelecionado[1]);

                if (idTipoAtendimento.equals(String.valueOf(PontoEnderecoDedicada.TIPO_ATEND_COLETA))) {
                    String newJson = String.format("{\"id_ponto\":\"%s\",\"sequencia\":\"%s\"}", idPonto, sequencia);

                    if (json.equals(""))
                        json = newJson;
                    else
                        json = String.format("%s,%s", json, newJson);
                }

                sequencia++;
            }

            json = String.format("[%s]", json);

            Log.d(TAG, "JSON COLETA → " + json);

            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Delivery entries get tipo "5" and their list position as sequencia. One closing object with
     * tipo "9" is always appended, carrying the last entry marked final and the total entry count.
     * For example, three entries whose second is a delivery and third is final give
     * [{..."sequencia":"2","tipo":"5"},{..."sequencia":"3","tipo":"9"}]. With no final entry, that
     * closing id_ponto is "".
     */
    public String getJsonEntrega() {
        try {
            String json = "";
            String idPontoFinal = "";

            int sequencia = 1;
            for (String pontoSelecionado : getArr()) {
                String[] enderecoSelecionado = getArrEndereco(pontoSelecionado);
                String idPonto = limparChavePonto(enderecoSelecionado[0]);
                String idTipoAtendimento = limparChaveAtendimento(enderecoSelecionado[1]);

                if (idTipoAtendimento.equals(String.valueOf(PontoEnderecoDedicada.TIPO_ATEND_ENTREGA))) {
                    String newJson = String.format("{\"id_ponto\":\"%s\",\"sequencia\":\"%s\",\"tipo\":\"5\"}", idPonto, sequencia);

                    if (json.equals(""))
                        json = newJson;
                    else
                        json = String.format("%s,%s", json, newJson);
                }


                if (idTipoAtendimento.equals(String.valueOf(PontoEnderecoDedicada.TIPO_ATEND_FINAL))) {
                    idPontoFinal = idPonto;
                }

                sequencia++;
            }

            String jsonFinal = String.format("{\"id_ponto\":\"%s\",\"sequencia\":\"%s\",\"tipo\":\"9\"}", idPontoFinal, sequencia - 1);
            if (!json.equals(""))
                jsonFinal = String.format("%s,%s", json, jsonFinal);

            jsonFinal = String.format("[%s]", jsonFinal);

            Log.d(TAG, "JSON ENTREGA → " + jsonFinal);

            return jsonFinal;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //Métodos de Controle e Formatação
    private boolean containsIdPonto() {
        return get().contains(mIdPonto);
    }

    /**
     * Wraps the id as "#id#"; the same key is used to add, find and remove, so its form must match
     * what set stored.
     */
    private String getChaveIdPonto(long idPonto) {
        return String.format("%s%s%s", DIVISOR_CHAVE_ID_PONTO, idPonto, DIVISOR_CHAVE_ID_PONTO);
    }

    private String getChaveTipoAtendimento(int tipoAtendimento) {
        return String.format("%s%s%s", DIVISOR_CHAVE_ATENDIMENTO, tipoAtendimento, DIVISOR_CHAVE_ATENDIMENTO);
    }

    public String limparChavePonto(String idPontoComChave) {
        // Removes every '#', turning "#7#" into "7".
        return idPontoComChave.replace(DIVISOR_CHAVE_ID_PONTO, "");
    }

    public String limparChaveAtendimento(String tipoAtendimentoComChave) {
        return tipoAtendimentoComChave.replace(DIVISOR_CHAVE_ATENDIMENTO, "");
    }

    //Métodos Estaticos
    public static void removeTodosPontos(Context context) {
        // Clears storage without needing a controller instance; existing instances keep their
        // cached string until atualizar is called.
        new SharedUtils(context).setPontosEnderecos("");

        Log.d(TAG, "Zerou todos os pontos selecionados!");
    }

}
