/*
 * Binds the views of R.layout.activity_coleta to typed final fields: inflate builds the tree and
 * hands its root to bind, which looks up five views and the included toolbar beneath that root.
 * The binding is constructed only when every lookup succeeds, and a missing id makes bind throw,
 * naming the first absent one in lookup order. The toolbar is found as a plain View and then
 * passed to IncludeToolbarBinding.bind, so its own children are reached through the nested
 * toolbarInclude binding rather than through fields here.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityColetaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinalizarColeta;

  @NonNull
  public final Button btnLeitura;

  @NonNull
  public final Button btnSemLeitura;

  /**
   * A Guideline is a ConstraintLayout helper, yet bind looks it up and checks it like any other
   * view, so removing it from the layout makes bind fail.
   */
  @NonNull
  public final Guideline guide6;

  @NonNull
  public final RecyclerView listaObjetos;

  /**
   * Nested binding built from the view with id toolbar_include, not the View itself.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityColetaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFinalizarColeta, @NonNull Button btnLeitura, @NonNull Button btnSemLeitura,
      @NonNull Guideline guide6, @NonNull RecyclerView listaObjetos,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnFinalizarColeta = btnFinalizarColeta;
    this.btnLeitura = btnLeitura;
    this.btnSemLeitura = btnSemLeitura;
    this.guide6 = guide6;
    this.listaObjetos = listaObjetos;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when a parent is given, so the value returned is the layout root
    // that bind expects; attaching is done by hand below and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_coleta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColetaBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.btnFinalizarColeta;
      Button btnFinalizarColeta = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizarColeta == null) {
        break missingId;
      }

      id = R.id.btnLeitura;
      Button btnLeitura = ViewBindings.findChildViewById(rootView, id);
      if (btnLeitura == null) {
        break missingId;
      }

      id = R.id.btnSemLeitura;
      Button btnSemLeitura = ViewBindings.findChildViewById(rootView, id);
      if (btnSemLeitura == null) {
        break missingId;
      }

      id = R.id.guide6;
      Guideline guide6 = ViewBindings.findChildViewById(rootView, id);
      if (guide6 == null) {
        break missingId;
      }

      id = R.id.listaObjetos;
      // Field types come from this layout: the same id is a ListView in other bindings, and each
      // binding searches only its own root.
      RecyclerView listaObjetos = ViewBindings.findChildViewById(rootView, id);
      if (listaObjetos == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // Typed only as View because it is passed on below; this check covers only whether the
      // include is present, and its contents are left to IncludeToolbarBinding.bind.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Runs only after the include was found, so a missing include is reported under
      // toolbar_include; anything the nested bind throws passes out of this bind unchanged.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityColetaBinding((ConstraintLayout) rootView, btnFinalizarColeta, btnLeitura,
          btnSemLeitura, guide6, listaObjetos, binding_toolbarInclude);
    }
    // Example: if listaObjetos is absent, id equals R.id.listaObjetos when the block is left and
    // the message ends with id/listaObjetos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
