/*
 * Binds the adapter_coleta_insumo layout, which must contain the TextView textMaterial. inflate
 * creates the tree and bind finds textMaterial. If it is absent, bind throws a
 * NullPointerException with its resource name. Otherwise bind returns the binding, which also
 * keeps the root ConstraintLayout for getRoot.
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

public final class AdapterColetaInsumoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textMaterial;

  /**
   * Private, so every instance comes from bind with textMaterial found.
   */
  private AdapterColetaInsumoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textMaterial) {
    this.rootView = rootView;
    this.textMaterial = textMaterial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterColetaInsumoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not converted to LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterColetaInsumoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only provides LayoutParams; the attach step below is
    // separate.
    View root = inflater.inflate(R.layout.adapter_coleta_insumo, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterColetaInsumoBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    // There is only one lookup, so reaching the throw always means textMaterial is missing.
    missingId: {
      id = R.id.textMaterial;
      TextView textMaterial = ViewBindings.findChildViewById(rootView, id);
      if (textMaterial == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new AdapterColetaInsumoBinding((ConstraintLayout) rootView, textMaterial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
