/*
 * Wraps the include_qtde_pendente layout, whose FrameLayout root must contain one TextView,
 * textFotosPendentes. Both inflate overloads end in bind. bind finds that view by ID and builds
 * the binding, or throws NullPointerException with the view's resource name if it is absent, so
 * any instance has a non-null field.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class IncludeQtdePendenteBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textFotosPendentes;

  private IncludeQtdePendenteBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textFotosPendentes) {
    this.rootView = rootView;
    this.textFotosPendentes = textFotosPendentes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeQtdePendenteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and skips attachment, so the caller places the returned root in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeQtdePendenteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns this layout's root rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.include_qtde_pendente, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeQtdePendenteBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its ID.
    int id;
    // Only one lookup, so a failure always reports the textFotosPendentes ID.
    missingId: {
      id = R.id.textFotosPendentes;
      TextView textFotosPendentes = ViewBindings.findChildViewById(rootView, id);
      if (textFotosPendentes == null) {
        break missingId;
      }

      return new IncludeQtdePendenteBinding((FrameLayout) rootView, textFotosPendentes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
