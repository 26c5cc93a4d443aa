/*
 * Shows the private-route operation menu for one Ponto received in the "ponto" extra and sends the
 * user to malote collection, box collection or the occurrence list. Each collection button checks
 * the stored signature. While it is empty, the collection screen opens directly. Otherwise a
 * confirmation dialog comes first, and the redo methods wipe that collection's signer data and
 * signatures before reopening it. onResume reloads the Ponto from the database by id, so the click
 * handlers work on what was saved.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.operacoes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasModel;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.old.ConfirmaRefazerPrivadoCaixaDialogFragment;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.old.ConfirmaRefazerPrivadoMaloteDialogFragment;

public class IndexPrivado extends BaseActivity {

    /**
     * onResume replaces this with a fresh database copy. The click lambdas read this field when
     * clicked rather than a value captured in onCreate, so they see the refreshed Ponto.
     */
    private Ponto ponto;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_privado);

        ponto = (Ponto) getIntent().getSerializableExtra("ponto");

        final Toolbar toolbar = findViewById(R.id.idToolbar);
        toolbar.setTitle("Selecione uma operação - Privado");
        setSupportActionBar(toolbar);

        Button btColetaMalotes      = findViewById(R.id.btnColetaMalotes);
        Button btColetaCaixas       = findViewById(R.id.btnColetaCaixas);
        Button btnVoltar            = findViewById(R.id.btnVoltar);
        Button btnOcorrencia        = findViewById(R.id.btnOcorrencia);

        btnVoltar.setOnClickListener(v -> {
            finish();
        });

        // An empty malote signature opens ColetaMalote straight away. Any other value shows the
        // redo confirmation, so a signed collection is not silently overwritten.
        // getAssinaturaMalote must not return null here, since equals is called on it.
        btColetaMalotes.setOnClickListener(v -> {
            if(ponto.getAssinaturaMalote().equals("")){
                Intent intent = new Intent(this, ColetaMalote.class);
                intent.putExtra("ponto",ponto);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }else{
                ConfirmaRefazerPrivadoMaloteDialogFragment frag = new ConfirmaRefazerPrivadoMaloteDialogFragment();
                frag.show(getSupportFragmentManager(),"Confirmar Refazer");
            }
        });
        // Same rule as the malote button, keyed on the box signature and leading to Coleta.
        btColetaCaixas.setOnClickListener(v -> {
            if(ponto.getAssinatura().equals("")) {
                Intent intent = new Intent(this, Coleta.class);
                intent.putExtra("ponto", ponto);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }else{
                ConfirmaRefazerPrivadoCaixaDialogFragment frag = new ConfirmaRefazerPrivadoCaixaDialogFragment();
                frag.show(getSupportFragmentManager(),"Confirmar Refazer");
            }
        });
        // origem 2 and tipo 2 are passed as fixed values along with the current Ponto.
        btnOcorrencia.setOnClickListener(v -> {
            startActivity(new Intent(this, ListaOcorrencias.class)
                    .putExtra("ponto", ponto)
                    .putExtra("origem", 2)
                    .putExtra("tipo", 2));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads by id so anything written to the database while another screen was on top shows
        // here. onCreate must have set ponto first, since its id is the lookup key.
        ponto = PontoModel.getPontoById(this, ponto.get_id());
        TextView textOcorrencia = findViewById(R.id.textOcorrencia);
        // An occurrence id above zero shows that occurrence's text in the danger colour. Zero or
        // below shows the default message in black.
        if(ponto.getIdOcorrencia() > 0){
            textOcorrencia.setText(ponto.getOcorrencia());
            textOcorrencia.setTextColor(getResources().getColor(R.color.dangerLight));
        }else{
            textOcorrencia.setText("Nenhuma ocorrência registrada");
            textOcorrencia.setTextColor(getResources().getColor(R.color.colorBlack));
        }
    }

    /**
     * Signatures are deleted by operacaoMobile before that key is cleared; in the other order the
     * key would be lost and the old signatures would stay stored. The blanked Ponto is saved and
     * then handed to Coleta with an empty box signature.
     */
    public void confirmaRefazerCaixa(){
        AssinaturasModel.deletarByOperacaoMobile(getApplicationContext(), ponto.getOperacaoMobile());
        ponto.setNome("");
        ponto.setRg("");
        ponto.setAssinatura("");
        ponto.setOperacaoMobile("");
        PontoModel.atualizar(getApplicationContext(), ponto);
        final Intent intentJustificadora = new Intent(this, Coleta.class);
        intentJustificadora.putExtra("ponto", ponto);
        intentJustificadora.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentJustificadora.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentJustificadora);
    }

    /**
     * Malote counterpart of confirmaRefazerCaixa: it clears the malote name, RG, signature and
     * operation key, saves, and reopens ColetaMalote.
     */
    public void confirmaRefazerMalote(){
        AssinaturasModel.deletarByOperacaoMobile(getApplicationContext(), ponto.getOperacaoMobileMalote());
        ponto.setNomeMalote("");
        ponto.setRgMalote("");
        ponto.setAssinaturaMalote("");
        ponto.setOperacaoMobileMalote("");
        PontoModel.atualizar(getApplicationContext(), ponto);
        final Intent intentJustificadora = new Intent(this, ColetaMalote.class);
        intentJustificadora.putExtra("ponto",ponto);
        intentJustificadora.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentJustificadora.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentJustificadora);
    }

}
