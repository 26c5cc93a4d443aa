/*
 * Maps the views of R.layout.activity_coleta_caixa_itens onto typed final fields. inflate builds
 * the tree and delegates to bind, which searches beneath the root for seven views plus the toolbar
 * include and constructs the binding only if all are present. The include is turned into a nested
 * IncludeToolbarBinding, so toolbar children are reached through toolbarInclude. A failed lookup
 * ends the search and throws with the resource name of that id, so only the first missing view in
 * lookup order is reported.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityColetaCaixaItensBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A container that is itself required: bind fails if it is missing, even when spinnerLotoes and
   * textLotoes are still found.
   */
  @NonNull
  public final ConstraintLayout boxLotoes;

  @NonNull
  public final Button btnFinalizarColeta;

  @NonNull
  public final Button btnLeitura;

  /**
   * A ListView here, although R.id.listaObjetos is bound as a RecyclerView in another layout; the
   * type is fixed per layout, and a mismatch would fail with ClassCastException when the lookup is
   * assigned.
   */
  @NonNull
  public final ListView listaObjetos;

  @NonNull
  public final Spinner spinnerLotoes;

  @NonNull
  public final TextView textLotoes;

  @NonNull
  public final TextView textTitulo;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Only bind calls this, after checking each argument, so every field is non-null from
   * construction on.
   */
  private ActivityColetaCaixaItensBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout boxLotoes, @NonNull Button btnFinalizarColeta,
      @NonNull Button btnLeitura, @NonNull ListView listaObjetos, @NonNull Spinner spinnerLotoes,
      @NonNull TextView textLotoes, @NonNull TextView textTitulo,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.boxLotoes = boxLotoes;
    this.btnFinalizarColeta = btnFinalizarColeta;
    this.btnLeitura = btnLeitura;
    this.listaObjetos = listaObjetos;
    this.spinnerLotoes = spinnerLotoes;
    this.textLotoes = textLotoes;
    this.textTitulo = textTitulo;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColetaCaixaItensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColetaCaixaItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflated view as the return value, while the parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_coleta_caixa_itens, parent, false);
    // Requires parent to be non-null when true; with the single-argument inflate it is false and
    // parent stays null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColetaCaixaItensBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, so the first missing id in this order is the
      // one that gets reported.
      id = R.id.boxLotoes;
      ConstraintLayout boxLotoes = ViewBindings.findChildViewById(rootView, id);
      if (boxLotoes == null) {
        break missingId;
      }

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

      id = R.id.listaObjetos;
      ListView listaObjetos = ViewBindings.findChildViewById(rootView, id);
      if (listaObjetos == null) {
        break missingId;
      }

      // A Spinner found this way has no adapter or selection set; the caller that owns this
      // binding must supply them.
      id = R.id.spinnerLotoes;
      Spinner spinnerLotoes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLotoes == null) {
        break missingId;
      }

      id = R.id.textLotoes;
      TextView textLotoes = ViewBindings.findChildViewById(rootView, id);
      if (textLotoes == null) {
        break missingId;
      }

      id = R.id.text_titulo;
      TextView textTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textTitulo == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // Only the include's presence is checked here; its internal views are left to
      // IncludeToolbarBinding.bind on the next step.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Reached only when all seven views above were found; any failure inside the nested bind
      // passes out of this method as it is.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast requires the root to be a RelativeLayout, matching the type of getRoot.
      return new ActivityColetaCaixaItensBinding((RelativeLayout) rootView, boxLotoes,
          btnFinalizarColeta, btnLeitura, listaObjetos, spinnerLotoes, textLotoes, textTitulo,
          binding_toolbarInclude);
    }
    // Example: if spinnerLotoes is missing, id equals R.id.spinnerLotoes and the message ends with
    // id/spinnerLotoes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
