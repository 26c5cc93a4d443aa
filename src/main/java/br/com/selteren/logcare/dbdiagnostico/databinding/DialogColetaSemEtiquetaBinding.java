/*
 * Connects the dialog_coleta_sem_etiqueta layout, whose root is a LinearLayout, to its single
 * EditText, editQtde. The inflate overloads build the tree and pass it to bind. bind returns the
 * binding when editQtde is present and throws, naming its id, when it is not.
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

public final class DialogColetaSemEtiquetaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editQtde;

  /**
   * Private, so every instance comes from bind with editQtde already resolved.
   */
  private DialogColetaSemEtiquetaBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editQtde) {
    this.rootView = rootView;
    this.editQtde = editQtde;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: no container layout params, and no attachment.
   */
  @NonNull
  public static DialogColetaSemEtiquetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColetaSemEtiquetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A parent, if given, only supplies the root's layout params, and
    // the branch below handles attaching.
    View root = inflater.inflate(R.layout.dialog_coleta_sem_etiqueta, parent, false);
    // A null parent with this flag set fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColetaSemEtiquetaBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path can name it.
    int id;
    missingId: {
      id = R.id.editQtde;
      EditText editQtde = ViewBindings.findChildViewById(rootView, id);
      if (editQtde == null) {
        break missingId;
      }

      return new DialogColetaSemEtiquetaBinding((LinearLayout) rootView, editQtde);
    }
    // Gives the id's package:id/entry name, for example ending in ":id/editQtde".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
