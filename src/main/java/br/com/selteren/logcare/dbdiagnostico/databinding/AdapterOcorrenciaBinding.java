/*
 * Connects the adapter_ocorrencia layout to its root ConstraintLayout, a CheckBox and a TextView.
 * The inflate overloads create the tree and delegate to bind. bind checks the two children in
 * order and throws, naming the first one absent, so a returned instance never holds a null field.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class AdapterOcorrenciaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkOcorrencia;

  @NonNull
  public final TextView textFotoObrigatoria;

  /**
   * Reachable only from bind, after both lookups have succeeded.
   */
  private AdapterOcorrenciaBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkOcorrencia, @NonNull TextView textFotoObrigatoria) {
    this.rootView = rootView;
    this.checkOcorrencia = checkOcorrencia;
    this.textFotoObrigatoria = textFotoObrigatoria;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOcorrenciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOcorrenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent's layout params apply without the
    // inflater adding the view; addView below does the attaching.
    View root = inflater.inflate(R.layout.adapter_ocorrencia, parent, false);
    // Requires a non-null parent whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOcorrenciaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkOcorrencia;
      CheckBox checkOcorrencia = ViewBindings.findChildViewById(rootView, id);
      if (checkOcorrencia == null) {
        break missingId;
      }

      // Checked only after checkOcorrencia is found, so when both are absent the error names
      // checkOcorrencia.
      id = R.id.textFotoObrigatoria;
      TextView textFotoObrigatoria = ViewBindings.findChildViewById(rootView, id);
      if (textFotoObrigatoria == null) {
        break missingId;
      }

      return new AdapterOcorrenciaBinding((ConstraintLayout) rootView, checkOcorrencia,
          textFotoObrigatoria);
    }
    // Turns the failing numeric id into its resource name, for example one ending in
    // ":id/textFotoObrigatoria".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
