/*
 * Wraps the activity_ver_foto layout, whose single required child is the ImageView viewImg.
 * inflate creates the tree and bind checks for viewImg. If it is missing, bind throws a
 * NullPointerException naming its id; otherwise it returns a binding whose root is the
 * ConstraintLayout it received.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityVerFotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewImg;

  /**
   * Private, so bind is the only path to an instance, and viewImg is always present.
   */
  private ActivityVerFotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView viewImg) {
    this.rootView = rootView;
    this.viewImg = viewImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerFotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerFotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView does the attach when requested; a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_ver_foto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerFotoBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    // With a single lookup, a break here always means viewImg was not found.
    missingId: {
      id = R.id.viewImg;
      ImageView viewImg = ViewBindings.findChildViewById(rootView, id);
      if (viewImg == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityVerFotoBinding((ConstraintLayout) rootView, viewImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
