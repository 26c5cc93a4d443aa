/*
 * Holds typed handles to the arrow image, the box layout, and the info and titulo text views of
 * the adapter_form_sem_etiqueta_temperatura row. The three-argument inflate inflates the row and
 * delegates to bind, and the single-argument form calls it with no parent. bind resolves the four
 * children in order and throws on the first one that is absent.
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

public final class AdapterFormSemEtiquetaTemperaturaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Found by id as a child, so it is a different view from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout box;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView titulo;

  private AdapterFormSemEtiquetaTemperaturaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ConstraintLayout box, @NonNull TextView info,
      @NonNull TextView titulo) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.box = box;
    this.info = info;
    this.titulo = titulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFormSemEtiquetaTemperaturaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFormSemEtiquetaTemperaturaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row itself; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.adapter_form_sem_etiqueta_temperatura, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFormSemEtiquetaTemperaturaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.box;
      // The generic lookup is cast to ConstraintLayout on assignment, so a view of another type
      // under this id would fail here with ClassCastException.
      ConstraintLayout box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      return new AdapterFormSemEtiquetaTemperaturaBinding((ConstraintLayout) rootView, arrow, box,
          info, titulo);
    }
    // For a missing titulo, the message reads Missing required view with ID: followed by
    // package:id/titulo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
