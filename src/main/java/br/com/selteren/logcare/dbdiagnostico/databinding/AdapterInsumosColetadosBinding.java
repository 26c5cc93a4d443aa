/*
 * Gives typed access to the adapter_insumos_coletados row: a nested info box, a menu image and two
 * text views. inflate builds the row detached, adds it to parent when asked and passes it to bind.
 * bind looks up each child by id and either returns a binding with all four set or throws a
 * NullPointerException naming the first absent id.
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

public final class AdapterInsumosColetadosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child layout found by id, not the root, so it and getRoot refer to different views.
   */
  @NonNull
  public final ConstraintLayout boxInfoObjeto;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final TextView textNumObjeto;

  @NonNull
  public final TextView textOcorrEdicao;

  private AdapterInsumosColetadosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxInfoObjeto, @NonNull ImageView imgMenu,
      @NonNull TextView textNumObjeto, @NonNull TextView textOcorrEdicao) {
    this.rootView = rootView;
    this.boxInfoObjeto = boxInfoObjeto;
    this.imgMenu = imgMenu;
    this.textNumObjeto = textNumObjeto;
    this.textOcorrEdicao = textOcorrEdicao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInsumosColetadosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInsumosColetadosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_insumos_coletados, parent, false);
    // parent must be non-null here; with a null parent and attachToParent true, the call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInsumosColetadosBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The four lookups run in the order boxInfoObjeto, imgMenu, textNumObjeto, textOcorrEdicao,
    // and the first null breaks out with id left on it. For example, if only imgMenu is missing,
    // the message ends in id/imgMenu.
    missingId: {
      id = R.id.boxInfoObjeto;
      ConstraintLayout boxInfoObjeto = ViewBindings.findChildViewById(rootView, id);
      if (boxInfoObjeto == null) {
        break missingId;
      }

      id = R.id.imgMenu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.textNumObjeto;
      TextView textNumObjeto = ViewBindings.findChildViewById(rootView, id);
      if (textNumObjeto == null) {
        break missingId;
      }

      id = R.id.textOcorrEdicao;
      TextView textOcorrEdicao = ViewBindings.findChildViewById(rootView, id);
      if (textOcorrEdicao == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed.
      return new AdapterInsumosColetadosBinding((ConstraintLayout) rootView, boxInfoObjeto, imgMenu,
          textNumObjeto, textOcorrEdicao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
