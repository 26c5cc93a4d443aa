/*
 * Binds the adapter_form_sem_etiqueta_tipo_material row, exposing the same four children as the
 * temperatura row binding: arrow, box, info and titulo. Callers obtain it through inflate, which
 * inflates detached, optionally adds the row to parent and calls bind. They can also call bind on
 * an existing view. The private constructor is reached only after every lookup succeeds.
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

public final class AdapterFormSemEtiquetaTipoMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout box;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView titulo;

  private AdapterFormSemEtiquetaTipoMaterialBinding(@NonNull ConstraintLayout rootView,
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
  public static AdapterFormSemEtiquetaTipoMaterialBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFormSemEtiquetaTipoMaterialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; passing true instead would make inflate return
    // the parent, which bind could not use.
    View root = inflater.inflate(R.layout.adapter_form_sem_etiqueta_tipo_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFormSemEtiquetaTipoMaterialBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups follow field order: arrow, box, info, titulo. With arrow and titulo both gone, the
    // message names arrow.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.box;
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

      // The root cast runs last, after all four children were found.
      return new AdapterFormSemEtiquetaTipoMaterialBinding((ConstraintLayout) rootView, arrow, box,
          info, titulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
