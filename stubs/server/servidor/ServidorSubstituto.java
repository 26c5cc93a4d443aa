package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's PHP server (the scripts under urlDominio + pathMobile):
 * a small in-memory HTTP server on 127.0.0.1 that answers every script the app posts to, dispatching on the
 * last path segment (".php" optional) under any prefix, and serves GET *.apk for the update download.
 * Every answer is HTTP 200 with a non-empty body: exactly "OK" (or "0" / "ERRO <campo>" where the app takes
 * anything but OK as a failure) or a JSON object. The app key (c / chave) is not checked.
 *
 * State: {@link #dados()} is one live JSONObject; handlers and tests work on it under synchronized(this).
 * Seed collections (servidor/seed.json, described in ../README.md):
 *   config {versaoAtual, urlVersao (absolute, or relative to http://<Host>/), toleranciaMinutos}
 *   sequencias {idMov, idSol, idJornadaDedicada}: last id given (next = +1)
 *   bases, celulares {idCel,numCel,senhaAtivacao,idBase,operacaoDedicada,idRotaDedicada,rotaDedicada, optional
 *     formularioFrota (0 = fleet checklist due; set to 1 by syncFormulario), cancelarFormUrgente, liberarFormulario,
 *     dentroDoHorario},
 *   entregadores {idEntregador,idBase,entregador,senha,aplicativo,veiculo*}, transportadoras, veiculos, operacoes,
 *   pontosEndereco {idBase,idPonto,tipoPonto,ponto,endereco,bairro,cep,cidade,uf,territorio,complemento,latitude,
 *     longitude,tipoLocal,codigoGeral,extra,idRotaDedicada,rotaDedicada} (route, final and dedicated addresses),
 *   rotas {id_rota,idBase,id_rota_ponto,tipo_operacao,rota,...,pontos[{idRotaPonto,idPonto,coleta,entrega,tipoPonto,
 *     janelaInicio,janelaFim,coletaCaixaPonto,clienteSolicita}],destinoFinal{idRotaPonto,idPonto,janelaInicio,janelaFim}},
 *   rotasDedicadas {idRotaDedicada,rotaDedicada,idBase,tipoOperacao}, ocorrencias, formSemEtiqueta,
 *   formSemEtiquetaPcl (objects), solicitacoesDZero {...fields of buscaSolDZero..., idMov (0 = free)}.
 * Stored collections (arrays, created on first write; upsert keys in parentheses; upserted entries carry
 * recebidoEm and envios):
 *   ativacoes {numCel,idCel,data}; versoes {idCel,versaoControle,versaoApp,dataAtual,erroData,data};
 *   movimentacoes {idMov,idCel,idBase,numCel,idRota (negative = dedicated),dedicada 0|1,situacao "aberta"|"fechada",
 *     dataMovExec,tokenEntrega,...posted fields; dedicated: operacaoMobile,idRotaDedicada,tipoOp; on end: dataFinaliza,
 *     odometroFinal,dataFechamento};
 *   solicitacoes {idSol,idMov,...buscaPontos fields...,situacao "aberta"|"atendida"|"ocorrencia"|"cancelada",
 *     idOcorrencia,ocorrencia,processo (D-Zero)}; execucoes (idMov,idSol) {script,...posted fields, JSON fields parsed};
 *   objetos (idMov,etiqueta,numCaixa: a box is its own item "-1") {semEtiqueta,idSolColeta,coleta{item},idSolEntrega,entrega{item}};
 *   insumosEntregues (idMov,idSol,codigo); caixas (idMov,idSol,caixa); coletasInsumo (idMov) {itens[],...};
 *   fimMov (idMov); fotos / assinaturas (operacaoMobile,tipo) {numCel,partes,chunks{parte:text},completa 0|1,
 *     bytes,arquivo,erro}; formularios (operacaoMobile,dataFinaliza) {perguntas parsed}; retornos (idCel,idRetorno);
 *   dadosCel (appended); posicoes {numCel,idBase,latitude,longitude,dt_cadastro,idMov,idSol} (deduped);
 *   historico {numCel,idBase,+locais fields} (deduped); logs (origem "internet"|"celular",numCel,idLog);
 *   jornadas (operacaoMobile) {idJornadaDedicada,situacao "aberta"|"fechada",...}; limpezas (numCel,data);
 *   desligamentos (appended).
 */
public class ServidorSubstituto {

    private static final String[] K_ROTA = {"id_rota", "id_rota_ponto", "tipo_operacao", "rota", "coleta_caixa",
            "foto_folha_rotina", "hora_inicio", "rotina_insumos", "rotina_biologico"};
    private static final String[] K_ENTREGADOR = {"idEntregador", "entregador", "senha", "aplicativo", "veiculoMarca",
            "veiculoModelo", "veiculoPlaca", "veiculoConservadora", "veiculoAnoFab", "veiculoAnoMod"};
    private static final String[] K_PONTO = {"idSol", "idPonto", "idRotaPonto", "ponto", "endereco", "bairro", "cidade",
            "complemento", "coleta", "entrega", "tipoPonto", "dZero", "janelaInicio", "janelaFim", "tipoOperacao",
            "tipoLocal", "coletaCaixaPonto", "clienteSolicita", "codigoGeral"};
    private static final String[] K_DZERO = {"idSol", "idPonto", "ponto", "endereco", "bairro", "cidade", "tipoLocal",
            "processo", "tipoOperacao", "dZero", "tipoPonto", "coleta", "entrega", "janelaInicio", "janelaFim"};
    private static final String[] K_ENDERECO = {"idBase", "idPonto", "tipoPonto", "ponto", "endereco", "bairro", "cep",
            "cidade", "uf", "territorio", "complemento", "latitude", "longitude", "extra", "idRotaDedicada", "rotaDedicada"};
    private static final String[] K_OCORRENCIA = {"idOcorrencia", "ocorrencia", "tipo", "clienteSolicita",
            "tipoOperacao", "semMaterial", "fotoObrigatoria"};

    private final JSONObject estado;
    private HttpServer http;
    private ExecutorService executor;
    private File pastaArquivos;

    private ServidorSubstituto(JSONObject seed) {
        this.estado = seed;
    }

    /** Binds 127.0.0.1:porta, loads the seed and starts; failures come out unchecked (IllegalStateException). */
    public static ServidorSubstituto iniciar(int porta) {
        ServidorSubstituto s;
        try {
            s = new ServidorSubstituto(new JSONObject(lerSeed()));
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 50);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Servidor substituto não iniciou na porta " + porta, e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "servidor-substituto");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::atender);
        s.http.start();
        return s;
    }

    public void parar() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The live state: read or change it only while holding synchronized (servidor). */
    public JSONObject dados() {
        return estado;
    }

    public static void main(String[] args) throws Exception {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        iniciar(porta);
        System.out.println("Servidor substituto em http://127.0.0.1:" + porta + "/mobile/");
        Thread.currentThread().join();
    }

    private static String lerSeed() throws IOException {
        InputStream in = ServidorSubstituto.class.getResourceAsStream("/servidor/seed.json");
        if (in == null) {
            String[] caminhos = {System.getProperty("servidor.seed", ""), "servidor/seed.json", "stubs/server/servidor/seed.json"};
            for (String c : caminhos) {
                if (!c.isEmpty() && new File(c).isFile()) {
                    in = new FileInputStream(c);
                    break;
                }
            }
        }
        if (in == null) throw new IOException("seed.json não encontrado");
        try {
            return new String(lerTudo(in), "UTF-8");
        } finally {
            in.close();
        }
    }

    private static byte[] lerTudo(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP

    private void atender(HttpExchange ex) throws IOException {
        String resposta;
        try {
            String caminho = ex.getRequestURI().getPath();
            String script = caminho.substring(caminho.lastIndexOf('/') + 1);
            byte[] corpo = lerTudo(ex.getRequestBody());
            if (script.endsWith(".apk")) {
                enviar(ex, "application/vnd.android.package-archive", apk());
                return;
            }
            Map<String, String> p = formulario(ex.getRequestURI().getRawQuery());
            p.putAll(formulario(new String(corpo, "UTF-8")));
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + http.getAddress().getPort();
            if (script.endsWith(".php")) script = script.substring(0, script.length() - 4);
            synchronized (this) {
                resposta = despachar(script, p, host);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resposta = "{\"erro\":\"" + String.valueOf(e).replace("\\", "/").replace("\"", "'") + "\"}";
        }
        enviar(ex, "text/html; charset=UTF-8", resposta.getBytes("UTF-8"));
    }

    private static void enviar(HttpExchange ex, String tipo, byte[] corpo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(200, corpo.length);
        OutputStream os = ex.getResponseBody();
        os.write(corpo);
        os.close();
    }

    private static Map<String, String> formulario(String corpo) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (corpo == null || corpo.isEmpty()) return p;
        for (String par : corpo.split("&")) {
            if (par.isEmpty()) continue;
            int i = par.indexOf('=');
            String k = i < 0 ? par : par.substring(0, i);
            String v = i < 0 ? "" : par.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return p;
    }

    /** A small zip standing in for the update package. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("LEIA-ME.txt"));
        zip.write("Pacote de atualização do servidor substituto.\n".getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    private String despachar(String script, Map<String, String> p, String host) throws Exception {
        switch (script) {
            case "ativaCel_v1": return ativaCel(p);
            case "buscaSenhas_v1": return buscaSenhas(p);
            case "buscaVersao": return buscaVersao(p, host);
            case "buscaRotas_v1": return buscaRotas(p);
            case "inicioRota_v2": return inicioRota(p);
            case "buscaPontos_v1": return buscaPontos(p);
            case "buscaOcorrencias": return obj().put("ocorrencias", projetar(col("ocorrencias"), K_OCORRENCIA)).toString();
            case "buscaSolDZero": return buscaSolDZero(p);
            case "buscaPontosEnderecos": return buscaPontosEnderecos(p);
            case "criaMovMotoq_v1": return criaMovMotoq(p);
            case "syncInicioJornadaDedicada": return inicioJornada(p);
            case "syncFimJornadaDedicada": return fimJornada(p);
            case "syncMovimentacoes_apoio_v3":
            case "syncMovimentacoes_apoio_dedicado_v1": return syncPonto(script, p);
            case "syncMovimentacoes_material_insumo_v1": return coletaInsumo(p);
            case "syncFimMov_v1": return fimMov(p);
            case "syncFoto": return parte("fotos", p);
            case "syncAssinatura": return parte("assinaturas", p);
            case "syncFormulario": return formularioFrota(p);
            case "syncPontoRetorno_v1":
                upsert("retornos", todos(p), "idCel", "idRetorno");
                return "OK";
            case "syncLimparDados":
                upsert("limpezas", todos(p, "pontos", "objetos", "insumos", "imagens"), "numCel", "data");
                return "OK";
            case "syncDadosCel":
                // a phone the server doesn't know (not activated / removed) is refused: the app queues the position
                if (achar(col("celulares"), "numCel", v(p, "numCel")) == null) return obj().put("confirma", "0").toString();
                col("dadosCel").put(todos(p).put("recebidoEm", agora()));
                return obj().put("confirma", "1").toString();
            case "gpsMulti_v1": return receberLista(p, "posicoes", "posicoes", "posicoes", null, "{\"confirma\":\"1\"}");
            case "syncHistoricoLocalizacao": return receberLista(p, "historicoLocalizacao", "locais", "historico", null, "OK");
            case "syncLogInternet": return receberLista(p, "logsInternet", "logsInternet", "logs", "internet", "OK");
            case "syncLogCelular": return receberLista(p, "logsCelular", "logsCelular", "logs", "celular", "OK");
            case "shutdownService":
                col("desligamentos").put(todos(p).put("recebidoEm", agora()));
                return "OK";
            default: return obj().put("erro", "script desconhecido").toString();
        }
    }

    // ---------------------------------------------------------------- lookup / start

    private String ativaCel(Map<String, String> p) throws JSONException {
        JSONObject cel = achar(col("celulares"), "numCel", v(p, "numCel").trim(), "senhaAtivacao", v(p, "senha"));
        if (cel == null) return obj().put("confirma", 0).put("info", "Celular ou senha inválidos").toString();
        col("ativacoes").put(obj().put("numCel", cel.getString("numCel")).put("idCel", cel.getInt("idCel")).put("data", agora()));
        return dadosCelular(obj().put("confirma", 1).put("idCel", cel.getInt("idCel")).put("idBase", cel.getInt("idBase")), cel)
                .toString();
    }

    private String buscaSenhas(Map<String, String> p) throws JSONException {
        JSONObject cel = achar(col("celulares"), "idCel", v(p, "idCelular"));
        if (cel == null) return obj().put("confirma", 0).put("info", "Celular não encontrado").toString();
        return dadosCelular(obj(), cel).toString();
    }

    private JSONObject dadosCelular(JSONObject resposta, JSONObject cel) throws JSONException {
        return resposta.put("operacaoDedicada", cel.optInt("operacaoDedicada"))
                .put("idRotaDedicada", cel.optInt("idRotaDedicada"))
                .put("rotaDedicada", cel.optString("rotaDedicada"))
                .put("dadosEntregador", projetar(filtrar(col("entregadores"), "idBase", cel.optString("idBase")), K_ENTREGADOR));
    }

    private String buscaVersao(Map<String, String> p, String host) throws JSONException {
        JSONObject config = estado.getJSONObject("config");
        Date data = lerData(v(p, "dataAtual"), "ddMMyyyyHHmmss", "yyyy|MM|dd|HH|mm|ss", "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        int erroData = data != null && !dentroDaTolerancia(data) ? 1 : 0;
        String url = config.optString("urlVersao", "app.apk");
        if (!url.startsWith("http")) url = "http://" + host + "/" + url;
        col("versoes").put(obj().put("idCel", v(p, "idCel")).put("versaoControle", v(p, "versaoControle"))
                .put("versaoApp", v(p, "versaoApp")).put("dataAtual", v(p, "dataAtual")).put("erroData", erroData).put("data", agora()));
        return obj().put("dados", obj().put("ultimaVersao", config.optInt("versaoAtual")).put("urlVersao", url)
                .put("erroData", erroData)).toString();
    }

    /** The phone's formularioFrota (default 1; 0 = fleet checklist due) and its three form flags go along. */
    private String buscaRotas(Map<String, String> p) throws JSONException {
        JSONObject resposta = obj().put("dados", projetar(filtrar(col("rotas"), "idBase", v(p, "idBase")), K_ROTA))
                .put("transportadoras", col("transportadoras"))
                .put("veiculos", col("veiculos"))
                .put("operacao", col("operacoes"));
        JSONObject cel = achar(col("celulares"), "idCel", v(p, "idCel"));
        if (cel != null) {
            resposta.put("formularioFrota", String.valueOf(cel.optInt("formularioFrota", 1)));
            for (String k : new String[]{"cancelarFormUrgente", "liberarFormulario", "dentroDoHorario"}) resposta.put(k, cel.optInt(k));
        }
        return resposta.toString();
    }

    private String inicioRota(Map<String, String> p) throws JSONException {
        JSONObject rota = achar(col("rotas"), "id_rota", v(p, "idRota"), "idBase", v(p, "idBase"));
        if (rota == null) return obj().put("erro", 1).put("info", "Rota não encontrada para esta base").toString();
        Date cel = lerData(v(p, "dtHoraCel"), "yyyy|MM|dd|HH|mm|ss");
        if (cel == null || !dentroDaTolerancia(cel)) return obj().put("idMov", -1).toString();

        JSONObject mov = null;
        for (JSONObject m : lista(col("movimentacoes"))) {
            if (m.optString("idRota").equals(v(p, "idRota")) && m.optString("situacao").equals("aberta")) {
                if (!m.optString("idCel").equals(v(p, "idCel")))
                    return obj().put("erro", 1).put("info", "Rota já iniciada por outro celular").toString();
                mov = m;
            }
        }
        if (mov == null) {
            int idMov = proximo("idMov");
            mov = todos(p).put("idMov", idMov).put("idCel", inteiro(v(p, "idCel"))).put("idBase", inteiro(v(p, "idBase")))
                    .put("idRota", rota.getInt("id_rota")).put("dedicada", 0).put("situacao", "aberta")
                    .put("dataMovExec", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()))
                    .put("tokenEntrega", "T" + idMov).put("recebidoEm", agora());
            col("movimentacoes").put(mov);
            JSONArray pontos = rota.getJSONArray("pontos");
            for (int i = 0; i < pontos.length(); i++) novaSolicitacao(mov, rota, pontos.getJSONObject(i), null);
            novaSolicitacao(mov, rota, rota.getJSONObject("destinoFinal"), 9);
        }
        return obj().put("idMov", mov.getInt("idMov")).put("dataMovExec", mov.getString("dataMovExec"))
                .put("tokenEntrega", mov.getString("tokenEntrega"))
                .put("formSemEtiqueta", estado.optJSONObject("formSemEtiqueta"))
                .put("formSemEtiquetaPcl", estado.optJSONObject("formSemEtiquetaPcl")).toString();
    }

    private void novaSolicitacao(JSONObject mov, JSONObject rota, JSONObject rp, Integer tipoFinal) throws JSONException {
        JSONObject end = achar(col("pontosEndereco"), "idPonto", rp.optString("idPonto"));
        if (end == null) end = obj();
        boolean fim = tipoFinal != null;
        col("solicitacoes").put(obj().put("idSol", proximo("idSol")).put("idMov", mov.getInt("idMov"))
                .put("idPonto", rp.optInt("idPonto")).put("idRotaPonto", rp.optInt("idRotaPonto"))
                .put("ponto", end.optString("ponto")).put("endereco", end.optString("endereco"))
                .put("bairro", end.optString("bairro")).put("cidade", end.optString("cidade"))
                .put("complemento", end.optString("complemento"))
                .put("coleta", fim ? 0 : rp.optInt("coleta")).put("entrega", fim ? 1 : rp.optInt("entrega"))
                .put("tipoPonto", fim ? 9 : rp.optInt("tipoPonto", 1)).put("dZero", 0)
                .put("janelaInicio", rp.optString("janelaInicio")).put("janelaFim", rp.optString("janelaFim"))
                .put("tipoOperacao", rota.optInt("tipo_operacao", 1)).put("tipoLocal", end.optInt("tipoLocal", 1))
                .put("coletaCaixaPonto", rp.optInt("coletaCaixaPonto")).put("clienteSolicita", rp.optInt("clienteSolicita"))
                .put("codigoGeral", end.optString("codigoGeral")).put("situacao", "aberta"));
    }

    private String buscaPontos(Map<String, String> p) throws JSONException {
        if (achar(col("movimentacoes"), "idMov", v(p, "idMov")) == null) return "{}";
        List<JSONObject> sols = new ArrayList<>();
        for (JSONObject s : filtrar(col("solicitacoes"), "idMov", v(p, "idMov")))
            if (!s.optString("situacao").equals("cancelada")) sols.add(s);
        Collections.sort(sols, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Boolean.compare(a.optInt("tipoPonto") == 9, b.optInt("tipoPonto") == 9);
            }
        });
        return obj().put("pontos", projetar(sols, K_PONTO))
                .put("formSemEtiqueta", estado.optJSONObject("formSemEtiqueta"))
                .put("formSemEtiquetaPcl", estado.optJSONObject("formSemEtiquetaPcl")).toString();
    }

    private String buscaSolDZero(Map<String, String> p) throws JSONException {
        JSONObject dz = achar(col("solicitacoesDZero"), "idSol", v(p, "idSolDzero").trim());
        if (dz == null) return obj().put("erro", "Nenhuma Solicitação D-Zero encontrada").toString();
        JSONObject mov = achar(col("movimentacoes"), "idMov", v(p, "idMov"));
        if (mov == null) return obj().put("erro", "Movimentação não encontrada").toString();
        int idMovDz = dz.optInt("idMov");
        if (idMovDz != 0 && idMovDz != mov.getInt("idMov"))
            return obj().put("erro", "Solicitação D-Zero já vinculada a outra rota").toString();
        if (idMovDz == 0) {
            dz.put("idMov", mov.getInt("idMov"));
            JSONObject sol = copiar(dz, K_DZERO).put("idMov", mov.getInt("idMov")).put("idRotaPonto", 0)
                    .put("complemento", "").put("coletaCaixaPonto", 0).put("clienteSolicita", 0)
                    .put("codigoGeral", "").put("situacao", "aberta");
            col("solicitacoes").put(sol);
        }
        return copiar(dz, K_DZERO).toString();
    }

    private String buscaPontosEnderecos(Map<String, String> p) throws JSONException {
        List<JSONObject> achados = new ArrayList<>();
        if (v(p, "apenasDedicado").equals("1")) {
            achados = filtrar(col("pontosEndereco"), "idRotaDedicada", v(p, "idRotaDedicada"));
        } else {
            String busca = v(p, "pesquisa").trim().toLowerCase(Locale.ROOT);
            for (JSONObject e : filtrar(col("pontosEndereco"), "idBase", v(p, "idBase"))) {
                String texto = (e.optString("ponto") + " " + e.optString("endereco") + " " + e.optString("bairro") + " "
                        + e.optString("cidade") + " " + e.optString("cep")).toLowerCase(Locale.ROOT);
                if (texto.contains(busca) && achados.size() < 50) achados.add(e);
            }
        }
        return obj().put("pontosEndereco", projetar(achados, K_ENDERECO)).toString();
    }

    private String criaMovMotoq(Map<String, String> p) throws JSONException {
        String opMobile = v(p, "operacaoMobile");
        JSONObject mov = opMobile.isEmpty() ? null : achar(col("movimentacoes"), "dedicada", "1", "operacaoMobile", opMobile);
        if (mov != null) return obj().put("idMov", mov.getInt("idMov")).put("tipoOp", mov.getInt("tipoOp")).toString();

        JSONObject rotaDed = achar(col("rotasDedicadas"), "idRotaDedicada", v(p, "idRotaDedicada"));
        if (rotaDed == null) return obj().put("idMov", 0).put("info", "Rota dedicada não encontrada").toString();
        List<JSONObject> entradas = new ArrayList<>();
        JSONObject fim = null;
        for (String campo : new String[]{"coletas", "entregas"}) {
            JSONArray arr = arrayOuVazio(v(p, campo));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject e = arr.getJSONObject(i);
                JSONObject end = achar(col("pontosEndereco"), "idPonto", e.optString("id_ponto"));
                boolean ehFim = e.optString("tipo").equals("9");
                if (end == null) {
                    if (ehFim) continue;
                    return obj().put("idMov", 0).put("info", "Ponto " + e.optString("id_ponto") + " não encontrado").toString();
                }
                e.put("_endereco", end).put("_tipoPonto", ehFim ? 9 : campo.equals("coletas") ? 2 : 5);
                if (ehFim) fim = e; else entradas.add(e);
            }
        }
        if (fim == null) return obj().put("idMov", 0).put("info", "Ponto final não informado").toString();
        entradas.add(fim);

        int idMov = proximo("idMov");
        int idRotaDed = rotaDed.getInt("idRotaDedicada");
        mov = todos(p, "coletas", "entregas").put("idMov", idMov).put("idCel", inteiro(v(p, "idCelular")))
                .put("idBase", inteiro(v(p, "idBase"))).put("idRota", -idRotaDed).put("idRotaDedicada", idRotaDed)
                .put("rota", rotaDed.optString("rotaDedicada")).put("dedicada", 1).put("situacao", "aberta")
                .put("tipoOp", rotaDed.optInt("tipoOperacao", 1))
                .put("dataMovExec", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()))
                .put("tokenEntrega", "").put("recebidoEm", agora());
        col("movimentacoes").put(mov);
        for (JSONObject e : entradas) {
            JSONObject end = e.getJSONObject("_endereco");
            int tipoPonto = e.getInt("_tipoPonto");
            int seq = Math.max(1, e.optInt("sequencia", 1));
            int ini = Math.min(8 * 60 + (seq - 1) * 30, 21 * 60);
            col("solicitacoes").put(obj().put("idSol", proximo("idSol")).put("idMov", idMov)
                    .put("idPonto", end.getInt("idPonto")).put("idRotaPonto", 0)
                    .put("ponto", end.optString("ponto")).put("endereco", end.optString("endereco"))
                    .put("bairro", end.optString("bairro")).put("cidade", end.optString("cidade"))
                    .put("complemento", end.optString("complemento"))
                    .put("coleta", tipoPonto == 2 ? 1 : 0).put("entrega", tipoPonto == 2 ? 0 : 1)
                    .put("tipoPonto", tipoPonto).put("dZero", 0)
                    .put("janelaInicio", String.format(Locale.US, "%02d:%02d:00", ini / 60, ini % 60))
                    .put("janelaFim", String.format(Locale.US, "%02d:%02d:00", (ini + 120) / 60, (ini + 120) % 60))
                    .put("tipoOperacao", mov.getInt("tipoOp")).put("tipoLocal", end.optInt("tipoLocal", 1))
                    .put("coletaCaixaPonto", 0).put("clienteSolicita", 0)
                    .put("codigoGeral", end.optString("codigoGeral")).put("sequencia", seq).put("situacao", "aberta"));
        }
        return obj().put("idMov", idMov).put("tipoOp", mov.getInt("tipoOp")).toString();
    }

    private String inicioJornada(Map<String, String> p) throws JSONException {
        JSONObject cel = achar(col("celulares"), "idCel", v(p, "idCelular"));
        if (cel == null) cel = achar(col("celulares"), "numCel", v(p, "numCel"));
        if (cel == null) return obj().put("confirma", 0).put("info", "Celular não encontrado").toString();
        if (cel.optInt("idRotaDedicada") <= 0) return obj().put("confirma", 0).put("info", "Celular sem rota dedicada").toString();
        if (v(p, "operacaoMobile").isEmpty()) return obj().put("confirma", 0).put("info", "Jornada sem operacaoMobile").toString();
        JSONObject j = achar(col("jornadas"), "operacaoMobile", v(p, "operacaoMobile"));
        if (j == null) {
            j = todos(p).put("idJornadaDedicada", proximo("idJornadaDedicada")).put("situacao", "aberta")
                    .put("recebidoEm", agora()).put("envios", 1);
            col("jornadas").put(j);
        } else {
            j.put("envios", j.optInt("envios") + 1);
        }
        return obj().put("confirma", 1).put("idJornadaDedicada", j.getInt("idJornadaDedicada"))
                .put("operacaoDedicada", cel.optInt("operacaoDedicada")).put("idRotaDedicada", cel.optInt("idRotaDedicada"))
                .put("rotaDedicada", cel.optString("rotaDedicada"))
                .put("pontosEndereco", projetar(filtrar(col("pontosEndereco"), "idRotaDedicada", cel.optString("idRotaDedicada")), K_ENDERECO))
                .toString();
    }

    private String fimJornada(Map<String, String> p) throws JSONException {
        JSONObject j = v(p, "operacaoMobile").isEmpty() ? null : achar(col("jornadas"), "operacaoMobile", v(p, "operacaoMobile"));
        if (j == null) return obj().put("confirma", 0).put("info", "Jornada não encontrada").toString();
        if (!j.optString("situacao").equals("fechada")) {
            j.put("situacao", "fechada").put("dataFinal", v(p, "dataFinal")).put("idEntregadorFim", v(p, "idEntregador"))
                    .put("entregadorFim", v(p, "entregador")).put("latitudeFim", v(p, "latitude"))
                    .put("longitudeFim", v(p, "longitude")).put("fechadaEm", agora());
        }
        return obj().put("confirma", 1).toString();
    }

    // ---------------------------------------------------------------- uploads

    private String syncPonto(String script, Map<String, String> p) throws JSONException {
        if (achar(col("movimentacoes"), "idMov", v(p, "idMov")) == null) return "ERRO idMov";
        JSONObject sol = achar(col("solicitacoes"), "idMov", v(p, "idMov"), "idSol", v(p, "idSol"));
        if (sol == null) return "ERRO idSol";
        JSONObject exec = todos(p, "itens", "insumos", "pontoCaixas", "romaneio", "fotosPontoOcorrencia").put("script", script);
        upsert("execucoes", exec, "idMov", "idSol");
        int idMov = sol.getInt("idMov"), idSol = sol.getInt("idSol");

        JSONObject itens = exec.optJSONObject("itens");
        JSONArray arr = itens == null ? null : itens.optJSONArray("itens");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject item = arr.getJSONObject(i);
            String etiqueta = item.optString("etiqueta");
            if (etiqueta.isEmpty()) etiqueta = item.optString("operacaoMobileObjeto");
            JSONObject o = upsert("objetos", obj().put("idMov", idMov).put("etiqueta", etiqueta)
                    .put("numCaixa", item.optString("numCaixa")).put("semEtiqueta", item.optInt("semEtiqueta")), "idMov", "etiqueta", "numCaixa");
            if (item.has("idSolColeta")) o.put("idSolColeta", item.get("idSolColeta")).put("coleta", item);
            if (item.has("idSolEntrega")) o.put("idSolEntrega", item.get("idSolEntrega")).put("entrega", item);
        }
        JSONObject insumos = exec.optJSONObject("insumos");
        arr = insumos == null ? null : insumos.optJSONArray("insumos");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject ins = new JSONObject(arr.getJSONObject(i).toString());
            upsert("insumosEntregues", ins.put("idMov", idMov).put("idSol", idSol)
                    .put("nomeRecebeMat", v(p, "nomeRecebeMat")).put("rgRecebeMat", v(p, "rgRecebeMat"))
                    .put("operacaoMobileMat", v(p, "operacaoMobileMat")), "idMov", "idSol", "codigo");
        }
        JSONObject caixas = exec.optJSONObject("pontoCaixas");
        arr = caixas == null ? null : caixas.optJSONArray("pontoCaixas");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            upsert("caixas", new JSONObject(arr.getJSONObject(i).toString()).put("idMov", idMov).put("idSol", idSol),
                    "idMov", "idSol", "caixa");
        }
        int idOcorrencia = inteiro(v(p, "idOcorrencia"));
        sol.put("situacao", idOcorrencia > 0 ? "ocorrencia" : "atendida").put("idOcorrencia", idOcorrencia)
                .put("ocorrencia", v(p, "ocorrencia")).put("dtSaida", v(p, "dtSaida"));
        return "OK";
    }

    private String coletaInsumo(Map<String, String> p) throws JSONException {
        if (achar(col("movimentacoes"), "idMov", v(p, "idMov")) == null) return "0";
        JSONObject c = todos(p, "itens");
        JSONObject itens = c.optJSONObject("itens");
        c.put("itens", itens != null && itens.optJSONArray("itens") != null ? itens.getJSONArray("itens") : new JSONArray());
        upsert("coletasInsumo", c, "idMov");
        return "OK";
    }

    private String fimMov(Map<String, String> p) throws JSONException {
        JSONObject mov = achar(col("movimentacoes"), "idMov", v(p, "idMov"));
        if (mov == null) return "ERRO idMov";
        upsert("fimMov", todos(p, "fotoOdometroFim", "caixaDanificada", "carroVazio"), "idMov");
        if (!mov.optString("situacao").equals("fechada")) {
            mov.put("situacao", "fechada").put("dataFinaliza", v(p, "dataFinaliza"))
                    .put("odometroFinal", v(p, "odometroFinal")).put("dataFechamento", agora());
        }
        return "OK";
    }

    /** One photo or signature chunk; the image is assembled and written once every part is in. */
    private String parte(String colecao, Map<String, String> p) throws JSONException, IOException {
        String texto = v(p, "foto");
        int parte = inteiro(v(p, "parte")), partes = inteiro(v(p, "partes"));
        if (v(p, "operacaoMobile").isEmpty() || texto.isEmpty() || inteiro(v(p, "tamanho")) != texto.length()
                || partes < 1 || parte < 1 || parte > partes)
            return obj().put("confirma", "0").toString();
        String tipo = colecao.equals("fotos") ? v(p, "tipo") : "";
        JSONObject img = achar(col(colecao), "operacaoMobile", v(p, "operacaoMobile"), "tipo", tipo);
        if (img == null) {
            img = obj().put("operacaoMobile", v(p, "operacaoMobile")).put("tipo", tipo).put("numCel", v(p, "numCel"))
                    .put("partes", partes).put("chunks", obj()).put("completa", 0).put("recebidoEm", agora());
            col(colecao).put(img);
        }
        img.put("envios", img.optInt("envios") + 1);
        if (img.optInt("completa") == 1) return obj().put("confirma", "1").toString();
        JSONObject chunks = img.getJSONObject("chunks");
        chunks.put(String.valueOf(parte), texto);
        if (chunks.length() >= img.getInt("partes")) {
            StringBuilder b64 = new StringBuilder();
            for (int i = 1; i <= img.getInt("partes"); i++) b64.append(chunks.optString(String.valueOf(i)));
            try {
                byte[] bytes = Base64.getDecoder().decode(b64.toString().replaceAll("\\s", ""));
                if (pastaArquivos == null) pastaArquivos = java.nio.file.Files.createTempDirectory("servidor-substituto").toFile();
                File f = new File(pastaArquivos, colecao + "_" + img.getString("operacaoMobile").replaceAll("[^A-Za-z0-9_-]", "_")
                        + (tipo.isEmpty() ? "" : "_" + tipo) + ".jpg");
                FileOutputStream out = new FileOutputStream(f);
                out.write(bytes);
                out.close();
                img.put("completa", 1).put("bytes", bytes.length).put("arquivo", f.getAbsolutePath()).put("montadaEm", agora());
            } catch (IllegalArgumentException e) {
                img.put("erro", "Base64 inválido: " + e.getMessage());
            }
        }
        return obj().put("confirma", "1").toString();
    }

    private String formularioFrota(Map<String, String> p) throws JSONException {
        if (v(p, "operacaoMobile").isEmpty()) return obj().put("confirma", "0").toString();
        upsert("formularios", todos(p, "perguntas"), "operacaoMobile", "dataFinaliza");
        JSONObject cel = achar(col("celulares"), "idCel", v(p, "idCelular"));
        if (cel != null) cel.put("formularioFrota", 1);
        return obj().put("confirma", "1").toString();
    }

    /** Appends the entries of a posted JSON list (deduplicated, or upserted on idLog for logs). */
    private String receberLista(Map<String, String> p, String campo, String chave, String colecao, String origem, String ok)
            throws JSONException {
        JSONObject o = objetoOuNulo(v(p, campo));
        JSONArray arr = o == null ? null : o.optJSONArray(chave);
        if (arr == null) return ok.startsWith("{") ? "{\"confirma\":\"0\"}" : "ERRO " + campo;
        for (int i = 0; i < arr.length(); i++) {
            JSONObject e = obj().put("numCel", v(p, "numCel")).put("idBase", v(p, "idBase"));
            JSONObject item = arr.getJSONObject(i);
            for (Iterator<String> it = item.keys(); it.hasNext(); ) {
                String k = it.next();
                e.put(k, item.get(k));
            }
            if (origem != null) {
                upsert(colecao, e.put("origem", origem).put("numCel", item.optString("numCel", v(p, "numCel"))), "origem", "numCel", "idLog");
            } else if (!contem(col(colecao), e)) {
                col(colecao).put(e);
            }
        }
        return ok;
    }

    // ---------------------------------------------------------------- state helpers

    private JSONArray col(String nome) throws JSONException {
        JSONArray a = estado.optJSONArray(nome);
        if (a == null) {
            a = new JSONArray();
            estado.put(nome, a);
        }
        return a;
    }

    private int proximo(String nome) throws JSONException {
        JSONObject seq = estado.optJSONObject("sequencias");
        if (seq == null) estado.put("sequencias", seq = obj());
        int n = seq.optInt(nome) + 1;
        seq.put(nome, n);
        return n;
    }

    private static List<JSONObject> lista(JSONArray a) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    /** Entries whose keys hold the given values (compared as text). */
    private static List<JSONObject> filtrar(JSONArray a, String... kv) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : lista(a)) {
            boolean ok = true;
            for (int i = 0; i < kv.length; i += 2) ok &= o.optString(kv[i]).equals(kv[i + 1]);
            if (ok) l.add(o);
        }
        return l;
    }

    private static JSONObject achar(JSONArray a, String... kv) throws JSONException {
        List<JSONObject> l = filtrar(a, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    private static boolean contem(JSONArray a, JSONObject o) throws JSONException {
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).toString().equals(o.toString())) return true;
        return false;
    }

    /** Inserts novo, or merges it into the entry with the same values on the key fields. */
    private JSONObject upsert(String colecao, JSONObject novo, String... chaves) throws JSONException {
        String[] kv = new String[chaves.length * 2];
        for (int i = 0; i < chaves.length; i++) {
            kv[2 * i] = chaves[i];
            kv[2 * i + 1] = novo.optString(chaves[i]);
        }
        JSONObject atual = achar(col(colecao), kv);
        if (atual == null) {
            col(colecao).put(novo.put("recebidoEm", agora()).put("envios", 1));
            return novo;
        }
        int envios = atual.optInt("envios");
        for (Iterator<String> it = novo.keys(); it.hasNext(); ) {
            String k = it.next();
            atual.put(k, novo.get(k));
        }
        return atual.put("envios", envios + 1).put("atualizadoEm", agora());
    }

    private static JSONArray projetar(List<JSONObject> l, String[] chaves) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject o : l) a.put(copiar(o, chaves));
        return a;
    }

    private static JSONArray projetar(JSONArray a, String[] chaves) throws JSONException {
        return projetar(lista(a), chaves);
    }

    private static JSONObject copiar(JSONObject o, String[] chaves) throws JSONException {
        JSONObject c = new JSONObject();
        for (String k : chaves) c.put(k, o.has(k) ? o.get(k) : "");
        return c;
    }

    /**
     * All posted fields except the app key, as text, but id* fields holding a plain integer become numbers; the
     * named ones are parsed as JSON when they hold JSON.
     */
    private static JSONObject todos(Map<String, String> p, String... camposJson) throws JSONException {
        JSONObject o = new JSONObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey(), t = e.getValue();
            if (k.equals("c") || k.equals("chave")) continue;
            if (k.startsWith("id") && t.matches("-?(0|[1-9][0-9]{0,8})")) o.put(k, Integer.parseInt(t));
            else o.put(k, t);
        }
        for (String k : camposJson) {
            String t = v(p, k).trim();
            try {
                if (t.startsWith("{")) o.put(k, new JSONObject(t));
                else if (t.startsWith("[")) o.put(k, new JSONArray(t));
            } catch (JSONException e) {
                // kept as the posted text
            }
        }
        return o;
    }

    private static JSONObject objetoOuNulo(String s) {
        try {
            return s.trim().startsWith("{") ? new JSONObject(s) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONArray arrayOuVazio(String s) {
        try {
            return s.trim().startsWith("[") ? new JSONArray(s) : new JSONArray();
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static JSONObject obj() {
        return new JSONObject();
    }

    private static String v(Map<String, String> p, String k) {
        String s = p.get(k);
        return s == null ? "" : s;
    }

    private static int inteiro(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String agora() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static Date lerData(String s, String... formatos) {
        for (String f : formatos) {
            SimpleDateFormat fmt = new SimpleDateFormat(f, Locale.US);
            fmt.setLenient(false);
            try {
                if (s.length() == f.replace("'", "").length()) return fmt.parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private boolean dentroDaTolerancia(Date d) throws JSONException {
        long tolerancia = estado.getJSONObject("config").optLong("toleranciaMinutos", 30) * 60000L;
        return Math.abs(d.getTime() - System.currentTimeMillis()) <= tolerancia;
    }
}
