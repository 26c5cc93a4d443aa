/*
 * Binds the views of the activity_lista_enderecos_pontos_pesquisa layout, a search field, a list,
 * an error text and an included toolbar, into final fields. The inflate overloads create the tree
 * and pass its root to bind. bind checks each required child in a fixed order before calling the
 * private constructor. A missing child ends the process with a NullPointerException that names its
 * resource, so no partially filled binding is ever returned.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityListaEnderecosPontosPesquisaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editPesquisa;

  @NonNull
  public final RecyclerView listaEnderecos;

  @NonNull
  public final TextView textErro;

  /**
   * Nested binding built from the included toolbar's root, not the View itself.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityListaEnderecosPontosPesquisaBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editPesquisa, @NonNull RecyclerView listaEnderecos,
      @NonNull TextView textErro, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.editPesquisa = editPesquisa;
    this.listaEnderecos = listaEnderecos;
    this.textErro = textErro;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaEnderecosPontosPesquisaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach; the root's layout params are left for whoever
    // adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaEnderecosPontosPesquisaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done separately so
    // the same root always reaches bind.
    View root = inflater.inflate(R.layout.activity_lista_enderecos_pontos_pesquisa, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaEnderecosPontosPesquisaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run editPesquisa, listaEnderecos, textErro, toolbarInclude. The first null one stops
    // the block with id still set to it.
    missingId: {
      id = R.id.editPesquisa;
      EditText editPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (editPesquisa == null) {
        break missingId;
      }

      id = R.id.listaEnderecos;
      RecyclerView listaEnderecos = ViewBindings.findChildViewById(rootView, id);
      if (listaEnderecos == null) {
        break missingId;
      }

      id = R.id.textErro;
      TextView textErro = ViewBindings.findChildViewById(rootView, id);
      if (textErro == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // Reached only when all four lookups succeeded, so every constructor argument is non-null.
      return new ActivityListaEnderecosPontosPesquisaBinding((ConstraintLayout) rootView,
          editPesquisa, listaEnderecos, textErro, binding_toolbarInclude);
    }
    // Only reached after a break, so id always holds the missing view's id when it is resolved to
    // a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
