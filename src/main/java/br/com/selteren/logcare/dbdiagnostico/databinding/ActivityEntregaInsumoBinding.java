/*
 * Binds the activity_entrega_insumo layout, whose root is a RelativeLayout, to typed fields.
 * inflate builds the tree and hands the root to bind. bind finds two buttons, a ConstraintLayout,
 * a ListView, six TextViews and the included toolbar by id in a fixed order, then passes them to
 * the private constructor. The set of fields matches the entrega binding except that listaObjetos
 * is a ListView and there are no guidelines. Any absent id makes bind throw a NullPointerException
 * naming the first missing one.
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

public final class ActivityEntregaInsumoBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts it to RelativeLayout, so the layout's root must be that class or
   * the cast fails.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFinalizarEntrega;

  @NonNull
  public final Button btnLeitura;

  @NonNull
  public final ConstraintLayout layoutResumo;

  /**
   * A ListView, not a RecyclerView. Code that drives this list must use ListView adapters.
   */
  @NonNull
  public final ListView listaObjetos;

  @NonNull
  public final TextView textQtdeRealizados;

  @NonNull
  public final TextView textQtdeSemEtiqueta;

  @NonNull
  public final TextView textQtdeTotal;

  @NonNull
  public final TextView textRealizados;

  @NonNull
  public final TextView textSemEtiqueta;

  @NonNull
  public final TextView textTotal;

  /**
   * Binding object wrapping the view found under toolbar_include.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Private, so bind is the sole caller. The arguments follow field order, and each must already
   * be non-null by then.
   */
  private ActivityEntregaInsumoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFinalizarEntrega, @NonNull Button btnLeitura,
      @NonNull ConstraintLayout layoutResumo, @NonNull ListView listaObjetos,
      @NonNull TextView textQtdeRealizados, @NonNull TextView textQtdeSemEtiqueta,
      @NonNull TextView textQtdeTotal, @NonNull TextView textRealizados,
      @NonNull TextView textSemEtiqueta, @NonNull TextView textTotal,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnFinalizarEntrega = btnFinalizarEntrega;
    this.btnLeitura = btnLeitura;
    this.layoutResumo = layoutResumo;
    this.listaObjetos = listaObjetos;
    this.textQtdeRealizados = textQtdeRealizados;
    this.textQtdeSemEtiqueta = textQtdeSemEtiqueta;
    this.textQtdeTotal = textQtdeTotal;
    this.textRealizados = textRealizados;
    this.textSemEtiqueta = textSemEtiqueta;
    this.textTotal = textTotal;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEntregaInsumoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout parameters are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntregaInsumoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout parameters here, since attachToRoot is false. Attaching is
    // done by addView below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_entrega_insumo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntregaInsumoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnFinalizarEntrega;
      // Each lookup searches all levels below rootView and returns null when the id is absent.
      // That null ends the block with id kept.
      Button btnFinalizarEntrega = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizarEntrega == null) {
        break missingId;
      }

      id = R.id.btnLeitura;
      Button btnLeitura = ViewBindings.findChildViewById(rootView, id);
      if (btnLeitura == null) {
        break missingId;
      }

      id = R.id.layoutResumo;
      ConstraintLayout layoutResumo = ViewBindings.findChildViewById(rootView, id);
      if (layoutResumo == null) {
        break missingId;
      }

      id = R.id.listaObjetos;
      // The found view is assigned to a ListView variable, so a view of another type under this id
      // fails at this assignment with ClassCastException.
      ListView listaObjetos = ViewBindings.findChildViewById(rootView, id);
      if (listaObjetos == null) {
        break missingId;
      }

      id = R.id.textQtdeRealizados;
      // The text fields are checked in declaration order. For example, with textQtdeRealizados
      // present but textQtdeSemEtiqueta absent, the error names textQtdeSemEtiqueta.
      TextView textQtdeRealizados = ViewBindings.findChildViewById(rootView, id);
      if (textQtdeRealizados == null) {
        break missingId;
      }

      id = R.id.textQtdeSemEtiqueta;
      TextView textQtdeSemEtiqueta = ViewBindings.findChildViewById(rootView, id);
      if (textQtdeSemEtiqueta == null) {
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

      id = R.id.textSemEtiqueta;
      TextView textSemEtiqueta = ViewBindings.findChildViewById(rootView, id);
      if (textSemEtiqueta == null) {
        break missingId;
      }

      id = R.id.textTotal;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The included toolbar is wrapped in its own binding only after every other lookup has
      // succeeded.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The RelativeLayout cast happens here, after all lookups. So a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new ActivityEntregaInsumoBinding((RelativeLayout) rootView, btnFinalizarEntrega,
          btnLeitura, layoutResumo, listaObjetos, textQtdeRealizados, textQtdeSemEtiqueta,
          textQtdeTotal, textRealizados, textSemEtiqueta, textTotal, binding_toolbarInclude);
    }
    // id holds the first id that failed. Its full resource name is appended to the fixed message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
