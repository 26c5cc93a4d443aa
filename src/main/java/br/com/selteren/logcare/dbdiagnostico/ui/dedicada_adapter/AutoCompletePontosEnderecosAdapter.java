/*
 * Shows a caller-supplied list of dedicated address points in a RecyclerView, one row per point
 * with its name and a one-line formatted address in gray. The constructor tells the listener at
 * once whether the list has items, and each row tap is forwarded with the item and its bound
 * position.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dedicada_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicada;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class AutoCompletePontosEnderecosAdapter extends RecyclerView.Adapter {
    private final Context mContex;
    private final AdapterDedicadoListener mListener;
    /**
     * Holds the caller's list reference, which getItemCount and binding read directly.
     */
    private final List<PontoEnderecoDedicada> mPontoEnderecoDedicada;

    public AutoCompletePontosEnderecosAdapter(Context context, List<PontoEnderecoDedicada> dedicadas, AdapterDedicadoListener mListener) {
        mContex = context;
        this.mListener = mListener;

        mPontoEnderecoDedicada = dedicadas;

        // Reported during construction, so the listener must be ready to handle it before the
        // adapter is attached to a view.
        if (mPontoEnderecoDedicada.size() > 0) {
            mListener.onAdapterDedicadoComplete();
        } else {
            mListener.onAdapterDedicadoEmpty();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContex).inflate(R.layout.adapter_enderecos_pontos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder itemHolder = (ViewHolder) holder;
        PontoEnderecoDedicada dedicada = mPontoEnderecoDedicada.get(position);

        String ponto = String.format("%s", dedicada.getPonto());
        // With an empty complement the format leaves a trailing space, which trim removes; a null
        // field prints as the text "null".
        String destinatario = String.format("%s %s", dedicada.getEndereco(), dedicada.getComplemento()).trim();
        // The result reads as street and complement, then district, city, state and CEP, e.g. "X,
        // B, C - U, CEP: N".
        String endereco = String.format("%s, %s, %s - %s, CEP: %s",
                destinatario,
                dedicada.getBairro(), dedicada.getCidade(),
                dedicada.getUf(), dedicada.getCep()
        );

        itemHolder.textPonto.setText(StringXmlUtils.getHtmlColorGray(ponto));
        itemHolder.textEndereco.setText(StringXmlUtils.getHtmlColorGray(endereco));

        // The position given to the listener is the one captured when this row was bound.
        itemHolder.itemView.setOnClickListener(v -> mListener.onAdapterDedicadoClick(dedicada, position));
    }

    @Override
    public int getItemCount() {
        return mPontoEnderecoDedicada.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textPonto;
        TextView textEndereco;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textPonto = itemView.findViewById(R.id.textPonto);
            textEndereco = itemView.findViewById(R.id.textEndereco);
        }
    }
}
