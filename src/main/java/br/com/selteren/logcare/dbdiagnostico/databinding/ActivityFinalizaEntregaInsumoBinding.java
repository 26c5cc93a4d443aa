/*
 * Wraps the layout activity_finaliza_entrega_insumo, holding a typed, final reference to each of
 * its id-bearing child views plus a nested toolbar binding. Both inflate overloads funnel into
 * bind, which looks up every view in a fixed order and hands them all to the private constructor,
 * so any instance has every field set. When a lookup fails, bind stops at that view and throws a
 * NullPointerException naming its resource id, so a layout edit that drops or retypes an id breaks
 * at bind time rather than later at first use.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityFinalizaEntregaInsumoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the passed View, so a
   * root that is not a ConstraintLayout throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxAssinatura;

  @NonNull
  public final ConstraintLayout boxFotoInsumo;

  @NonNull
  public final Button btnAssinar;

  @NonNull
  public final Button btnExcluirAssinatura;

  @NonNull
  public final Button btnExcluirFotoInsumo;

  @NonNull
  public final Button btnFinalizar;

  @NonNull
  public final Button btnFotoInsumo;

  @NonNull
  public final EditText editNome;

  @NonNull
  public final EditText editOdometro;

  @NonNull
  public final EditText editRg;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imgAssinatura;

  @NonNull
  public final ImageView imgFotoInsumo;

  @NonNull
  public final LinearLayout layoutOdometro;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView textOdometro;

  @NonNull
  public final TextView textOdometroInicio;

  @NonNull
  public final TextView textTituloAssinatura;

  @NonNull
  public final TextView textTituloFotoInsumo;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * A binding object, not a View: the toolbar's own widgets are reached through its fields, and
   * its root view through its getRoot.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityFinalizaEntregaInsumoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxAssinatura, @NonNull ConstraintLayout boxFotoInsumo,
      @NonNull Button btnAssinar, @NonNull Button btnExcluirAssinatura,
      @NonNull Button btnExcluirFotoInsumo, @NonNull Button btnFinalizar,
      @NonNull Button btnFotoInsumo, @NonNull EditText editNome, @NonNull EditText editOdometro,
      @NonNull EditText editRg, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ImageView imgAssinatura, @NonNull ImageView imgFotoInsumo,
      @NonNull LinearLayout layoutOdometro, @NonNull ScrollView scrollView2,
      @NonNull TextView textOdometro, @NonNull TextView textOdometroInicio,
      @NonNull TextView textTituloAssinatura, @NonNull TextView textTituloFotoInsumo,
      @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.boxAssinatura = boxAssinatura;
    this.boxFotoInsumo = boxFotoInsumo;
    this.btnAssinar = btnAssinar;
    this.btnExcluirAssinatura = btnExcluirAssinatura;
    this.btnExcluirFotoInsumo = btnExcluirFotoInsumo;
    this.btnFinalizar = btnFinalizar;
    this.btnFotoInsumo = btnFotoInsumo;
    this.editNome = editNome;
    this.editOdometro = editOdometro;
    this.editRg = editRg;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.imgAssinatura = imgAssinatura;
    this.imgFotoInsumo = imgFotoInsumo;
    this.layoutOdometro = layoutOdometro;
    this.scrollView2 = scrollView2;
    this.textOdometro = textOdometro;
    this.textOdometroInicio = textOdometroInicio;
    this.textTituloAssinatura = textTituloAssinatura;
    this.textTituloFotoInsumo = textTituloFotoInsumo;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated layout itself; this is the view to hand to setContentView or to add to
    // a container.
    return rootView;
  }

  @NonNull
  public static ActivityFinalizaEntregaInsumoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout params that would come from a parent are not applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinalizaEntregaInsumoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root instead of the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_finaliza_entrega_insumo, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view goes through the same checks whether attached or not.
    return bind(root);
  }

  @NonNull
  public static ActivityFinalizaEntregaInsumoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A labeled block: each break jumps straight past the return to the throw below, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.boxAssinatura;
      ConstraintLayout boxAssinatura = ViewBindings.findChildViewById(rootView, id);
      if (boxAssinatura == null) {
        break missingId;
      }

      id = R.id.boxFotoInsumo;
      ConstraintLayout boxFotoInsumo = ViewBindings.findChildViewById(rootView, id);
      if (boxFotoInsumo == null) {
        break missingId;
      }

      id = R.id.btnAssinar;
      Button btnAssinar = ViewBindings.findChildViewById(rootView, id);
      if (btnAssinar == null) {
        break missingId;
      }

      id = R.id.btnExcluirAssinatura;
      Button btnExcluirAssinatura = ViewBindings.findChildViewById(rootView, id);
      if (btnExcluirAssinatura == null) {
        break missingId;
      }

      id = R.id.btnExcluirFotoInsumo;
      Button btnExcluirFotoInsumo = ViewBindings.findChildViewById(rootView, id);
      if (btnExcluirFotoInsumo == null) {
        break missingId;
      }

      id = R.id.btnFinalizar;
      Button btnFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizar == null) {
        break missingId;
      }

      id = R.id.btnFotoInsumo;
      Button btnFotoInsumo = ViewBindings.findChildViewById(rootView, id);
      if (btnFotoInsumo == null) {
        break missingId;
      }

      id = R.id.editNome;
      EditText editNome = ViewBindings.findChildViewById(rootView, id);
      if (editNome == null) {
        break missingId;
      }

      id = R.id.editOdometro;
      EditText editOdometro = ViewBindings.findChildViewById(rootView, id);
      if (editOdometro == null) {
        break missingId;
      }

      id = R.id.editRg;
      EditText editRg = ViewBindings.findChildViewById(rootView, id);
      if (editRg == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.imgAssinatura;
      ImageView imgAssinatura = ViewBindings.findChildViewById(rootView, id);
      if (imgAssinatura == null) {
        break missingId;
      }

      id = R.id.imgFotoInsumo;
      ImageView imgFotoInsumo = ViewBindings.findChildViewById(rootView, id);
      if (imgFotoInsumo == null) {
        break missingId;
      }

      // The XML id uses an underscore while the field is camelCase, so renaming one does not
      // rename the other.
      id = R.id.layout_odometro;
      LinearLayout layoutOdometro = ViewBindings.findChildViewById(rootView, id);
      if (layoutOdometro == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.textOdometro;
      TextView textOdometro = ViewBindings.findChildViewById(rootView, id);
      if (textOdometro == null) {
        break missingId;
      }

      id = R.id.textOdometroInicio;
      TextView textOdometroInicio = ViewBindings.findChildViewById(rootView, id);
      if (textOdometroInicio == null) {
        break missingId;
      }

      id = R.id.textTituloAssinatura;
      TextView textTituloAssinatura = ViewBindings.findChildViewById(rootView, id);
      if (textTituloAssinatura == null) {
        break missingId;
      }

      id = R.id.textTituloFotoInsumo;
      TextView textTituloFotoInsumo = ViewBindings.findChildViewById(rootView, id);
      if (textTituloFotoInsumo == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      // Found as a plain View because only the include's root is looked up here; its children are
      // checked by the nested bind.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Can throw its own missing-view exception for a toolbar child, after all views above have
      // been found.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The root's type is not checked before this cast; a different root type in the layout fails
      // here, not at the lookups.
      return new ActivityFinalizaEntregaInsumoBinding((ConstraintLayout) rootView, boxAssinatura,
          boxFotoInsumo, btnAssinar, btnExcluirAssinatura, btnExcluirFotoInsumo, btnFinalizar,
          btnFotoInsumo, editNome, editOdometro, editRg, guideline2, guideline3, imgAssinatura,
          imgFotoInsumo, layoutOdometro, scrollView2, textOdometro, textOdometroInicio,
          textTituloAssinatura, textTituloFotoInsumo, textView3, textView4, binding_toolbarInclude);
    }
    // Lookups run in declaration order, so only the first missing view is reported; for example,
    // if btnAssinar is missing the name ends in id/btnAssinar, and views later in the order are
    // never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
