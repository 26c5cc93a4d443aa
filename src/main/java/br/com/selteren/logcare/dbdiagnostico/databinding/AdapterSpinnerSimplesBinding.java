/*
 * Connects the adapter_spinner_simples layout to its root ConstraintLayout and one TextView,
 * textItem. The inflate overloads build the tree and hand it to bind. bind either returns the
 * binding or throws an exception naming the missing textItem id.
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

public final class AdapterSpinnerSimplesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textItem;

  /**
   * Private; bind is the only caller, and it guarantees textItem is non-null.
   */
  private AdapterSpinnerSimplesBinding(@NonNull ConstraintLayout rootView,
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
   * With no parent, the root is inflated without container layout params and left detached.
   */
  @NonNull
  public static AdapterSpinnerSimplesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpinnerSimplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. A given parent only contributes layout params, and
    // attaching is left to the branch below.
    View root = inflater.inflate(R.layout.adapter_spinner_simples, parent, false);
    // Only valid with a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpinnerSimplesBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the error path can name it after a break.
    int id;
    missingId: {
      id = R.id.textItem;
      TextView textItem = ViewBindings.findChildViewById(rootView, id);
      if (textItem == null) {
        break missingId;
      }

      return new AdapterSpinnerSimplesBinding((ConstraintLayout) rootView, textItem);
    }
    // Resolves the id into a package:id/entry name, for example ending in ":id/textItem".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
