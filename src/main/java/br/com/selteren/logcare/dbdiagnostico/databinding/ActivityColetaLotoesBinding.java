/*
 * Binds the activity_coleta_lotoes layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up three buttons, the RecyclerView listaLotoes and the included
 * toolbar by id, then passes them to the private constructor. Callers that already have an
 * inflated tree can call bind directly. Every field is final and set once, so a binding stays tied
 * to the one tree it was built from. If any required id is absent, bind throws instead of
 * returning a partly filled binding.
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

public final class ActivityColetaLotoesBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the root to ConstraintLayout only
   * after all lookups succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConcluir;

  @NonNull
  public final Button btnLeitura;

  @NonNull
  public final Button btnLeituraManual;

  @NonNull
  public final RecyclerView listaLotoes;

  /**
   * Holds the binding object made for the included toolbar layout, not the included View itself.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Private, so bind is the only way an instance is made, and only after every view was found.
   */
  private ActivityColetaLotoesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConcluir, @NonNull Button btnLeitura, @NonNull Button btnLeituraManual,
      @NonNull RecyclerView listaLotoes, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnConcluir = btnConcluir;
    this.btnLeitura = btnLeitura;
    this.btnLeituraManual = btnLeituraManual;
    this.listaLotoes = listaLotoes;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColetaLotoesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColetaLotoesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters. Attaching is
    // done by the explicit addView below, and a true attachToParent with a null parent fails at
    // that call.
    View root = inflater.inflate(R.layout.activity_coleta_lotoes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColetaLotoesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnConcluir;
      // findChildViewById searches the views under rootView and yields null when no view has the
      // id, which jumps to the throw with this id kept.
      Button btnConcluir = ViewBindings.findChildViewById(rootView, id);
      if (btnConcluir == null) {
        break missingId;
      }

      id = R.id.btnLeitura;
      Button btnLeitura = ViewBindings.findChildViewById(rootView, id);
      if (btnLeitura == null) {
        break missingId;
      }

      id = R.id.btnLeituraManual;
      Button btnLeituraManual = ViewBindings.findChildViewById(rootView, id);
      if (btnLeituraManual == null) {
        break missingId;
      }

      id = R.id.listaLotoes;
      RecyclerView listaLotoes = ViewBindings.findChildViewById(rootView, id);
      if (listaLotoes == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The include is found as a plain View and wrapped in its own binding before the outer
      // binding is built.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      return new ActivityColetaLotoesBinding((ConstraintLayout) rootView, btnConcluir, btnLeitura,
          btnLeituraManual, listaLotoes, binding_toolbarInclude);
    }
    // id still holds the first id that was not found, in checking order. For example, with
    // btnLeitura absent the message ends with the full resource name of R.id.btnLeitura, even if
    // later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
