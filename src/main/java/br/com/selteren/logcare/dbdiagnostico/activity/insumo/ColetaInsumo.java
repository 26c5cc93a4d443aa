/*
 * Records supplies collected for the movement whose ids are held in SharedUtils, then sends them
 * all to the server in one request. A barcode scan (request code 140) or the manual-entry menu
 * item opens a dialog for label and volume. registraObjeto stores the row, and carregaLista
 * reloads the list and counter for the current idMov. Finishing asks for confirmation and posts
 * the loaded rows as a JSON "itens" array. On an accepted reply it updates the movement's rows
 * locally, sets the collection flag and closes, and a long press marks a row for the delete
 * context menu.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.insumo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumo;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.BarcodeScanner;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.ColetaInsumosAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.FormMaterialDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColetaInsumo extends BaseActivity
{
    private ListView lv;
    private Button btnLeitura;
    private SharedUtils sp;
    boolean rotinaInsumo;
    /**
     * Rows last loaded by carregaLista; transmission sends exactly this list and takes route data
     * from its first element, so it must have been loaded by onResume before finishing.
     */
    private List<ObjetoInsumo> objetoInsumos;
    private RetrofitApi api;
    /**
     * Set by the long-click listener in carregaLista and read by the delete action in
     * onContextItemSelected.
     */
    private ObjetoInsumo objetoInsumoSelecionado;
    private TextView textQtdeRealizados;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(br.com.selteren.logcare.dbdiagnostico.R.layout.activity_coleta_insumo);

        api = ApiUtils.getAPIService(getApplicationContext());
        // permissao is not declared in this class; it must be set here because the read button and
        // the manual-entry menu check camera and storage through it.
        permissao = new PermissaoUtils(this);

        sp = new SharedUtils(getApplicationContext());

        rotinaInsumo =  sp.getRotinaInsumo() == 1;
        initXml();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list and counter in step with the database; the
        // views it writes to exist because onCreate ran initXml first.
        carregaLista();
    }

    /*Registra o material coletado*/
    public void registraObjeto(String numObjeto, int volume)
    {
        // numObjeto must be non-null; an empty label or a volume of 0 or less is refused and
        // nothing is stored.
        if (numObjeto.equals("") || volume <= 0) {
            msg("Etiqueta ou volume inválidos!", true);
            return;
        }

        // With the "HHmmss" pattern, 14:30:05 becomes "143005".
        String hora = Utils.getDataHoraAtual("HHmmss");
        String data = Utils.getDataHoraAtual("ddMMyyyy");

        // Route, movement, courier and operation type come from SharedUtils, so the new row
        // carries the same idMov that carregaLista filters by and shows up in the list.
        ObjetoInsumo insumo = new ObjetoInsumo();
        insumo.setRota(sp.getRota());
        insumo.setIdMov(sp.getIdMov());
        insumo.setIdRota(sp.getIdRota());
        insumo.setEntregador(sp.getNomeEntregador());
        insumo.setTipoOperacao(sp.getTipoOperacao());
        insumo.setSituacao(1);
        insumo.setProcesso("C");
        insumo.setDtColeta(data);
        insumo.setHrColeta(hora);
        insumo.setVolume(volume);
        insumo.setCodigo(numObjeto);

        long res = ObjetoInsumoModel.inserir(getApplicationContext(), insumo);

        // Any positive id returned by inserir counts as success.
        String mensagem = res > 0
                ? "material coletado com sucesso!"
                : "Erro ao coletar o material. Tente novamente!";

        msg(mensagem);
        // Reloaded after either outcome so the counter matches what is stored.
        carregaLista();
    }

    /*Define oque irá acontecer ao ser lido o objeto*/
    private void onBtnLeitura()
    {
        //Chama a activity para ler o codigo de barras
        if(!permissao.confereCamera() || !permissao.confereArmazenamento()) {
            return;
        }

        Intent i = new Intent(this, BarcodeScanner.class);

        i.putExtra("origem", 1);
        i.putExtra("titulo", "Coleta");
        // Request code 140 is what onActivityResult matches to handle the scanned label.
        startActivityForResult(i, 140);
    }

    private void transmitirInsumosColetado() {
        // Each exit path below closes this loading view: the empty list, a network failure, a
        // rejected reply and both branches of salvarInsumosParaEntrega.
        openLoading(this, "Enviando os dados. Não desligue o celular!");

        // With nothing collected, the collection flag is set and the screen closes without any
        // request.
        if(objetoInsumos.size() == 0) {
            sp.setColetaMaterialInsumo(true);
            closeLoading();
            finish();
            return;
        }

        // idRota, idMov and route name are read from the first row only; every loaded row shares
        // the current idMov because of carregaLista's filter.
        ObjetoInsumo objetoInsumo = objetoInsumos.get(0);

        JSONObject jsonInsumos = new JSONObject();

        try {
            JSONArray jsonArray = new JSONArray();
            // Two items give
            // {"itens":[{"codigo":"A1","volume":"2"},{"codigo":"B7","volume":"1"}]}, with volume
            // sent as a string; a JSONException is only printed and the request still goes out
            // with what was built.
            for (ObjetoInsumo insumo : objetoInsumos) {
                JSONObject j = new JSONObject();

                j.put("codigo", insumo.getCodigo());
                j.put("volume", String.valueOf(insumo.getVolume()));

                jsonArray.put(j);
            }
            jsonInsumos.put("itens", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Concatenating with "" calls toString, giving the compact JSON text sent in the itens
        // field.
        final String sInsumos = jsonInsumos + "";

        HashMap<String, String> param = new HashMap<>();
        param.put("entregador", sp.getNomeEntregador());
        param.put("idRota", String.valueOf(objetoInsumo.getIdRota()));
        param.put("idMov", String.valueOf(objetoInsumo.getIdMov()));
        param.put("rota", objetoInsumo.getRota());
        param.put("numCel", sp.getNumCel());
        param.put("itens", sInsumos);

        final Call<String> callSyncColetaInsumo = api.syncColetaInsumo(param);


        // enqueue returns at once; Retrofit on Android runs these callbacks on the main thread, so
        // they can show dialogs and messages directly.
        callSyncColetaInsumo.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("urlRequest", callSyncColetaInsumo.request().toString());

                // A 2xx reply whose body is exactly "0" is handled like an HTTP error or a network
                // failure: the loading view closes and the retry alert appears.
                if (response.isSuccessful() && !response.body().equals("0")) {
                    msg("Dados enviados!");
                    // The loading view stays open here; salvarInsumosParaEntrega closes it.
                    salvarInsumosParaEntrega();

                    Log.d("responseColetaInsumo", "Code: " + response.code());
                } else {
                    closeLoading();
                    alertaErroNaTransmissaoDeInsumo();
                }

                Log.d("responseColetaInsumoOK", "" + response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("falhouColetaInsumo", "message: " + t.getMessage());
                closeLoading();
                alertaErroNaTransmissaoDeInsumo();
            }
        });

    }

    private void salvarInsumosParaEntrega() {
        // Updates every stored row of the current idMov, passing 1 and "E"; a positive result is
        // taken as success.
        long result = ObjetoInsumoModel.atualizarByIdMov(getApplicationContext(), sp.getIdMov(), 1, "E");

        if (result > 0) {
            msg("Os dados foram salvos.");
            // The flag is set only after the server accepted the items and the local update
            // succeeded, and the screen then closes.
            sp.setColetaMaterialInsumo(true);
            closeLoading();
            finish();

        } else {
            // On failure the screen stays open with the list unchanged.
            msg("Os insumos não foram salvos.");
            closeLoading();
        }
    }

    private void coletarMaterial(String codigo) {
        // Disabled so no second dialog can open; both listener paths below enable it again.
        btnLeitura.setEnabled(false);

        // Posted to the UI thread because this runs from onActivityResult and from the menu; the
        // listener callbacks also post back before touching views.
        runOnUiThread(() -> {
            FormMaterialDialog.ListenerDialog listener = new FormMaterialDialog.ListenerDialog() {
                @Override
                public void onConfirme(Bundle bundle) {
                    // The defaults "" and 0 fall into registraObjeto's rejection of an empty label
                    // or a zero volume.
                    String etiqueta = bundle.getString("etiqueta", "");
                    int volume = bundle.getInt("volume", 0);

                    runOnUiThread(() -> {
                        registraObjeto(etiqueta, volume);
                        btnLeitura.setEnabled(true);
                    });
                }

                @Override
                public void onCancel() {
                    runOnUiThread(() -> btnLeitura.setEnabled(true));
                }
            };

            // The scanned label is handed to the dialog; manual entry passes "".
            FormMaterialDialog.newDialog(codigo, listener).show(getSupportFragmentManager(), "DIALOG_MATERIAL");

        });
    }

    private void alertaFimColetaInsumo()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        // The four parts are joined with spaces into HTML, with line breaks and a bold red "NÃO",
        // which getHtml renders.
        String mensagem = String.format("%s %s %s %s",
                "Tem certeza que deseja finalizar a coleta dos materiais?<br><br>",
                "Uma vez confirmado,",
                StringXmlUtils.getStringColorDanger("<b>NÃO</b>"),
                "será possível coletar novamente.");

        builder.setTitle("Atenção!");
        builder.setMessage(StringXmlUtils.getHtml(mensagem));

        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false);

        builder.setPositiveButton("Confirmar", (dialogInterface, i) -> {
            transmitirInsumosColetado();
        });

        builder.setNegativeButton("Cancelar", (dialogInterface, i) -> dialogInterface.dismiss());

        AlertDialog alerta = builder.create();
        alerta.show();
    }

    private void alertaErroNaTransmissaoDeInsumo()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Atenção!");
        builder.setMessage("Erro ao transmitir material coletado, verifique sua conexão com a internet e tente novamente.");

        builder.setCancelable(false);

        builder.setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss());

        // The button labelled as retry runs the whole transmission again, rebuilding the JSON from
        // the current objetoInsumos.
        builder.setNegativeButton("Tentar novamente", (dialogInterface, i) -> {
            transmitirInsumosColetado();
        });

        AlertDialog alerta = builder.create();
        alerta.show();
    }

    public void carregaLista()
    {
        objetoInsumos = ObjetoInsumoModel.listaObjetosInsumoByIdMov(getApplicationContext(), sp.getIdMov());

        // The counter shows how many rows are stored for the current idMov.
        textQtdeRealizados.setText(String.valueOf(objetoInsumos.size()));

        lv.setAdapter(new ColetaInsumosAdapter(getApplicationContext(), objetoInsumos));
        // The long press stores the row at that position and registers the list for a context
        // menu; returning false leaves the press unconsumed so the context menu can open.
        lv.setOnItemLongClickListener((adapterView, view, position, id) -> {
            objetoInsumoSelecionado = objetoInsumos.get(position);
            registerForContextMenu(lv);
            return false;
        });
    }

    private void initXml() {
        Toolbar toolbar = findViewById(br.com.selteren.logcare.dbdiagnostico.R.id.toolbar);
        toolbar.setTitle("Coleta de Materiais");

        setSupportActionBar(toolbar);

        TextView textTotal = findViewById(br.com.selteren.logcare.dbdiagnostico.R.id.textTotal);
        // Both total views are hidden; this screen shows only the count of collected items.
        textTotal.setVisibility(View.INVISIBLE);

        TextView textQtdeTotal = findViewById(br.com.selteren.logcare.dbdiagnostico.R.id.textQtdeTotal);
        textQtdeTotal.setVisibility(View.INVISIBLE);

        textQtdeRealizados = findViewById(br.com.selteren.logcare.dbdiagnostico.R.id.textQtdeRealizados);

        lv =  findViewById(br.com.selteren.logcare.dbdiagnostico.R.id.listaObjetos);
        btnLeitura = findViewById(br.com.selteren.logcare.dbdiagnostico.R.id.btnLeitura);

        btnLeitura.setOnClickListener(view -> onBtnLeitura());
        findViewById(R.id.btnFinalizarColeta).setOnClickListener((view -> alertaFimColetaInsumo()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only results for request code 140 with RESULT_OK are handled; a cancelled scan does
        // nothing.
        if(requestCode == 140) {
            if (resultCode == RESULT_OK) {
                String numObjeto = intent.getStringExtra("scanResult");

                // Only the label is passed to the lookup, so a matching stored row blocks the scan
                // with "Item já coletado!".
                ObjetoInsumo objetoInsumo = ObjetoInsumoModel.getObjetoByNumObjeto(getApplicationContext(), numObjeto);

                if (objetoInsumo == null)
                    coletarMaterial(numObjeto);
                else
                    msg("Item já coletado!");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_coleta_insumo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Manual entry opens the same dialog with an empty label, and the item is reported as
        // handled even when a permission check fails.
        if (id == R.id.actionLeituraManual) {
            if (permissao.confereCamera() && permissao.confereArmazenamento()) {
                coletarMaterial("");
            }
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, view, menuInfo);
        getMenuInflater().inflate(R.menu.menu_coleta_privado_context, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Deletes the row chosen by the last long press, then reloads the list and counter.
        if (id == R.id.actionDeletar)
        {
            ObjetoInsumoModel.deletarObjeto(getApplicationContext(),objetoInsumoSelecionado);
            msg("Material excluído!");

            carregaLista();
            return true;
        }
        return super.onContextItemSelected(item);
    }
}
