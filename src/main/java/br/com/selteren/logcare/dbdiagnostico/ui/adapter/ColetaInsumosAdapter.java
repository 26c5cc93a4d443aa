/*
 * Shows a list of supplies in a ListView, one row per supply with its code in bold and its volume.
 * getView inflates a row only when the list offers no recycled one, and stores that row's
 * ViewHolder in the view's tag so later reuse skips the lookups.
 */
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
 * One row per collected supply: its code and volume.
 */
public class ColetaInsumosAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ObjetoInsumo> insumos;
    /**
     * Overwritten on every getView call, so it only holds the holder of the row bound last.
     */
    private ViewHolder holder;

    public ColetaInsumosAdapter(Context context, List<ObjetoInsumo> insumos) {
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
        // The row id is the supply's own id.
        return insumos.get(i).get_id();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ObjetoInsumo insumo = insumos.get(i);

        if (view == null) {
            view = inflater.inflate(R.layout.adapter_coleta_insumo, null);
            holder = new ViewHolder();
            holder.textMaterial = view.findViewById(R.id.textMaterial);
            view.setTag(holder);
        } else {
            // A recycled row already carries the holder set in its tag when it was inflated.
            holder = (ViewHolder) view.getTag();
        }

        // For example code "A1" with volume 3 gives "<b>A1</b> - Volume: 3".
        holder.textMaterial.setText(StringXmlUtils.getHtml(String.format("<b>%s</b> - Volume: %s", insumo.getCodigo(), insumo.getVolume())));

        return view;
    }

    static class ViewHolder {
        private TextView textMaterial;
    }

}
