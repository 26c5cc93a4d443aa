/*
 * Shows one row per material type of an object, tinted success or danger by collection progress,
 * finished state and photo coverage. On every bind, getView counts all and collected questions for
 * the object and material type across all temperatures. It compares the number of bag ids from one
 * bag query with a grouped photo count to decide whether photos are complete. It shows a separate
 * photo total that totFoto builds from a different bag id query. Tints are resolved once in the
 * constructor, and a tap reports only the row position.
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
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBagModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPergunta;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class FormSemEtiquetaTipoMaterialAdapter extends BaseAdapter {


    private final List<FormSemEtiquetaPergunta> mFormularios;
    private final Context mContext;

    private final LayoutInflater inflater;
    private final FormSemEtiquetaTipoMaterialAdapterListener mListener;
    private ColorStateList bgHintSuccess, bgHintDanger;


    static class ViewHolder {
        private ConstraintLayout box;
        private TextView info;
        private TextView titulo;
    }

    public FormSemEtiquetaTipoMaterialAdapter(Context mContext, List<FormSemEtiquetaPergunta> mFormularios, FormSemEtiquetaTipoMaterialAdapterListener mListener) {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mListener = mListener;
        this.mContext = mContext;
        this.mFormularios = mFormularios;
        // This call must come after mContext is set, because setColors reads its resources.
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
            convertView = inflater.inflate(R.layout.adapter_form_sem_etiqueta_tipo_material, null);
            holder = new ViewHolder();
            holder.box = convertView.findViewById(R.id.box);
            holder.info = convertView.findViewById(R.id.info);
            holder.titulo = convertView.findViewById(R.id.titulo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These counts are filtered only by object and material type, so every temperature of the
        // type adds to them.
        int total = FormSemEtiquetaPerguntaModel.countTotalByIdObjetoAndTipoMaterial(mContext, item.getIdObjeto(), item.getTipoMaterial());
        int qtd = FormSemEtiquetaPerguntaModel.countColetadosByIdObjetoAndTipoMaterial(mContext, item.getIdObjeto(), item.getTipoMaterial());

        // The comma-joined ids feed both the grouped photo count and the qtdBags value below.
        String idsBags = FormSemEtiquetaBagModel.concatIdsBagsByIdObjetoAndTipoMaterialAndBags(mContext, item.getIdObjeto(), item.getTipoMaterial());
        int qtdFotos = FotosHistoricoModel.countByIdObjetoAndIdsBagGroupIdBags(mContext, item.getIdObjeto(), idsBags);

        // Splitting an empty string gives one element, so qtdBags is 1 when idsBags is empty, and
        // only the first half of addFotos can pass in that case. For "12,15", qtdBags is 2.
        int qtdBags = idsBags.split(",").length;

        // Photos are complete when there are no bags needing them, or every bag has one
        boolean addFotos = (idsBags.equals("") && qtdFotos == 0) || (qtdBags == qtdFotos);

        // totFoto uses a different bag id query from addFotos, so the photo total shown need not
        // equal qtdFotos.
        int totFoto = totFoto(item.getIdObjeto(), item.getTipoMaterial());

        // For example, total 6, qtd 6 and finished, but idsBags "12,15" with qtdFotos 1, leaves
        // addFotos false and gives the danger tint.
        boolean sucess = (total == qtd) && item.isFinalizado() && addFotos;

        holder.box.setBackgroundTintList(sucess ? bgHintSuccess : bgHintDanger);

        // The photo line appears only when at least one photo exists. Otherwise msg holds just the
        // count line.
        String msg = totFoto > 0 ? String.format("Total de Fotos : %s<br> ", totFoto) : "";

        msg += String.format("Total de materiais coletados: %s de %s", qtd, total);

        holder.info.setText(StringXmlUtils.getHtml(msg));
        holder.titulo.setText(StringXmlUtils.getHtml(item.getTipoMaterial()));

        // Every row stays clickable, whatever its tint or finished state.
        holder.box.setOnClickListener(v -> mListener.onClick(position));
        return convertView;
    }

    /**
     * Joins the bag ids for the object and material type, then counts photo history for them. An
     * empty join returns zero without querying photos.
     */
    private int totFoto(long idObjeto, String tipoMaterial) {
        String idsBags = FormSemEtiquetaBagModel.concatIdsBagsByIdObjetoAndTipoMaterial(mContext, idObjeto, tipoMaterial);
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

    public interface FormSemEtiquetaTipoMaterialAdapterListener {
        void onClick(int position);
    }

}
