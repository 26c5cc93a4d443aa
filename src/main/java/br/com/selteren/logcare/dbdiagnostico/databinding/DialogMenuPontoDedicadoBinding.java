/*
 * Binds the dialog_menu_ponto_dedicado layout, exposing three Buttons, btnColeta, btnEntregaFinal
 * and btnEntregaInter, under a ConstraintLayout root. inflate builds the views and calls bind.
 * bind checks the three ids in that order and reports only the first one it finds missing. An
 * instance exists only when all three buttons were found, so its final fields are never null.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class DialogMenuPontoDedicadoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnColeta;

  @NonNull
  public final Button btnEntregaFinal;

  @NonNull
  public final Button btnEntregaInter;

  private DialogMenuPontoDedicadoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnColeta, @NonNull Button btnEntregaFinal,
      @NonNull Button btnEntregaInter) {
    this.rootView = rootView;
    this.btnColeta = btnColeta;
    this.btnEntregaFinal = btnEntregaFinal;
    this.btnEntregaInter = btnEntregaInter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuPontoDedicadoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuPontoDedicadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater uses the parent only for layout params. The root passed to bind is
    // therefore always this layout's top view.
    View root = inflater.inflate(R.layout.dialog_menu_ponto_dedicado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuPontoDedicadoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup first stores its id in id, so the id after a break is the one that failed.
    // Example: if btnColeta is present and btnEntregaFinal is absent, the message names
    // btnEntregaFinal and btnEntregaInter is never looked up.
    missingId: {
      id = R.id.btnColeta;
      Button btnColeta = ViewBindings.findChildViewById(rootView, id);
      if (btnColeta == null) {
        break missingId;
      }

      id = R.id.btnEntregaFinal;
      Button btnEntregaFinal = ViewBindings.findChildViewById(rootView, id);
      if (btnEntregaFinal == null) {
        break missingId;
      }

      id = R.id.btnEntregaInter;
      Button btnEntregaInter = ViewBindings.findChildViewById(rootView, id);
      if (btnEntregaInter == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a ConstraintLayout fails
      // this cast.
      return new DialogMenuPontoDedicadoBinding((ConstraintLayout) rootView, btnColeta,
          btnEntregaFinal, btnEntregaInter);
    }
    // Resolves id to its resource name so the NullPointerException message shows which button was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
