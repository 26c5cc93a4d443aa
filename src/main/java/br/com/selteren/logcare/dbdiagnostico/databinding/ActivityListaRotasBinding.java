/*
 * Holds typed references to the views of the activity_lista_rotas layout: a ListView, a TextView
 * and the included toolbar, which is wrapped in IncludeToolbarBinding. Both inflate methods end in
 * bind. bind looks up the three ids in order and throws on the first one not found. When all three
 * are found, it builds the object with the root cast to RelativeLayout.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

/**
 * Every field is final and non-null once bind returns.
 */
public final class ActivityListaRotasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listaRota;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityListaRotasBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listaRota, @NonNull TextView textInfo,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.listaRota = listaRota;
    this.textInfo = textInfo;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaRotasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaRotasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_lista_rotas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaRotasBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported after the block.
    int id;
    // Lookup order is listaRota, textInfo, toolbarInclude. When several are missing, only the
    // first in that order is named in the exception.
    missingId: {
      id = R.id.listaRota;
      ListView listaRota = ViewBindings.findChildViewById(rootView, id);
      if (listaRota == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar's own children are resolved by IncludeToolbarBinding.bind on the included
      // root.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      return new ActivityListaRotasBinding((RelativeLayout) rootView, listaRota, textInfo,
          binding_toolbarInclude);
    }
    // Reached only by a break, with id still holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
