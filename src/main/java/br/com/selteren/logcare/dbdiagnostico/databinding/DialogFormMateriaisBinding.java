/*
 * Binds the dialog_form_materiais layout, exposing two EditTexts, etiqueta and volume, under a
 * ConstraintLayout root. inflate creates the views and calls bind. bind checks etiqueta first and
 * volume second, records the id of whichever lookup fails, and either throws naming that id or
 * returns a holder whose fields are both non-null.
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

public final class DialogFormMateriaisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etiqueta;

  @NonNull
  public final EditText volume;

  private DialogFormMateriaisBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etiqueta,
      @NonNull EditText volume) {
    this.rootView = rootView;
    this.etiqueta = etiqueta;
    this.volume = volume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormMateriaisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormMateriaisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the parent only supplies layout params and bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_form_materiais, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormMateriaisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etiqueta;
      EditText etiqueta = ViewBindings.findChildViewById(rootView, id);
      if (etiqueta == null) {
        break missingId;
      }

      // Reached only when etiqueta was found. If volume is missing, id now names volume, so the
      // error names it rather than etiqueta.
      id = R.id.volume;
      EditText volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root. Any other root type fails the cast with
      // ClassCastException.
      return new DialogFormMateriaisBinding((ConstraintLayout) rootView, etiqueta, volume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
