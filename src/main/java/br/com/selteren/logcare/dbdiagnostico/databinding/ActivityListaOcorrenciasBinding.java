/*
 * Binds the views of the activity_lista_ocorrencias layout, two buttons, a ListView and an
 * included toolbar, into final fields. The inflate overloads create the tree and pass its root to
 * bind. bind verifies each required child by id in a fixed order and wraps the toolbar include in
 * its own binding. It either builds the instance through the private constructor or throws a
 * NullPointerException naming the first missing id.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityListaOcorrenciasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirmarOcorrencia;

  @NonNull
  public final Button btnFoto;

  /**
   * A plain ListView rather than a RecyclerView, so it is filled through a ListAdapter.
   */
  @NonNull
  public final ListView listaOcorrencia;

  /**
   * Nested toolbar binding created from the include's root view.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private ActivityListaOcorrenciasBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmarOcorrencia, @NonNull Button btnFoto,
      @NonNull ListView listaOcorrencia, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnConfirmarOcorrencia = btnConfirmarOcorrencia;
    this.btnFoto = btnFoto;
    this.listaOcorrencia = listaOcorrencia;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaOcorrenciasBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, leaving the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaOcorrenciasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it shape layout params without adding the view
    // yet.
    View root = inflater.inflate(R.layout.activity_lista_ocorrencias, parent, false);
    if (attachToParent) {
      // Explicit add only when asked; a null parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaOcorrenciasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks btnConfirmarOcorrencia, btnFoto, listaOcorrencia, toolbarInclude in that order. With
    // both buttons absent, the error names btnConfirmarOcorrencia.
    missingId: {
      id = R.id.btnConfirmarOcorrencia;
      Button btnConfirmarOcorrencia = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmarOcorrencia == null) {
        break missingId;
      }

      id = R.id.btnFoto;
      Button btnFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnFoto == null) {
        break missingId;
      }

      id = R.id.listaOcorrencia;
      ListView listaOcorrencia = ViewBindings.findChildViewById(rootView, id);
      if (listaOcorrencia == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // Every argument is non-null at this point. The root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ActivityListaOcorrenciasBinding((ConstraintLayout) rootView,
          btnConfirmarOcorrencia, btnFoto, listaOcorrencia, binding_toolbarInclude);
    }
    // Translates the id left by the failed step into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
