/*
 * View binding for the address autocomplete search screen. inflate creates the layout and hands it
 * to bind, which requires the search field, results list, progress bar, empty-state text and
 * toolbar include. The lookups run in that order, and the first one that is missing aborts with a
 * NullPointerException naming its resource. On success, the binding holds each view in a final
 * public field and returns the ConstraintLayout root from getRoot.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityAutoCompleteEnderecosPontosBinding implements ViewBinding{

  private final ConstraintLayout rootView;
  public final EditText editPesquisa;
  public final RecyclerView listaAutocompleteEnderecos;
  public final ProgressBar progressPesquisa;
  public final TextView textInfoEmpty;
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityAutoCompleteEnderecosPontosBinding(ConstraintLayout rootView, EditText editPesquisa, RecyclerView listaAutocompleteEnderecos, ProgressBar progressPesquisa, TextView textInfoEmpty, IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.editPesquisa = editPesquisa;
    this.listaAutocompleteEnderecos = listaAutocompleteEnderecos;
    this.progressPesquisa = progressPesquisa;
    this.textInfoEmpty = textInfoEmpty;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  public static ActivityAutoCompleteEnderecosPontosBinding inflate(LayoutInflater inflater) {
    // Equivalent to calling the full overload with a null parent and false, so nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static ActivityAutoCompleteEnderecosPontosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, and then added to parent only on request, which
    // keeps exactly one attach path.
    View root = inflater.inflate(R.layout.activity_auto_complete_enderecos_pontos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAutoCompleteEnderecosPontosBinding bind(View rootView) {
    int id;
    // The labeled block lets a single failure path serve every lookup: a break skips the return
    // and falls through to the exception with id still set.
    missingId: {
      id = R.id.editPesquisa;
      EditText editPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (editPesquisa == null) {
        break missingId;
      }

      id = R.id.listaAutocompleteEnderecos;
      // The RecyclerView is only found here; its adapter and layout manager must still be set by
      // the caller before any results appear.
      RecyclerView listaAutocompleteEnderecos = ViewBindings.findChildViewById(rootView, id);
      if (listaAutocompleteEnderecos == null) {
        break missingId;
      }

      id = R.id.progressPesquisa;
      ProgressBar progressPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (progressPesquisa == null) {
        break missingId;
      }

      id = R.id.textInfoEmpty;
      // textInfoEmpty must exist even when results are shown, because its presence is checked at
      // bind time and not when it is used.
      TextView textInfoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textInfoEmpty == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Binding the toolbar can itself throw if a child inside the include is missing, so that
      // failure also surfaces from this bind.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The constructor is private, so inflate and bind are the only ways to obtain an instance,
      // and both pass through these checks.
      return new ActivityAutoCompleteEnderecosPontosBinding((ConstraintLayout) rootView, editPesquisa, listaAutocompleteEnderecos, progressPesquisa, textInfoEmpty, binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message comes from the resource table, so it names the view as written in the
    // layout and not as a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
