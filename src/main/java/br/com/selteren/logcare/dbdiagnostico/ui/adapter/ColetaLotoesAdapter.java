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
import br.com.selteren.logcare.dbdiagnostico.db.lotao.Lotao;
import br.com.selteren.logcare.dbdiagnostico.db.lotao.LotaoModel;

import java.util.List;

/**
 * Lists the lotões of one movement, loaded from the database in the constructor. Each row adds
 * its own "Excluir" context-menu item, with the row's adapter position as the item order, because
 * the activity reads that order to know which row to delete.
 */
public class ColetaLotoesAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<Lotao> lotoes;

    public ColetaLotoesAdapter(Context context, int idMov) {
        this.context = context;
        this.lotoes = LotaoModel.listaByIdMov(context, idMov);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.adapter_coleta_lotoes, parent, false);
        return new LotaoViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return lotoes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Lotao lotao = lotoes.get(position);
        LotaoViewHolder viewHolder = (LotaoViewHolder) holder;

        viewHolder.textLotoes.setText(lotao.getLotao());
    }

    public Lotao getItem(int position) {
        return lotoes.get(position);
    }

    /**
     * Appends the lotão and returns its position, so the caller can scroll to it.
     */
    public int addItem(Lotao lotao) {
        lotoes.add(lotao);
        int position = lotoes.size() - 1;
        notifyItemInserted(position);
        return position;
    }

    public void updateItem(Lotao lotao, int position) {
        lotoes.set(position, lotao);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        lotoes.remove(position);
        notifyItemRemoved(position);
    }

    private static class LotaoViewHolder extends RecyclerView.ViewHolder {
        TextView textLotoes;

        public LotaoViewHolder(View item) {
            super(item);

            textLotoes = item.findViewById(R.id.textLotoes);

            // The position is read when the menu opens, so it is still right after rows above
            // this one were removed.
            item.setOnCreateContextMenuListener((menu, view, menuInfo) -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    menu.add(Menu.NONE, R.id.actionDeletar, position, "Excluir");
                }
            });
        }
    }

}
