/*
 * Connects the dialog_big_text_form layout to its root ConstraintLayout, an EditText and a
 * TextView. Both inflate overloads produce the tree and hand it to bind. bind finds editStr, then
 * textLimit, and throws, naming the first that is missing. A returned instance therefore always
 * has both fields set.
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

public final class DialogBigTextFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editStr;

  @NonNull
  public final TextView textLimit;

  /**
   * Private; bind calls it only after both lookups have succeeded.
   */
  private DialogBigTextFormBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editStr,
      @NonNull TextView textLimit) {
    this.rootView = rootView;
    this.editStr = editStr;
    this.textLimit = textLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root has no container layout params and is not attached.
   */
  @NonNull
  public static DialogBigTextFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBigTextFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. A parent only supplies layout params, and the branch below
    // attaches by hand.
    View root = inflater.inflate(R.layout.dialog_big_text_form, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBigTextFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editStr;
      EditText editStr = ViewBindings.findChildViewById(rootView, id);
      if (editStr == null) {
        break missingId;
      }

      // Runs only after editStr was found, so if both are absent the error names editStr.
      id = R.id.textLimit;
      TextView textLimit = ViewBindings.findChildViewById(rootView, id);
      if (textLimit == null) {
        break missingId;
      }

      return new DialogBigTextFormBinding((ConstraintLayout) rootView, editStr, textLimit);
    }
    // Produces a package:id/entry name, for example ending in ":id/textLimit", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
