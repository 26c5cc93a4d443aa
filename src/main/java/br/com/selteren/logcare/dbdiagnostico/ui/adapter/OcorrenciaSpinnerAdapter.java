/*
 * Feeds occurrences to a spinner, showing each occurrence's text in lowercase through
 * StringXmlUtils. Rows are recycled with a tag-held holder. No separate dropdown view is defined,
 * so BaseAdapter's default builds the dropdown rows with the same getView. Item ids are the
 * records' own ids, not list positions.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.Ocorrencia;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class OcorrenciaSpinnerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Ocorrencia> ocorrencias;

    public OcorrenciaSpinnerAdapter(Context context, List<Ocorrencia> ocorrencia) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ocorrencias = ocorrencia;
    }

    @Override
    public int getCount() {
        return ocorrencias.size();
    }

    @Override
    public Object getItem(int i) {
        return ocorrencias.get(i);
    }

    @Override
    public long getItemId(int i) {
        return ocorrencias.get(i).get_id();
    }

    /**
     * Inflates spinner_ocorrencia only when no view is handed in; otherwise it reuses the holder
     * stored as that view's tag.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final Ocorrencia ocorrencia = ocorrencias.get(i);
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.spinner_ocorrencia, null);
            holder = new ViewHolder();
            holder.textOcorrencia = view.findViewById(R.id.textOcorrencia);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.textOcorrencia.setText(StringXmlUtils.getToLowerCase(ocorrencia.getOcorrencia()));

        return view;
    }

    static class ViewHolder {
        private TextView textOcorrencia;
    }
}
