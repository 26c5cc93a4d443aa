/*
 * Holds typed references to the views of the activity_registrar_odometro_final layout, so callers
 * skip repeated id lookups. Both inflate overloads build the view tree and pass it to bind. bind
 * finds each required child by id in a fixed order, wraps the included toolbar in its own
 * IncludeToolbarBinding, and creates the instance through the private constructor. If any child is
 * absent, bind throws a NullPointerException naming the first missing id instead of returning a
 * partial object. getRoot returns the ConstraintLayout that bind received.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityRegistrarOdometroFinalBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, so the ViewBinding contract hands back the same
   * root that bind searched and cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxFotoOdo;

  @NonNull
  public final Button btnExcluirFotoOdo;

  @NonNull
  public final Button btnFinalizarOdoFinal;

  @NonNull
  public final Button btnFoto;

  @NonNull
  public final EditText editOdometro;

  @NonNull
  public final Guideline guideFotoOdo;

  @NonNull
  public final ImageView imgFotoOdo;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textFotoOdoInfo;

  @NonNull
  public final TextView textOdometroFinal;

  @NonNull
  public final TextView textOdometroInicio;

  /**
   * This is not a View but the nested binding for the included toolbar; the toolbar's own views
   * are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private ActivityRegistrarOdometroFinalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxFotoOdo, @NonNull Button btnExcluirFotoOdo,
      @NonNull Button btnFinalizarOdoFinal, @NonNull Button btnFoto, @NonNull EditText editOdometro,
      @NonNull Guideline guideFotoOdo, @NonNull ImageView imgFotoOdo, @NonNull ScrollView scroll,
      @NonNull TextView textFotoOdoInfo, @NonNull TextView textOdometroFinal,
      @NonNull TextView textOdometroInicio, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.boxFotoOdo = boxFotoOdo;
    this.btnExcluirFotoOdo = btnExcluirFotoOdo;
    this.btnFinalizarOdoFinal = btnFinalizarOdoFinal;
    this.btnFoto = btnFoto;
    this.editOdometro = editOdometro;
    this.guideFotoOdo = guideFotoOdo;
    this.imgFotoOdo = imgFotoOdo;
    this.scroll = scroll;
    this.textFotoOdoInfo = textFotoOdoInfo;
    this.textOdometroFinal = textOdometroFinal;
    this.textOdometroInicio = textOdometroInicio;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrarOdometroFinalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, LayoutInflater has no parent to build LayoutParams from,
    // so the root's layout_ attributes are dropped; the caller supplies params when it adds the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrarOdometroFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent is passed only so the root gets matching
    // LayoutParams, and the optional attach is done by addView below.
    View root = inflater.inflate(R.layout.activity_registrar_odometro_final, parent, false);
    // If attachToParent is true and parent is null, addView fails with a NullPointerException, so
    // that case needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrarOdometroFinalBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    // Each step sets id before its search, and any break jumps straight to the throw. Only the
    // first missing view in this order is reported: if both btnFoto and scroll are missing,
    // btnFoto is named.
    missingId: {
      id = R.id.boxFotoOdo;
      ConstraintLayout boxFotoOdo = ViewBindings.findChildViewById(rootView, id);
      if (boxFotoOdo == null) {
        break missingId;
      }

      id = R.id.btnExcluirFotoOdo;
      Button btnExcluirFotoOdo = ViewBindings.findChildViewById(rootView, id);
      if (btnExcluirFotoOdo == null) {
        break missingId;
      }

      id = R.id.btnFinalizarOdoFinal;
      Button btnFinalizarOdoFinal = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizarOdoFinal == null) {
        break missingId;
      }

      id = R.id.btnFoto;
      Button btnFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnFoto == null) {
        break missingId;
      }

      id = R.id.editOdometro;
      EditText editOdometro = ViewBindings.findChildViewById(rootView, id);
      if (editOdometro == null) {
        break missingId;
      }

      id = R.id.guideFotoOdo;
      Guideline guideFotoOdo = ViewBindings.findChildViewById(rootView, id);
      if (guideFotoOdo == null) {
        break missingId;
      }

      id = R.id.imgFotoOdo;
      ImageView imgFotoOdo = ViewBindings.findChildViewById(rootView, id);
      if (imgFotoOdo == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.textFotoOdoInfo;
      TextView textFotoOdoInfo = ViewBindings.findChildViewById(rootView, id);
      if (textFotoOdoInfo == null) {
        break missingId;
      }

      id = R.id.textOdometroFinal;
      TextView textOdometroFinal = ViewBindings.findChildViewById(rootView, id);
      if (textOdometroFinal == null) {
        break missingId;
      }

      id = R.id.textOdometroInicio;
      TextView textOdometroInicio = ViewBindings.findChildViewById(rootView, id);
      if (textOdometroInicio == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      // Looked up as a plain View because the include is handed to IncludeToolbarBinding.bind,
      // which works with the toolbar's own children.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // If rootView is not a ConstraintLayout, for example a view from another layout, the cast
      // throws ClassCastException.
      return new ActivityRegistrarOdometroFinalBinding((ConstraintLayout) rootView, boxFotoOdo,
          btnExcluirFotoOdo, btnFinalizarOdoFinal, btnFoto, editOdometro, guideFotoOdo, imgFotoOdo,
          scroll, textFotoOdoInfo, textOdometroFinal, textOdometroInicio, binding_toolbarInclude);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message points to
    // the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
