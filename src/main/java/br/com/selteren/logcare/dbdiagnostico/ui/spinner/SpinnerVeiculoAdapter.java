/*
 * Feeds the vehicle list from VeiculoModel.getAllForSpinner to a spinner using the shared
 * adapter_spinner_simples row. Rows are recycled through a ViewHolder kept in each view's tag, and
 * text is set as HTML. An entry whose id is -1 is first wrapped by
 * StringXmlUtils.getStringColorDanger. getPosition turns a vehicle name into the index a caller
 * can select.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.veiculos.Veiculo;
import br.com.selteren.logcare.dbdiagnostico.db.veiculos.VeiculoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class SpinnerVeiculoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Veiculo> veiculos;
    private ViewHolder holder;

    public SpinnerVeiculoAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is read once here, so database changes show only in a new adapter instance.
        veiculos = VeiculoModel.getAllForSpinner(context);
    }

    @Override
    public int getCount() {
        return veiculos.size();
    }

    @Override
    public Object getItem(int position) {
        return veiculos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return veiculos.get(position).getId();
    }

    /**
     * Linear scan by exact name; a missing name falls back to index 0 rather than -1, so callers
     * cannot tell "not found" from "first entry".
     */
    public int getPosition(String searchItem) {
        for (Veiculo veiculo : veiculos) {
            if (veiculo.getNome().equals(searchItem)) {
                return veiculos.indexOf(veiculo);
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Veiculo veiculo = veiculos.get(position);
        // Inflates and caches the TextView only for new rows; a recycled row reuses its tagged
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_spinner_simples, null);
            holder = new ViewHolder();
            holder.textItem = convertView.findViewById(R.id.textItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Entries with id -1 are styled through getStringColorDanger; all others show their plain
        // name.
        String nome = veiculo.getId() == -1 ? StringXmlUtils.getStringColorDanger(veiculo.getNome()) : veiculo.getNome();
        holder.textItem.setText(StringXmlUtils.getHtml(nome));
        return convertView;
    }

    static class ViewHolder {
        private TextView textItem;
    }
}
