/*
 * Wraps the inflated spinner_ocorrencia layout, a ConstraintLayout root holding one TextView, and
 * looks that TextView up once so callers reach it as a field instead of searching by id. Both
 * inflate overloads funnel into bind, which is also the entry point when a view already exists.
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

public final class SpinnerOcorrenciaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textOcorrencia;

  private SpinnerOcorrenciaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textOcorrencia) {
    this.rootView = rootView;
    this.textOcorrencia = textOcorrencia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerOcorrenciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerOcorrenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so parent only supplies
    // layout params unless attachment is asked for.
    View root = inflater.inflate(R.layout.spinner_ocorrencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerOcorrenciaBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup fall through to one shared error path below.
    missingId: {
      id = R.id.textOcorrencia;
      TextView textOcorrencia = ViewBindings.findChildViewById(rootView, id);
      if (textOcorrencia == null) {
        break missingId;
      }

      return new SpinnerOcorrenciaBinding((ConstraintLayout) rootView, textOcorrencia);
    }
    // Turns the numeric id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
