/*
 * Adapts the list of states for a Spinner. The prompt entry from Estados.getPergunta sits at
 * position 0, ahead of every entry from Estados.getAll. Each row reuses a tagged view holder and
 * shows the name through StringXmlUtils.getHtml. An entry whose getSilga value is "-1" uses the
 * danger colour.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.Estados;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.ArrayList;
import java.util.List;

public class SpinnerEstadosAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    private final List<Estados> estados;

    public SpinnerEstadosAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        estados = new ArrayList<>();
        estados.add(Estados.getPergunta());
        estados.addAll(Estados.getAll());
    }

    @Override
    public int getCount() {
        return estados.size();
    }

    @Override
    public Object getItem(int i) {
        return estados.get(i);
    }


    /**
     * Returns the index of the first entry with exactly this name, or 0 (the prompt entry) when
     * none matches. A null name matches nothing, but every entry's getNome must be non-null.
     */
    public int getPosition(String nome) {
        for (Estados estado : estados) {
            if (estado.getNome().equals(nome)) {
                return estados.indexOf(estado);
            }
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, not state codes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        Estados estado = estados.get(i);

        // Only a newly inflated row looks up its TextView; a recycled row gets the holder back
        // from its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_spinner_simples, null);
            holder = new ViewHolder();
            holder.textItem = view.findViewById(R.id.textItem);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The check compares against the exact string "-1", so every entry's getSilga must be
        // non-null.
        String text = estado.getSilga().equals("-1") ? StringXmlUtils.getStringColorDanger(estado.getNome()) : estado.getNome();

        holder.textItem.setText(StringXmlUtils.getHtml(text));

        return view;
    }

    static class ViewHolder {
        private TextView textItem;
    }
}
