/*
 * Adapts the list from TipoTemperatura.listaTipoTemperatura into Spinner rows, each showing
 * getTipo through getHtml in the simple spinner row layout. Views are recycled through a tagged
 * holder, and item ids are positions.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.TipoTemperatura;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class SpinnerTipoTemperaturaAdapter extends BaseAdapter {

    private List<TipoTemperatura> temperaturas;
    private final LayoutInflater inflater;

    public SpinnerTipoTemperaturaAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is loaded once in the constructor, and the adapter never reloads it.
        this.temperaturas = TipoTemperatura.listaTipoTemperatura();
    }

    @Override
    public int getCount() {
        return temperaturas.size();
    }

    @Override
    public Object getItem(int i) {
        return temperaturas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, because no id field of TipoTemperatura is used.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        TipoTemperatura tipoTemperatura = temperaturas.get(i);

        // A recycled view carries its holder as a tag, so findViewById runs only when a row view
        // is first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_spinner_simples, null);
            holder = new ViewHolder();
            holder.textItem = view.findViewById(R.id.textItem);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.textItem.setText(StringXmlUtils.getHtml(tipoTemperatura.getTipo()));

        return view;
    }

    static class ViewHolder {
        private TextView textItem;
    }
}
