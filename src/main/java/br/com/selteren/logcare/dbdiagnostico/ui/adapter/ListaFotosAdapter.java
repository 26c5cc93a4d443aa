/*
 * Binds each stored photo to a thumbnail cell and reports taps and long presses on that cell to
 * the listener, along with the photo. On every bind the bitmap is decoded again from the photo's
 * Base64 text; the adapter holds no bitmap between binds.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;

import java.util.List;

/**
 * Lists the photo thumbnails. The list is the caller's own, so the caller adds or removes photos
 * and then notifies this adapter.
 */
public class ListaFotosAdapter extends RecyclerView.Adapter {

    private final List<ImagemCompleta> fotos;
    private final OnLongClick listener;

    public ListaFotosAdapter(List<ImagemCompleta> fotos, OnLongClick listener) {
        this.fotos = fotos;
        this.listener = listener;
    }

    /**
     * Carries both callbacks, the tap and the long press, for the photo in the cell.
     */
    public interface OnLongClick {
        void onClick(ImagemCompleta img);
        void onLongClick(ImagemCompleta img);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's context, so the adapter needs no context of its own.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fotos, parent, false);
        return new FotoViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return fotos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImagemCompleta img = fotos.get(position);
        FotoViewHolder viewHolder = (FotoViewHolder) holder;

        viewHolder.viewImg.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(img.getImagem()));

        viewHolder.containerFoto.setOnClickListener(view -> listener.onClick(img));
        // Returning true consumes the long press, so lifting the finger does not also fire
        // onClick.
        viewHolder.containerFoto.setOnLongClickListener(view -> {
            listener.onLongClick(img);
            return true;
        });
    }

    private static class FotoViewHolder extends RecyclerView.ViewHolder {
        View containerFoto;
        ImageView viewImg;

        public FotoViewHolder(View item) {
            super(item);

            containerFoto = item.findViewById(R.id.containerFoto);
            viewImg = item.findViewById(R.id.viewImg);
        }
    }

}
