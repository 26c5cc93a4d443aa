/*
 * Binds the dialog_menu_frota layout, exposing four Buttons under a ConstraintLayout root: delete
 * photo, observation, take photo and view photo. The inflate overloads create the view tree and
 * pass it to bind. bind resolves each button by id in a fixed order and aborts at the first one it
 * cannot find. The holder's fields are final and are set only after all four lookups succeed, so
 * callers can wire listeners without null checks.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class DialogMenuFrotaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExcluirFoto;

  @NonNull
  public final Button btnObs;

  @NonNull
  public final Button btnTirarFoto;

  @NonNull
  public final Button btnVerFoto;

  private DialogMenuFrotaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnExcluirFoto, @NonNull Button btnObs, @NonNull Button btnTirarFoto,
      @NonNull Button btnVerFoto) {
    this.rootView = rootView;
    this.btnExcluirFoto = btnExcluirFoto;
    this.btnObs = btnObs;
    this.btnTirarFoto = btnTirarFoto;
    this.btnVerFoto = btnVerFoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuFrotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuFrotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params. Attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_menu_frota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuFrotaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in the order btnExcluirFoto, btnObs, btnTirarFoto, btnVerFoto, and id always
    // holds the id of the lookup in progress. Example: with btnExcluirFoto and btnObs found but
    // btnTirarFoto missing, the break leaves id as R.id.btnTirarFoto, and the error names that
    // button even if btnVerFoto is missing too.
    missingId: {
      id = R.id.btnExcluirFoto;
      Button btnExcluirFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnExcluirFoto == null) {
        break missingId;
      }

      id = R.id.btnObs;
      Button btnObs = ViewBindings.findChildViewById(rootView, id);
      if (btnObs == null) {
        break missingId;
      }

      id = R.id.btnTirarFoto;
      Button btnTirarFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTirarFoto == null) {
        break missingId;
      }

      id = R.id.btnVerFoto;
      Button btnVerFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnVerFoto == null) {
        break missingId;
      }

      // All four buttons are non-null at this point. The cast requires the root to be a
      // ConstraintLayout.
      return new DialogMenuFrotaBinding((ConstraintLayout) rootView, btnExcluirFoto, btnObs,
          btnTirarFoto, btnVerFoto);
    }
    // The resource name, rather than the raw int, identifies the button that was missing in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
