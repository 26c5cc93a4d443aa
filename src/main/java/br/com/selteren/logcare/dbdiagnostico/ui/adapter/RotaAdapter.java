/*
 * Lists routes in a ListView, one line per Rota with its date and route name joined by " - " and
 * rendered as HTML. Rows are recycled through a holder stored in the view's tag. Item ids come
 * from the route's own id.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.Rota;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class RotaAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Rota> rotas;
    /**
     * Shared field that is reassigned on every getView. It is only meaningful during that call.
     */
    private ViewHolder holder;

    public RotaAdapter(Context context, List<Rota> rotas) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rotas = rotas;
    }

    @Override
    public int getCount() {
        return rotas.size();
    }

    @Override
    public Object getItem(int i) {
        return rotas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return rotas.get(i).get_id();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final Rota rota = rotas.get(i);

        if (view == null) {
            view = inflater.inflate(R.layout.adapter_rota, null);
            holder = new ViewHolder();
            holder.textRota = view.findViewById(R.id.textRota);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The third placeholder always receives an empty string, so date "D" and route "R" produce
        // "D - R". Because the result goes through getHtml, any HTML tags in these values are
        // rendered rather than shown as text.
        String conteudoRota = String.format("%s - %s%s", rota.getDtRota(), rota.getRota(), "");

        holder.textRota.setText(StringXmlUtils.getHtml(conteudoRota));

        return view;
    }

    static class ViewHolder {
        private TextView textRota;
    }

}
