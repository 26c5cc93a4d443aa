/*
 * Adapts a caller-supplied list of Lotao records for a Spinner, showing each name through getHtml
 * in the simple spinner row layout. The adapter keeps the caller's list reference, so the count
 * and the rows come from that list. getItemId and getPosition both work by record id, and a record
 * with id 0 is drawn in the danger colour.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.lotao.Lotao;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class SpinnerLotaoAdapter extends BaseAdapter {
    /**
     * This holder is kept as a field but is reassigned on every getView call, so it only serves
     * the row being built.
     */
    private ViewHolder holder;

    private LayoutInflater inflater;
    private List<Lotao> lotoes;

    public SpinnerLotaoAdapter(Context context, List<Lotao> lotoes) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.lotoes = lotoes;
    }

    @Override
    public int getCount() {
        return lotoes.size();
    }

    @Override
    public Object getItem(int i) {
        return lotoes.get(i);
    }


    public int getPosition(Lotao lotaoPesquisar) {
        for(int i=0; i < lotoes.size(); i++) {
            Lotao lotao = lotoes.get(i);
            // Matching is by id only, and the search argument must be non-null. When no id
            // matches, the result is 0, the first row.
            if (lotao.getId() == lotaoPesquisar.getId()) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public long getItemId(int i) {
        Lotao lotao = lotoes.get(i);
        // Returns the record id instead of the position, so the Spinner's selected item id is the
        // Lotao id.
        return lotao.getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Lotao lotao = lotoes.get(i);

        if (view == null) {
            view = inflater.inflate(R.layout.adapter_spinner_simples, null);
            holder = new ViewHolder();
            holder.textItem = view.findViewById(R.id.textItem);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String text = lotao.getLotao();
        // Only id 0 gets the danger colour; any other id shows the plain name.
        if (lotao.getId() == 0){
            text = StringXmlUtils.getStringColorDanger(text);
        }

        holder.textItem.setText(StringXmlUtils.getHtml(text));

        return view;
    }

    static class ViewHolder {
        private TextView textItem;
    }
}
