/*
 * Supplies the list of carriers loaded once from TransportadoraModel.getAllForSpinner to a
 * spinner, drawing each entry with one reusable row layout. getView inflates a row only when no
 * recycled view is given and keeps its TextView in a ViewHolder tag. An entry with id -1 is passed
 * through StringXmlUtils.getStringColorDanger before the HTML is rendered. getPosition maps a name
 * back to an index so a caller can preselect an entry.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.transportadora.Transportadora;
import br.com.selteren.logcare.dbdiagnostico.db.transportadora.TransportadoraModel;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.List;

public class SpinnerTransportadoraAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Transportadora> transportadoras;
	private ViewHolder holder;

	public SpinnerTransportadoraAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		transportadoras = TransportadoraModel.getAllForSpinner(context);
	}

	@Override
	public int getCount() {
		return transportadoras.size();
	}

	@Override
	public Object getItem(int position) {
		return transportadoras.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the entity, not the position, so entries with id -1 keep that value.
		return transportadoras.get(position).getId();
	}

	/**
	 * Returns the first index whose name equals searchItem, or 0 when none matches, so an unknown
	 * name selects the first entry. A null getNome() throws here.
	 */
	public int getPosition(String searchItem) {
		for (Transportadora transportadora : transportadoras) {
			if (transportadora.getNome().equals(searchItem)) {
				return transportadoras.indexOf(transportadora);
			}
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Transportadora transportadora = transportadoras.get(position);
		// A null convertView means no row can be recycled: a new one is inflated and its holder
		// stored as the tag. Otherwise the tag is read back, which saves another findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_spinner_simples, null);
			holder = new ViewHolder();
			holder.textItem = convertView.findViewById(R.id.textItem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String nome = transportadora.getId() == -1 ? StringXmlUtils.getStringColorDanger(transportadora.getNome()) : transportadora.getNome();
		holder.textItem.setText(StringXmlUtils.getHtml(nome));
		return convertView;
	}

	static class ViewHolder {
		private TextView textItem;
	}
}
