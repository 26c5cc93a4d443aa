/*
 * Binds the views of the activity_lista_objetos_coletados layout, an info text, a list and an
 * included toolbar, into final fields. The inflate overloads create the view tree and route its
 * root through bind. bind looks up each required child in order and turns the toolbar include into
 * a nested binding. It returns a complete instance or throws a NullPointerException naming the
 * first absent id.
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

public final class ActivityListaObjetosColetadosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoObjeto;

  @NonNull
  public final RecyclerView listaObjetos;

  /**
   * Nested binding over the included toolbar's root, so its children are typed fields there.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Only bind calls this, after checking each view is present.
   */
  private ActivityListaObjetosColetadosBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoObjeto, @NonNull RecyclerView listaObjetos,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.infoObjeto = infoObjeto;
    this.listaObjetos = listaObjetos;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaObjetosColetadosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; layout params come later from whoever adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaObjetosColetadosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent just for layout params. Attaching happens below so bind always sees the
    // inflated root.
    View root = inflater.inflate(R.layout.activity_lista_objetos_coletados, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaObjetosColetadosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order of lookups is infoObjeto, listaObjetos, toolbarInclude, which fixes which id the error
    // names when several are missing.
    missingId: {
      id = R.id.infoObjeto;
      TextView infoObjeto = ViewBindings.findChildViewById(rootView, id);
      if (infoObjeto == null) {
        break missingId;
      }

      id = R.id.listaObjetos;
      RecyclerView listaObjetos = ViewBindings.findChildViewById(rootView, id);
      if (listaObjetos == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // Reached only after all three lookups succeeded. The cast needs a ConstraintLayout root or
      // throws ClassCastException.
      return new ActivityListaObjetosColetadosBinding((ConstraintLayout) rootView, infoObjeto,
          listaObjetos, binding_toolbarInclude);
    }
    // id still holds the failed lookup, so the resolved name points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
