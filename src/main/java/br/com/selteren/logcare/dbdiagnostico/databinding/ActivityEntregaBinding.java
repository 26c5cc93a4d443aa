/*
 * Binds the activity_entrega layout, whose root is a RelativeLayout, to typed fields. inflate
 * builds the tree and passes the root to bind. bind looks up two buttons, a ConstraintLayout, two
 * Guidelines, a RecyclerView, six TextViews and the included toolbar in a fixed order, then hands
 * all of them to the private constructor. Each field is final and set once. If any of these ids is
 * absent, bind throws a NullPointerException naming the first missing one rather than returning a
 * partial binding.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityEntregaBinding implements ViewBinding {
  /**
   * Root of the bound tree. Unlike the ConstraintLayout roots elsewhere, it is typed as
   * RelativeLayout, so getRoot and the cast in bind both expect that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFinalizarEntrega;

  @NonNull
  public final Button btnLeitura;

  /**
   * A container bound as its own field. Lookups search every level under the root, so other views
   * are found whether or not they sit inside it.
   */
  @NonNull
  public final ConstraintLayout layoutResumo;

  /**
   * Guidelines are bound like any other view, so a missing guideline id makes bind fail just as a
   * missing button would.
   */
  @NonNull
  public final Guideline line33;

  @NonNull
  public final Guideline line66;

  @NonNull
  public final RecyclerView listaObjetos;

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
   * Binding object for the included toolbar layout, not the View found under toolbar_include.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Private and called only from bind. The fourteen arguments must stay in the same order as the
   * fields they fill.
   */
  private ActivityEntregaBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFinalizarEntrega, @NonNull Button btnLeitura,
      @NonNull ConstraintLayout layoutResumo, @NonNull Guideline line33,
      @NonNull Guideline line66, @NonNull RecyclerView listaObjetos,
      @NonNull TextView textQtdeRealizados, @NonNull TextView textQtdeSemEtiqueta,
      @NonNull TextView textQtdeTotal, @NonNull TextView textRealizados,
      @NonNull TextView textSemEtiqueta, @NonNull TextView textTotal,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnFinalizarEntrega = btnFinalizarEntrega;
    this.btnLeitura = btnLeitura;
    this.layoutResumo = layoutResumo;
    this.line33 = line33;
    this.line66 = line66;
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
  public static ActivityEntregaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is attached nowhere and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntregaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters. When attachToParent
    // is true, the explicit addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_entrega, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntregaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnFinalizarEntrega;
      // findChildViewById walks the tree under rootView. A null result breaks out of the labelled
      // block, leaving id set to the id that failed.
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

      id = R.id.line33;
      // Only presence is checked here, not where the guideline sits.
      Guideline line33 = ViewBindings.findChildViewById(rootView, id);
      if (line33 == null) {
        break missingId;
      }

      id = R.id.line66;
      Guideline line66 = ViewBindings.findChildViewById(rootView, id);
      if (line66 == null) {
        break missingId;
      }

      id = R.id.listaObjetos;
      RecyclerView listaObjetos = ViewBindings.findChildViewById(rootView, id);
      if (listaObjetos == null) {
        break missingId;
      }

      id = R.id.textQtdeRealizados;
      // The six TextViews are checked in field order, and the first one absent decides the id
      // named in the error.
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
      // The include is found as a plain View and wrapped in its own binding. That happens only
      // after every earlier lookup succeeded.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast to RelativeLayout runs only once all lookups have passed. A root of another type
      // fails here with ClassCastException, not with the missing-view message.
      return new ActivityEntregaBinding((RelativeLayout) rootView, btnFinalizarEntrega, btnLeitura,
          layoutResumo, line33, line66, listaObjetos, textQtdeRealizados, textQtdeSemEtiqueta,
          textQtdeTotal, textRealizados, textSemEtiqueta, textTotal, binding_toolbarInclude);
    }
    // id is the first id not found, in checking order. For example, if the buttons, layoutResumo,
    // both guidelines and listaObjetos are found but textQtdeRealizados is not, the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
