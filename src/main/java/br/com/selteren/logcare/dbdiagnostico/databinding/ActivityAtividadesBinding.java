/*
 * View binding for the activities screen, which has two expandable boxes, their info and title
 * texts, a start button and a scroll view. inflate creates the layout and passes it to bind. bind
 * finds each of the eleven required children in a fixed order and keeps them in final fields for
 * the whole life of the binding. The included toolbar gets its own nested binding. getRoot returns
 * the ConstraintLayout root that the activity sets as its content.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityAtividadesBinding implements ViewBinding{

  private final ConstraintLayout rootView;
  public final ImageView arrowInsumos;
  public final ImageView arrowLotoes;
  public final ConstraintLayout boxInsumo;
  public final ConstraintLayout boxLotoes;
  public final Button btnIniciarOperacao;
  public final TextView infoInsumos;
  public final TextView infoLotoes;
  public final ScrollView scroll;
  public final TextView tituloInsumos;
  public final TextView tituloLotoes;
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityAtividadesBinding(ConstraintLayout rootView, ImageView arrowInsumos, ImageView arrowLotoes, ConstraintLayout boxInsumo, ConstraintLayout boxLotoes, Button btnIniciarOperacao, TextView infoInsumos, TextView infoLotoes, ScrollView scroll, TextView tituloInsumos, TextView tituloLotoes, IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.arrowInsumos = arrowInsumos;
    this.arrowLotoes = arrowLotoes;
    this.boxInsumo = boxInsumo;
    this.boxLotoes = boxLotoes;
    this.btnIniciarOperacao = btnIniciarOperacao;
    this.infoInsumos = infoInsumos;
    this.infoLotoes = infoLotoes;
    this.scroll = scroll;
    this.tituloInsumos = tituloInsumos;
    this.tituloLotoes = tituloLotoes;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  public static ActivityAtividadesBinding inflate(LayoutInflater inflater) {
    // Uses the three-argument overload with no parent and no attaching, so the caller attaches the
    // root, for example through setContentView.
    return inflate(inflater, null, false);
  }

  public static ActivityAtividadesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given, so that it is added at most once,
    // by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_atividades, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are separate steps, so bind also works on a view tree that was inflated
    // elsewhere, as long as it holds the same IDs.
    return bind(root);
  }

  public static ActivityAtividadesBinding bind(View rootView) {
    int id;
    // Lookups run in order and stop at the first miss. For example, if btnIniciarOperacao is
    // absent, id still holds its ID when the block is left, the four views before it were already
    // found, and the views after it are never searched.
    missingId: {
      id = R.id.arrowInsumos;
      ImageView arrowInsumos = ViewBindings.findChildViewById(rootView, id);
      if (arrowInsumos == null) {
        break missingId;
      }

      id = R.id.arrowLotoes;
      ImageView arrowLotoes = ViewBindings.findChildViewById(rootView, id);
      if (arrowLotoes == null) {
        break missingId;
      }

      id = R.id.boxInsumo;
      // The boxes are typed as ConstraintLayout, so a box declared with another view type in the
      // layout would fail at this assignment.
      ConstraintLayout boxInsumo = ViewBindings.findChildViewById(rootView, id);
      if (boxInsumo == null) {
        break missingId;
      }

      id = R.id.boxLotoes;
      ConstraintLayout boxLotoes = ViewBindings.findChildViewById(rootView, id);
      if (boxLotoes == null) {
        break missingId;
      }

      id = R.id.btnIniciarOperacao;
      Button btnIniciarOperacao = ViewBindings.findChildViewById(rootView, id);
      if (btnIniciarOperacao == null) {
        break missingId;
      }

      id = R.id.infoInsumos;
      TextView infoInsumos = ViewBindings.findChildViewById(rootView, id);
      if (infoInsumos == null) {
        break missingId;
      }

      id = R.id.infoLotoes;
      TextView infoLotoes = ViewBindings.findChildViewById(rootView, id);
      if (infoLotoes == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tituloInsumos;
      TextView tituloInsumos = ViewBindings.findChildViewById(rootView, id);
      if (tituloInsumos == null) {
        break missingId;
      }

      id = R.id.tituloLotoes;
      TextView tituloLotoes = ViewBindings.findChildViewById(rootView, id);
      if (tituloLotoes == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      // Only the include's root is required at this point; checks on its inner views happen inside
      // IncludeToolbarBinding.bind.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The field order here must match the private constructor's parameters, because several of
      // them share the same view type and a swap would still compile.
      return new ActivityAtividadesBinding((ConstraintLayout) rootView, arrowInsumos, arrowLotoes, boxInsumo, boxLotoes, btnIniciarOperacao, infoInsumos, infoLotoes, scroll, tituloInsumos, tituloLotoes, binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, which the binding's callers are not
    // expected to catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
