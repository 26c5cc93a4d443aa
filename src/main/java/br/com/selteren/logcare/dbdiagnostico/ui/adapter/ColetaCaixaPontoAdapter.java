package br.com.selteren.logcare.dbdiagnostico.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixa;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.List;

/**
 * Lists the boxes of one point and box type, loaded from the database in the constructor. A tap
 * hands the box and its position to the listener. Each row adds its own "Excluir" context-menu
 * item, with the row's adapter position as the item order, because the activity reads that order
 * to know which row to delete.
 */
public class ColetaCaixaPontoAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<PontoCaixa> caixas;
    private final OnItemClick listener;

    public interface OnItemClick {
        void onClick(PontoCaixa caixa, int position);
    }

    public ColetaCaixaPontoAdapter(Context context, Ponto ponto, int tipoCaixa, OnItemClick listener) {
        this.context = context;
        this.listener = listener;
        this.caixas = PontoCaixaModel.listaCaixaByIdSolAndTipoCaixa(context, ponto.getIdSol(), tipoCaixa);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.adapter_coleta_caixa_ponto, parent, false);
        return new CaixaViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return caixas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PontoCaixa caixa = caixas.get(position);
        CaixaViewHolder viewHolder = (CaixaViewHolder) holder;

        viewHolder.textCaixa.setText(StringXmlUtils.getHtml(String.format("<b>Caixa: </b>%s", caixa.getCaixa())));

        // A finished box shows its reading; a pending one (copied from another point of the
        // movement, still without temperature) asks to be read.
        String info;
        if (caixa.getSituacao() == PontoCaixa.ST_COLETA_FINALIZADA) {
            info = String.format("<b>Temp.: </b>%s°<br><b>Data: </b>%s", caixa.getTemperatura(), Utils.formatDataBySubstring(caixa.getData()));
            if (!caixa.getObservacao().equals("")) {
                info = String.format("%s<br><b>Obs.: </b>%s", info, caixa.getObservacao());
            }
            info = StringXmlUtils.getStringColorSuccess(info);
        } else {
            info = StringXmlUtils.getStringColorWarning("<b>Pendente:</b> toque para registrar a temperatura");
        }
        viewHolder.textInfo.setText(StringXmlUtils.getHtml(info));
    }

    public PontoCaixa getItem(int position) {
        return caixas.get(position);
    }

    /**
     * Appends the box and returns its position, so the caller can scroll to it.
     */
    public int addItem(PontoCaixa caixa) {
        caixas.add(caixa);
        int position = caixas.size() - 1;
        notifyItemInserted(position);
        return position;
    }

    public void updateItem(PontoCaixa caixa, int position) {
        caixas.set(position, caixa);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        caixas.remove(position);
        notifyItemRemoved(position);
    }

    private class CaixaViewHolder extends RecyclerView.ViewHolder {
        TextView textCaixa;
        TextView textInfo;

        public CaixaViewHolder(View item) {
            super(item);

            textCaixa = item.findViewById(R.id.textCaixa);
            textInfo = item.findViewById(R.id.textInfo);

            // Positions are read at tap / menu time, so they are still right after rows above this
            // one were removed.
            item.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onClick(caixas.get(position), position);
                }
            });

            item.setOnCreateContextMenuListener((menu, view, menuInfo) -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    menu.add(Menu.NONE, R.id.actionDeletar, position, "Excluir");
                }
            });
        }
    }

}
