/*
 * Gives typed access to the two TextViews of the adapter_coleta_item_os layout. inflate creates
 * the view tree and calls bind. bind searches textCodigoBarras and then textTemperaruta, and
 * throws a NullPointerException with the resource name of the first one absent. On success it
 * builds the binding with the root ConstraintLayout.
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

public final class AdapterColetaItemOsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textCodigoBarras;

  @NonNull
  public final TextView textTemperaruta;

  /**
   * Only bind constructs this, after both lookups succeed, so neither TextView field is null.
   */
  private AdapterColetaItemOsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textCodigoBarras, @NonNull TextView textTemperaruta) {
    this.rootView = rootView;
    this.textCodigoBarras = textCodigoBarras;
    this.textTemperaruta = textTemperaruta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterColetaItemOsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams are derived from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterColetaItemOsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when a parent is given, it is used only to build
    // LayoutParams.
    View root = inflater.inflate(R.layout.adapter_coleta_item_os, parent, false);
    // Adds the root to parent only on request, and a null parent then causes a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterColetaItemOsBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    // Lookup order decides what is reported: if both views are missing, the message names
    // textCodigoBarras.
    missingId: {
      id = R.id.textCodigoBarras;
      TextView textCodigoBarras = ViewBindings.findChildViewById(rootView, id);
      if (textCodigoBarras == null) {
        break missingId;
      }

      id = R.id.textTemperaruta;
      TextView textTemperaruta = ViewBindings.findChildViewById(rootView, id);
      if (textTemperaruta == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when the view is not a ConstraintLayout.
      return new AdapterColetaItemOsBinding((ConstraintLayout) rootView, textCodigoBarras,
          textTemperaruta);
    }
    // Expands the id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
