/*
 * Binds the views of the activity_lista_pendentes layout into final fields: text views, two
 * ConstraintLayout boxes, a scroll view and two included layouts that each get a nested binding.
 * The inflate overloads create the tree and send its root to bind. bind resolves the required ids
 * one at a time, in the order the fields are declared. It builds the instance only when every
 * lookup succeeds, and otherwise throws a NullPointerException naming the first missing id.
 * Nothing is filled or returned partially.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityListaPendentesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView assingTot;

  /**
   * A child ConstraintLayout found by id, separate from the root; both are typed ConstraintLayout
   * but are different views.
   */
  @NonNull
  public final ConstraintLayout boxInfoImagens;

  @NonNull
  public final ConstraintLayout boxInfoRotaFixa;

  @NonNull
  public final TextView imgTitulo;

  @NonNull
  public final TextView imgTot;

  /**
   * Nested binding for the first include, built inside bind before the views that follow it are
   * looked up.
   */
  @NonNull
  public final IncludeInfoMotoristaPontoPendenteBinding incInfoUsuario;

  @NonNull
  public final TextView lineImg;

  @NonNull
  public final TextView lineRotaFixa;

  @NonNull
  public final TextView rotaFixaTitulo;

  @NonNull
  public final TextView rotaFixaTot;

  @NonNull
  public final TextView rotaFixaTotFim;

  /**
   * Typed as ScrollView, so the layout element with this id must be a ScrollView or a subclass.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textInfo;

  /**
   * Nested binding for the toolbar include, the last lookup bind performs.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Private constructor fed only by bind. Many neighbouring parameters share the TextView type, so
   * their order must match the call in bind exactly.
   */
  private ActivityListaPendentesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView assingTot, @NonNull ConstraintLayout boxInfoImagens,
      @NonNull ConstraintLayout boxInfoRotaFixa, @NonNull TextView imgTitulo,
      @NonNull TextView imgTot, @NonNull IncludeInfoMotoristaPontoPendenteBinding incInfoUsuario,
      @NonNull TextView lineImg, @NonNull TextView lineRotaFixa, @NonNull TextView rotaFixaTitulo,
      @NonNull TextView rotaFixaTot, @NonNull TextView rotaFixaTotFim, @NonNull ScrollView scroll,
      @NonNull TextView textInfo, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.assingTot = assingTot;
    this.boxInfoImagens = boxInfoImagens;
    this.boxInfoRotaFixa = boxInfoRotaFixa;
    this.imgTitulo = imgTitulo;
    this.imgTot = imgTot;
    this.incInfoUsuario = incInfoUsuario;
    this.lineImg = lineImg;
    this.lineRotaFixa = lineRotaFixa;
    this.rotaFixaTitulo = rotaFixaTitulo;
    this.rotaFixaTot = rotaFixaTot;
    this.rotaFixaTotFim = rotaFixaTotFim;
    this.scroll = scroll;
    this.textInfo = textInfo;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaPendentesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is created detached, without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaPendentesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when present, only provides layout params. Attaching is a separate step so bind
    // always gets this root.
    View root = inflater.inflate(R.layout.activity_lista_pendentes, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaPendentesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Fourteen lookups run in declaration order. The first null one ends the block, so, for
    // example, a missing imgTot is reported even if scroll is also missing.
    missingId: {
      id = R.id.assingTot;
      TextView assingTot = ViewBindings.findChildViewById(rootView, id);
      if (assingTot == null) {
        break missingId;
      }

      id = R.id.boxInfoImagens;
      ConstraintLayout boxInfoImagens = ViewBindings.findChildViewById(rootView, id);
      if (boxInfoImagens == null) {
        break missingId;
      }

      id = R.id.boxInfoRotaFixa;
      ConstraintLayout boxInfoRotaFixa = ViewBindings.findChildViewById(rootView, id);
      if (boxInfoRotaFixa == null) {
        break missingId;
      }

      id = R.id.imgTitulo;
      TextView imgTitulo = ViewBindings.findChildViewById(rootView, id);
      if (imgTitulo == null) {
        break missingId;
      }

      id = R.id.imgTot;
      TextView imgTot = ViewBindings.findChildViewById(rootView, id);
      if (imgTot == null) {
        break missingId;
      }

      id = R.id.incInfoUsuario;
      View incInfoUsuario = ViewBindings.findChildViewById(rootView, id);
      if (incInfoUsuario == null) {
        break missingId;
      }
      // The nested bind runs here, before lineImg and later views are checked. It still happens
      // when a later required view is missing and the whole call then throws.
      IncludeInfoMotoristaPontoPendenteBinding binding_incInfoUsuario = IncludeInfoMotoristaPontoPendenteBinding.bind(incInfoUsuario);

      id = R.id.lineImg;
      TextView lineImg = ViewBindings.findChildViewById(rootView, id);
      if (lineImg == null) {
        break missingId;
      }

      id = R.id.lineRotaFixa;
      TextView lineRotaFixa = ViewBindings.findChildViewById(rootView, id);
      if (lineRotaFixa == null) {
        break missingId;
      }

      id = R.id.rotaFixaTitulo;
      TextView rotaFixaTitulo = ViewBindings.findChildViewById(rootView, id);
      if (rotaFixaTitulo == null) {
        break missingId;
      }

      id = R.id.rotaFixaTot;
      TextView rotaFixaTot = ViewBindings.findChildViewById(rootView, id);
      if (rotaFixaTot == null) {
        break missingId;
      }

      id = R.id.rotaFixaTotFim;
      TextView rotaFixaTotFim = ViewBindings.findChildViewById(rootView, id);
      if (rotaFixaTotFim == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Second nested binding, created only once every earlier lookup succeeded.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // Arguments must follow the constructor's parameter order. Swapping two TextViews would
      // still compile but would fill the wrong fields. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ActivityListaPendentesBinding((ConstraintLayout) rootView, assingTot,
          boxInfoImagens, boxInfoRotaFixa, imgTitulo, imgTot, binding_incInfoUsuario, lineImg,
          lineRotaFixa, rotaFixaTitulo, rotaFixaTot, rotaFixaTotFim, scroll, textInfo,
          binding_toolbarInclude);
    }
    // Resolves the id of the view that ended the block into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text joins the fixed prefix and that name, giving one readable message per
    // failed bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
