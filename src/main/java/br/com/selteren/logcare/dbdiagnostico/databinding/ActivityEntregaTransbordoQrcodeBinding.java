/*
 * Binds the activity_entrega_transbordo_qrcode layout to typed fields. inflate builds the tree and
 * passes the root to bind. bind looks up two TextViews, a button, an ImageView and two included
 * layouts by id. It wraps each include in its own binding, then fills the private constructor.
 * Fields are final and set once. If any id is absent, bind throws a NullPointerException naming
 * the first missing one instead of returning a partial binding.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityEntregaTransbordoQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView boxInfo;

  @NonNull
  public final Button btnFinalizar;

  @NonNull
  public final ImageView imageView;

  /**
   * Despite its name, this holds the binding of the included loading layout found under the
   * progressBar id, not a ProgressBar view.
   */
  @NonNull
  public final IncludeLoadingBinding progressBar;

  @NonNull
  public final TextView textTokenEntrega;

  /**
   * Binding object for the included toolbar layout.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Private and called only from bind, after both includes have been wrapped in their bindings.
   */
  private ActivityEntregaTransbordoQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView boxInfo, @NonNull Button btnFinalizar, @NonNull ImageView imageView,
      @NonNull IncludeLoadingBinding progressBar, @NonNull TextView textTokenEntrega,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.boxInfo = boxInfo;
    this.btnFinalizar = btnFinalizar;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.textTokenEntrega = textTokenEntrega;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEntregaTransbordoQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is attached nowhere and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntregaTransbordoQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters. addView below
    // attaches the root when requested and needs a non-null parent for that.
    View root = inflater.inflate(R.layout.activity_entrega_transbordo_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntregaTransbordoQrcodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.boxInfo;
      // The lookup searches every level under rootView, and a null result jumps to the throw with
      // this id kept.
      TextView boxInfo = ViewBindings.findChildViewById(rootView, id);
      if (boxInfo == null) {
        break missingId;
      }

      id = R.id.btnFinalizar;
      Button btnFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Found as a plain View because it is the root of an included layout rather than a single
      // widget.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The loading include is wrapped here, before textTokenEntrega is checked. So this binding
      // is already made even when a later lookup then fails.
      IncludeLoadingBinding binding_progressBar = IncludeLoadingBinding.bind(progressBar);

      id = R.id.textTokenEntrega;
      TextView textTokenEntrega = ViewBindings.findChildViewById(rootView, id);
      if (textTokenEntrega == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar include gets the same wrapping as the loading include above.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      return new ActivityEntregaTransbordoQrcodeBinding((ConstraintLayout) rootView, boxInfo,
          btnFinalizar, imageView, binding_progressBar, textTokenEntrega, binding_toolbarInclude);
    }
    // id holds the first id not found, in checking order. For example, with boxInfo, btnFinalizar
    // and imageView present but progressBar absent, the message names progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
