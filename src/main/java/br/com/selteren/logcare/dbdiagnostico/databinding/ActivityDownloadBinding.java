/*
 * Binds the activity_download layout to typed fields. inflate builds the tree and passes its root
 * to bind. bind looks up a button, a ProgressBar, two TextViews and the included toolbar by id,
 * then fills the private constructor. The root itself doubles as mainLayout, so rootView and
 * mainLayout refer to the same ConstraintLayout object. Fields are final and set once per bound
 * tree. A missing required id makes bind throw rather than return a partial binding.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDownload;

  /**
   * Same object as rootView. bind takes it from the root rather than from a child lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView textLoading;

  @NonNull
  public final TextView textTitulo;

  /**
   * Binding object for the included toolbar layout, built by bind from the view found under
   * toolbar_include.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDownload, @NonNull ConstraintLayout mainLayout,
      @NonNull ProgressBar progressLoading, @NonNull TextView textLoading,
      @NonNull TextView textTitulo, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.buttonDownload = buttonDownload;
    this.mainLayout = mainLayout;
    this.progressLoading = progressLoading;
    this.textLoading = textLoading;
    this.textTitulo = textTitulo;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters, and attaching happens separately below. With
    // attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttonDownload;
      // The lookup covers every level under rootView and returns null when the id is absent, which
      // ends the block and leads to the throw.
      Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      // This comes from the root itself instead of a lookup, so it needs no null check. The cast
      // throws ClassCastException at once if the root is not a ConstraintLayout, before any later
      // view is looked up.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.textLoading;
      TextView textLoading = ViewBindings.findChildViewById(rootView, id);
      if (textLoading == null) {
        break missingId;
      }

      id = R.id.textTitulo;
      TextView textTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textTitulo == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The included toolbar is found as a plain View and then wrapped in its own binding.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      return new ActivityDownloadBinding((ConstraintLayout) rootView, buttonDownload, mainLayout,
          progressLoading, textLoading, textTitulo, binding_toolbarInclude);
    }
    // id holds the first id not found, in checking order. For example, if buttonDownload and
    // progressLoading are found but textLoading is not, the message names textLoading, whatever
    // happens with textTitulo or the toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
