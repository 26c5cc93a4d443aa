/*
 * Manages a route stop (Ponto) on the device: starting service at it, recording its closing data,
 * checking required fields before closing, finishing the whole route, and purging movements that
 * are fully synced. Most methods read or write rows through static model helpers using the shared
 * Context, and read route and position state from SharedUtils. Closing a stop goes through
 * finalizarPontoDeAtendimentoByQrCode, which marks image keys for sync, calls refazerPonto to
 * insert a negative-id copy of the stop, saves the stop and then runs
 * JobsUtils.verificarTodosJobs. conferirAtendimentoParaFinalizacao returns an HTML list of missing
 * items, or an empty string when the stop may be closed.
 */
package br.com.selteren.logcare.dbdiagnostico.assistant.controller;

import android.content.ContentValues;
import android.content.Context;

import br.com.selteren.logcare.dbdiagnostico.db.caixa.CaixaModel;
import br.com.selteren.logcare.dbdiagnostico.db.fim_movimentacao.MovFim;
import br.com.selteren.logcare.dbdiagnostico.db.fim_movimentacao.MovFimModel;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacao;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumoModel;
import br.com.selteren.logcare.dbdiagnostico.db.lotao.LotaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.ponto_rota_historico.PontoRotaHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta.FormSemEtiquetaModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgController;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;

public class PontoController {

    private final Context mContext;
    private final SharedUtils mSp;
    /**
     * Read once in the constructor, so this instance keeps the insumo-routine setting it saw when
     * it was created, even if the stored value changes later.
     */
    private final boolean rotinaInsumos;

    public PontoController(Context context){
        this.mContext = context;
        mSp = new SharedUtils(context);
        rotinaInsumos = mSp.isRotinaInsumo();
    }

    /**
     * Stores the signature and routine-sheet photo of a stop, then writes every closing field into
     * the Ponto in one save. On transbordo or triagem deliveries, an empty name falls back to the
     * stored deliverer name and an empty signature becomes the text "Sem Assinatura", which then
     * passes the check below and is stored as a signature.
     */
    public void finalizarAtendimentoMaterialBiologico(Ponto ponto, String nome, String rg, String assinatura, String fotoFolhaRotina, String awb) {
        // A single timestamp feeds both horarioFim and operacaoMobile, so the signature rows, the
        // photo rows and the stop all carry the same instant.
        String horarioFim = Utils.getDataHoraAtual("ddMMyyyyHHmmss");
        String operacaoMobile = ImgController.gerarOperacaoMobile(horarioFim, mSp.getIdCel(), 1, String.valueOf(ponto.getIdSol()));

        if (ponto.isTransbordoEntrega() || ponto.isProcessoTriagemEntrega()) {
            if ((nome == null || nome.equals(""))) {
                nome = mSp.getNomeEntregador();
            }
            if ((assinatura == null || assinatura.equals(""))) {
                assinatura = "Sem Assinatura";
            }
            // The last argument is false here, while the QR-code closing path passes true for the
            // same call.
            ObjetoModel.atualizarTodosObjetoParaEntrega(mContext, ponto.getIdMov(), ponto.getIdSol(), ponto.getIdPonto(), ponto.getIdRotaPonto(), false);
        }

        // Needed for the non-transbordo path, where a null or empty signature is never replaced
        // and nothing is stored.
        if (assinatura != null && !assinatura.equals("")) {
            String chave = ImgChaves.getChaveAssinaturaRotaFixaPonto(ponto.getIdSol());
            AssinaturasModel.inserirEmLote(mContext, ImgUtils.dividirAssinaturas(assinatura), operacaoMobile, chave, 1, 1);
        }

        // The photo is split into the 15 parts FotosModel stores.
        if (fotoFolhaRotina != null && !fotoFolhaRotina.equals("")) {
            String chave = ImgChaves.getChaveFotoFolhaRotina(ponto.getIdSol());
            FotosModel.inserirEmLote(mContext, ImgUtils.dividirImagens(fotoFolhaRotina), operacaoMobile, chave, 2, 1);
        }

        // Untagged objects are updated only on the final stop or on transbordo/triagem deliveries.
        if(ponto.isPontoFinal() || ponto.isTransbordoEntrega() || ponto.isProcessoTriagemEntrega()) {
            ObjetoModel.atualizarObjetoSemEtiquetaEntrega(mContext, ponto);
        }

        ponto.setNome(nome);
        ponto.setRg(rg);
        ponto.setHorarioFim(horarioFim);
        ponto.setOperacaoMobile(operacaoMobile);
        // The AWB is kept only for airport locations; every other stop stores an empty string.
        ponto.setAwb(ponto.isLocalAeroporto() ? awb : "");
        ponto.setAssinatura(assinatura);
        ponto.setFolhaRotina(fotoFolhaRotina);

        PontoModel.atualizar(mContext, ponto);
    }

    /**
     * Delegates with transbordo false and empty name and RG, so a stop flagged isTransbordoEntrega
     * closed this way ends up with an empty name and RG.
     */
    public void finalizarPontoDeAtendimento(int idRota, int idMov, int idSol, String latitudeFim, String longitudeFim) {
        finalizarPontoDeAtendimentoByQrCode(idRota, idMov, idSol, latitudeFim, longitudeFim, false, "", "");
    }

    /**
     * Main closing routine. It expects a Ponto row to exist for idSol and non-null coordinate
     * strings, since equals is called on both. The order of steps matters: the redo copy is
     * inserted before the situation changes, the stop is saved, and only then are jobs checked.
     */
    public void finalizarPontoDeAtendimentoByQrCode(int idRota, int idMov, int idSol, String latitudeFim, String longitudeFim, boolean transbordo, String nomeTransbordo, String rgTransbordo) {
        Ponto ponto = PontoModel.getPontoByIdSol(mContext, idSol);

        // An order of 0 means none has been assigned yet, so the stop takes the next one after the
        // highest used in the movement. For example, if the highest is 3, the stop becomes 4.
        if (ponto.getOrdemExecucao() == 0) {
            int maxOrdemPonto = PontoModel.getUltimoPontoAtendido(mContext, idMov);
            ponto.setOrdemExecucao(++maxOrdemPonto);
        }

        // The cached position and its timestamp are used only when both coordinates are empty; if
        // just one is empty, both given values are stored as they are.
        if ((latitudeFim.equals("") && longitudeFim.equals(""))) {
            ponto.setLatitudeFim(mSp.getLatCache());
            ponto.setLongitudeFim(mSp.getLonCache());
            ponto.setDtPosicaoCacheFim(mSp.getDtPosicaoCache());
        } else {
            ponto.setLatitudeFim(latitudeFim);
            ponto.setLongitudeFim(longitudeFim);
        }

        String chaveAssinaturaRotaFixaPonto = ImgChaves.getChaveAssinaturaRotaFixaPonto(ponto.getIdSol());
        String chaveInsumo = ImgChaves.getChaveInsumo(ponto.getIdSol());
        AssinaturasModel.atualizarParaSincronizarInChave(mContext, chaveAssinaturaRotaFixaPonto, chaveInsumo);

        String chaveFotoRomaneio = ImgChaves.getChaveFotoRomaneio(ponto.getIdSol());
        String chaveFotoSolItens = ImgChaves.getChaveFotoSolItens(ponto.getIdSol());
        // Recomputed from the same idSol, so it holds the same key used for the signatures above.
        chaveInsumo = ImgChaves.getChaveInsumo(ponto.getIdSol());
        String chaveCarroVazio = ImgChaves.getChaveCarroVazio(ponto.getIdMov());
        String chaveRQ0545 = ImgChaves.getChaveRQ0545(ponto.getIdSol());
        String chaveFormSemEtiqueta = ImgChaves.getChaveFormSemEtiqueta(ponto.getIdSol());
        String chaveOdometroFim = ImgChaves.getChaveOdometroFim(idRota, ponto.getIdMov());
        // Besides the stop's own keys, the car-empty and final-odometer photos of the whole
        // movement are flagged here too.
        FotosModel.atualizarParaSincronizarInChave(mContext, chaveFotoRomaneio, chaveFotoSolItens, chaveInsumo, chaveCarroVazio, chaveRQ0545, chaveFormSemEtiqueta, chaveOdometroFim);

        // refazerPonto reads isPontoFinal and getRefeito from this instance, which the code below
        // leaves unchanged, so the copy decision rests on the stop as loaded.
        refazerPonto(ponto);

        // A non-final stop is closed outright. The final stop moves to a pending-odometer state
        // instead, and finalizarRota later sets its situation to 10.
        if (!ponto.isPontoFinal()) {
            ponto.setSituacao(Global.ST_PONTO_FINALIZADO);
        } else {
            ponto.setSituacao(Global.ST_PONTO_PENDENTE_ODOMETRO);
        }

        // Either the caller's transbordo flag or the stop's own flag overrides name and RG with
        // the values passed in, even if they are empty, and replaces the signatures.
        if (transbordo || ponto.isTransbordoEntrega()) {
            ponto.setNome(nomeTransbordo);
            ponto.setRg(rgTransbordo);
            ponto.setAssinatura("Sem Assinatura");
            if(rotinaInsumos)
                ponto.setAssinaturaInsumo("Sem Assinatura");
            ObjetoModel.atualizarTodosObjetoParaEntrega(mContext, ponto.getIdMov(), ponto.getIdSol(), ponto.getIdPonto(), ponto.getIdRotaPonto(), true);
            // Insumos are marked as delivered only when the caller passes transbordo; the stop
            // flag alone does not do it.
            if(transbordo){
                ObjetoInsumoModel.atualizarTodosInsumosParaEntrega(mContext, ponto.getIdMov(), ponto.getIdSol(), ponto.getIdPonto());
            }
        }

        ponto.setSincronizar(100);

        PontoModel.atualizar(mContext, ponto);

        // The route counts as finished only when this movement is the current one in SharedUtils
        // and the stop is final; only then is its location history updated.
        boolean rotaFinalizada = mSp.getIdMov() == idMov && ponto.isPontoFinal();

        if (rotaFinalizada) {
            HistoricoLocalizacaoModel.atualizaByIdMov(mContext, ponto.getIdMov());
        }

        // Runs after the save, so the jobs see the updated rows.
        JobsUtils.verificarTodosJobs(mContext);
    }

    /**
     * Closes the route: flags the car and final-odometer photos for sync, records a MovFim row,
     * sets the final stop to situation 10, then clears the route state in SharedUtils last.
     */
    public void finalizarRota(int idPonto, int idMov, int idSol, int idRota) {
        String chaveCarroVazio = ImgChaves.getChaveCarroVazio(idMov);
        String chaveOdometroFim = ImgChaves.getChaveOdometroFim(idRota, idMov);
        FotosModel.atualizarParaSincronizarInChave(mContext, chaveCarroVazio, chaveOdometroFim);
        // Removes every stop with situation -1, which is the value refazerPonto gives its copies.
        // The call takes no idMov, so it is not limited to this movement.
        PontoModel.deletarBySituacao(mContext, -1);

        MovFim movFim = new MovFim();
        movFim.setIdMov(idMov);
        movFim.setIdSol(idSol);
        movFim.setIdRota(idRota);
        movFim.setRota(mSp.getRota());
        movFim.setSincronizar(100);
        movFim.setDataFinaliza(Utils.getDataHoraAtual("dd/MM/yyyy HH:mm:ss"));
        MovFimModel.insere(mContext, movFim);

        ContentValues val = new ContentValues();
        val.put("situacao", Integer.valueOf(10));
        PontoModel.atualizar(mContext, idPonto, val);

        JobsUtils.verificarTodosJobs(mContext);
        mSp.finalizarRota();
    }

    /**
     * Collected count for a request: objects of type 2 in situation 10. The completeness check
     * uses it to decide whether an occurrence is required.
     */
    public int countObjetosColetadosByIdSol(int idSol) {
        return ObjetoModel.countObjetoByIdSolTipoSituacao(mContext, idSol, 2, 10);
    }

    public int countObjetosEntregeByIdSol(int idSol, boolean total) {
        return ObjetoModel.countObjetoByIdSolAndSituacao(mContext, idSol, 20, total);
    }

    public int countObjetoSemEtiquetaByIdMov(int idMov) {
        return ObjetoModel.countObjetoSemEtiquetaByIdMov(mContext, idMov);
    }

    /**
     * Counts insumos in situation 1 for the whole movement (idSol passed as 0).
     * countInsumosEntregues below narrows to situation 2 for one request.
     */
    public int countInsumosPendente(int idMov) {
        return ObjetoInsumoModel.countInsumosBySituacaoAndIdSolAndIdMov(mContext, 1, 0, idMov);
    }

    public int countInsumosEntregues(int idMov, int idSol) {
        return ObjetoInsumoModel.countInsumosBySituacaoAndIdSolAndIdMov(mContext, 2, idSol, idMov);
    }

    /**
     * The car photo counts as present when at least one full image of type 3 exists under the
     * movement's car-empty key.
     */
    public int countFotosCarro(int idMov) {
        String chaveImg = ImgChaves.getChaveCarroVazio(idMov);
        return ImagemCompletaModel.countByChaveAndTipo(mContext, chaveImg, 3);
    }

    public int countObjetosPendentes(int idMov) {
        int situacao10 = 10;
        return ObjetoModel.countObjetoComEtiquetaBySituacao(mContext, situacao10, idMov);
    }

    /**
     * For each synced MovFim, the movement's data is deleted only when every stop is synced.
     * Because equal counts are the only test, a movement with no stops (0 and 0) is also purged.
     * The deletes cover ten tables, with the MovFim and lotao rows removed last.
     */
    public void limparDadosMovimentacoes() {
        for (MovFim mov : MovFimModel.listarTodosSincronizados(mContext)) {
            int total = PontoModel.countPontos(mContext, mov.getIdMov());
            int sincronizados = PontoModel.countPontosSincronizados(mContext, mov.getIdMov());

            if (total == sincronizados) {
                int idMov = mov.getIdMov();
                ObjetoModel.deletarTodosByIdMov(mContext, idMov);
                CaixaModel.deletarTodosByIdMov(mContext, idMov);
                FotosHistoricoModel.deletarByIdMov(mContext, idMov);
                ObjetoInsumoModel.deletarTodosByIdMov(mContext, idMov);
                PontoRotaHistoricoModel.deletarTodosByIdMov(mContext, idMov);
                PontoModel.deletarTodosByIdMov(mContext, idMov);
                FormSemEtiquetaModel.deletarByIdMov(mContext, idMov);
                PontoCaixaModel.deletarByIdMov(mContext, idMov);
                MovFimModel.deleteByIdMov(mContext, idMov);
                LotaoModel.deletarByIdMov(mContext, idMov);
            }
        }
    }

    /**
     * Builds an HTML message from a fixed heading plus one bullet per missing item. finalizado
     * becomes true whenever an item is appended, and only then is the message returned.
     */
    public String conferirAtendimentoParaFinalizacao(Ponto ponto){
        boolean finalizado = false;
        int situacao = ponto.getSituacao();
        String msg = "<b>Existem campos obrigat\u00f3rios pendentes!<br><br></b>";

        // Responsible, signature, occurrence and insumo checks run only for situation 2;
        // transbordo stops skip the name and signature items.
        if (situacao == 2) {
            if (!ponto.isTransbordo() && ponto.isNomeVazio()) {
                msg += "\u2022 Nome do respons\u00e1vel<br>";
                finalizado = true;
            }
            if (!ponto.isTransbordo() && ponto.isAssinaturaVazio()) {
                msg += "\u2022 Assinatura do respons\u00e1vel<br>";
                finalizado = true;
            }

           int countObjetosColetaPonto = countObjetosColetadosByIdSol(ponto.getIdSol());
            int objetosColetados = countObjetosColetaPonto;

            // On the final stop, the movement's untagged objects also count as collected. For
            // example, 0 tagged plus 2 untagged gives 2, so no "Nenhum Material" occurrence is
            // demanded.
            if(ponto.isPontoFinal()){
                objetosColetados += countObjetoSemEtiquetaByIdMov(ponto.getIdMov());
            }
            if(objetosColetados == 0 && ponto.getIdOcorrencia() == 0 && !ponto.isTransbordoEntrega()) {
                msg += "\u2022 Ocorr\u00eancia (Nenhum Material)<br>";
                finalizado = true;
            }
            // An insumo signature is required only when this stop delivered at least one insumo.
            // On the final stop, the movement's pending count must also equal what this stop
            // delivered.
            if (rotinaInsumos) {
                int countInsumosEntregues = countInsumosEntregues(ponto.getIdMov(), ponto.getIdSol());
                if (countInsumosEntregues > 0 && !ponto.posssuiAssinaturaInsumo()) {
                    msg += "\u2022 Assinatura do respons\u00e1vel (Insumo)<br>";
                    finalizado = true;
                }
                if (ponto.isPontoFinal()) {
                    int countInsumosPendente = countInsumosPendente(ponto.getIdMov());
                    if (countInsumosPendente != countInsumosEntregues) {
                        msg += "\u2022 Entregar todos os insumos<br>";
                        finalizado = true;
                    }
                }
            }
        }

        // The final-stop checks run whatever the situation. A final stop in situation 2 can
        // therefore list both insumo messages.
        if (ponto.isPontoFinal()) {
            if (ponto.isOdoFianlVazio()) {
                msg += "\u2022 Od\u00f4metro Final<br>";
                finalizado = true;
            }

            int countFotosCarro = countFotosCarro(ponto.getIdMov());
            if (countFotosCarro == 0) {
                msg += "\u2022 Foto do ve\u00edculo<br>";
                finalizado = true;
            }

            int countObjetosPendenteTotal = countObjetosPendentes(ponto.getIdMov());
            if (countObjetosPendenteTotal > 0) {
                msg += "\u2022 Entergar todos os materiais!<br>";
                finalizado = true;
            }

            int countInsumosPendente = countInsumosPendente(ponto.getIdMov());
            if (countInsumosPendente > 0) {
                msg += "\u2022 Entergar todos os insumos!<br>";
                finalizado = true;
            }
        }

        return !finalizado ? "" : msg;
    }

    /**
     * Returns true while insumos still block the caller. With the routine on and 3 pending: if
     * entregarInsumo is true, it returns false when 3 were delivered and true when 1 was; if
     * entregarInsumo is false, it returns true unless isFinaliza2 is set. With 0 pending, or the
     * routine off, it always returns false.
     */
    public boolean confereInsumos(int idMov, int idSol, boolean entregarInsumo, boolean isFinaliza2) {
        if (rotinaInsumos) {
            int total = countInsumosPendente(idMov);
            int entregues = countInsumosEntregues(idMov, idSol);

            if (total == 0) {//nao existe insumos para entregar
                return false;
            }
            if(entregarInsumo){
                return total != entregues;// ainda existe insumos para entregar
            }else if (!isFinaliza2) {//diferente de finaliza2
                return true;//possui insumos pendente para o ponto atual
            }else{
                return false;
            }
        }
        return false;
    }

    public void iniciarAtendimento(Ponto ponto){
        // A local SharedUtils hides the field of the same name for the rest of this method.
        SharedUtils mSp = new SharedUtils(mContext);
        // Saves the arrival time, situation and start coordinates, then passes idSol and idPonto
        // to registrarHistoricoInfo. setNovoHistoricoPosicao reads the history ids back from
        // SharedUtils.
        PontoModel.atualizarHorarioChegada(mContext, ponto.getIdSol(), ponto.getHorarioChegada(), ponto.getSituacao(), ponto.getLatitudeInicio(), ponto.getLongitudeInicio());
        mSp.registrarHistoricoInfo(ponto.getIdSol(), ponto.getIdPonto());
    }

    /**
     * Inserts a blank redo copy of a stop that is not final. The copy uses negated ids, for
     * example idSol 57 becomes -57, so looking up the negated idSol finds any existing copy and
     * stops a duplicate. The copy gets refeito 1, so closing the copy never creates another copy.
     */
    public void refazerPonto(Ponto pontoAtual) {
        Ponto pontoNovoRefazer = PontoModel.getPontoByIdSol(mContext, pontoAtual.getIdSol() * -1);

        boolean naoExiste = pontoNovoRefazer == null;
        if (naoExiste && !pontoAtual.isPontoFinal() && pontoAtual.getRefeito() == 0) {
            pontoNovoRefazer = new Ponto();
            pontoNovoRefazer.setIdMov(pontoAtual.getIdMov());
            pontoNovoRefazer.setIdPonto(pontoAtual.getIdPonto());
            pontoNovoRefazer.setIdRota(pontoAtual.getIdRota());
            pontoNovoRefazer.setPonto(pontoAtual.getPonto());
            pontoNovoRefazer.setEndereco(pontoAtual.getEndereco());
            pontoNovoRefazer.setBairro(pontoAtual.getBairro());
            pontoNovoRefazer.setCidade(pontoAtual.getCidade());
            pontoNovoRefazer.setJanelaInicio(pontoAtual.getJanelaInicio());
            pontoNovoRefazer.setJanelaFim(pontoAtual.getJanelaFim());
            pontoNovoRefazer.setColeta(pontoAtual.getColeta());
            pontoNovoRefazer.setEntrega(pontoAtual.getEntrega());
            pontoNovoRefazer.setTipoPonto(pontoAtual.getTipoPonto());
            pontoNovoRefazer.setTipoLocal(pontoAtual.getTipoLocal());
            pontoNovoRefazer.setCaixa(pontoAtual.getCaixa());
            pontoNovoRefazer.setIdSol((pontoAtual.getIdSol() * -1));//id negativo
            pontoNovoRefazer.setIdRotaPonto((pontoAtual.getIdRotaPonto() * -1));//id negativo
            pontoNovoRefazer.setTipoOperacao(pontoAtual.getTipoOperacao());
            // Any dZero other than 1 becomes 0.
            pontoNovoRefazer.setdZero(pontoAtual.getdZero() == 1 ? 1 : 0);
            // Situation -1 keeps the copy apart from real stops, and finalizarRota deletes every
            // stop in that state.
            pontoNovoRefazer.setSituacao(-1);
            pontoNovoRefazer.setHorarioInicioAtendimento("");
            pontoNovoRefazer.setHorarioFim("");
            pontoNovoRefazer.setHorarioChegada("");
            pontoNovoRefazer.setLatitudeInicio("");
            pontoNovoRefazer.setLatitudeFim("");
            pontoNovoRefazer.setLongitudeInicio("");
            pontoNovoRefazer.setLongitudeFim("");
            pontoNovoRefazer.setNome("");
            pontoNovoRefazer.setRg("");
            pontoNovoRefazer.setAssinatura("");
            pontoNovoRefazer.setDtPosicaoCacheInicio("");
            pontoNovoRefazer.setDtPosicaoCacheFim("");
            pontoNovoRefazer.setOperacaoMobile("");
            pontoNovoRefazer.setOrdemExecucao(0);
            pontoNovoRefazer.setAwb("");
            pontoNovoRefazer.setRefeito(1);
            pontoNovoRefazer.setIdOcorrencia(0);
            pontoNovoRefazer.setOcorrencia("");

            PontoModel.inserir(mContext, pontoNovoRefazer);
        }
    }

    /**
     * Adds a location-history row tied to the history ids in SharedUtils. Source 1 means the
     * stop's own start coordinates were used, and 3 means the cached position was used.
     */
    public void setNovoHistoricoPosicao(Ponto ponto) {
        SharedUtils sp = new SharedUtils(mContext);

        String latitude = String.valueOf(ponto.getLatitudeInicio());
        String longitude = String.valueOf(ponto.getLongitudeInicio());
        int fontePosicao = 1;

        // sem posicao no ponto: usa a posicao em cache
        if (latitude.equals("") || longitude.equals("")) {
            latitude = sp.getLatCache();
            longitude = sp.getLonCache();
            fontePosicao = 3;
        }

        // The timestamp uses the same ddMMyyyyHHmmss format as the closing time.
        HistoricoLocalizacaoModel.insere(mContext, new HistoricoLocalizacao(latitude, longitude, sp.getIdMovHist(), sp.getIdSolHist(), sp.getidPontoHist(), Utils.getDataHoraAtual("ddMMyyyyHHmmss"), fontePosicao));
    }
}
