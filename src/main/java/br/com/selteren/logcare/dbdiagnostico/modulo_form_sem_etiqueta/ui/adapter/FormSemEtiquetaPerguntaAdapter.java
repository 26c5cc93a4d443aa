/*
 * Binds a list of FormSemEtiquetaPergunta entries to rows that show each entry's material and
 * quantity, and passes taps on unfinished entries to a listener. Rows are recycled through a
 * ViewHolder kept as the view's tag, so the child lookups run only when a row is first inflated.
 * updateItem swaps one entry and redraws. The adapter works on the list the caller passed in.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPergunta;

import java.util.List;

public class FormSemEtiquetaPerguntaAdapter extends BaseAdapter {

    private final String TAG = "_MPS_LIST";

    /**
     * The caller's list is held by reference, so writes made by updateItem and changes made from
     * outside both show on the next redraw.
     */
    private final List<FormSemEtiquetaPergunta> mFormularios;
    private final Context mContext;

    private final LayoutInflater inflater;
    private final FormSemEtiquetaPerguntaAdapterListener mListener;


    /**
     * Caches the row's child views so a reused row skips findViewById.
     */
    static class ViewHolder {
        private ConstraintLayout box;
        private TextView textPergunta;
        private TextView textQuantidade;
    }

    public FormSemEtiquetaPerguntaAdapter(Context mContext, List<FormSemEtiquetaPergunta> mFormularios, FormSemEtiquetaPerguntaAdapterListener mListener) {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        this.mFormularios = mFormularios;
        this.mListener = mListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // The item is read before the recycle check, so both branches bind the same position. An
        // index outside the list throws here.
        final FormSemEtiquetaPergunta item = mFormularios.get(position);

        // A null convertView means there is no row to reuse. The layout is inflated and its holder
        // is stored as the tag that the else branch reads back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_form_sem_etiqueta_pergunta, null);
            holder = new ViewHolder();
            holder.box            = convertView.findViewById(R.id.box);
            holder.textPergunta   = convertView.findViewById(R.id.textPergunta);
            holder.textQuantidade             = convertView.findViewById(R.id.textQuantidade);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textPergunta.setText(item.getMaterial());
        holder.textQuantidade.setText(item.getQuantidade());

        // Finished questions are no longer clickable
        if (!item.isFinalizado()) {
            // The lambda captures this bind's position and item, so a tap reports the entry as it
            // was when the row was last drawn.
            holder.box.setOnClickListener(v -> mListener.onClick(position, item));
        } else {
            // The listener must be cleared here because a reused row may still hold one from an
            // earlier unfinished entry.
            holder.box.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * The entry is replaced in place and every row is rebound, so the click handling picks up the
     * new entry's finished state.
     */
    public void updateItem(int position, FormSemEtiquetaPergunta item) {
        mFormularios.set(position, item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFormularios.size();
    }

    @Override
    public Object getItem(int i) {
        return mFormularios.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the entity's own id, not its position.
        return mFormularios.get(i).getId();
    }

    /**
     * This callback receives the row position and the entry that was bound when the tap happened.
     */
    public interface FormSemEtiquetaPerguntaAdapterListener {
        void onClick(int position, FormSemEtiquetaPergunta item);
    }

}
