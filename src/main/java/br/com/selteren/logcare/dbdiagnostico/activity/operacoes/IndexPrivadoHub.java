/*
 * Hub counterpart of the private operation menu. It reuses the same layout, takes the Ponto from
 * the "ponto" extra, and opens ColetaMalote, ColetaCaixa or the occurrence list. When a collection
 * already has a signature, a PerguntaDialog asks for confirmation and receives a method reference
 * to the matching redo method. That method clears the collection's signer fields and signatures,
 * saves the Ponto and restarts the collection. onResume reloads the Ponto from the database so the
 * handlers act on current data.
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
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;

public class IndexPrivadoHub extends BaseActivity {

    /**
     * The click lambdas read this field at click time, so they act on the copy reloaded in
     * onResume.
     */
    private Ponto ponto;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares activity_index_privado with IndexPrivado; in this method only the toolbar title
        // differs.
        setContentView(R.layout.activity_index_privado);

        ponto = (Ponto) getIntent().getSerializableExtra("ponto");

        final Toolbar toolbar = findViewById(R.id.idToolbar);
        toolbar.setTitle("Selecione uma operação - HUB");
        setSupportActionBar(toolbar);

        Button btColetaMalotes      = findViewById(R.id.btnColetaMalotes);
        Button btColetaCaixas       = findViewById(R.id.btnColetaCaixas);
        Button btnVoltar            = findViewById(R.id.btnVoltar);
        Button btnOcorrencia        = findViewById(R.id.btnOcorrencia);

        btnVoltar.setOnClickListener(v -> {
            finish();
        });

        btColetaMalotes.setOnClickListener(v -> {
                // An empty malote signature goes straight to ColetaMalote, and a non-empty one
                // asks first. Every collection launch in this class adds NEW_TASK and CLEAR_TOP.
                if (ponto.getAssinaturaMalote().equals("")) {
                    Intent intent = new Intent(this, ColetaMalote.class);
                    intent.putExtra("ponto", ponto);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // PerguntaDialog gets confirmaRefazerMalote as its callback, so the redo is
                    // wired to the dialog rather than run here. Both dialogs use the same fragment
                    // tag.
                    PerguntaDialog.newDialog("Atenção!",
                            "Confirma refazer o processo de malotes? Será necessário coletar os dados de finalização e assinatura novamente.",
                            this::confirmaRefazerMalote)
                            .show(getSupportFragmentManager(), "pergunta_atendimento");
                }

        });
        btColetaCaixas.setOnClickListener(v -> {
                // Same check on the box signature. This hub screen opens ColetaCaixa where the
                // private screen opens Coleta.
                if (ponto.getAssinatura().equals("")) {
                    Intent intent = new Intent(this, ColetaCaixa.class);
                    intent.putExtra("ponto", ponto);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    PerguntaDialog.newDialog("Atenção!",
                            "Confirma refazer o processo de caixas? Será necessário coletar os dados de finalização e assinatura novamente.",
                            this::confirmaRefazerCaixa)
                            .show(getSupportFragmentManager(), "pergunta_atendimento");
                }

        });
        // Passes the Ponto with fixed origem 2 and tipo 2, the same values the private screen
        // sends.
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
        // Refreshes from the database using the id of the Ponto set in onCreate. The occurrence
        // label is rebuilt from this copy on every resume.
        ponto = PontoModel.getPontoById(this, ponto.get_id());
        TextView textOcorrencia = findViewById(R.id.textOcorrencia);
        // A positive occurrence id shows the occurrence text in the danger colour. Otherwise the
        // default message is shown in black.
        if(ponto.getIdOcorrencia() > 0){
            textOcorrencia.setText(ponto.getOcorrencia());
            textOcorrencia.setTextColor(getResources().getColor(R.color.dangerLight));
        }else{
            textOcorrencia.setText("Nenhuma ocorrência registrada");
            textOcorrencia.setTextColor(getResources().getColor(R.color.colorBlack));
        }
    }

    /**
     * Deletes the signatures stored under the current operacaoMobile before clearing it, because
     * afterwards that key is gone. Name, RG and signature are blanked, the Ponto is saved, and
     * ColetaCaixa opens with the cleared copy, so the box signature check sees an empty value.
     */
    public void confirmaRefazerCaixa(){
        AssinaturasModel.deletarByOperacaoMobile(getApplicationContext(), ponto.getOperacaoMobile());
        ponto.setNome("");
        ponto.setRg("");
        ponto.setAssinatura("");
        ponto.setOperacaoMobile("");
        PontoModel.atualizar(getApplicationContext(), ponto);
        final Intent intentJustificadora = new Intent(this, ColetaCaixa.class);
        intentJustificadora.putExtra("ponto", ponto);
        intentJustificadora.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentJustificadora.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentJustificadora);
    }

    /**
     * Malote version of the redo, using the malote operation key and fields and reopening
     * ColetaMalote. It saves with the activity context, where confirmaRefazerCaixa uses the
     * application context.
     */
    public void confirmaRefazerMalote(){
        AssinaturasModel.deletarByOperacaoMobile(getApplicationContext(), ponto.getOperacaoMobileMalote());
        ponto.setNomeMalote("");
        ponto.setRgMalote("");
        ponto.setAssinaturaMalote("");
        ponto.setOperacaoMobileMalote("");
        PontoModel.atualizar(this, ponto);
        final Intent intentJustificadora = new Intent(this, ColetaMalote.class);
        intentJustificadora.putExtra("ponto",ponto);
        intentJustificadora.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentJustificadora.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentJustificadora);
    }

}
