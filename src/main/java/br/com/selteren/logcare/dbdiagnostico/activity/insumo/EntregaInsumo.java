/*
 * Delivers collected supplies at a point passed in the intent. A scanned or typed label is looked
 * up among stored rows; a row still in situacao 1 is given the point's idPonto and idSol, a
 * delivery date and time, and situacao 2. carregaLista recounts delivered versus pending rows and
 * decides whether the finalize button is enabled. Deleting from the context menu returns a row to
 * situacao 1, and finalizing opens FinalizaEntregaInsumo with the point and the semLeitura flag
 * and closes this screen.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.insumo;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumo;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.BarcodeScanner;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.EntregaInsumosAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.FormDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.List;

public class EntregaInsumo extends BaseActivity
{
    private ListView lv;
    private ObjetoInsumo objetoInsumoSelecionado;
    private TextView textQtdeRealizados, textQtdeTotal;
    private Button btnFinalizarEntrega, btnLeitura;
    private List<ObjetoInsumo> entregaInsumos;
    /**
     * Taken from the intent, then reloaded from the database by _id on each resume so its ids and
     * final-point flag are current.
     */
    private Ponto ponto;
    private SharedUtils sp;
    /**
     * Request code used when starting the scanner and matched in onActivityResult.
     */
    private static final int BARCODE = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(br.com.selteren.logcare.dbdiagnostico.R.layout.activity_entrega_insumo);

        // The extra must be present: onResume reads ponto.get_id() right away.
        ponto = (Ponto) getIntent().getSerializableExtra("ponto");

        permissao = new PermissaoUtils(this);
        instanciarCampos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());
        // Created on resume; the finalize button reads it, which can only happen once the screen
        // is resumed.
        sp = new SharedUtils(getApplicationContext());

        // Asks for the options menu to be rebuilt for the reloaded point.
        invalidateOptionsMenu();
        carregaLista();

        // Re-enabled in case it was left disabled when the scanner was opened.
        btnLeitura.setEnabled(true);
    }



    private void instanciarCampos()
    {
        Toolbar toolbar = findViewById(br.com.selteren.logcare.dbdiagnostico.R.id.toolbar);
        toolbar.setTitle("Entrega Insumos");
        setSupportActionBar(toolbar);

        textQtdeRealizados = findViewById(br.com.selteren.logcare.dbdiagnostico.R.id.textQtdeRealizados);
        textQtdeTotal = findViewById(br.com.selteren.logcare.dbdiagnostico.R.id.textQtdeTotal);
        lv = findViewById(br.com.selteren.logcare.dbdiagnostico.R.id.listaObjetos);
        btnFinalizarEntrega = findViewById(br.com.selteren.logcare.dbdiagnostico.R.id.btnFinalizarEntrega);
        // finish() after starting the next screen, so Back from FinalizaEntregaInsumo does not
        // come back here.
        btnFinalizarEntrega.setOnClickListener(view -> {
            Intent i = new Intent(getApplicationContext(), FinalizaEntregaInsumo.class);
            i.putExtra("ponto", ponto);
            i.putExtra("semLeitura", sp.getSemLeitura());

            startActivity(i);
            finish();
        });

        btnLeitura =  findViewById(R.id.btnLeitura);
        btnLeitura.setOnClickListener(view -> {
            // Disabled to block a second scanner launch; it is enabled again if permissions fail,
            // in onActivityResult, or on the next resume.
            btnLeitura.setEnabled(false);

            if(permissao.confereCamera() && permissao.confereArmazenamento()) {
                Intent i = new Intent(getApplicationContext(), BarcodeScanner.class);
                i.putExtra("origem", 1);
                i.putExtra("titulo", "Entrega");
                startActivityForResult(i, BARCODE);

            } else {
                btnLeitura.setEnabled(true);
            }
        });
    }


    public void carregaLista()
    {
        // The total is the rows still in situacao 1 for the point's idMov plus the listed rows.
        // The list holds rows in situacao 2 for the point's idSol.
        entregaInsumos = ObjetoInsumoModel.listaObjetosInsumoNaoEntregueByIdSol(getApplicationContext(), 2, ponto.getIdSol());
        // With 3 rows still in situacao 1 and 2 rows listed, the total shows 5 and the done count
        // 2.
        int qtdeTotal = ObjetoInsumoModel.countInsumosBySituacao(getApplicationContext(), 1, ponto.getIdMov())
                + entregaInsumos.size();

        textQtdeTotal.setText(String.valueOf(qtdeTotal));

        textQtdeRealizados.setText(String.valueOf(entregaInsumos.size()));

        // Since the total is the pending count plus the list size, this holds only when no row of
        // the movement is left in situacao 1.
        if (ponto.isPontoFinal() && entregaInsumos.size() == qtdeTotal) {
            // se já abastecido, liberar o botão para encerrar o ponto
            btnFinalizarEntrega.setEnabled(true);
        }

        // A point that is not final can be finished at any time.
        if (!ponto.isPontoFinal()) {
            btnFinalizarEntrega.setEnabled(true);
        }

        lv.setAdapter(new EntregaInsumosAdapter(getApplicationContext(), entregaInsumos));
        // The long press stores the row at that position and returns false so the context menu
        // registered on the list can open.
        lv.setOnItemLongClickListener((adapterView, view, position, id) -> {
            objetoInsumoSelecionado = entregaInsumos.get(position);
            registerForContextMenu(lv);
            return false;
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        if(requestCode == BARCODE) {

            if (resultCode == RESULT_OK) {
                // Only a result whose origem extra is 1 is registered; a missing extra reads as 0
                // and is ignored.
                int origem = intent.getIntExtra("origem", 0);
                String scanResult = intent.getStringExtra("scanResult");
                if(origem == 1){
                    registraObjeto(scanResult);
                }
            }

            // The read button comes back for any result under this request code, including a
            // cancelled scan.
            btnLeitura.setEnabled(true);
        }
    }

    public void registraObjeto(String codigo)
    {
        if(codigo == null || codigo.equals("")) {
            msg("Etiqueta não pode ser vazia.");
            return;
        }

        // At least one ASCII letter or digit and nothing else: "AB12" passes, "AB-12" is refused.
        if (!codigo.matches("[a-zA-Z0-9]+")) {
            msg("Etiqueta fora de padrão, somente são permitidos letras e números. Tente novamente");
            return;
        }

        // Lookup by label alone; an unknown label and one no longer in situacao 1 each get their
        // own message, and the list is reloaded in every case.
        ObjetoInsumo objetoInsumo = ObjetoInsumoModel.getObjetoByNumObjeto(getApplicationContext(), codigo);

        if (objetoInsumo == null) {
            msg("O insumo não foi enontrado.");

        } else if(objetoInsumo.getSituacao() != 1) {
            msg("Este insumo já foi entregue!");

        }else {

            String hora = Utils.getDataHoraAtual("HHmmss");
            String data = Utils.getDataHoraAtual("ddMMyyyy");

            objetoInsumo.setIdPonto(ponto.getIdPonto());
            objetoInsumo.setIdSol(ponto.getIdSol());
            objetoInsumo.setDtEntrega(data);
            objetoInsumo.setHrEntrega(hora);
            objetoInsumo.setSituacao(2);

            // Any non-zero result counts as success.
            long res =  ObjetoInsumoModel.atualizar(getApplicationContext(), objetoInsumo);

            String mensagem = res != 0
                    ? "Insumo entregue com sucesso!"
                    : "Erro ao entregar o insumo. Tente novamente!";
            msg(mensagem);
        }

        carregaLista();
    }

    private void deletarObjeto()
    {
        // Só deletar objetos do ponto se o ponto não foi finalizado com ocorrência
        if (objetoInsumoSelecionado.getFinalizadoComOcorrencia() == 0) {
            // Clears receiver, point and delivery time and sets situacao back to 1, so the row
            // counts as pending again and leaves this point's list, which holds only situacao 2;
            // idSol is left as it is.
            objetoInsumoSelecionado.setNomeRecebe("");
            objetoInsumoSelecionado.setRgRecebe("");
            objetoInsumoSelecionado.setIdPonto(0);
            objetoInsumoSelecionado.setDtEntrega("");
            objetoInsumoSelecionado.setHrEntrega("");
            objetoInsumoSelecionado.setSituacao(1);
            long res =  ObjetoInsumoModel.atualizar(getApplicationContext(), objetoInsumoSelecionado);

            if (res != 0) {
                msg("Objeto excluído!");
                carregaLista();
            } else {
                msg("Erro ao excluir objeto. Tente novamente!");
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_coleta_privado_context, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.actionDeletar)
        {
            deletarObjeto();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_entrega, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.actionLeituraManual) {
            // Manual entry checks camera and location, then passes the typed label to
            // registraObjeto, which applies the same checks as a scan.
            if (permissao.confereCamera() && permissao.confereLocalizacao()) {
                FormDialog.newDialog("Entregar Insumo", (s) -> registraObjeto(s)).show(getSupportFragmentManager(), "num_etiqueta");
            }

            return true;
        }

        if (id == R.id.actionObjetosEntrega) {
            // Opens ListaInsumosColetados for this point.
            Intent intent = new Intent(this, ListaInsumosColetados.class);
            intent.putExtra("ponto", ponto);

            //Essa Flag serve para fechar a activity anterior e abrir uma nova
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
