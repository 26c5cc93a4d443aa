/*
 * Connects the adapter_objetos_coletados layout to typed fields: its root ConstraintLayout plus
 * five children. Both inflate overloads build the tree and pass it to bind. bind looks up each
 * child by id in a fixed order. It then either returns a fully populated instance or throws,
 * naming the first id it could not find.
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

public final class AdapterObjetosColetadosBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxInfoObjeto;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final TextView textNumObjeto;

  @NonNull
  public final TextView textOcorrEdicao;

  @NonNull
  public final TextView textPrevisto;

  /**
   * Private, so bind is the only way to get an instance, and every field is therefore non-null.
   */
  private AdapterObjetosColetadosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxInfoObjeto, @NonNull ImageView imgMenu,
      @NonNull TextView textNumObjeto, @NonNull TextView textOcorrEdicao,
      @NonNull TextView textPrevisto) {
    this.rootView = rootView;
    this.boxInfoObjeto = boxInfoObjeto;
    this.imgMenu = imgMenu;
    this.textNumObjeto = textNumObjeto;
    this.textOcorrEdicao = textOcorrEdicao;
    this.textPrevisto = textPrevisto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static AdapterObjetosColetadosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterObjetosColetadosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent still supplies the root's layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.adapter_objetos_coletados, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, such as a recycled row. rootView must be
   * a ConstraintLayout, or the cast on return fails.
   */
  @NonNull
  public static AdapterObjetosColetadosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup stores its id first, so a break leaves id naming the absent view.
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

      id = R.id.textPrevisto;
      TextView textPrevisto = ViewBindings.findChildViewById(rootView, id);
      if (textPrevisto == null) {
        break missingId;
      }

      return new AdapterObjetosColetadosBinding((ConstraintLayout) rootView, boxInfoObjeto,
          imgMenu, textNumObjeto, textOcorrEdicao, textPrevisto);
    }
    // getResourceName returns package:type/entry, so a missing imgMenu gives a message ending in
    // ":id/imgMenu".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
