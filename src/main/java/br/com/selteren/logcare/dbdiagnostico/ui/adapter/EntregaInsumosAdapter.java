package br.com.selteren.logcare.dbdiagnostico.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumo;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

/**
 * One row per supply to deliver: its code and, when it has one, its occurrence in the danger
 * colour.
 */
public class EntregaInsumosAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ObjetoInsumo> insumos;
    private ViewHolder holder;

    public EntregaInsumosAdapter(Context context, List<ObjetoInsumo> insumos) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.insumos = insumos;
    }

    @Override
    public int getCount() {
        return insumos.size();
    }

    @Override
    public Object getItem(int i) {
        return insumos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return insumos.get(i).get_id();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ObjetoInsumo insumo = insumos.get(i);

        if (view == null) {
            view = inflater.inflate(R.layout.adapter_entrega_objeto, null);
            holder = new ViewHolder();
            holder.textNumObjeto = view.findViewById(R.id.textNumObjeto);
            holder.textOcorrEdicao = view.findViewById(R.id.textOcorrEdicao);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.textNumObjeto.setText(insumo.getCodigo());

        // The edited barcode follows in parentheses only when there is one: an item finished with
        // an occurrence has ocorrEdicao but no codBarrasEdicao. Hidden when empty, because a
        // recycled row keeps the previous item's text.
        if (!insumo.getOcorrEdicao().equals("")) {
            String ocorrencia = insumo.getOcorrEdicao();
            if (!insumo.getCodBarrasEdicao().equals("")) {
                ocorrencia = String.format("%s (%s)", ocorrencia, insumo.getCodBarrasEdicao());
            }
            holder.textOcorrEdicao.setText(StringXmlUtils.getHtmlColorDanger(StringXmlUtils.getToLowerCase(ocorrencia)));
            holder.textOcorrEdicao.setVisibility(View.VISIBLE);
        } else {
            holder.textOcorrEdicao.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHolder {
        private TextView textNumObjeto;
        private TextView textOcorrEdicao;
    }

}
