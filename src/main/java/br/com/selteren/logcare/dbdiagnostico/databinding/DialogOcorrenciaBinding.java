/*
 * Binds the dialog_ocorrencia layout, whose ConstraintLayout root contains one Spinner,
 * spinnerOcorrencias. inflate creates the view tree from the resource and hands its root to bind.
 * bind locates the spinner by id and wraps it with the root in an immutable holder, or throws a
 * NullPointerException naming the missing id.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class DialogOcorrenciaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner spinnerOcorrencias;

  private DialogOcorrenciaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner spinnerOcorrencias) {
    this.rootView = rootView;
    this.spinnerOcorrencias = spinnerOcorrencias;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOcorrenciaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params, so the layout's root-level layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOcorrenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Adding the view is left to the
    // attachToParent check below.
    View root = inflater.inflate(R.layout.dialog_ocorrencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOcorrenciaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.spinnerOcorrencias;
      Spinner spinnerOcorrencias = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOcorrencias == null) {
        break missingId;
      }

      // Only reached when the spinner was found. The root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new DialogOcorrenciaBinding((ConstraintLayout) rootView, spinnerOcorrencias);
    }
    // The resource name of the failing id goes into the exception message so the missing view can
    // be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
