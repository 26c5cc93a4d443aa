/*
 * Gives typed access to the two text views of the adapter_enderecos_pontos row. Callers get an
 * instance either through inflate, which inflates and then hands the root to bind, or through bind
 * directly. bind checks that both children exist before building the binding.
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

public final class AdapterEnderecosPontosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textEndereco;

  @NonNull
  public final TextView textPonto;

  /**
   * Private, so instances only come from bind after every child lookup has succeeded.
   */
  private AdapterEnderecosPontosBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textEndereco, @NonNull TextView textPonto) {
    this.rootView = rootView;
    this.textEndereco = textEndereco;
    this.textPonto = textPonto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEnderecosPontosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEnderecosPontosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; the inflater itself never attaches the
    // view.
    View root = inflater.inflate(R.layout.adapter_enderecos_pontos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEnderecosPontosBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If textEndereco exists but textPonto does not, the second break fires and the exception
    // names textPonto.
    missingId: {
      id = R.id.textEndereco;
      TextView textEndereco = ViewBindings.findChildViewById(rootView, id);
      if (textEndereco == null) {
        break missingId;
      }

      id = R.id.textPonto;
      TextView textPonto = ViewBindings.findChildViewById(rootView, id);
      if (textPonto == null) {
        break missingId;
      }

      // The cast waits until both lookups pass, so a missing child is reported before a wrong root
      // type.
      return new AdapterEnderecosPontosBinding((ConstraintLayout) rootView, textEndereco,
          textPonto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
