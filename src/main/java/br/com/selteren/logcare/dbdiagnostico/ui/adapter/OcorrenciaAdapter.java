/*
 * Lists occurrences in a ListView as checkboxes and reports each check or uncheck to
 * InterfaceAdapter together with the Ocorrencia. Checked state lives in checkBoxState, indexed by
 * position, not in the recycled CheckBox views. getView restores that state on every bind, so a
 * reused row shows its own item's value.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.Ocorrencia;

import java.util.List;

public class OcorrenciaAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Ocorrencia> ocorrencias;
    /**
     * Shared field reassigned on each getView call. It holds only the holder of the row being
     * bound at that moment.
     */
    private ViewHolder holder;
    /**
     * Sized once from the list length at construction, all false, so every item starts unchecked.
     */
    private boolean[] checkBoxState;

    private final InterfaceAdapter interfaceAdapter;

    public interface InterfaceAdapter {
        void onChecked(boolean isChecked, Ocorrencia ocorrencia);
    }

    public OcorrenciaAdapter(Context context, List<Ocorrencia> ocorrencia, InterfaceAdapter interfaceAdapter) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.interfaceAdapter = interfaceAdapter;
        this.ocorrencias = ocorrencia;

        checkBoxState = new boolean[ocorrencia.size()];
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

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final Ocorrencia ocorrencia = ocorrencias.get(i);

        if (view == null) {
            view = inflater.inflate(R.layout.adapter_ocorrencia, null);
            holder = new ViewHolder();
            holder.textFotoObrigatoria = view.findViewById(R.id.textFotoObrigatoria);
            holder.checkOcorrencia = view.findViewById(R.id.checkOcorrencia);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Photo-required label appears only for occurrences flagged as needing a photo.
        holder.textFotoObrigatoria.setVisibility(ocorrencia.isFotoObrigatoria() ? View.VISIBLE : View.GONE);

        // The old listener is detached before setChecked. Otherwise restoring state on a recycled
        // row would fire it and report a change for the item that row showed before.
        holder.checkOcorrencia.setOnCheckedChangeListener(null);
        holder.checkOcorrencia.setText(ocorrencia.getOcorrencia());
        holder.checkOcorrencia.setChecked(checkBoxState[i]);
        // The new listener captures this position and item, updates the stored state, then
        // notifies the host.
        holder.checkOcorrencia.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            checkBoxState[i] = isChecked;
            interfaceAdapter.onChecked(isChecked, ocorrencia);
        });

        return view;
    }

    static class ViewHolder {
        private TextView textFotoObrigatoria;
        private CheckBox checkOcorrencia;
    }
}
