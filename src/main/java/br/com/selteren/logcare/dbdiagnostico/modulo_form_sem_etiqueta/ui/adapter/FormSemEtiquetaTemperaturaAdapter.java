/*
 * Shows one row per temperature group of an object and material type, and tints each row as
 * success or danger. On every bind, getView asks the question model for the total and collected
 * counts of the item's object, material type and temperature. It then loads the item's bag, and
 * when that bag declares bags it counts photos through totFoto. totFoto joins the group's bag ids
 * and counts the matching photo history entries. The two tint lists are built once in the
 * constructor and reused for every row. A tap reports only the row position.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBag;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBagModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPergunta;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class FormSemEtiquetaTemperaturaAdapter extends BaseAdapter {


    private final List<FormSemEtiquetaPergunta> mFormularios;
    private final Context mContext;

    private final LayoutInflater inflater;
    private final FormTipoMaterialAdapterListener mListener;
    /**
     * These tints are built once by setColors, so a bind never resolves the colour resources
     * again.
     */
    private ColorStateList bgHintSuccess, bgHintDanger;


    static class ViewHolder {
        private ConstraintLayout box;
        private TextView info;
        private TextView titulo;
    }

    public FormSemEtiquetaTemperaturaAdapter(Context mContext, List<FormSemEtiquetaPergunta> mFormularios, FormTipoMaterialAdapterListener mListener) {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mListener = mListener;
        this.mContext = mContext;
        this.mFormularios = mFormularios;
        // This call must come after mContext is assigned, because setColors reads its resources.
        setColors();
    }

    private void setColors() {
        bgHintSuccess = ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.adapterItemSuccess, null));
        bgHintDanger = ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.adapterItemDanger, null));
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolder holder;

        FormSemEtiquetaPergunta item = mFormularios.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_form_sem_etiqueta_temperatura, null);
            holder = new ViewHolder();
            holder.box = convertView.findViewById(R.id.box);
            holder.info = convertView.findViewById(R.id.info);
            holder.titulo = convertView.findViewById(R.id.titulo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The counts are queried again on every bind, so a row reflects current data after
        // notifyDataSetChanged without the adapter caching anything.
        int total = FormSemEtiquetaPerguntaModel.countTotalByIdObjetoAndTipoMaterialAndTemperatura(mContext, item.getIdObjeto(), item.getTipoMaterial(), item.getTemperatura());
        int qtd = FormSemEtiquetaPerguntaModel.countColetadosByIdObjetoAndTipoMaterialAndTemperatura(mContext, item.getIdObjeto(), item.getTipoMaterial(), item.getTemperatura(), 100);


        // The bag is looked up by the item's own bag id. A null result leaves isUploadedFoto
        // false, and that alone keeps the row in the danger tint.
        FormSemEtiquetaBag bag = FormSemEtiquetaBagModel.getById(mContext, item.getIdBag());

        boolean isUploadedFoto = false;
        boolean isPhotoMandatory = false;

        String msg = "";

        // Without a bag the item can't succeed; with bags, at least one photo is required
        if (bag != null) {

            // When getBags() is zero, no photo is needed, so the else branch treats the upload
            // check as met.
            isPhotoMandatory = (bag.getBags() > 0);

            if (isPhotoMandatory) {
                // For example, totFoto 3 starts msg with "Total de Fotos: 3<br>" and sets
                // isUploadedFoto to true.
                int totFoto = totFoto(item.getIdObjeto(),item.getTipoMaterial(), item.getTemperatura());
                isUploadedFoto = totFoto > 0;
                msg = String.format("Total de Fotos: %s<br>", totFoto);
            } else {
                isUploadedFoto = true;
            }
        }

        // All three checks must hold. For example, total 5, qtd 5 and finished, but a bag with 2
        // bags and no photos, gives the danger tint.
        boolean sucess = (total == qtd) && item.isFinalizado() && isUploadedFoto;

        holder.box.setBackgroundTintList(sucess ? bgHintSuccess : bgHintDanger);

        // The count line is appended after any photo line so the HTML break separates the two, for
        // example "Total de materiais coletados: 4 de 5".
        msg += String.format("Total de materiais coletados: %s de %s", qtd, total);

        holder.info.setText(StringXmlUtils.getHtml(msg));
        holder.titulo.setText(StringXmlUtils.getHtml(item.getTemperatura()));

        // Every row stays clickable, whatever its tint or finished state.
        holder.box.setOnClickListener(v -> mListener.onClick(position));
        return convertView;
    }

    /**
     * Gets the group's bag ids as one joined string, then counts photo history entries for those
     * ids. An empty string returns zero without running the photo query.
     */
    private int totFoto(long idObjeto, String tipoMaterial, String temperatura) {
        String idsBags = FormSemEtiquetaBagModel.concatIdsBagsByIdObjetoAndTipoMaterialAndTemperatura(mContext, idObjeto, tipoMaterial, temperatura);
        int totFoto = 0;
        if (!idsBags.equals("")) {
            totFoto = FotosHistoricoModel.countByIdObjetoAndIdsBag(mContext, idObjeto, idsBags);
        }
        return totFoto;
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
        return mFormularios.get(i).getId();
    }

    public interface FormTipoMaterialAdapterListener {
        void onClick(int position);
    }

}
