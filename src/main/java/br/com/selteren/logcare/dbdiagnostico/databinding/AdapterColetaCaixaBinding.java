/*
 * Binds the adapter_coleta_caixa layout to typed fields for one ImageView and two TextViews.
 * inflate produces the view and passes it to bind. bind checks imgFoto, textInfo and textNumCaixa
 * in that order and stops at the first one absent, throwing a NullPointerException with its
 * resource name. When all three are found, the private constructor stores them together with the
 * root ConstraintLayout.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class AdapterColetaCaixaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgFoto;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textNumCaixa;

  /**
   * Reached only from bind, so the three view fields are never null.
   */
  private AdapterColetaCaixaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgFoto,
      @NonNull TextView textInfo, @NonNull TextView textNumCaixa) {
    this.rootView = rootView;
    this.imgFoto = imgFoto;
    this.textInfo = textInfo;
    this.textNumCaixa = textNumCaixa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterColetaCaixaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root keeps no LayoutParams from its layout_ attributes until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterColetaCaixaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root get LayoutParams for that parent without
    // being added to it yet.
    View root = inflater.inflate(R.layout.adapter_coleta_caixa, parent, false);
    // Attaching is opt-in. A true flag with a null parent throws a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterColetaCaixaBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    // Lookups run top to bottom: if both textInfo and textNumCaixa are missing, the exception
    // names textInfo.
    missingId: {
      id = R.id.imgFoto;
      ImageView imgFoto = ViewBindings.findChildViewById(rootView, id);
      if (imgFoto == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textNumCaixa;
      TextView textNumCaixa = ViewBindings.findChildViewById(rootView, id);
      if (textNumCaixa == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new AdapterColetaCaixaBinding((ConstraintLayout) rootView, imgFoto, textInfo,
          textNumCaixa);
    }
    // The full resource name, in package:type/entry form, makes the message identify which layout
    // id is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
