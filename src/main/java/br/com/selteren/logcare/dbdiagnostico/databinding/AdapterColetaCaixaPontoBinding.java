/*
 * Maps the adapter_coleta_caixa_ponto layout to two TextView fields. Either inflate overload
 * inflates the layout and calls bind. bind looks up textCaixa and then textInfo, and throws a
 * NullPointerException naming the first absent id. Otherwise it returns an instance whose getRoot
 * yields the ConstraintLayout root.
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

public final class AdapterColetaCaixaPontoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textCaixa;

  @NonNull
  public final TextView textInfo;

  /**
   * Private so bind is the only source of instances, which keeps both TextView fields non-null.
   */
  private AdapterColetaCaixaPontoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textCaixa, @NonNull TextView textInfo) {
    this.rootView = rootView;
    this.textCaixa = textCaixa;
    this.textInfo = textInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterColetaCaixaPontoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterColetaCaixaPontoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.adapter_coleta_caixa_ponto, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterColetaCaixaPontoBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    // If textCaixa is missing, textInfo is never searched, and id still holds textCaixa's id at
    // the throw.
    missingId: {
      id = R.id.textCaixa;
      TextView textCaixa = ViewBindings.findChildViewById(rootView, id);
      if (textCaixa == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a ConstraintLayout.
      return new AdapterColetaCaixaPontoBinding((ConstraintLayout) rootView, textCaixa, textInfo);
    }
    // Converts the numeric id to its resource name so the failure identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
