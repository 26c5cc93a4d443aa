/*
 * Binds R.layout.activity_coleta_caixa_ponto, a ConstraintLayout-rooted screen, to typed final
 * fields. inflate creates the view tree, optionally adds it to a parent and passes the root to
 * bind. bind finds three buttons, a RecyclerView and the toolbar include in a fixed order, builds
 * a nested IncludeToolbarBinding from the include, and returns a new binding only if all are
 * present. Otherwise it throws, naming the first id it could not find.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityColetaCaixaPontoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConcluir;

  @NonNull
  public final Button btnLeitura;

  @NonNull
  public final Button btnLeituraManual;

  /**
   * A RecyclerView here, although R.id.listaCaixas is bound as a ListView in another binding; each
   * binding resolves the id only within its own root.
   */
  @NonNull
  public final RecyclerView listaCaixas;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Private, so every instance comes from bind with all five references already checked for null.
   */
  private ActivityColetaCaixaPontoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConcluir, @NonNull Button btnLeitura, @NonNull Button btnLeituraManual,
      @NonNull RecyclerView listaCaixas, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnConcluir = btnConcluir;
    this.btnLeitura = btnLeitura;
    this.btnLeituraManual = btnLeituraManual;
    this.listaCaixas = listaCaixas;
    this.toolbarInclude = toolbarInclude;
  }

  /**
   * getRoot exposes the root passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColetaCaixaPontoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColetaCaixaPontoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attach false the call returns the inflated
    // root itself, which is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_coleta_caixa_ponto, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColetaCaixaPontoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.btnConcluir;
      Button btnConcluir = ViewBindings.findChildViewById(rootView, id);
      if (btnConcluir == null) {
        break missingId;
      }

      id = R.id.btnLeitura;
      Button btnLeitura = ViewBindings.findChildViewById(rootView, id);
      if (btnLeitura == null) {
        break missingId;
      }

      // Each check sits right after its lookup, so a null never reaches the constructor; the first
      // null ends the block.
      id = R.id.btnLeituraManual;
      Button btnLeituraManual = ViewBindings.findChildViewById(rootView, id);
      if (btnLeituraManual == null) {
        break missingId;
      }

      id = R.id.listaCaixas;
      RecyclerView listaCaixas = ViewBindings.findChildViewById(rootView, id);
      if (listaCaixas == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // Only the include's presence is verified here, before it is wrapped.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Built after every earlier lookup succeeded, so a missing include is reported under
      // toolbar_include only when the four views before it exist.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast requires rootView to be a ConstraintLayout, or ClassCastException is thrown
      // instead of the missing-view error.
      return new ActivityColetaCaixaPontoBinding((ConstraintLayout) rootView, btnConcluir,
          btnLeitura, btnLeituraManual, listaCaixas, binding_toolbarInclude);
    }
    // Example: if btnLeituraManual is absent, id equals R.id.btnLeituraManual and the message ends
    // with id/btnLeituraManual.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
