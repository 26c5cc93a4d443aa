/*
 * Connects the dialog_coleta_temperatura_caixa_publico layout, which has a LinearLayout root, to
 * its single EditText, editTemperatura. The inflate overloads create the tree and defer to bind.
 * bind returns the binding once editTemperatura is found and otherwise throws an exception naming
 * that id.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class DialogColetaTemperaturaCaixaPublicoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTemperatura;

  /**
   * Private; only bind creates instances, after editTemperatura has been located.
   */
  private DialogColetaTemperaturaCaixaPublicoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTemperatura) {
    this.rootView = rootView;
    this.editTemperatura = editTemperatura;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static DialogColetaTemperaturaCaixaPublicoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColetaTemperaturaCaixaPublicoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false. A parent only supplies layout params, and attaching is done
    // explicitly in the branch below.
    View root = inflater.inflate(R.layout.dialog_coleta_temperatura_caixa_publico, parent, false);
    // Needs a non-null parent, because addView is called on it when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColetaTemperaturaCaixaPublicoBinding bind(@NonNull View rootView) {
    // Set before the lookup, so after a break it still identifies the missing view.
    int id;
    missingId: {
      id = R.id.editTemperatura;
      EditText editTemperatura = ViewBindings.findChildViewById(rootView, id);
      if (editTemperatura == null) {
        break missingId;
      }

      return new DialogColetaTemperaturaCaixaPublicoBinding((LinearLayout) rootView,
          editTemperatura);
    }
    // Converts the id to its package:id/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
