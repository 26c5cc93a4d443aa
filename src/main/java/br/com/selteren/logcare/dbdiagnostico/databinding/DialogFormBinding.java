/*
 * Gives typed access to the dialog_form layout's root and its single EditText, etiqueta, so
 * callers do not look the view up by id. Both inflate overloads build the view tree from the
 * layout resource and pass it to bind. bind can also take a root that is already inflated. It
 * returns an immutable holder only when etiqueta is found under that root, and otherwise throws.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class DialogFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etiqueta;

  private DialogFormBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etiqueta) {
    this.rootView = rootView;
    this.etiqueta = etiqueta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attachToParent is passed as false. Adding
    // the view is a separate step, so the root bound below is always the layout's own top view and
    // never the parent.
    View root = inflater.inflate(R.layout.dialog_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etiqueta;
      EditText etiqueta = ViewBindings.findChildViewById(rootView, id);
      if (etiqueta == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Binding any other root type
      // throws ClassCastException.
      return new DialogFormBinding((ConstraintLayout) rootView, etiqueta);
    }
    // Turns the numeric id into its resource name, such as a string ending in id/etiqueta, so the
    // exception message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
