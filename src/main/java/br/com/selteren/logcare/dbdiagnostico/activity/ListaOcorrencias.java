/*
 * Shows the occurrence types that apply to one delivery or collection point, lets the user tick
 * them, and saves the chosen ones onto that point. The point arrives in the intent, and the list
 * query uses it together with counts of its objects. Ticked rows collect in ocorrSelecionada,
 * which the photo button and the confirm flow both read. On confirm, the first ticked id and a
 * comma-joined text of all descriptions are saved. origem 1 then reads GPS for six seconds before
 * FinalizaTask closes the point, queues it and its photo for sync, and finishes. origem 2 simply
 * finishes after saving.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.BuscaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivityGps;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.Ocorrencia;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.OcorrenciaModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.FotosActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistorico;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.OcorrenciaAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ListaOcorrencias extends BaseActivityGps implements ApiListener
{
    /**
     * Read from the intent and defaulting to 0. Only 1 shows the photo button, keeps photos and
     * runs the GPS finalize step, and only 2 closes the screen right after saving.
     */
    private int origem;
    private int tipo;
    /**
     * Set once in onCreate and paired with chave wherever photos are launched, counted, deleted or
     * queued, so all four touch the same set of images.
     */
    private int tipoFoto;
    private int semLeitura;

    private SharedUtils sp;
    private Ponto ponto;
    private ListView lv;
    private Button btnFoto;
    private Button btnConfirmarOcorrencia;
    /**
     * Derived from the point's solicitation id, so it needs ponto to be read before it is built.
     */
    private String chave;

    private List<Ocorrencia> ocorrencias = new ArrayList<>();
    /**
     * Holds the rows currently ticked, in tick order. It is replaced by an empty list each time
     * the list is reloaded.
     */
    private List<Ocorrencia> ocorrSelecionada = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_ocorrencias);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Ocorrência");
        setSupportActionBar(toolbar);

        sp = new SharedUtils(getApplicationContext());
        permissao = new PermissaoUtils(this);
        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        // A missing extra gives 0. That takes neither the origem 1 nor the origem 2 branch, so a
        // confirm only saves the point.
        origem = getIntent().getIntExtra("origem", 0);
        tipo = getIntent().getIntExtra("tipo", 0);
        semLeitura = getIntent().getIntExtra("semLeitura", 0);

        btnConfirmarOcorrencia = findViewById(R.id.btnConfirmarOcorrencia);
        btnConfirmarOcorrencia.setOnClickListener(view ->
                PerguntaDialog.newDialog("Ocorrência", "<br>Confirma registro de ocorrência?", this::confirmaOcorrencia).show(getSupportFragmentManager(), "alert_ocorrencia"));

        btnFoto = findViewById(R.id.btnFoto);
        btnFoto.setOnClickListener(v -> acaoBtnTirarFoto());
        if (origem != 1) btnFoto.setVisibility(View.GONE);

        tipoFoto = 6;
        // Uses ponto straight away, so the intent must carry a "ponto" extra or this line throws.
        chave = ImgChaves.getChaveOcorrencia(ponto.getIdSol());

        lv = findViewById(R.id.listaOcorrencia);
        conferirOcorrencias();
        carregaLista();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Runs off the main thread so the database delete does not block the screen while it
        // closes.
        new Thread(this::limparFotos).start();
    }

    public void carregaLista()
    {
        // Reset before the adapter is replaced, because ticks made on the old rows would no longer
        // match any visible checkbox.
        ocorrSelecionada = new ArrayList<>();

        int countObjeto = ObjetoModel.countObjeto(getApplicationContext(), ponto.getIdMov(), ponto.getIdSol(), ponto.getColeta());
        // At the final point, objects without a label for the whole movement are added to the
        // tagged count. For example, 3 counted objects plus 2 without a label gives 5, which is
        // passed to the occurrence query.
        int totalObjetos = (ponto.isPontoFinal()) ? countObjeto + ObjetoModel.countObjetoSemEtiqueta(this, ponto.getIdMov()) : countObjeto;
        ocorrencias = OcorrenciaModel.listaOcorrenciasByTipoAndOperacao(this, tipo, sp.getTipoOperacao(), ponto.getClienteSolicita(), totalObjetos, semLeitura);
        lv.setAdapter(new OcorrenciaAdapter(this, ocorrencias, this::onChecked));
    }

    private void onChecked(boolean isChecked, Ocorrencia ocorrencia)
    {
        // Unticking removes the first entry equal to the row, so the list keeps the same rows as
        // the checkboxes.
        if (isChecked) ocorrSelecionada.add(ocorrencia);
        else ocorrSelecionada.remove(ocorrencia);
    }

    public void conferirOcorrencias()
    {
        // If nothing is stored locally, the list would be empty, so the user is offered a sync
        // instead.
        int total = OcorrenciaModel.countTotal(this);
        if (total == 0)
            PerguntaDialog.newDialog("Atenção!", "Não encontramos nenhuma ocorrência registrada no sistema, deseja sincronizar as ocorrências?", this::sincronizarOcorrencia).show(getSupportFragmentManager(), "pergunta_alert");
    }

    private void acaoBtnTirarFoto()
    {
        btnFoto.setEnabled(false);
        new Thread(() ->
        {
            // Only the first ticked occurrence that needs a photo opens the camera screen, with a
            // limit of one photo. That one image covers the others too, since the confirm check
            // counts images by key and type only.
            for (Ocorrencia o : ocorrSelecionada)
            {
                if (o.isFotoObrigatoria())
                {
                    FotosHistorico fotosHistorico = new FotosHistorico();
                    fotosHistorico.setIdMov(ponto.getIdMov());
                    fotosHistorico.setIdSol(ponto.getIdSol());
                    fotosHistorico.setChave(chave);
                    fotosHistorico.setTipoFoto(tipoFoto);

                    Intent it = new Intent(ListaOcorrencias.this, FotosActivity.class);
                    it.putExtra("chaveFoto", chave);
                    it.putExtra("tipoFoto", tipoFoto);
                    it.putExtra("limiteFoto", 1);
                    it.putExtra("fotoHistorico", fotosHistorico);
                    it.putExtra("fotoInfo", "Tire uma foto para registrar junto a sua ocorrência");
                    startActivity(it);

                    // The button is enabled again as soon as the camera screen is launched, so the
                    // user can tap it once more after returning.
                    runOnUiThread(() -> btnFoto.setEnabled(true));
                    return;
                }
            }
            runOnUiThread(() -> btnFoto.setEnabled(true));
            msg("Nenhuma ocorrência com foto obrigatória!", true);
        }).start();
    }

    private void limparFotos()
    {
        // Photos are only kept for origem 1, where FinalizaTask marks them for sync. For other
        // origins, anything stored under this key and type is removed when the screen closes.
        if (origem != 1) FotosModel.deletarByChaveAndTipo(getApplicationContext(), chave, tipoFoto);
    }

    public void confirmaOcorrencia()
    {
        // Disabled so a second tap cannot start a parallel save. Each early exit below enables it
        // again.
        btnConfirmarOcorrencia.setEnabled(false);
        // Copied on the UI thread so later checkbox changes do not affect the running check.
        List<Ocorrencia> ocorrSelecionada = new ArrayList<>(this.ocorrSelecionada);
        new Thread(() ->
        {
            if (ocorrSelecionada.size() == 0)
            {
                runOnUiThread(() -> btnConfirmarOcorrencia.setEnabled(true));
                msg("Escolha pelo menos uma ocorrência");
                return;
            }

            for (Ocorrencia o : ocorrSelecionada)
            {
                // Any one stored image under this key and type satisfies every occurrence that
                // needs a photo. Only origem 1 takes and keeps that photo, so only it asks for one.
                if (origem == 1 && o.isFotoObrigatoria() && ImagemCompletaModel.countByChaveAndTipo(getApplicationContext(), chave, tipoFoto) == 0)
                {
                    runOnUiThread(() -> btnConfirmarOcorrencia.setEnabled(true));
                    msg("Foto Obrigatória!");
                    return;
                }
            }

            String descricoes = "";
            // Holds the first non-zero id among the ticked rows. For example, ticks [id 5 "A", id
            // 9 "B"] give idOcor 5 and descricoes "A, B".
            int idOcor = 0;
            for (int index = 0; index < ocorrSelecionada.size(); index++)
            {
                if (idOcor == 0) idOcor = ocorrSelecionada.get(index).get_id();
                descricoes += (!descricoes.equals("")) ? ", " + ocorrSelecionada.get(index).getOcorrencia() : ocorrSelecionada.get(index).getOcorrencia();
            }
            ponto.setIdOcorrencia(idOcor);
            ponto.setOcorrencia(descricoes);
            // Saved before the origem branch, so the chosen occurrences are stored even if the
            // location permission check fails below.
            PontoModel.atualizar(this, ponto);

            if (origem == 1)
            {
                if (permissao.confereLocalizacao())
                {
                    runOnUiThread(() ->
                    {
                        progressDialog(this, "Sincronizando dados, aguarde até o fim do processo.");
                        // While the six-second timer waits, onLocationChanged writes any fresh fix
                        // into the point's end coordinates, and FinalizaTask then saves them.
                        startLocation();
                        timerGps = new Timer();
                        timerGps.schedule(new FinalizaTask(), 6000);
                    });
                }
                else
                {
                    runOnUiThread(() -> btnConfirmarOcorrencia.setEnabled(true));
                }
            }
            else if (origem == 2)
            {
                finish();
            }
        }).start();
    }

    @Override
    public void onLocationChanged(Location location)
    {
        super.onLocationChanged(location);

        // A fix is only used when both coordinates came through as non-empty, so a partial update
        // leaves the earlier end position as it was.
        if (!latitude.equals("") && !longitude.equals(""))
        {
            ponto.setLatitudeFim(latitude);
            ponto.setLongitudeFim(longitude);
        }
    }

    /**
     * Runs once on the Timer's own thread after the six-second GPS window. It cancels the timer
     * and stops location updates before it writes the finished point.
     */
    private class FinalizaTask extends TimerTask
    {
        @Override
        public void run()
        {
            timerGps.cancel();
            stopLocation();

            String data = Utils.getDataHoraAtual("ddMMyyyyHHmmss");
            // Builds an operation id from the finish timestamp and the phone number set in
            // preferences.
            String operacaoMobile = data + "_" + sp.getNumCel();

            // salva
            ponto.setNome("");
            ponto.setRg("");
            ponto.setSituacao(Global.ST_PONTO_FINALIZADO);
            ponto.setHorarioFim(data);
            ponto.setAssinatura("");
            ponto.setDtPosicaoCacheInicio("");
            ponto.setDtPosicaoCacheFim("");
            ponto.setOperacaoMobile(operacaoMobile);

            // A null or empty start coordinate is replaced with the cached position and its
            // timestamp. The end coordinates below are handled the same way.
            if (ponto.getLatitudeInicio() == null || ponto.getLongitudeInicio() == null || ponto.getLatitudeInicio().equals("") || ponto.getLongitudeInicio().equals(""))
            {
                ponto.setLatitudeInicio(sp.getLatCache());
                ponto.setLongitudeInicio(sp.getLonCache());
                ponto.setDtPosicaoCacheInicio(sp.getDtPosicaoCache());
            }
            // Passes 1 as the first argument. The second is 1 only when an occurrence id above
            // zero was saved on the point, and 0 otherwise.
            sp.somarQtdeMovimentacoes(1, (ponto.getIdOcorrencia() > 0) ? 1 : 0);

            if (ponto.getLatitudeFim() == null || ponto.getLongitudeFim() == null || ponto.getLatitudeFim().equals("") || ponto.getLongitudeFim().equals(""))
            {
                ponto.setLatitudeFim(sp.getLatCache());
                ponto.setLongitudeFim(sp.getLonCache());
                ponto.setDtPosicaoCacheFim(sp.getDtPosicaoCache());
            }

            // A point with no execution order is placed after the last one already served in this
            // movement. For example, if the last served point is 3, this one becomes 4.
            if (ponto.getOrdemExecucao() == 0)
            {
                int ultimoPontoAtendido = PontoModel.getUltimoPontoAtendido(getApplicationContext(), ponto.getIdMov());
                ponto.setOrdemExecucao(ultimoPontoAtendido + 1);
            }

            ponto.setSincronizar(100);
            PontoModel.atualizar(getApplicationContext(), ponto);

            // Queues the occurrence photo for sync under the same key and type used when it was
            // taken.
            FotosModel.atualizarParaSincronizarByChaveAndTipo(getApplicationContext(), chave, tipoFoto);

            JobsUtils.verificarTodosJobs(getApplicationContext());

            closeProgressDialog();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_ocorrencia, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.actionSincOcorrencias)
        {
            sincronizarOcorrencia();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void sincronizarOcorrencia()
    {
        BuscaOcorrencias requestOcorrencia = new BuscaOcorrencias(getApplicationContext(), ApiRequestCode.API_BUSCA_OCORRENCIAS, this);
        requestOcorrencia.run();
    }

    @Override
    public void onApiLoading(ApiRequestCode code, Bundle data)
    {
        openLoading(this, "Sincronizando ocorrências, não desligue o celular!");
    }

    @Override
    public void onApiFinish(ApiRequestCode code, Bundle data)
    {
        closeLoading();
        // A missing status key counts as 0, so it is shown as a failure. On success the list is
        // reloaded, which clears any current ticks.
        if (data.getInt("status", 0) == 1)
        {
            msg("Ocorrências carregada com sucesso.");
            carregaLista();
        }
        else
        {
            msg("Erro ao sincronizar, verifique a sua conexão. Tente novamente.");
        }
    }

    @Override
    public void onApiError(ApiRequestCode code, Bundle data)
    {
        closeLoading();
        msg("Erro ao sincronizar, verifique a sua conexão. Tente novamente.");
    }
}
