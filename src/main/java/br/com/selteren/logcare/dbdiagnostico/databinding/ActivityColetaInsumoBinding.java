/*
 * Collects the views of R.layout.activity_coleta_insumo, a RelativeLayout-rooted layout, into
 * typed final fields. Control runs from inflate, which builds the tree unattached and optionally
 * adds it to a parent, into bind, which searches beneath that root for eight views and the toolbar
 * include. Only when every lookup succeeds does bind wrap the include in IncludeToolbarBinding and
 * construct the binding. Any missing view stops the search and triggers an exception carrying its
 * resource name, so a caller never receives a partly filled binding.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityColetaInsumoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFinalizarColeta;

  @NonNull
  public final Button btnLeitura;

  /**
   * A container that is itself required: bind fails if it is missing, even when the text views are
   * still found.
   */
  @NonNull
  public final ConstraintLayout layoutResumo;

  @NonNull
  public final ListView listaObjetos;

  /**
   * Two pairs of required text views, textQtdeRealizados and textRealizados, then textQtdeTotal
   * and textTotal, each looked up and checked on its own, so any one missing makes bind fail.
   */
  @NonNull
  public final TextView textQtdeRealizados;

  @NonNull
  public final TextView textQtdeTotal;

  @NonNull
  public final TextView textRealizados;

  @NonNull
  public final TextView textTotal;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Private, so construction goes through bind, which has already checked each of the nine
   * references.
   */
  private ActivityColetaInsumoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFinalizarColeta, @NonNull Button btnLeitura,
      @NonNull ConstraintLayout layoutResumo, @NonNull ListView listaObjetos,
      @NonNull TextView textQtdeRealizados, @NonNull TextView textQtdeTotal,
      @NonNull TextView textRealizados, @NonNull TextView textTotal,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnFinalizarColeta = btnFinalizarColeta;
    this.btnLeitura = btnLeitura;
    this.layoutResumo = layoutResumo;
    this.listaObjetos = listaObjetos;
    this.textQtdeRealizados = textQtdeRealizados;
    this.textQtdeTotal = textQtdeTotal;
    this.textRealizados = textRealizados;
    this.textTotal = textTotal;
    this.toolbarInclude = toolbarInclude;
  }

  /**
   * Returns the root given to bind, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColetaInsumoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColetaInsumoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the inflated root rather than parent, which bind
    // requires; parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_coleta_insumo, parent, false);
    // A true value needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColetaInsumoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Lookups follow field order; if several views are missing, only the first in this order is
      // named in the error.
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

      // Being found does not make layoutResumo the search root for the lookups below, which all
      // start again from rootView.
      id = R.id.layoutResumo;
      ConstraintLayout layoutResumo = ViewBindings.findChildViewById(rootView, id);
      if (layoutResumo == null) {
        break missingId;
      }

      // A ListView here; the same id is bound as a RecyclerView in another layout, and a
      // mismatched view type would throw ClassCastException on this assignment.
      id = R.id.listaObjetos;
      ListView listaObjetos = ViewBindings.findChildViewById(rootView, id);
      if (listaObjetos == null) {
        break missingId;
      }

      id = R.id.textQtdeRealizados;
      TextView textQtdeRealizados = ViewBindings.findChildViewById(rootView, id);
      if (textQtdeRealizados == null) {
        break missingId;
      }

      id = R.id.textQtdeTotal;
      TextView textQtdeTotal = ViewBindings.findChildViewById(rootView, id);
      if (textQtdeTotal == null) {
        break missingId;
      }

      id = R.id.textRealizados;
      TextView textRealizados = ViewBindings.findChildViewById(rootView, id);
      if (textRealizados == null) {
        break missingId;
      }

      id = R.id.textTotal;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // The include only has to be present here; building its nested binding is left to the next
      // step.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Built only after all eight views were found, so a missing include is reported only once
      // they all exist; failures inside the nested bind pass out unchanged.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast requires rootView to be a RelativeLayout.
      return new ActivityColetaInsumoBinding((RelativeLayout) rootView, btnFinalizarColeta,
          btnLeitura, layoutResumo, listaObjetos, textQtdeRealizados, textQtdeTotal,
          textRealizados, textTotal, binding_toolbarInclude);
    }
    // Example: if textQtdeTotal is absent, id equals R.id.textQtdeTotal when the block is left and
    // the message ends with id/textQtdeTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
