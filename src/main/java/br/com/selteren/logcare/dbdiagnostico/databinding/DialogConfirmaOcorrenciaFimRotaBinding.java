/*
 * Connects the dialog_confirma_ocorrencia_fim_rota layout, with a LinearLayout root, to an
 * EditText and a TextView for the odometer. The inflate overloads build the tree and pass it to
 * bind. bind resolves editOdometro, then textOdometro, and throws, naming the first id absent. A
 * returned binding therefore never has a null field.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class DialogConfirmaOcorrenciaFimRotaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editOdometro;

  @NonNull
  public final TextView textOdometro;

  /**
   * Private; reached only from bind, once both children are found.
   */
  private DialogConfirmaOcorrenciaFimRotaBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editOdometro, @NonNull TextView textOdometro) {
    this.rootView = rootView;
    this.editOdometro = editOdometro;
    this.textOdometro = textOdometro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without container layout params and left detached.
   */
  @NonNull
  public static DialogConfirmaOcorrenciaFimRotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmaOcorrenciaFimRotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. A given parent only contributes layout params, and the
    // branch below attaches.
    View root = inflater.inflate(R.layout.dialog_confirma_ocorrencia_fim_rota, parent, false);
    // When true, parent must be non-null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmaOcorrenciaFimRotaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editOdometro;
      EditText editOdometro = ViewBindings.findChildViewById(rootView, id);
      if (editOdometro == null) {
        break missingId;
      }

      // Looked up only after editOdometro succeeds, so when both are missing the error names
      // editOdometro.
      id = R.id.textOdometro;
      TextView textOdometro = ViewBindings.findChildViewById(rootView, id);
      if (textOdometro == null) {
        break missingId;
      }

      return new DialogConfirmaOcorrenciaFimRotaBinding((LinearLayout) rootView, editOdometro,
          textOdometro);
    }
    // Produces a package:id/entry name, for example ending in ":id/textOdometro".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
