/*
 * Holds typed references to the two image views and two text views of the adapter_coleta_objeto
 * row, so callers avoid repeated lookups. Both inflate overloads end in bind, which can also be
 * used on views inflated elsewhere. Every path either returns an instance with every field
 * non-null or throws.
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

public final class AdapterColetaObjetoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgFoto;

  @NonNull
  public final ImageView imgSemFoto;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textNumObjeto;

  private AdapterColetaObjetoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgFoto,
      @NonNull ImageView imgSemFoto, @NonNull TextView textInfo,
      @NonNull TextView textNumObjeto) {
    this.rootView = rootView;
    this.imgFoto = imgFoto;
    this.imgSemFoto = imgSemFoto;
    this.textInfo = textInfo;
    this.textNumObjeto = textNumObjeto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterColetaObjetoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterColetaObjetoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only shapes layout params. Attaching is a
    // separate addView call, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_coleta_objeto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterColetaObjetoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out with id still set to that view. If imgFoto and textInfo are both
    // absent, the error names imgFoto, because it is checked first.
    missingId: {
      id = R.id.imgFoto;
      ImageView imgFoto = ViewBindings.findChildViewById(rootView, id);
      if (imgFoto == null) {
        break missingId;
      }

      id = R.id.imgSemFoto;
      ImageView imgSemFoto = ViewBindings.findChildViewById(rootView, id);
      if (imgSemFoto == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textNumObjeto;
      TextView textNumObjeto = ViewBindings.findChildViewById(rootView, id);
      if (textNumObjeto == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new AdapterColetaObjetoBinding((ConstraintLayout) rootView, imgFoto, imgSemFoto,
          textInfo, textNumObjeto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
