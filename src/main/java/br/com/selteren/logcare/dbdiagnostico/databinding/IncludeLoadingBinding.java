/*
 * Wraps the include_loading layout, exposing its FrameLayout root and one ConstraintLayout child.
 * inflate builds the tree and passes the root to bind, which finds the child by ID before
 * constructing the object. If that child is absent, bind throws NullPointerException naming its
 * resource ID.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class IncludeLoadingBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout, so the layout must have a FrameLayout root.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must be a ConstraintLayout in the layout, because the lookup result is assigned to that type.
   */
  @NonNull
  public final ConstraintLayout boxLoading;

  private IncludeLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout boxLoading) {
    this.rootView = rootView;
    this.boxLoading = boxLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value. Attaching, if requested, happens on the
    // next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoadingBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its ID.
    int id;
    // With only one required child, id can only ever hold the boxLoading ID when the block is
    // left.
    missingId: {
      id = R.id.boxLoading;
      ConstraintLayout boxLoading = ViewBindings.findChildViewById(rootView, id);
      if (boxLoading == null) {
        break missingId;
      }

      return new IncludeLoadingBinding((FrameLayout) rootView, boxLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
