/*
 * Binds the adapter_coleta_objeto_caixa row, exposing its three text views as final fields next to
 * the private root returned by getRoot. The no-parent inflate delegates to the three-argument one,
 * which inflates detached and then calls bind. bind may also be used alone on a view inflated by
 * other code.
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

public final class AdapterColetaObjetoCaixaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textNumObjeto;

  @NonNull
  public final TextView textOcorrMaterial;

  @NonNull
  public final TextView textTemperatura;

  private AdapterColetaObjetoCaixaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textNumObjeto, @NonNull TextView textOcorrMaterial,
      @NonNull TextView textTemperatura) {
    this.rootView = rootView;
    this.textNumObjeto = textNumObjeto;
    this.textOcorrMaterial = textOcorrMaterial;
    this.textTemperatura = textTemperatura;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterColetaObjetoCaixaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must attach the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterColetaObjetoCaixaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_coleta_objeto_caixa, parent, false);
    if (attachToParent) {
      // Runs only on request, and fails with NullPointerException if parent is null, since the
      // inflater was told never to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterColetaObjetoCaixaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order. The first one that is null breaks out and leaves id on that
    // view, so the message below can name it.
    missingId: {
      id = R.id.textNumObjeto;
      TextView textNumObjeto = ViewBindings.findChildViewById(rootView, id);
      if (textNumObjeto == null) {
        break missingId;
      }

      id = R.id.textOcorrMaterial;
      TextView textOcorrMaterial = ViewBindings.findChildViewById(rootView, id);
      if (textOcorrMaterial == null) {
        break missingId;
      }

      id = R.id.textTemperatura;
      TextView textTemperatura = ViewBindings.findChildViewById(rootView, id);
      if (textTemperatura == null) {
        break missingId;
      }

      return new AdapterColetaObjetoCaixaBinding((ConstraintLayout) rootView, textNumObjeto,
          textOcorrMaterial, textTemperatura);
    }
    // getResourceName gives a name of the form package:id/textTemperatura, which is appended to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
