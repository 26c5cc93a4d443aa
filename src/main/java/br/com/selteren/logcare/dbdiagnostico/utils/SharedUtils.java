/*
 * Keeps the app's route-session state in one private SharedPreferences file whose name comes from
 * a string resource, with typed getters and setters over fixed string keys. One Editor is created
 * in the constructor and reused by every write. Each writer puts its values and then calls commit,
 * which writes everything put since the last commit in one synchronous step. iniciarRota fills the
 * keys for a new route and finalizarRota zeroes them again, while the counters are updated by a
 * read-modify-write that reads the committed value through the getters. A key that was never
 * written reads as 0, false or an empty string, except limparDados, which reads as 3.
 */
package br.com.selteren.logcare.dbdiagnostico.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.R;

public class SharedUtils {
    
    /**
     * Tag for the debug log lines written when dedicated-operation data is saved.
     */
    private final String TAG = "_MPS_SHARED";
    private final SharedPreferences sp;
    /**
     * This single editor is shared by every write method, so any put that is still pending goes
     * out with the next commit, whichever method calls it.
     */
    private final SharedPreferences.Editor spe;
    
    public SharedUtils(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; every instance built with any
        // Context opens the same named file.
        sp = context.getSharedPreferences(context.getString(R.string.SHAREDPREF_SETTINGS), Context.MODE_PRIVATE);
        spe = sp.edit();
    }
    
    /**
     * Resets the per-route keys to 0, false or an empty string in one commit, so other readers
     * never see half of them cleared. Keys such as numCel, idCel, idBase, idEntregador,
     * nomeEntregador, odometroInicial, dtHoraCel, the GPS cache, the dedicated-operation keys and
     * the tentativas counters are not written here and keep their values.
     */
    public void finalizarRota() {
        spe.putInt("idMov", 0);
        spe.putInt("idSol", 0);
        spe.putInt("idRota", 0);
        spe.putInt("idRotaPonto", 0);
        spe.putInt("tipoOperacao", 0);
        spe.putInt("folhaRotina", 0);
        spe.putInt("caixa", 0);
        spe.putInt("qtdeRealizados", 0);
        spe.putInt("qtdeOcorrencias", 0);
        spe.putInt("qtdeTotal", 0);
        spe.putInt("ordemExecucao", 0);
        spe.putInt("coletaCaixaPublico", 0);
        spe.putInt("semLeitura", 0);
        spe.putString("rota", "");
        spe.putBoolean("fotoCaixaDanificada", false);
        spe.putBoolean("coletaMaterialInsumo", false);
        spe.putBoolean("pontosSincronizados", false);
        spe.putBoolean("iniciarAtividades", false);
        spe.putBoolean("possuiLotoes", false);
        spe.putInt("idMovHist", 0);
        spe.putInt("idSolHist", 0);
        spe.putInt("idPontoHist", 0);
        spe.putInt("rotinaBiologico", 0);
        spe.putInt("rotinaInsumo", 0);
        spe.putString("dataMovExec", "");
        spe.putString("tokenEntrega", "");
        spe.commit();
        showLogAll();
    }
    
    /**
     * Stores the new route's identifiers and options as given and resets ordemExecucao,
     * fotoCaixaDanificada and possuiLotoes. It sets iniciarAtividades to true. qtdeRealizados,
     * qtdeOcorrencias, qtdeTotal and idSol are not written here, so they keep whatever
     * finalizarRota or earlier calls left.
     */
    public void iniciarRota(int idMov, int idMovHist, int idRota, int idRotaPonto, String rota, int tipoOperacao, int folhaRotina, int caixa, String odometroInicial,
                            String dtHoraCel, int rotinaInsumo, int rotinaBiologico, String dataMovExec, String tokenEntrega) {
        spe.putInt("idMov", idMov);
        spe.putInt("idMovHist", idMovHist);
        spe.putInt("idRota", idRota);
        spe.putInt("idRotaPonto", idRotaPonto);
        spe.putString("rota", rota);
        spe.putInt("tipoOperacao", tipoOperacao);
        spe.putInt("folhaRotina", folhaRotina);
        spe.putInt("caixa", caixa);
        spe.putString("odometroInicial", odometroInicial);
        spe.putString("dtHoraCel", dtHoraCel);
        spe.putInt("rotinaInsumo", rotinaInsumo);
        spe.putInt("rotinaBiologico", rotinaBiologico);
        spe.putInt("ordemExecucao", 0);
        spe.putBoolean("fotoCaixaDanificada", false);
        spe.putString("dataMovExec", dataMovExec);
        spe.putBoolean("iniciarAtividades", true);
        spe.putBoolean("possuiLotoes", false);
        spe.putString("tokenEntrega", tokenEntrega);
        spe.commit();
        showLogAll();
    }
    
    /**
     * Clears only idRota and rota. idMov, tipoOperacao and the counters stay as they were.
     */
    public void limparInfoRota() {
        spe.putInt("idRota", 0);
        spe.putString("rota", "");
        spe.commit();
    }
    
    /**
     * An empty string here is what the getLatCache, getLonCache and getDtPosicaoCache getters
     * return once the cache is cleared, the same as when it was never set.
     */
    public void limparInfoGps() {
        spe.putString("latitudeCache", "");
        spe.putString("longitudeCache", "");
        spe.putString("dtPosicaoCache", "");
        spe.commit();
    }
    
    /**
     * The position is cached as the strings passed in, with no parsing, and all three keys go out
     * in one commit.
     */
    public void inserirInfoGps(String latitude, String longitude, String dtPosicao) {
        spe.putString("latitudeCache", latitude);
        spe.putString("longitudeCache", longitude);
        spe.putString("dtPosicaoCache", dtPosicao);
        spe.commit();
    }
    
    /**
     * Adds quantidade to the committed qtdeRealizados and counts at most one occurrence per call,
     * whatever the size of ocorrencia. For example, 4 done and 1 occurrence, called with
     * quantidade 2 and ocorrencia 3, gives 6 done and 2 occurrences.
     */
    public void atualizarContador(int idSol, int quantidade, int idPonto, int ocorrencia) {
        spe.putInt("idSol", idSol);
        // The getter reads the committed value, not a pending put, which works because this key
        // has not been put earlier in this call.
        spe.putInt("qtdeRealizados", getQtdeRealizados() + quantidade);
        if (ocorrencia > 0)
            spe.putInt("qtdeOcorrencias", getQtdeOcorrencias() + 1);
        spe.commit();
    }
    
    public void registrarEntregador(String nomeEntregador, int idEntregador) {
        spe.putInt("idEntregador", idEntregador);
        spe.putString("nomeEntregador", nomeEntregador);
        spe.commit();
    }
    
    public void registrarCelular(String numCel, int idCel, int idBase, String tempoRastreio) {
        spe.putString("numCel", numCel);
        spe.putString("tempoRastreio", tempoRastreio);
        spe.putInt("idCel", idCel);
        spe.putInt("idBase", idBase);
        spe.commit();
    }
    
    /**
     * Copies the committed idMov into idMovHist and writes idSol to both the current and the
     * history key, so the history keys name the movement, request and point last recorded.
     */
    public void registrarHistoricoInfo(int idSol, int idPonto) {
        spe.putInt("idSol", idSol);
        spe.putInt("idMovHist", sp.getInt("idMov", 0));
        spe.putInt("idSolHist", idSol);
        spe.putInt("idPontoHist", idPonto);
        spe.commit();
    }
    
    /**
     * Unlike atualizarContador, adds the occurrence count as given. For example, 6 done and 2
     * occurrences with (3, 2) become 9 and 4.
     */
    public void somarQtdeMovimentacoes(int quantidade, int ocorrencias) {
        spe.putInt("qtdeRealizados", getQtdeRealizados() + quantidade);
        spe.putInt("qtdeOcorrencias", getQtdeOcorrencias() + ocorrencias);
        spe.commit();
    }
    
    public void setDadosOperacaoDedicada(int operacao, int idRotaDedicada, String rotaDedicada) {
        Log.d(TAG, String.format("setDadosOperacaoDedicada → OP: %s, ID: %s, R: %s", operacao, idRotaDedicada, rotaDedicada));
        spe.putInt("operacaoDedicada", operacao);
        spe.putInt("idRotaDedicada", idRotaDedicada);
        spe.putString("rotaDedicada", rotaDedicada);
        spe.commit();
    }
    
    /**
     * Changes only the route id and name. operacaoDedicada keeps the value set by
     * setDadosOperacaoDedicada.
     */
    public void updateDadosOperacaoDedicada(int idRotaDedicada, String rotaDedicada) {
        Log.d(TAG, String.format("setDadosOperacaoDedicada → ID: %s, R: %s", idRotaDedicada, rotaDedicada));
        spe.putInt("idRotaDedicada", idRotaDedicada);
        spe.putString("rotaDedicada", rotaDedicada);
        spe.commit();
    }
    
    /**
     * Any non-zero value counts as true, so a stored 2 gives true, whereas isRotinaBiologico needs
     * exactly 1.
     */
    public boolean isRotinaInsumo() {
        return sp.getInt("rotinaInsumo", 0) != 0;
    }
    
    public int getRotinaInsumo() {
        return sp.getInt("rotinaInsumo", 0);
    }
    
    public void setColetaMaterialInsumo(boolean value) {
        set("coletaMaterialInsumo", value);
    }
    
    public boolean getColetaMaterialInsumo() {
        return sp.getBoolean("coletaMaterialInsumo", false);
    }
    
    public void setDataFormularioFrota(String value) {
        set("dataFormularioFrota", value);
    }
    
    public String getDataFormularioFrota() {
        return sp.getString("dataFormularioFrota", "");
    }
    
    /**
     * Returns true when no date is saved, or when Utils.difDateInDay gives -1 or 7 or more. For
     * example, a difference of 3 gives false and 7 gives true.
     */
    public boolean execFormFrota() {
        String data = getDataFormularioFrota();
        if (data.equals("")) return true;
        int dif = Utils.difDateInDay(data);
        if (dif == -1 || dif >= 7) return true;
        return false;
    }
    
    public void setVersaoApp(String value) {
        set("versaoApp", value);
    }
    
    public void setSemLeitura(int value) {
        set("semLeitura", value);
    }
    
    public void setQtdeTotal(int value) {
        set("qtdeTotal", value);
    }
    
    public void setIdSol(int value) {
        set("idSol", value);
    }
    
    public void setPontosSincronizados(boolean value) {
        set("pontosSincronizados", value);
    }
    
    public void setColetouCaixas(boolean value) {
        set("coletouCaixas", value);
    }
    
    public void setColetarCaixas(boolean value) {
        set("coletarCaixas", value);
    }
    
    public void setInseriuItensNaCaixa(boolean value) {
        set("inseriuItensNaCaixa", value);
    }
    
    public void setColetaCaixaPublico(int value) {
        set("coletaCaixaPublico", value);
    }
    
    /**
     * Stores the given value only while the current value is above 0. Otherwise it stores 3. Since
     * an unset key reads as 3, the first call stores the value passed; when the stored value is 0,
     * a call with 5 stores 3.
     */
    public void setLimparDados(int value) {
        if (getLimparDados() > 0)
            set("limparDados", value);
        else set("limparDados", 3);
    }
    
    public void setFotoCaixaDanificada(boolean value) {
        set("fotoCaixaDanificada", value);
    }
    
    public void setIniciarAtividades(boolean value) {
        set("iniciarAtividades", value);
    }
    
    public void setPossuiLotoes(boolean value) {
        set("possuiLotoes", value);
    }
    
    public String getVersaoApp() {
        return sp.getString("versaoApp", "");
    }
    
    public String getNumCel() {
        return sp.getString("numCel", "");
    }
    
    public int getIdCel() {
        return sp.getInt("idCel", 0);
    }
    
    public int getIdMov() {
        return sp.getInt("idMov", 0);
    }
    
    public int getIdMovHist() {
        return sp.getInt("idMovHist", 0);
    }
    
    public int getIdRota() {
        return sp.getInt("idRota", 0);
    }
    
    public int getIdSol() {
        return sp.getInt("idSol", 0);
    }
    
    public int getIdSolHist() {
        return sp.getInt("idSolHist", 0);
    }
    
    public int getQtdeRealizados() {
        return sp.getInt("qtdeRealizados", 0);
    }
    
    public int getQtdeOcorrencias() {
        return sp.getInt("qtdeOcorrencias", 0);
    }
    
    public int getQtdeTotal() {
        return sp.getInt("qtdeTotal", 0);
    }
    
    public int getColetaCaixaPublico() {
        return sp.getInt("coletaCaixaPublico", 0);
    }
    
    public int getTipoOperacao() {
        return sp.getInt("tipoOperacao", 0);
    }
    
    public String getRota() {
        return sp.getString("rota", "");
    }
    
    public boolean getPontosSincronizados() {
        return sp.getBoolean("pontosSincronizados", false);
    }
    
    public int getIdBase() {
        return sp.getInt("idBase", 0);
    }
    
    public int getRotinaBiologico() {
        return sp.getInt("rotinaBiologico", 0);
    }
    
    /**
     * Only a stored value of exactly 1 counts as true; 2 gives false here even though
     * getRotinaBiologico returns it.
     */
    public boolean isRotinaBiologico() {
        return sp.getInt("rotinaBiologico", 0) == 1;
    }
    
    public int getIdEntregador() {
        return sp.getInt("idEntregador", 0);
    }
    
    public String getNomeEntregador() {
        return sp.getString("nomeEntregador", "");
    }
    
    public int getSemLeitura() {
        return sp.getInt("semLeitura", 0);
    }
    
    public int getFolhaRotina() {
        return sp.getInt("folhaRotina", 0);
    }
    
    public String getLatCache() {
        return sp.getString("latitudeCache", "");
    }
    
    public String getLonCache() {
        return sp.getString("longitudeCache", "");
    }
    
    public String getDtPosicaoCache() {
        return sp.getString("dtPosicaoCache", "");
    }
    
    public int getCaixa() {
        return sp.getInt("caixa", 0);
    }
    
    public String getOdometroInicial() {
        return sp.getString("odometroInicial", "");
    }
    
    public String getIdEmpresa() {
        return sp.getString("idEmpresa", "");
    }
    
    public boolean getColetouCaixas() {
        return sp.getBoolean("coletouCaixas", false);
    }
    
    public boolean getInseriuItensNaCaixa() {
        return sp.getBoolean("inseriuItensNaCaixa", false);
    }
    
    /**
     * The default is 3, not 0, so an unset key counts as above 0 in setLimparDados.
     */
    public int getLimparDados() {
        return sp.getInt("limparDados", 3);
    }
    
    public int getidPontoHist() {
        return sp.getInt("idPontoHist", 0);
    }
    
    public boolean getFotoCaixaDanificada() {
        return sp.getBoolean("fotoCaixaDanificada", false);
    }
    
    public boolean getIniciarAtividades() {
        return sp.getBoolean("iniciarAtividades", false);
    }
    
    public String getDataMovExec() {
        return sp.getString("dataMovExec", "");
    }
    
    public String getTokenEntrega() {
        return sp.getString("tokenEntrega", "");
    }
    
    public int getOperacaoDedicada() {
        return sp.getInt("operacaoDedicada", 0);
    }
    
    public int getIdRotaDedicada() {
        return sp.getInt("idRotaDedicada", 0);
    }
    
    public String getPontosEnderecos() {
        return sp.getString("pontosEnderecos", "");
    }
    
    public void setPontosEnderecos(String value) {
        set("pontosEnderecos", value);
    }
    
    public String getRotaDedicada() {
        return sp.getString("rotaDedicada", "");
    }
    
    // TENTATIVAS
    
    public void setTentativasPontoAtendimento(int value) {
        set("tentativasPontoAtendimento", value);
    }
    
    /**
     * Each tentativas counter holds whatever its setter last stored. Nothing in this class
     * increments or resets these counters, and an unset counter reads as 0.
     */
    public int getTentativasPontoAtendimento() {
        return sp.getInt("tentativasPontoAtendimento", 0);
    }
    
    public void setTentativasFimRotaDomiciliar(int value) {
        set("tentativasFimRotaDomiciliar", value);
    }
    
    public int getTentativasFimRotaDomiciliar() {
        return sp.getInt("tentativasFimRotaDomiciliar", 0);
    }
    
    public void setTentativasFolhaRotina(int value) {
        set("tentativasFolhaRotina", value);
    }
    
    public int getTentativasFolhaRotina() {
        return sp.getInt("tentativasFolhaRotina", 0);
    }
    
    public void setTentativasAssinatura(int value) {
        set("tentativasAssinatura", value);
    }
    
    public int getTentativasAssinatura() {
        return sp.getInt("tentativasAssinatura", 0);
    }
    
    public void setTentativasFotoObjeto(int value) {
        set("tentativasFotoObjeto", value);
    }
    
    public int getTentativasFotoObjeto() {
        return sp.getInt("tentativasFotoObjeto", 0);
    }
    
    public void setTentativasMov(int value) {
        set("tentativasMov", value);
    }
    
    public int getTentativasMov() {
        return sp.getInt("tentativasMov", 0);
    }
    
    public void setTentativasPontoRetorno(int value) {
        set("tentativasPontoRetorno", value);
    }
    
    public void setTentativasHistLocalizacao(int value) {
        set("tentativasHistLocalizacao", value);
    }
    
    public int getTentativasHistLocalizacao() {
        return sp.getInt("tentativasHistLocalizacao", 0);
    }
    
    public int getTentativasPontoRetorno() {
        return sp.getInt("tentativasPontoRetorno", 0);
    }
    
    public void setTentativasFormulario(int value) {
        set("tentativasFormulario", value);
    }
    
    public int getTentativasFormulario() {
        return sp.getInt("tentativasFormulario", 0);
    }
    
    public void setTentativasEndOs(int value) {
        set("tentativasEndOs", value);
    }
    
    public int getTentativasEndOs() {
        return sp.getInt("tentativasEndOs", 0);
    }
    
    public void setTentativasOs(int value) {
        set("tentativasOs", value);
    }
    
    public int getTentativasOs() {
        return sp.getInt("tentativasOs", 0);
    }
    
    public void setTentativasFimMov(int value) {
        set("tentativasFimMov", value);
    }
    
    public int getTentativasFimMov() {
        return sp.getInt("tentativasFimMov", 0);
    }
    
    /**
     * The private set overloads commit after each single key, so a caller setting several keys
     * through them does one disk write per key.
     */
    private void set(String key, int value) {
        spe.putInt(key, value);
        spe.commit();
    }
    
    private void set(String key, boolean value) {
        spe.putBoolean(key, value);
        spe.commit();
    }
    
    private void set(String key, String value) {
        spe.putString(key, value);
        spe.commit();
    }
    
    public void showLogAll() {
    }
    
}
