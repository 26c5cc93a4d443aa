/*
 * Static helpers for route points. They mark the arrival at a point, record a location history
 * entry and insert a redo copy of a point. The history helpers use SharedUtils: iniciarAtendimento
 * registers the point and occurrence, and setNovoHistoricoPosicao reads the stored history ids and
 * cached position.
 */
package br.com.selteren.logcare.dbdiagnostico.utils;

import android.content.Context;

import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacao;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;

public class PontosUtils {
    /**
     * Sets the point's arrival time to now, formatted ddMMyyyyHHmmss, with the value 2 and no start
     * coordinates. It then registers the point and occurrence for history.
     */
    public static void iniciarAtendimento(Context context, int idPonto, int idOcorrencia){
        SharedUtils sharedUtils = new SharedUtils(context);
        PontoModel.atualizarHorarioChegada(context, idPonto, Utils.getDataHoraAtual("ddMMyyyyHHmmss"), 2, "", "");
        sharedUtils.registrarHistoricoInfo(idPonto, idOcorrencia);
    }

    public static void setNovoHistoricoPosicao(Context context, Ponto ponto){
        SharedUtils sp = new SharedUtils(context);
        // Uses the point's start coordinates when present. The entry is then tagged with
        // coordinate type 1.
        String lat = String.valueOf(ponto.getLatitudeInicio());
        String lon = String.valueOf(ponto.getLongitudeInicio());
        int tipoCoord = 1;
        // Sem coordenadas no ponto: usa a última posição em cache
        if(lat.equals("") || lon.equals("")){
            tipoCoord = 3;
            lat = sp.getLatCache();
            lon = sp.getLonCache();
        }
        // The movement, request and point ids come from the history values kept in SharedUtils,
        // not from the given point.
        HistoricoLocalizacaoModel.insere(context, new HistoricoLocalizacao(lat, lon, sp.getIdMovHist(), sp.getIdSolHist(), sp.getidPontoHist(),
                Utils.getDataHoraAtual("ddMMyyyyHHmmss"), tipoCoord));
    }

    public static void refazerPonto(Context context, Ponto ponto){
        // Builds a new point that copies the identity, address, time window and operation fields
        // of the given one and clears all execution data.
        Ponto refazerPonto = new Ponto();
        refazerPonto.setIdMov(ponto.getIdMov());
        refazerPonto.setIdPonto(ponto.getIdPonto());
        refazerPonto.setIdRota(ponto.getIdRota());
        refazerPonto.setPonto(ponto.getPonto());
        refazerPonto.setEndereco(ponto.getEndereco());
        refazerPonto.setBairro(ponto.getBairro());
        refazerPonto.setCidade(ponto.getCidade());
        refazerPonto.setJanelaInicio(ponto.getJanelaInicio());
        refazerPonto.setJanelaFim(ponto.getJanelaFim());
        refazerPonto.setColeta(ponto.getColeta());
        refazerPonto.setEntrega( ponto.getEntrega());
        refazerPonto.setTipoPonto(ponto.getTipoPonto());
        refazerPonto.setTipoLocal(ponto.getTipoLocal());
        refazerPonto.setCaixa(ponto.getCaixa());
        // The request and route-point ids are negated, for example 57 becomes -57, while a zero id
        // stays 0.
        refazerPonto.setIdSol(ponto.getIdSol() * -1);
        refazerPonto.setIdRotaPonto(ponto.getIdRotaPonto() * -1);
        refazerPonto.setHorarioInicioAtendimento("");
        refazerPonto.setHorarioFim("");
        refazerPonto.setHorarioChegada("");
        refazerPonto.setLatitudeInicio("");
        refazerPonto.setLatitudeFim("");
        refazerPonto.setLongitudeInicio("");
        refazerPonto.setLongitudeFim("");
        refazerPonto.setNome("");
        refazerPonto.setRg("");
        refazerPonto.setAssinatura("");
        refazerPonto.setDtPosicaoCacheInicio("");
        refazerPonto.setDtPosicaoCacheFim("");
        refazerPonto.setOperacaoMobile("");
        refazerPonto.setOrdemExecucao(0);
        refazerPonto.setAwb("");
        // The copy starts with situation -1, is flagged as redone with refeito 1 and has no
        // occurrence.
        refazerPonto.setSituacao(-1);
        refazerPonto.setTipoOperacao(ponto.getTipoOperacao());
        refazerPonto.setRefeito(1);
        refazerPonto.setIdOcorrencia(0);
        refazerPonto.setOcorrencia("");
        // Any dZero value other than 1 is stored as 0.
        refazerPonto.setdZero(ponto.getdZero() == 1 ? 1 : 0);
        // The copy is inserted as a new row, and this method leaves the given point unchanged.
        PontoModel.inserir(context, refazerPonto);
    }
}
