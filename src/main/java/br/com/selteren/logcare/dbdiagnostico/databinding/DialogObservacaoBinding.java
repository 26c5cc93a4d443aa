/*
 * Binds the dialog_observacao layout, exposing an EditText, editObs, and a TextView, textLimit,
 * under a ConstraintLayout root. The inflate overloads create the views and pass the root to bind.
 * bind looks up editObs first and then textLimit, keeps the id of whichever lookup fails, and
 * throws naming it. Otherwise it returns a holder in which both fields are non-null.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class DialogObservacaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editObs;

  @NonNull
  public final TextView textLimit;

  private DialogObservacaoBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editObs,
      @NonNull TextView textLimit) {
    this.rootView = rootView;
    this.editObs = editObs;
    this.textLimit = textLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogObservacaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogObservacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the parent as a source of layout params only, and attaching happens at most
    // once, in the check below.
    View root = inflater.inflate(R.layout.dialog_observacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogObservacaoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters for reporting: if both views are missing, id still holds R.id.editObs when the
    // block is left, so only editObs is named.
    missingId: {
      id = R.id.editObs;
      EditText editObs = ViewBindings.findChildViewById(rootView, id);
      if (editObs == null) {
        break missingId;
      }

      id = R.id.textLimit;
      TextView textLimit = ViewBindings.findChildViewById(rootView, id);
      if (textLimit == null) {
        break missingId;
      }

      // Both views were found by this point. The cast requires a ConstraintLayout root.
      return new DialogObservacaoBinding((ConstraintLayout) rootView, editObs, textLimit);
    }
    // Converts id to its resource name so the message names the missing view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
