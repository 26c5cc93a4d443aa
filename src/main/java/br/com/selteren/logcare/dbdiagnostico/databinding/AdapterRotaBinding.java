/*
 * Connects the adapter_rota layout to its root ConstraintLayout and one TextView. The inflate
 * overloads create the tree and call bind. bind requires textRota and throws, naming it, when it
 * is absent.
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

public final class AdapterRotaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textRota;

  /**
   * Private, so every instance comes from bind with textRota already found.
   */
  private AdapterRotaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textRota) {
    this.rootView = rootView;
    this.textRota = textRota;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container layout params and is not attached.
   */
  @NonNull
  public static AdapterRotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A parent, when given, only supplies layout params, and the
    // addView call below attaches.
    View root = inflater.inflate(R.layout.adapter_rota, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRotaBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that could not be found.
    int id;
    missingId: {
      id = R.id.textRota;
      TextView textRota = ViewBindings.findChildViewById(rootView, id);
      if (textRota == null) {
        break missingId;
      }

      return new AdapterRotaBinding((ConstraintLayout) rootView, textRota);
    }
    // Converts the failing id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
