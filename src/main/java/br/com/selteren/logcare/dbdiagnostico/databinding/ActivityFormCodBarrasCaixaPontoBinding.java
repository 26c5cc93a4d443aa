/*
 * Holds typed references to the views of the activity_form_cod_barras_caixa_ponto layout, so
 * callers reach them through fields instead of id lookups. The two inflate methods build the view
 * tree and hand its root to bind; a caller can also pass an already inflated root to bind
 * directly. bind resolves each required child and wraps the toolbar include in its own binding.
 * Only after all of that does it call the private constructor. A missing child stops binding with
 * a NullPointerException that names the id.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding always reflects the one tree it was built from.
 */
public final class ActivityFormCodBarrasCaixaPontoBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned unchanged by getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxGeral;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnConcluir;

  @NonNull
  public final EditText editCodCaixa;

  @NonNull
  public final EditText editObs;

  @NonNull
  public final EditText editTemperatura;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textCodCaixa;

  @NonNull
  public final TextView textErroTemperatura;

  @NonNull
  public final TextView textLimit;

  @NonNull
  public final TextView textTemperatura;

  /**
   * Nested binding built from the included toolbar's root view, so the toolbar's own children are
   * reached through that binding.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityFormCodBarrasCaixaPontoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxGeral, @NonNull Button btnCancelar, @NonNull Button btnConcluir,
      @NonNull EditText editCodCaixa, @NonNull EditText editObs, @NonNull EditText editTemperatura,
      @NonNull ScrollView scroll, @NonNull TextView textCodCaixa,
      @NonNull TextView textErroTemperatura, @NonNull TextView textLimit,
      @NonNull TextView textTemperatura, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.boxGeral = boxGeral;
    this.btnCancelar = btnCancelar;
    this.btnConcluir = btnConcluir;
    this.editCodCaixa = editCodCaixa;
    this.editObs = editObs;
    this.editTemperatura = editTemperatura;
    this.scroll = scroll;
    this.textCodCaixa = textCodCaixa;
    this.textErroTemperatura = textErroTemperatura;
    this.textLimit = textLimit;
    this.textTemperatura = textTemperatura;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormCodBarrasCaixaPontoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so root layout attributes that need a container are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormCodBarrasCaixaPontoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater would otherwise return the parent
    // instead of the inflated root, and bind must receive the root; parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_form_cod_barras_caixa_ponto, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormCodBarrasCaixaPontoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each null lookup breaks out of this labeled block, so the return inside it is reached only
    // when every view is found. The code after the block runs only on failure. Lookups follow
    // alphabetical field order, which decides the reported id when several views are missing.
    missingId: {
      id = R.id.boxGeral;
      ConstraintLayout boxGeral = ViewBindings.findChildViewById(rootView, id);
      if (boxGeral == null) {
        break missingId;
      }

      id = R.id.btnCancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnConcluir;
      Button btnConcluir = ViewBindings.findChildViewById(rootView, id);
      if (btnConcluir == null) {
        break missingId;
      }

      id = R.id.editCodCaixa;
      EditText editCodCaixa = ViewBindings.findChildViewById(rootView, id);
      if (editCodCaixa == null) {
        break missingId;
      }

      id = R.id.editObs;
      EditText editObs = ViewBindings.findChildViewById(rootView, id);
      if (editObs == null) {
        break missingId;
      }

      id = R.id.editTemperatura;
      EditText editTemperatura = ViewBindings.findChildViewById(rootView, id);
      if (editTemperatura == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.textCodCaixa;
      TextView textCodCaixa = ViewBindings.findChildViewById(rootView, id);
      if (textCodCaixa == null) {
        break missingId;
      }

      id = R.id.textErroTemperatura;
      TextView textErroTemperatura = ViewBindings.findChildViewById(rootView, id);
      if (textErroTemperatura == null) {
        break missingId;
      }

      id = R.id.textLimit;
      TextView textLimit = ViewBindings.findChildViewById(rootView, id);
      if (textLimit == null) {
        break missingId;
      }

      id = R.id.textTemperatura;
      TextView textTemperatura = ViewBindings.findChildViewById(rootView, id);
      if (textTemperatura == null) {
        break missingId;
      }

      // This lookup uses the R.id constant of the toolbar include. A missing view is still
      // reported under whatever resource name that id resolves to.
      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast requires rootView itself to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ActivityFormCodBarrasCaixaPontoBinding((ConstraintLayout) rootView, boxGeral,
          btnCancelar, btnConcluir, editCodCaixa, editObs, editTemperatura, scroll, textCodCaixa,
          textErroTemperatura, textLimit, textTemperatura, binding_toolbarInclude);
    }
    // Example: if btnConcluir is absent, id still holds R.id.btnConcluir, and getResourceName
    // turns it into a package:id/btnConcluir style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
