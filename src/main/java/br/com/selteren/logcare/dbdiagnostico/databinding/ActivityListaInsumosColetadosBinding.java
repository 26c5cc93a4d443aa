/*
 * Binds the views of the activity_lista_insumos_coletados layout, an info text, a list and an
 * included toolbar, to final fields. The inflate overloads produce the tree and hand its root to
 * bind. bind resolves each required id in turn and wraps the toolbar include in its own binding.
 * It returns a fully populated instance or throws a NullPointerException naming the first missing
 * id.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityListaInsumosColetadosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoInsumo;

  @NonNull
  public final RecyclerView listaInsumo;

  /**
   * Nested toolbar binding; its views are reached as toolbarInclude's fields rather than through
   * this class.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Private constructor: the static bind is the only path to an instance, and it supplies only
   * non-null views.
   */
  private ActivityListaInsumosColetadosBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoInsumo, @NonNull RecyclerView listaInsumo,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.infoInsumo = infoInsumo;
    this.listaInsumo = listaInsumo;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaInsumosColetadosBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaInsumosColetadosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The optional add below keeps bind receiving the layout root
    // itself, not the parent.
    View root = inflater.inflate(R.layout.activity_lista_insumos_coletados, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaInsumosColetadosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks infoInsumo, then listaInsumo, then toolbarInclude. The first one missing is the id
    // reported.
    missingId: {
      id = R.id.infoInsumo;
      TextView infoInsumo = ViewBindings.findChildViewById(rootView, id);
      if (infoInsumo == null) {
        break missingId;
      }

      id = R.id.listaInsumo;
      RecyclerView listaInsumo = ViewBindings.findChildViewById(rootView, id);
      if (listaInsumo == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // Cast requires the layout root to be a ConstraintLayout. Otherwise ClassCastException is
      // thrown here instead of the missing-view error.
      return new ActivityListaInsumosColetadosBinding((ConstraintLayout) rootView, infoInsumo,
          listaInsumo, binding_toolbarInclude);
    }
    // Converts the stored id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
