/*
 * Holds typed references to a ConstraintLayout and two TextViews found in the
 * include_info_motorista_ponto_pendente layout. The inflate overloads create that layout and pass
 * its root to bind. bind looks up the three children in order and builds the object only when all
 * are present. Otherwise bind throws with the resource name of the first one missing.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class IncludeInfoMotoristaPontoPendenteBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied root to FrameLayout, so a different root type
   * throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout, so the view with this ID must be that class or a subclass. Otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout boxInfoUsuario;

  @NonNull
  public final TextView textCelular;

  @NonNull
  public final TextView textInfoCelular;

  private IncludeInfoMotoristaPontoPendenteBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout boxInfoUsuario, @NonNull TextView textCelular,
      @NonNull TextView textInfoCelular) {
    this.rootView = rootView;
    this.boxInfoUsuario = boxInfoUsuario;
    this.textCelular = textCelular;
    this.textInfoCelular = textInfoCelular;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeInfoMotoristaPontoPendenteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeInfoMotoristaPontoPendenteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that inflate returns the new root rather than parent. Passing parent
    // still gives the root layout parameters suited to it.
    View root = inflater.inflate(R.layout.include_info_motorista_ponto_pendente, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeInfoMotoristaPontoPendenteBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // With textCelular missing, id is left at the textCelular ID and textInfoCelular is never
    // searched.
    missingId: {
      id = R.id.boxInfoUsuario;
      ConstraintLayout boxInfoUsuario = ViewBindings.findChildViewById(rootView, id);
      if (boxInfoUsuario == null) {
        break missingId;
      }

      id = R.id.textCelular;
      TextView textCelular = ViewBindings.findChildViewById(rootView, id);
      if (textCelular == null) {
        break missingId;
      }

      id = R.id.textInfoCelular;
      TextView textInfoCelular = ViewBindings.findChildViewById(rootView, id);
      if (textInfoCelular == null) {
        break missingId;
      }

      return new IncludeInfoMotoristaPontoPendenteBinding((FrameLayout) rootView, boxInfoUsuario,
          textCelular, textInfoCelular);
    }
    // Converts the failing ID to its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
