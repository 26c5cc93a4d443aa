/*
 * Binds the dialog_foto layout, whose RelativeLayout root holds a single ImageView, imgFoto.
 * inflate turns the layout resource into views and passes the root to bind. bind finds imgFoto by
 * id and wraps both in an immutable holder, or throws a NullPointerException naming the id when
 * imgFoto is absent.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class DialogFotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgFoto;

  private DialogFotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgFoto) {
    this.rootView = rootView;
    this.imgFoto = imgFoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, because attachToParent is passed as false. The
    // view is added by the check below, so it is never added twice.
    View root = inflater.inflate(R.layout.dialog_foto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgFoto;
      ImageView imgFoto = ViewBindings.findChildViewById(rootView, id);
      if (imgFoto == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast. Because getRoot is typed RelativeLayout,
      // callers get that type without casting.
      return new DialogFotoBinding((RelativeLayout) rootView, imgFoto);
    }
    // Maps the int id to its resource name so the exception message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
