/*
 * Adapts the operations from OperacaoModel.getAllForSpinner into Spinner rows, built from the
 * simple spinner layout with a reused holder. Item ids are operation ids, and getPosition maps a
 * name back to its row. The entry with id -1 is drawn in the danger colour.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.operacao.Operacao;
import br.com.selteren.logcare.dbdiagnostico.db.operacao.OperacaoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class SpinnerOperacaoAdapter extends BaseAdapter {
    /**
     * This holder is kept as a field but is reassigned on each getView call, so it always refers
     * to the row currently being built.
     */
    private ViewHolder holder;

    private LayoutInflater inflater;
    private List<Operacao> operacoes;

    public SpinnerOperacaoAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is loaded once in the constructor, and nothing here reloads it.
        operacoes = OperacaoModel.getAllForSpinner(context);
    }

    @Override
    public int getCount() {
        return operacoes.size();
    }

    @Override
    public Object getItem(int i) {
        return operacoes.get(i);
    }

    @Override
    public long getItemId(int i ) {
        // Returns the operation id, so the row with id -1 reports -1 as its item id.
        return operacoes.get(i).getId();
    }


    /**
     * Returns the row of the first operation with exactly this name, or 0 (the first row) when
     * none matches. Every operation's getNome must be non-null.
     */
    public int getPosition(String nome) {
        for (Operacao operacao : operacoes) {
            if (operacao.getNome().equals(nome)) {
                return operacoes.indexOf(operacao);
            }
        }
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Operacao operacao = operacoes.get(i);

        if (view == null){
            view = inflater.inflate(R.layout.adapter_spinner_simples, null);
            holder = new ViewHolder();
            holder.textItem = view.findViewById(R.id.textItem);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        // Only id -1 gets the danger styling; every other id shows its plain name.
        String text = operacao.getId() == -1 ? StringXmlUtils.getStringColorDanger(operacao.getNome()) : operacao.getNome();
        holder.textItem.setText(StringXmlUtils.getHtml(text));

        return view;
    }

    static class ViewHolder{
        private TextView textItem;
    }
}
