/*
 * Connects the adapter_spinner_simples_gray layout to its root ConstraintLayout and its single
 * TextView, textItem. Either inflate overload creates the tree and passes it to bind. bind returns
 * a binding only when textItem exists; otherwise it throws with that id's name.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class AdapterSpinnerSimplesGrayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textItem;

  /**
   * Private, so instances exist only through bind, with textItem present.
   */
  private AdapterSpinnerSimplesGrayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textItem) {
    this.rootView = rootView;
    this.textItem = textItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used: the root gets no container layout params and remains detached.
   */
  @NonNull
  public static AdapterSpinnerSimplesGrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpinnerSimplesGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false. A parent, if any, only shapes the root's layout params, and attaching
    // happens in the branch below.
    View root = inflater.inflate(R.layout.adapter_spinner_simples_gray, parent, false);
    // A true flag with a null parent fails on the addView call, so parent must be given.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpinnerSimplesGrayBinding bind(@NonNull View rootView) {
    // Records the id under lookup so the error path can report which view was absent.
    int id;
    missingId: {
      id = R.id.textItem;
      TextView textItem = ViewBindings.findChildViewById(rootView, id);
      if (textItem == null) {
        break missingId;
      }

      return new AdapterSpinnerSimplesGrayBinding((ConstraintLayout) rootView, textItem);
    }
    // getResourceName gives the package:id/entry form used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
