/*
 * Entry hub that, on every resume, decides whether the user belongs elsewhere. It checks in order:
 * an open movement (to Atividades or ListaPontos), pending points (to ListaPendentes), a stored
 * dedicated movement (to InicioRotaDedicada) and a stored dedicated journey (to
 * IndexJornadaDedicada). The first match wins. Only when none applies are the operation boxes
 * shown, based on the deliverer's permissions. Each redirect passes the loaded deliverer, journey
 * and movement as extras and closes the hub. Another button asks before stopping GPS tracking and
 * closing the app.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.dedicadas.IndexJornadaDedicada;
import br.com.selteren.logcare.dbdiagnostico.activity.dedicadas.InicioRotaDedicada;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_jornada.JornadaDedicada;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_jornada.JornadaDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_movimentacao.MovimentacaoDedicada;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_movimentacao.MovimentacaoDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.db.entregador.Entregador;
import br.com.selteren.logcare.dbdiagnostico.db.entregador.EntregadorModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_download.ListaPendentes;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

public class IndexApps extends BaseActivity {

    private ConstraintLayout boxBiologico, boxDedicado;

    private SharedUtils sp;

    /**
     * Loaded once in onCreate from the stored deliverer id, then used for box permissions and
     * passed along in every navigation.
     */
    private Entregador entregador;

    /**
     * Stays null unless conferirAtendimento loads it; goTo sends it as an extra even when null.
     */
    private JornadaDedicada jornadaDedicada = null;

    private MovimentacaoDedicada mov = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_apps);

        sp = new SharedUtils(getApplication());

        entregador = EntregadorModel.getEntregadorById(getApplicationContext(), sp.getIdEntregador());

        inflateXml();
    }

    @Override
    protected void onResume() {
        super.onResume();
        conferirAtendimento();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding both boxes on pause means that after a return they stay hidden until
        // getPermissaoEntregador shows them again, or are never shown if the user is redirected.
        boxBiologico.setVisibility(View.GONE);
        boxDedicado.setVisibility(View.GONE);
    }

    private void conferirAtendimento(){
        int qntPendentes;
        if (sp.getIdMov() > 0){
            // Atividades needs both the start-activities flag and a positive route id; any other
            // open movement goes to ListaPontos.
            if (sp.getIniciarAtividades() && sp.getIdRota() > 0){
                goTo(Atividades.class);
            }else {
                goTo(ListaPontos.class);
            }
            return;
        }

        // Reached only when the stored movement id is not positive; it counts points with
        // situation code 3 for that id.
        qntPendentes = PontoModel.countPontosBySituacao(getApplicationContext(),sp.getIdMov(),3,false);

        if (qntPendentes > 0){
            goTo(ListaPendentes.class);
            return;
        }

        mov = MovimentacaoDedicadaModel.get(getApplicationContext());

        if (mov != null){
            goTo(InicioRotaDedicada.class);
            return;
        }

        // Only consulted when no dedicated movement is stored, so an active movement takes
        // precedence over the journey.
        jornadaDedicada = JornadaDedicadaModel.get(getApplicationContext());

        if (jornadaDedicada != null) {
            goTo(IndexJornadaDedicada.class);
            return;
        }

       getPermissaoEntregador();
    }

    private void goTo(Class classe){
        Intent it = new Intent(IndexApps.this, classe);
        it.putExtra("jornadaDedicada",jornadaDedicada);
        it.putExtra("entregador",entregador);
        it.putExtra("movDedicada",mov);
        startActivity(it);
        // Closing the hub after each redirect keeps Back from landing on it; the next launch
        // routes again from onResume.
        finish();
    }

    private void acaoBtnApoio(){
        goTo(ListaRotas.class);
    }

    private void acaoBtnDedicada(){
        goTo(IndexJornadaDedicada.class);
    }

    private void acaoBtnFimTrabalho(){
        PerguntaDialog dialog = PerguntaDialog.newDialog("Finalizar GPS",
                "Deseja realmente desativar o restreio GPS?<br><br><i>Aplicativo sera encerrado após confirmação.</i>",
                () -> {
                    // The GPS updates are removed and every activity in the task is closed only
                    // when the Login service exists. Otherwise confirming does nothing.
                    if (Login.mService != null){
                        Login.mService.removeLocationUpdates();
                        finishAffinity();
                    }
                });

        dialog.show(getSupportFragmentManager(),"rotina_trabalho_fragment");

    }

    private void inflateXml(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Selecione uma operação");
        setSupportActionBar(toolbar);

        // Example: an italic subtitle such as "<number> | <status> | v.<version>" built from the
        // stored phone number and two string resources.
        String subTitle = String.format("<i>%s | %s | v.%s</i>",sp.getNumCel(),
                getResources().getString(R.string.statusApp),
                getResources().getString(R.string.versaoApp));
        setSubTituloToolbar(StringXmlUtils.getHtml(subTitle));

        boxBiologico = findViewById(R.id.boxBiologico);
        boxBiologico.setOnClickListener(v -> acaoBtnApoio());

        boxDedicado = findViewById(R.id.boxDedicado);
        boxDedicado.setOnClickListener(v -> acaoBtnDedicada());

        Button btnFimTrabalho = findViewById(R.id.btnFimTrabalho);
        btnFimTrabalho.setOnClickListener(v -> acaoBtnFimTrabalho());

    }

    private void getPermissaoEntregador(){
        // Permissions are a comma-separated list compared without trimming. Example:
        // "aLogcare,outro" shows the box, but "outro, aLogcare" does not, because the second entry
        // keeps its leading space.
        String[] apps = entregador.getAplicativo().split(",");

        for (String app : apps){
            if ("aLogcare".equals(app))
                boxBiologico.setVisibility(View.VISIBLE);
        }

        // The dedicated box appears only when the stored dedicated-operation value is exactly 1.
        if (sp.getOperacaoDedicada() == 1){
            boxDedicado.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ponto_pendente, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.actionPontosPendentes){
            Intent intent = new Intent(IndexApps.this, ListaPendentes.class);
            // Opened on top of the hub without finishing it, unlike the automatic redirect to the
            // same screen.
            intent.putExtra("operacao",1);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
