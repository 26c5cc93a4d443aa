/*
 * Lists points with situation -1 and lets the user redo one after confirming. The redo runs on a
 * worker thread: it refuses when the point's movement already has a point in situation 2,
 * otherwise it reads location for six seconds, stamps an arrival time and starts attendance if
 * none was recorded, stores a position-history entry and opens the next screen. The list is
 * reloaded on every resume.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivityGps;
import br.com.selteren.logcare.dbdiagnostico.assistant.controller.PontoController;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.PontoAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;

import java.util.ArrayList;
import java.util.List;

public class RefazerPonto extends BaseActivityGps {

    private ListView lv;

    /**
     * Replaced on every reload; ponto is set by the item click and then read by the worker thread
     * started after confirmation.
     */
    private List<Ponto> pontos = new ArrayList<>();
    private PontoController pontoController;
    private Ponto ponto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refazer_ponto);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Refazer ponto");
        setSupportActionBar(toolbar);

        permissao = new PermissaoUtils(this);
        pontoController = new PontoController(getApplicationContext());

        lv = findViewById(R.id.listaPontos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        carregaLista();
    }

    public void carregaLista() {
        // The list holds only points whose situation is -1.
        pontos = PontoModel.listaPontosBySituacao(getApplicationContext(), -1);
        lv.setAdapter(new PontoAdapter(this, pontos));
        lv.setOnItemClickListener((parent, view, position, id) -> {

            // ponto is chosen before the dialog shows, and startLocationUpdates runs only if the
            // user confirms.
            ponto = pontos.get(position);

            PerguntaDialog.newDialog(
                            "Confirmar Refazer Ponto"
                            , "Confirma refazer o ponto selecionado?"
                            , this::startLocationUpdates)
                    .show(getSupportFragmentManager(), "alert_refazer_ponto");

        });
    }

    protected void startLocationUpdates(){
        // Nothing happens unless the location permission check passes.
        if (permissao.confereLocalizacao()){
            openLoading(this, "Sincronizando dados, não desligue o celular");

            new Thread(() -> {
                try{
                    // conferir pontos em atendimento
                    int numPontoAtendimento = PontoModel.countPontosBySituacao(
                            getApplicationContext(), ponto.getIdMov(), 2, false);
                    // Counts points of the same movement in situation 2; any such point blocks the
                    // redo and shows a message instead.
                    if (numPontoAtendimento <=0) {

                        // iniciar a captura da localização e aguardar a leitura
                        startLocation();
                        // The fixed six-second wait gives the base class time to fill latitude and
                        // longitude; whatever those fields hold afterwards is stored as the start
                        // position.
                        Thread.sleep(6 * 1000);

                        ponto.setLatitudeInicio(latitude);
                        ponto.setLongitudeInicio(longitude);

                        // Only a point with no arrival time gets one, in ddMMyyyyHHmmss form:
                        // two-digit day and month, four-digit year, then hours, minutes and
                        // seconds, 14 digits with no separators.
                        if (ponto.getHorarioChegada().equals("")) {
                            ponto.setHorarioChegada(Utils.getDataHoraAtual("ddMMyyyyHHmmss"));
                            // situacao em atendimento.
                            ponto.setSituacao(Global.ST_PONTO_EM_ATENDIMENTO);
                            pontoController.iniciarAtendimento(ponto);
                        }

                        stopLocation();

                        pontoController.setNovoHistoricoPosicao(ponto);

                        goTo(ponto);
                    }else{
                        msg("Já existe ponto em atenditmento!", true);
                    }
                }catch (Exception e){
                    Log.e(TAG, "startLocationUpdates: Erro", e);
                    msg("Erro ao refazer o ponto, tente novamente.", true);
                }finally {
                    // Runs on every path, including the blocked and failed ones, so the loading
                    // dialog always closes.
                    closeLoading();
                }
            }).start();
        }
    }

    // navigation helpers
    private void goTo(Ponto ponto){
        Intent intent = new Intent(this, IndexPonto.class);

        // A collection point without a registered temperature box goes to ListaCaixaPonto first;
        // every other point goes straight to IndexPonto.
        if(!ponto.isCaixaTemperaruraRegistrada() && ponto.isColeta()){
            intent = new Intent(this, ListaCaixaPonto.class);
        }

        // Passing the point as an extra needs Ponto to be Serializable or Parcelable; finish then
        // removes this list from the back stack.
        intent.putExtra("ponto", ponto);
        startActivity(intent);
        finish();
    }
}
