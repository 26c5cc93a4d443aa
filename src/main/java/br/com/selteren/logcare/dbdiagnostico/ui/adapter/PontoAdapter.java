/*
 * Renders delivery and collection stops (Ponto) as ListView rows. The colours the rows need are
 * resolved once in the constructor. getView stores the row holder and current Ponto in the fields
 * view and pontoAtual, then calls xml, xmlCards and definirBackground, which read only those
 * fields. These helpers are valid only inside getView after both fields are set; calling them
 * elsewhere would write to whichever row was bound last.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.adapter;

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
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class PontoAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<Ponto> mPontos;

    /**
     * Per-call state shared with the helper methods. It is overwritten on every getView.
     */
    private ViewHolder view;
    private Ponto pontoAtual;

    /**
     * Tints for the stop-type badge, selected in xmlCards.
     */
    private ColorStateList
            bgHintSuccess,
            bgHintWarinig,
            bgHintDanger;

    /**
     * Badge text colours and whole-row backgrounds, selected in xmlCards and definirBackground.
     */
    private int
            textColorBlack,
            textColorWhite,
            bgColorEntrega,
            bgColorColeta,
            bgColorFinal;

    public PontoAdapter(Context context, List<Ponto> pontos) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPontos = pontos;

        setColors();
    }

    /**
     * Converts colour resources to values once, so binding a row does no resource lookups.
     */
    private void setColors() {
        bgHintSuccess = ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.colorGrey100, null));
        bgHintWarinig = ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.colorWarningAlpha, null));
        bgHintDanger = ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.colorDangerAccent, null));

        textColorBlack = mContext.getResources().getColor(R.color.colorBlack);
        textColorWhite = mContext.getResources().getColor(R.color.colorWhite);

        bgColorColeta = mContext.getResources().getColor(R.color.adapterItem);
        bgColorEntrega = mContext.getResources().getColor(R.color.adapterItemWarning);
        bgColorFinal = mContext.getResources().getColor(R.color.adapterItemDanger);
    }

    @Override
    public int getCount() { return mPontos.size(); }
    @Override
    public Object getItem(int position) { return mPontos.get(position); }
    @Override
    public long getItemId(int position) { return mPontos.get(position).get_id(); }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_ponto, null);
            view = new ViewHolder();

            view.textNome = convertView.findViewById(R.id.textNome);
            view.textEndereco = convertView.findViewById(R.id.textEndereco);
            view.textJanela = convertView.findViewById(R.id.textJanela);
            view.layoutPai = convertView.findViewById(R.id.layoutPai);
            view.textDZero = convertView.findViewById(R.id.textDZero);
            view.textRefeito = convertView.findViewById(R.id.textRefeito);
            view.textSituacao = convertView.findViewById(R.id.textSituacao);
            view.textTipoPonto = convertView.findViewById(R.id.textTipoPonto);

            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }

        pontoAtual = mPontos.get(position);

        xml();
        xmlCards();
        definirBackground();

        return convertView;
    }

    /**
     * The name is bold. It gets a general-code prefix unless the code is "" or "0": code "15" and
     * stop "Loja" give "15<b> - </b><b>Loja</b>".
     */
    private void xml() {
        String nomeFormat = String.format("<b>%s</b>", pontoAtual.getPonto());
        String nomeHtml = nomeFormat;

        if(!pontoAtual.getCodigoGeral().equals("") && !pontoAtual.getCodigoGeral().equals("0"))
            nomeHtml = String.format("%s<b> - </b>%s", pontoAtual.getCodigoGeral(), nomeFormat);

        view.textNome.setText(StringXmlUtils.getHtml(nomeHtml));
        view.textEndereco.setText(StringXmlUtils.getHtml(String.format("<b>Endereço: </b>%s", pontoAtual.getLogradouro())));

        // The service window keeps the first five characters of each time, e.g. "08:00:00" becomes
        // "08:00". Any exception, such as a shorter or missing value, hides the line and clears
        // its text so a recycled row shows no stale window.
        try {
            view.textJanela.setVisibility(View.VISIBLE);
            view.textJanela.setText(StringXmlUtils.getHtml(String.format("<b>Atendimento: </b>%s - %s",
                    pontoAtual.getJanelaInicio().substring(0, 5),
                    pontoAtual.getJanelaFim().substring(0, 5))));
        } catch (Exception e) {
            view.textJanela.setVisibility(View.GONE);
            view.textJanela.setText("");
        }

        // The status label shows only while the stop is being attended.
        view.textSituacao.setVisibility(pontoAtual.getSituacao() == Global.ST_PONTO_EM_ATENDIMENTO ? View.VISIBLE : View.GONE);
    }

    /**
     * Final stops get a danger-tinted badge with white text. Other stops get black text on a
     * warning tint when isPcl is set, otherwise a success tint.
     */
    private void xmlCards() {
        view.textTipoPonto.setText(Global.getNomeTipoLocal((pontoAtual.getTipoLocal())));
        if(!pontoAtual.isPontoFinal()) {
            view.textTipoPonto.setBackgroundTintList(pontoAtual.isPcl() ?  bgHintWarinig : bgHintSuccess);
            view.textTipoPonto.setTextColor(textColorBlack);
        } else {
            view.textTipoPonto.setBackgroundTintList(bgHintDanger);
            view.textTipoPonto.setTextColor(textColorWhite);
        }

        view.textDZero.setVisibility(pontoAtual.isDZero() ? View.VISIBLE : View.GONE);
        view.textRefeito.setVisibility(pontoAtual.isRefeito() ? View.VISIBLE : View.GONE);
    }

    /**
     * Precedence is final, then delivery, then collection. Each branch returns, so a final stop
     * that is also a delivery still gets the final colour.
     */
    private void definirBackground() {
        if(pontoAtual.isPontoFinal()) {
            view.layoutPai.setBackgroundColor(bgColorFinal);
            return;
        }

        if(pontoAtual.isEntrega()) {
            view.layoutPai.setBackgroundColor(bgColorEntrega);
            return;
        }

        view.layoutPai.setBackgroundColor(bgColorColeta);
    }

    static class ViewHolder {
        private TextView textNome, textEndereco, textJanela, textDZero, textRefeito, textSituacao, textTipoPonto;
        private ConstraintLayout layoutPai;
    }
}
