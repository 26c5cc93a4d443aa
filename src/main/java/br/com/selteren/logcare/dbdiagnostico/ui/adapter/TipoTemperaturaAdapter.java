/*
 * Supplies temperature types to an AdapterView, one plain-text row per TipoTemperatura showing its
 * getTipo value. getView inflates adapter_tipo_temperatura only when no recycled view is given and
 * otherwise reuses the holder kept in the view's tag. Item ids come from each type's getId, not
 * from its position.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.TipoTemperatura;

import java.util.List;

public class TipoTemperaturaAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<TipoTemperatura> mLista;
    private final LayoutInflater mInflater;

    /**
     * Reassigned on every getView, so it refers only to the row currently being bound.
     */
    private ViewHolder holder;

    public TipoTemperaturaAdapter(Context context, List<TipoTemperatura> tipoTemperaturaList) {
        this.mContext = context;
        mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mLista = tipoTemperaturaList;
    }

    @Override public int getCount() { return mLista.size(); }
    @Override public Object getItem(int i) { return mLista.get(i); }
    @Override public long getItemId(int i) { return mLista.get(i).getId(); }

    /**
     * Text is set on every call, including reused views, so a recycled row never keeps the
     * previous type's label.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final TipoTemperatura tipo = mLista.get(position);

        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_tipo_temperatura, null);
            holder = new ViewHolder();

            holder.textTipoTemperatura = convertView.findViewById(R.id.textTipoTemperatura);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textTipoTemperatura.setText(tipo.getTipo());
        return convertView;
    }

    private static class ViewHolder {
        private TextView textTipoTemperatura;
    }
}
