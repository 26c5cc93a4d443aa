/*
 * Shows a list of supplies that the caller owns as cards, each with its code and, when present,
 * its edit occurrence, and passes menu choices back through a callback. Each bind sets the card's
 * text and wires both a long press on the info box and a tap on the menu icon to the same popup.
 * The popup maps the chosen menu id to one of the two callback methods and passes the supply that
 * the row was bound to. Beyond the list, the context and the listener, the adapter keeps no state.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumo;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

/**
 * Lists collected supplies as cards and opens an edit / finish-occurrence menu for each one. The
 * supply counterpart of ObjetosColetadosAdapter.
 */
public class InsumosColetadosAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<ObjetoInsumo> insumos;
    private final OnClickMenu listener;

    /**
     * The list is kept as given, not copied, so changes the caller makes show only after it
     * notifies this adapter.
     */
    public InsumosColetadosAdapter(Context context, List<ObjetoInsumo> insumos, OnClickMenu listener) {
        this.listener = listener;
        this.insumos = insumos;
        this.context = context;
    }

    /**
     * Implemented by the screen that owns the list; each method receives the supply whose menu was
     * used.
     */
    public interface OnClickMenu {
        void actionEditar(ObjetoInsumo objetoInsumo);
        void actionFinalizarOcorrencia(ObjetoInsumo objetoInsumo);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.adapter_insumos_coletados, parent, false);
        return new InsumoViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return insumos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ObjetoInsumo insumo = insumos.get(position);
        InsumoViewHolder viewHolder = (InsumoViewHolder) holder;

        viewHolder.textNumObjeto.setText(insumo.getCodigo());

        // Shown only for an edited barcode, e.g. "Insumo lido incorretamento (9)" in the danger
        // colour; otherwise hidden, so a recycled row never shows the previous item's text.
        if(!insumo.getOcorrEdicao().equals("")) {
            viewHolder.textOcorrEdicao.setVisibility(View.VISIBLE);
            String textoOcorr = "".equals(insumo.getCodBarrasEdicao()) ? insumo.getOcorrEdicao() : String.format("%s (%s)", insumo.getOcorrEdicao(), insumo.getCodBarrasEdicao());
            // The text is lower-cased first, then wrapped in the danger-colour markup, and getHtml
            // turns it into styled text.
            viewHolder.textOcorrEdicao.setText(StringXmlUtils.getHtml(StringXmlUtils.getStringColorDanger(StringXmlUtils.getToLowerCase(textoOcorr))));
        } else {
            viewHolder.textOcorrEdicao.setVisibility(View.GONE);
        }

        // The listeners are set again on every bind and capture this position's supply, so a
        // recycled card never opens the menu for the item it showed before. Returning false leaves
        // the long press unconsumed.
        viewHolder.boxInfoObjeto.setOnLongClickListener(view -> {
            showMenu(view, insumo);
            return false;
        });

        // Made visible on every bind, whatever the item.
        viewHolder.imgMenu.setVisibility(View.VISIBLE);
        viewHolder.imgMenu.setOnClickListener(view -> {
            showMenu(view, insumo);
        });
    }

    private void showMenu(View view, ObjetoInsumo insumo) {
        // A new popup is built each time the menu opens, anchored to the view that was pressed.
        PopupMenu popup = new PopupMenu(context, view);
        popup.inflate(R.menu.menu_lista_insumos_coletados);
        popup.setOnMenuItemClickListener((MenuItem item) -> {
            int id = item.getItemId();

            if(id == R.id.actionEditar) {
                listener.actionEditar(insumo);
                return true;
            }

            if(id == R.id.actionFinalizarOcorrenica) {
                listener.actionFinalizarOcorrencia(insumo);
                return true;
            }

            // Any other item id is left unhandled.
            return false;
        });
        popup.show();
    }

    private static class InsumoViewHolder extends RecyclerView.ViewHolder {
        TextView textNumObjeto;
        TextView textOcorrEdicao;

        ConstraintLayout boxInfoObjeto;
        ImageView imgMenu;

        public InsumoViewHolder(View item) {
            super(item);

            boxInfoObjeto = item.findViewById(R.id.boxInfoObjeto);
            imgMenu = item.findViewById(R.id.imgMenu);
            textOcorrEdicao = item.findViewById(R.id.textOcorrEdicao);
            textNumObjeto = item.findViewById(R.id.textNumObjeto);
        }
    }

}
