/*
 * Binds the views of the activity_lista_enderecos_pontos layout into typed final fields, so
 * callers reach its buttons, guideline, list, error text and toolbar without repeated lookups.
 * Both inflate overloads end in bind. bind looks up each required child by id and wraps the
 * included toolbar in its own binding. It then either builds the instance through the private
 * constructor or throws, naming the first id it could not find. Once built, an instance never
 * changes its references.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityListaEnderecosPontosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnColeta;

  @NonNull
  public final Button btnEntrega;

  @NonNull
  public final Button btnFinalizar;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final RecyclerView listaEnderecos;

  @NonNull
  public final TextView textErro;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before calling it.
   */
  private ActivityListaEnderecosPontosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnColeta, @NonNull Button btnEntrega, @NonNull Button btnFinalizar,
      @NonNull Guideline guideline50, @NonNull RecyclerView listaEnderecos,
      @NonNull TextView textErro, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnColeta = btnColeta;
    this.btnEntrega = btnEntrega;
    this.btnFinalizar = btnFinalizar;
    this.guideline50 = guideline50;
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
  public static ActivityListaEnderecosPontosBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout params derived from a parent
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaEnderecosPontosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent can supply layout
    // params while the add happens explicitly below. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_lista_enderecos_pontos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaEnderecosPontosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before searching, so a break leaves id naming exactly the absent view. If
    // btnEntrega and textErro are both missing, the message names btnEntrega because it is checked
    // first.
    missingId: {
      id = R.id.btnColeta;
      Button btnColeta = ViewBindings.findChildViewById(rootView, id);
      if (btnColeta == null) {
        break missingId;
      }

      id = R.id.btnEntrega;
      Button btnEntrega = ViewBindings.findChildViewById(rootView, id);
      if (btnEntrega == null) {
        break missingId;
      }

      id = R.id.btnFinalizar;
      Button btnFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizar == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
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
      // Wraps the found include root so the field exposes the toolbar's own views instead of a
      // bare View.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, only after every child was found.
      return new ActivityListaEnderecosPontosBinding((ConstraintLayout) rootView, btnColeta,
          btnEntrega, btnFinalizar, guideline50, listaEnderecos, textErro, binding_toolbarInclude);
    }
    // getResourceName yields the full package:type/entry name, so the message shows a readable id
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
