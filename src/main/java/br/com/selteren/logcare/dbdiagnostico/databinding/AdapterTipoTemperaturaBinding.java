/*
 * Connects the adapter_tipo_temperatura layout to its root ConstraintLayout and one TextView,
 * textTipoTemperatura. The inflate overloads create the tree and defer to bind. bind returns the
 * binding when that child exists and throws an exception naming its id when it does not.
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

public final class AdapterTipoTemperaturaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textTipoTemperatura;

  /**
   * Private; only bind builds instances, after confirming textTipoTemperatura is present.
   */
  private AdapterTipoTemperaturaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textTipoTemperatura) {
    this.rootView = rootView;
    this.textTipoTemperatura = textTipoTemperatura;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static AdapterTipoTemperaturaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTipoTemperaturaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach. A parent, when given, still supplies layout params, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.adapter_tipo_temperatura, parent, false);
    // Requires parent to be non-null when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTipoTemperaturaBinding bind(@NonNull View rootView) {
    // Assigned before the lookup, so after a break it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.textTipoTemperatura;
      TextView textTipoTemperatura = ViewBindings.findChildViewById(rootView, id);
      if (textTipoTemperatura == null) {
        break missingId;
      }

      return new AdapterTipoTemperaturaBinding((ConstraintLayout) rootView, textTipoTemperatura);
    }
    // Resolves the id to a package:id/entry string, for example ending in
    // ":id/textTipoTemperatura".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
