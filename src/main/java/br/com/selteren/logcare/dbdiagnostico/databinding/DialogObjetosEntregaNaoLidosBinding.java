/*
 * Binds the dialog_objetos_entrega_nao_lidos layout, whose RelativeLayout root holds one ListView,
 * listaObjetos. inflate creates the view tree and delegates to bind. bind confirms listaObjetos
 * exists before building the holder, so the ListView is ready for an adapter and any missing view
 * surfaces as an exception naming its id.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class DialogObjetosEntregaNaoLidosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listaObjetos;

  private DialogObjetosEntregaNaoLidosBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listaObjetos) {
    this.rootView = rootView;
    this.listaObjetos = listaObjetos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogObjetosEntregaNaoLidosBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout_ attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogObjetosEntregaNaoLidosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view itself. The explicit addView below
    // is the only place the root joins the parent.
    View root = inflater.inflate(R.layout.dialog_objetos_entrega_nao_lidos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogObjetosEntregaNaoLidosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listaObjetos;
      ListView listaObjetos = ViewBindings.findChildViewById(rootView, id);
      if (listaObjetos == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, which matches the return type
      // of getRoot.
      return new DialogObjetosEntregaNaoLidosBinding((RelativeLayout) rootView, listaObjetos);
    }
    // Builds the error from the resource name of the missing id, making the failing view readable
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
