/*
 * Holds typed references to the views of the activity_main layout: a Button, an ImageView, a
 * ProgressBar, a TextView, a plain View and two included layouts kept as their own binding types.
 * The root is a ConstraintLayout. inflate creates the tree and hands its root to bind, and bind
 * can also take a tree inflated elsewhere. bind resolves every id in order and either returns a
 * fully populated object or throws for the first missing one.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCadastrar;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final IncludeInfoCelularBinding includeInfoCelular;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textRodape;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCadastrar,
      @NonNull ImageView imgLogo, @NonNull IncludeInfoCelularBinding includeInfoCelular,
      @NonNull ProgressBar progressBar, @NonNull TextView textRodape,
      @NonNull IncludeToolbarBinding toolbarInclude, @NonNull View view) {
    this.rootView = rootView;
    this.btnCadastrar = btnCadastrar;
    this.imgLogo = imgLogo;
    this.includeInfoCelular = includeInfoCelular;
    this.progressBar = progressBar;
    this.textRodape = textRodape;
    this.toolbarInclude = toolbarInclude;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root passed to the constructor.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported after the block.
    int id;
    // Lookups stop at the first null and exit through the label with id left on the missing view;
    // with both imgLogo and progressBar absent, only imgLogo is named.
    missingId: {
      id = R.id.btnCadastrar;
      Button btnCadastrar = ViewBindings.findChildViewById(rootView, id);
      if (btnCadastrar == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.include_info_celular;
      View include_info_celular = ViewBindings.findChildViewById(rootView, id);
      if (include_info_celular == null) {
        break missingId;
      }
      // The included layout is bound here, before the remaining lookups run.
      IncludeInfoCelularBinding binding_include_info_celular = IncludeInfoCelularBinding.bind(include_info_celular);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textRodape;
      TextView textRodape = ViewBindings.findChildViewById(rootView, id);
      if (textRodape == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // Last lookup, so a missing R.id.view is reported only when every earlier id was found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Casting to ConstraintLayout makes the root type part of the contract: another root type
      // throws ClassCastException here.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnCadastrar, imgLogo,
          binding_include_info_celular, progressBar, textRodape, binding_toolbarInclude, view);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
