/*
 * Builds and shows a list of dedicated address points in one of two modes chosen at construction.
 * In selected mode the list comes from the point ids held by PontoEnderecoController, looked up
 * one by one, with the final point moved to the end. Otherwise it is a database query restricted
 * to the controller's concatenated ids and narrowed by the search text when one is given. The
 * listener learns right away whether the list is empty. In selected mode each row is also colored
 * by the service type the controller holds for that point.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dedicada_adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.controller.PontoEnderecoController;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicada;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.ArrayList;
import java.util.List;

public class PontosEnderecosAdapter extends RecyclerView.Adapter {
    private final Context mContex;
    private final AdapterDedicadoListener mListener;
    private final boolean mOnlySelected;
    /**
     * Starts empty, so selected mode with no ids, or with none found in the database, still yields
     * a list of size zero.
     */
    private List<PontoEnderecoDedicada> mPontoEnderecoDedicada = new ArrayList<>();
    private PontoEnderecoController pontosEnderecoController;


    public PontosEnderecosAdapter(Context context, String query, boolean onlySelected, AdapterDedicadoListener mListener) {
        mContex = context;
        this.mListener = mListener;
        mOnlySelected = onlySelected;

        pontosEnderecoController = new PontoEnderecoController(mContex);
        // Read in both modes: an empty value in selected mode skips the lookup, and in the query
        // modes it is passed as the filter.
        String idsPontosConcat = pontosEnderecoController.getIdsPontosConcat();

        if (mOnlySelected) {

            if (!idsPontosConcat.equals("")) {
                String idPontoFinal = pontosEnderecoController.getIdPontoFinal();

                String[] arr = pontosEnderecoController.getArr();

                // O ponto final é sempre colocado no fim da lista
                PontoEnderecoDedicada dedicadaFinal = null;
                // Each entry is split by the controller, and its first field, passed through
                // limparChavePonto, is the point id looked up in the database.
                for (String s : arr) {
                    String[] arrEndereco = pontosEnderecoController.getArrEndereco(s);
                    String idPonto = pontosEnderecoController.limparChavePonto(arrEndereco[0]);

                    PontoEnderecoDedicada dedicada = PontoEnderecoDedicadaModel.getById(mContex, idPonto);

                    // Ids not found are dropped silently. The final point is held back, so entries
                    // 3, 7, 5 with final 7 give the list 3, 5, 7. If the final id matches more
                    // than once, the last match wins.
                    if (dedicada != null) {
                        if (idPonto.equals(idPontoFinal)) {
                            dedicadaFinal = dedicada;
                        } else {
                            mPontoEnderecoDedicada.add(dedicada);
                        }
                    }
                }

                if (dedicadaFinal != null) {
                    mPontoEnderecoDedicada.add(dedicadaFinal);
                }
            }
        } else {
            if (query != null && !query.equals("")) {
                // Replaces the initial empty list with the query result.
                mPontoEnderecoDedicada = PontoEnderecoDedicadaModel.getAllByPesquisaInTipoPonto(mContex, query, idsPontosConcat);
            } else {
                mPontoEnderecoDedicada = PontoEnderecoDedicadaModel.getAllInTipoPonto(context, idsPontosConcat);
            }
        }

        // Fired from the constructor, before any view binds, so the host must already be able to
        // react.
        if (mPontoEnderecoDedicada.size() > 0) {
            this.mListener.onAdapterDedicadoComplete();
        } else {
            this.mListener.onAdapterDedicadoEmpty();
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
        String destinatario = String.format("%s %s", dedicada.getEndereco(), dedicada.getComplemento()).trim();
        String endereco = String.format("%s, %s, %s - %s, CEP: %s",
                destinatario,
                dedicada.getBairro(), dedicada.getCidade(),
                dedicada.getUf(), dedicada.getCep()
        );

        itemHolder.textPonto.setText(StringXmlUtils.getHtmlColorGray(ponto));
        itemHolder.textEndereco.setText(StringXmlUtils.getHtmlColorGray(endereco));
        // Rows are recycled, so the background is reset first; otherwise a colored row would keep
        // its color when reused for a point without a type.
        itemHolder.itemView.setBackground(itemHolder.defaultBackground);

        if (mOnlySelected && pontosEnderecoController != null) {
            long idPonto = dedicada.getIdPonto();

            if (pontosEnderecoController.containsIdPonto(idPonto)) {
                int mTipoAtendimento = pontosEnderecoController.getTipoAtendimento(idPonto);
                // Copies the controller's type into the item, so the bound object itself is
                // changed on each bind.
                dedicada.setTipoAtendimento(mTipoAtendimento);

                // Collection, delivery and final each get their own background, and final also
                // switches to dark text. Any other type keeps the layout's default background.
                if (mTipoAtendimento == PontoEnderecoDedicada.TIPO_ATEND_COLETA) {
                    itemHolder.itemView.setBackgroundColor(mContex.getResources().getColor(R.color.adapterItem));
                } else if (mTipoAtendimento == PontoEnderecoDedicada.TIPO_ATEND_ENTREGA) {
                    itemHolder.itemView.setBackgroundColor(mContex.getResources().getColor(R.color.adapterItemWarning));
                } else if (mTipoAtendimento == PontoEnderecoDedicada.TIPO_ATEND_FINAL) {
                    itemHolder.itemView.setBackgroundColor(mContex.getResources().getColor(R.color.adapterItemDanger));
                    itemHolder.textPonto.setText(StringXmlUtils.getHtmlColorDark(ponto));
                    itemHolder.textEndereco.setText(StringXmlUtils.getHtmlColorDark(endereco));
                }
            }
        }

        // The position passed on click is the one captured at bind time.
        itemHolder.itemView.setOnClickListener(v -> mListener.onAdapterDedicadoClick(dedicada, position));
    }

    @Override
    public int getItemCount() {
        return mPontoEnderecoDedicada.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textPonto;
        TextView textEndereco;
        Drawable defaultBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textPonto = itemView.findViewById(R.id.textPonto);
            textEndereco = itemView.findViewById(R.id.textEndereco);
            // Captured when the holder is made, before any recoloring, so it is the layout's own
            // background and binding uses it for the reset.
            defaultBackground = itemView.getBackground();
        }
    }
}
