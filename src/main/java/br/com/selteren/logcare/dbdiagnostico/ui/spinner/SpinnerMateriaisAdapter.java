/*
 * Adapts the material list, loaded once from FormSemEtiquetaAux.getMaterialForCombo, into Spinner
 * rows. Each row is a single text view reused through a tagged holder. A row whose id is empty or
 * "0" shows just the material name; any other row puts the temperature in front of the name.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.Material;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.assistant.FormSemEtiquetaAux;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class SpinnerMateriaisAdapter extends BaseAdapter {
    private List<Material> materiais;

    private final LayoutInflater inflater;

    public SpinnerMateriaisAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is fetched only here, so the rows reflect the data at construction time.
        materiais = FormSemEtiquetaAux.getMaterialForCombo(context);
    }

    @Override
    public int getCount() {
        return materiais.size();
    }

    @Override
    public Object getItem(int i) {
        return materiais.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, and this adapter offers no lookup from a material back to its row.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        Material material = materiais.get(i);

        if (view == null) {
            view = inflater.inflate(R.layout.adapter_spinner_simples, null);
            holder = new ViewHolder();
            holder.textItem = view.findViewById(R.id.textItem);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String material_nome;
        // getId must be non-null here. For example, temperature T and material M give "T: M",
        // while an id of "0" or "" gives just "M".
        if (material.getId().equals("") || material.getId().equals("0")){
            material_nome = String.format("%s", material.getMaterial());
        }else {
            material_nome = String.format("%s: %s", material.getTemperatura(), material.getMaterial());
        }

        holder.textItem.setText(StringXmlUtils.getHtml(material_nome));

        return view;
    }

    static class ViewHolder {
        private TextView textItem;
    }
}
