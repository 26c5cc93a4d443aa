/*
 * Shows collected objects in a RecyclerView, one row per entry of the list passed to the
 * constructor, which the adapter reads directly rather than copying. onCreateViewHolder inflates a
 * row and caches its views in an EntregaViewHolder. onBindViewHolder fills each row: a number or
 * box label, an optional HTML block for lotão and edit occurrence, and two triggers for a popup
 * menu. Picking an item in that menu hands the bound Objeto to the OnClickMenu listener, so
 * editing and closing occurrences happen in the caller.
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
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class ObjetosColetadosAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Positions passed by RecyclerView index this list, so getItemCount and onBindViewHolder must
     * see the same contents.
     */
    private final List<Objeto> objetos;
    private final OnClickMenu listener;

    private final String STR_CAIXA = " (Caixa)";
    /**
     * Suffix added after the box number when a row shows the box instead of the object number.
     */
    private final String STR_MALOTE = " (Malote)";

    public ObjetosColetadosAdapter(Context context, List<Objeto> objetos, OnClickMenu listener) {
        this.listener = listener;
        this.objetos = objetos;
        this.context = context;
    }

    /**
     * Callbacks the host implements. showMenu calls one of them with the row's Objeto when the
     * matching menu item is picked.
     */
    public interface OnClickMenu {
        void actionEditar(Objeto objeto);
        void actionFinalizarOcorrencia(Objeto objeto);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.adapter_objetos_coletados, parent, false);
        RecyclerView.ViewHolder holder = new EntregaViewHolder(row);
        return holder;
    }

    @Override
    public int getItemCount() {
        return objetos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Objeto obj = objetos.get(position);
        EntregaViewHolder viewHolder = (EntregaViewHolder) holder;

        String caixa = obj.getNumCaixa();

        String textNumObjeto = obj.getNumObjeto();
        // An APIO object with a non-empty box number shows the box with the malote suffix, e.g.
        // caixa "123" gives "123 (Malote)". Otherwise the object's own number is shown.
        if(obj.isApio() && !caixa.equals("")) {
            textNumObjeto = String.format("%s%s", caixa, STR_MALOTE);
        }
        viewHolder.textNumObjeto.setText(textNumObjeto);

        // Builds HTML lines, each ending in <br>. With only lotão "L1" this is the
        // primary-coloured "<b>Lotão: </b>L1<br>". The occurrence line is lowercased and
        // danger-coloured, with its barcode in parentheses.
        String ocorrenciaEdicao = "";
        if(!obj.getLotao().equals("")) {
            ocorrenciaEdicao += StringXmlUtils.getStringColorPrimary(String.format("<b>Lotão: </b>%s<br>", obj.getLotao()));
        }
        if(!obj.getOcorrEdicao().equals("")) {
            ocorrenciaEdicao += StringXmlUtils.getStringColorDanger(StringXmlUtils.getToLowerCase(String.format("%s (%s)<br>", obj.getOcorrEdicao(), obj.getCodBarrasEdicao())));
        }

        // The trailing <br> is stripped before rendering so no blank line is left at the end. When
        // neither part is present, the view is removed from layout instead of showing empty text.
        if(!ocorrenciaEdicao.equals("")) {
            viewHolder.textOcorrEdicao.setVisibility(View.VISIBLE);
            viewHolder.textOcorrEdicao.setText(StringXmlUtils.getHtml(StringXmlUtils.removeUltimoBr(ocorrenciaEdicao)));
        } else {
            viewHolder.textOcorrEdicao.setVisibility(View.GONE);
        }

        // This list never shows the expected-delivery field, so it is hidden on every bind,
        // including recycled rows.
        viewHolder.textPrevisto.setVisibility(View.GONE);

        // A long press on the row and a tap on the menu icon both open the same menu. Returning
        // false leaves the long-click event unconsumed.
        viewHolder.boxInfoObjeto.setOnLongClickListener(view -> {
            showMenu(view, obj);
            return false;
        });

        viewHolder.imgMenu.setVisibility(View.VISIBLE);
        viewHolder.imgMenu.setOnClickListener(view -> {
            showMenu(view, obj);
        });
    }

    /**
     * Anchors a popup at the tapped view. Returning true marks an item as handled; any other id
     * returns false so the default handling applies.
     */
    private void showMenu(View view, Objeto obj) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.inflate(R.menu.menu_lista_objetos_coletados);
        popup.setOnMenuItemClickListener((MenuItem item) -> {
            int id = item.getItemId();

            if(id == R.id.actionEditar) {
                listener.actionEditar(obj);
                return true;
            }

            if(id == R.id.actionFinalizarOcorrenica) {
                listener.actionFinalizarOcorrencia(obj);
                return true;
            }

            return false;
        });
        popup.show();
    }

    /**
     * Looks up the row's child views once per inflated row so binding does not repeat
     * findViewById.
     */
    private static class EntregaViewHolder extends RecyclerView.ViewHolder {
        TextView textNumObjeto;
        TextView textOcorrEdicao;
        TextView textPrevisto;

        ConstraintLayout boxInfoObjeto;
        ImageView imgMenu;

        public EntregaViewHolder(View item) {
            super(item);

            boxInfoObjeto = item.findViewById(R.id.boxInfoObjeto);
            imgMenu = item.findViewById(R.id.imgMenu);
            textPrevisto = item.findViewById(R.id.textPrevisto);
            textOcorrEdicao = item.findViewById(R.id.textOcorrEdicao);
            textNumObjeto = item.findViewById(R.id.textNumObjeto);
        }
    }

}
