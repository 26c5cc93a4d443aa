/*
 * Gives typed access to the activity_index_apps layout, whose root is a RelativeLayout. The root
 * holds two ConstraintLayout containers, two ImageViews, four TextViews, a Button, a ScrollView
 * and an included toolbar. The inflate overloads produce the tree and hand it to bind, which looks
 * up the eleven ids in field order and binds the toolbar include. The instance is returned only if
 * every view is present. A missing view stops the lookup at once and raises a NullPointerException
 * carrying that view's resource name.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityIndexAppsBinding implements ViewBinding {
  /**
   * bind casts the bound view to RelativeLayout, so this type must match the layout's top-level
   * element.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowBiologico;

  @NonNull
  public final ImageView arrowDedicado;

  /**
   * Containers are bound as ConstraintLayout, so assigning the lookup result fails with a
   * ClassCastException if the layout declares a different type for this id.
   */
  @NonNull
  public final ConstraintLayout boxBiologico;

  @NonNull
  public final ConstraintLayout boxDedicado;

  @NonNull
  public final Button btnFimTrabalho;

  @NonNull
  public final TextView infoBiologico;

  @NonNull
  public final TextView infoDedicado;

  @NonNull
  public final ScrollView scrollLogin;

  @NonNull
  public final TextView tituloBiologico;

  @NonNull
  public final TextView tituloDedicado;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Called only from bind, with views that passed every null check.
   */
  private ActivityIndexAppsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowBiologico, @NonNull ImageView arrowDedicado,
      @NonNull ConstraintLayout boxBiologico, @NonNull ConstraintLayout boxDedicado,
      @NonNull Button btnFimTrabalho, @NonNull TextView infoBiologico,
      @NonNull TextView infoDedicado, @NonNull ScrollView scrollLogin,
      @NonNull TextView tituloBiologico, @NonNull TextView tituloDedicado,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.arrowBiologico = arrowBiologico;
    this.arrowDedicado = arrowDedicado;
    this.boxBiologico = boxBiologico;
    this.boxDedicado = boxDedicado;
    this.btnFimTrabalho = btnFimTrabalho;
    this.infoBiologico = infoBiologico;
    this.infoDedicado = infoDedicado;
    this.scrollLogin = scrollLogin;
    this.tituloBiologico = tituloBiologico;
    this.tituloDedicado = tituloDedicado;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root the parent's layout params
    // without adding it. Adding happens just below when requested, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_index_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexAppsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is overwritten before each of the eleven lookups, so when one returns null the break
    // leaves id naming it. For example, with both arrows present but boxBiologico absent, the
    // thrown message names boxBiologico and the later ids are never checked.
    missingId: {
      id = R.id.arrowBiologico;
      ImageView arrowBiologico = ViewBindings.findChildViewById(rootView, id);
      if (arrowBiologico == null) {
        break missingId;
      }

      id = R.id.arrowDedicado;
      ImageView arrowDedicado = ViewBindings.findChildViewById(rootView, id);
      if (arrowDedicado == null) {
        break missingId;
      }

      id = R.id.boxBiologico;
      ConstraintLayout boxBiologico = ViewBindings.findChildViewById(rootView, id);
      if (boxBiologico == null) {
        break missingId;
      }

      id = R.id.boxDedicado;
      ConstraintLayout boxDedicado = ViewBindings.findChildViewById(rootView, id);
      if (boxDedicado == null) {
        break missingId;
      }

      id = R.id.btnFimTrabalho;
      Button btnFimTrabalho = ViewBindings.findChildViewById(rootView, id);
      if (btnFimTrabalho == null) {
        break missingId;
      }

      id = R.id.infoBiologico;
      TextView infoBiologico = ViewBindings.findChildViewById(rootView, id);
      if (infoBiologico == null) {
        break missingId;
      }

      id = R.id.infoDedicado;
      TextView infoDedicado = ViewBindings.findChildViewById(rootView, id);
      if (infoDedicado == null) {
        break missingId;
      }

      id = R.id.scrollLogin;
      ScrollView scrollLogin = ViewBindings.findChildViewById(rootView, id);
      if (scrollLogin == null) {
        break missingId;
      }

      id = R.id.tituloBiologico;
      TextView tituloBiologico = ViewBindings.findChildViewById(rootView, id);
      if (tituloBiologico == null) {
        break missingId;
      }

      id = R.id.tituloDedicado;
      TextView tituloDedicado = ViewBindings.findChildViewById(rootView, id);
      if (tituloDedicado == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar include is bound last, after every direct view has been found.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      return new ActivityIndexAppsBinding((RelativeLayout) rootView, arrowBiologico, arrowDedicado,
          boxBiologico, boxDedicado, btnFimTrabalho, infoBiologico, infoDedicado, scrollLogin,
          tituloBiologico, tituloDedicado, binding_toolbarInclude);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
