/*
 * Holds the views of the activity_lista_caixa_ponto layout, which come in three parallel sets
 * named Ambiente, Congelado and Refrigerado. Each set has an arrow ImageView, a box
 * ConstraintLayout, and info, infoQtde and titulo TextViews. Beside them sit btnFinalizar, a
 * ScrollView and the toolbar include. inflate builds the layout and passes its root to bind, which
 * looks up each id in the order the fields are declared and stores them through the private
 * constructor. A single missing id makes bind throw, so callers get either every view or none.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityListaCaixaPontoBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot, and it is distinct from the three box layouts, which
   * bind finds as descendants of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowCxAmbiente;

  @NonNull
  public final ImageView arrowCxCongelado;

  @NonNull
  public final ImageView arrowCxRefrigerado;

  /**
   * Each of the three box fields is its own ConstraintLayout found under the root; changing one
   * set means touching the matching arrow, info, infoQtde and titulo fields too.
   */
  @NonNull
  public final ConstraintLayout boxCxAmbiente;

  @NonNull
  public final ConstraintLayout boxCxCongelado;

  @NonNull
  public final ConstraintLayout boxCxRefrigerado;

  @NonNull
  public final Button btnFinalizar;

  @NonNull
  public final TextView infoCxAmbiente;

  @NonNull
  public final TextView infoCxCongelado;

  @NonNull
  public final TextView infoCxRefrigerado;

  @NonNull
  public final TextView infoQtdeCxAmbiente;

  @NonNull
  public final TextView infoQtdeCxCongelado;

  @NonNull
  public final TextView infoQtdeCxRefrigerado;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tituloCxAmbiente;

  @NonNull
  public final TextView tituloCxCongelado;

  @NonNull
  public final TextView tituloCxRefrigerado;

  /**
   * This is a binding for the toolbar_include subtree, so the toolbar's widgets are reached
   * through it rather than through this class.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * The constructor takes the root, 17 views and the toolbar binding in declaration order from
   * bind, which has null-checked each one.
   */
  private ActivityListaCaixaPontoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowCxAmbiente, @NonNull ImageView arrowCxCongelado,
      @NonNull ImageView arrowCxRefrigerado, @NonNull ConstraintLayout boxCxAmbiente,
      @NonNull ConstraintLayout boxCxCongelado, @NonNull ConstraintLayout boxCxRefrigerado,
      @NonNull Button btnFinalizar, @NonNull TextView infoCxAmbiente,
      @NonNull TextView infoCxCongelado, @NonNull TextView infoCxRefrigerado,
      @NonNull TextView infoQtdeCxAmbiente, @NonNull TextView infoQtdeCxCongelado,
      @NonNull TextView infoQtdeCxRefrigerado, @NonNull ScrollView scroll,
      @NonNull TextView tituloCxAmbiente, @NonNull TextView tituloCxCongelado,
      @NonNull TextView tituloCxRefrigerado, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.arrowCxAmbiente = arrowCxAmbiente;
    this.arrowCxCongelado = arrowCxCongelado;
    this.arrowCxRefrigerado = arrowCxRefrigerado;
    this.boxCxAmbiente = boxCxAmbiente;
    this.boxCxCongelado = boxCxCongelado;
    this.boxCxRefrigerado = boxCxRefrigerado;
    this.btnFinalizar = btnFinalizar;
    this.infoCxAmbiente = infoCxAmbiente;
    this.infoCxCongelado = infoCxCongelado;
    this.infoCxRefrigerado = infoCxRefrigerado;
    this.infoQtdeCxAmbiente = infoQtdeCxAmbiente;
    this.infoQtdeCxCongelado = infoQtdeCxCongelado;
    this.infoQtdeCxRefrigerado = infoQtdeCxRefrigerado;
    this.scroll = scroll;
    this.tituloCxAmbiente = tituloCxAmbiente;
    this.tituloCxCongelado = tituloCxCongelado;
    this.tituloCxRefrigerado = tituloCxRefrigerado;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaCaixaPontoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are ignored and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaCaixaPontoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so inflate returns the layout root itself; parent, when given, only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_lista_caixa_ponto, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails here, since addView is called on
      // parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaCaixaPontoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of steps fixes which id gets reported; e.g. if both boxCxCongelado and
    // tituloCxAmbiente are missing, the break happens at boxCxCongelado, so only that name appears
    // in the message.
    missingId: {
      id = R.id.arrowCxAmbiente;
      // The generic lookup is assigned straight to ImageView, so a view of another class under
      // this id throws ClassCastException here instead of reaching the null check.
      ImageView arrowCxAmbiente = ViewBindings.findChildViewById(rootView, id);
      if (arrowCxAmbiente == null) {
        break missingId;
      }

      id = R.id.arrowCxCongelado;
      ImageView arrowCxCongelado = ViewBindings.findChildViewById(rootView, id);
      if (arrowCxCongelado == null) {
        break missingId;
      }

      id = R.id.arrowCxRefrigerado;
      ImageView arrowCxRefrigerado = ViewBindings.findChildViewById(rootView, id);
      if (arrowCxRefrigerado == null) {
        break missingId;
      }

      id = R.id.boxCxAmbiente;
      ConstraintLayout boxCxAmbiente = ViewBindings.findChildViewById(rootView, id);
      if (boxCxAmbiente == null) {
        break missingId;
      }

      id = R.id.boxCxCongelado;
      ConstraintLayout boxCxCongelado = ViewBindings.findChildViewById(rootView, id);
      if (boxCxCongelado == null) {
        break missingId;
      }

      id = R.id.boxCxRefrigerado;
      ConstraintLayout boxCxRefrigerado = ViewBindings.findChildViewById(rootView, id);
      if (boxCxRefrigerado == null) {
        break missingId;
      }

      id = R.id.btnFinalizar;
      Button btnFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizar == null) {
        break missingId;
      }

      id = R.id.infoCxAmbiente;
      TextView infoCxAmbiente = ViewBindings.findChildViewById(rootView, id);
      if (infoCxAmbiente == null) {
        break missingId;
      }

      id = R.id.infoCxCongelado;
      TextView infoCxCongelado = ViewBindings.findChildViewById(rootView, id);
      if (infoCxCongelado == null) {
        break missingId;
      }

      id = R.id.infoCxRefrigerado;
      TextView infoCxRefrigerado = ViewBindings.findChildViewById(rootView, id);
      if (infoCxRefrigerado == null) {
        break missingId;
      }

      id = R.id.infoQtdeCxAmbiente;
      TextView infoQtdeCxAmbiente = ViewBindings.findChildViewById(rootView, id);
      if (infoQtdeCxAmbiente == null) {
        break missingId;
      }

      id = R.id.infoQtdeCxCongelado;
      TextView infoQtdeCxCongelado = ViewBindings.findChildViewById(rootView, id);
      if (infoQtdeCxCongelado == null) {
        break missingId;
      }

      id = R.id.infoQtdeCxRefrigerado;
      TextView infoQtdeCxRefrigerado = ViewBindings.findChildViewById(rootView, id);
      if (infoQtdeCxRefrigerado == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tituloCxAmbiente;
      TextView tituloCxAmbiente = ViewBindings.findChildViewById(rootView, id);
      if (tituloCxAmbiente == null) {
        break missingId;
      }

      id = R.id.tituloCxCongelado;
      TextView tituloCxCongelado = ViewBindings.findChildViewById(rootView, id);
      if (tituloCxCongelado == null) {
        break missingId;
      }

      id = R.id.tituloCxRefrigerado;
      TextView tituloCxRefrigerado = ViewBindings.findChildViewById(rootView, id);
      if (tituloCxRefrigerado == null) {
        break missingId;
      }

      // The include's root is fetched as a plain View; its children are resolved by
      // IncludeToolbarBinding.bind on the next step.
      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // Casting rootView assumes the layout root is a ConstraintLayout; a different root type
      // throws ClassCastException after all lookups have passed.
      return new ActivityListaCaixaPontoBinding((ConstraintLayout) rootView, arrowCxAmbiente,
          arrowCxCongelado, arrowCxRefrigerado, boxCxAmbiente, boxCxCongelado, boxCxRefrigerado,
          btnFinalizar, infoCxAmbiente, infoCxCongelado, infoCxRefrigerado, infoQtdeCxAmbiente,
          infoQtdeCxCongelado, infoQtdeCxRefrigerado, scroll, tituloCxAmbiente, tituloCxCongelado,
          tituloCxRefrigerado, binding_toolbarInclude);
    }
    // This is reached only after a break, so id still holds the first missing id; getResourceName
    // gives its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than returning null, keeping bind and both inflate overloads
    // true to their @NonNull results.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
