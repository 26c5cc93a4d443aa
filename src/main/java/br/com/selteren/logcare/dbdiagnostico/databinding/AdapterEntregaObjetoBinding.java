/*
 * Wraps the adapter_entrega_objeto row, caching its two text views as public final fields. inflate
 * builds the view tree and passes its root to bind, which can also be used on its own. bind either
 * returns a fully populated binding or throws, naming the absent view.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class AdapterEntregaObjetoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textNumObjeto;

  @NonNull
  public final TextView textOcorrEdicao;

  private AdapterEntregaObjetoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textNumObjeto, @NonNull TextView textOcorrEdicao) {
    this.rootView = rootView;
    this.textNumObjeto = textNumObjeto;
    this.textOcorrEdicao = textOcorrEdicao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEntregaObjetoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEntregaObjetoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_entrega_objeto, parent, false);
    // Attaching here rather than through the inflater keeps root as the inflated row. With
    // attachToRoot true, inflate would return the parent instead, which bind cannot use.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEntregaObjetoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets every failed lookup share the single throw below; id always holds
    // the most recent lookup.
    missingId: {
      id = R.id.textNumObjeto;
      TextView textNumObjeto = ViewBindings.findChildViewById(rootView, id);
      if (textNumObjeto == null) {
        break missingId;
      }

      id = R.id.textOcorrEdicao;
      TextView textOcorrEdicao = ViewBindings.findChildViewById(rootView, id);
      if (textOcorrEdicao == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new AdapterEntregaObjetoBinding((ConstraintLayout) rootView, textNumObjeto,
          textOcorrEdicao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
