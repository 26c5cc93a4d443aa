/*
 * Binds the adapter_fotos layout, whose root is a LinearLayout holding a ConstraintLayout
 * container and an image view. inflate creates the tree and hands it to bind. bind resolves the
 * two children and also exposes the root under a second name, layoutPai.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class AdapterFotosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout containerFoto;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout layoutPai;

  @NonNull
  public final ImageView viewImg;

  private AdapterFotosBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout containerFoto, @NonNull LinearLayout layoutPai,
      @NonNull ImageView viewImg) {
    this.rootView = rootView;
    this.containerFoto = containerFoto;
    this.layoutPai = layoutPai;
    this.viewImg = viewImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the LinearLayout itself, which the casts in bind rely on.
    View root = inflater.inflate(R.layout.adapter_fotos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFotosBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.containerFoto;
      ConstraintLayout containerFoto = ViewBindings.findChildViewById(rootView, id);
      if (containerFoto == null) {
        break missingId;
      }

      // The root cast sits between the lookups. A missing containerFoto is reported before a
      // non-LinearLayout root causes a ClassCastException, while a missing viewImg is only
      // reported after the cast succeeds.
      LinearLayout layoutPai = (LinearLayout) rootView;

      id = R.id.viewImg;
      ImageView viewImg = ViewBindings.findChildViewById(rootView, id);
      if (viewImg == null) {
        break missingId;
      }

      return new AdapterFotosBinding((LinearLayout) rootView, containerFoto, layoutPai, viewImg);
    }
    // id still holds whichever of containerFoto or viewImg failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
