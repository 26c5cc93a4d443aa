/*
 * Binds the activity_index_operacao layout: two buttons and an included toolbar under a
 * ConstraintLayout root. inflate creates the tree from the layout resource and hands it to bind.
 * bind finds each required view by id and fails with a NullPointerException naming the first one
 * that is absent.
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

public final class ActivityIndexOperacaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAopio;

  @NonNull
  public final Button btnDomiciliar;

  /**
   * Wrapped in IncludeToolbarBinding, which is built in bind from the include's root view.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityIndexOperacaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAopio, @NonNull Button btnDomiciliar,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnAopio = btnAopio;
    this.btnDomiciliar = btnDomiciliar;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexOperacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent nothing is attached, and the root's layout attributes
    // have no container to produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexOperacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_index_operacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexOperacaoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. A break skips the constructor and lands on the throw below, with
    // id holding the view that was not found.
    missingId: {
      id = R.id.btnAopio;
      Button btnAopio = ViewBindings.findChildViewById(rootView, id);
      if (btnAopio == null) {
        break missingId;
      }

      id = R.id.btnDomiciliar;
      Button btnDomiciliar = ViewBindings.findChildViewById(rootView, id);
      if (btnDomiciliar == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Only reached once the include's root exists; the toolbar's own children are resolved by
      // IncludeToolbarBinding.bind.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityIndexOperacaoBinding((ConstraintLayout) rootView, btnAopio, btnDomiciliar,
          binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
