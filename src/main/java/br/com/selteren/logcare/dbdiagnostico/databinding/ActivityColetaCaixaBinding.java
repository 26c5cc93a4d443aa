/*
 * Gives typed access to the views of R.layout.activity_coleta_caixa, whose root is a
 * RelativeLayout. inflate builds the tree unattached, adds it to a parent only on request, and
 * then calls bind. bind looks up four views and the toolbar include in a fixed order, wraps the
 * include in IncludeToolbarBinding, and throws with the first missing id if any lookup fails. The
 * resulting fields are final, so a binding refers to one view tree for its whole life.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityColetaCaixaBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, the root of this layout, unlike the ConstraintLayout roots of some
   * sibling bindings.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFinalizarColeta;

  @NonNull
  public final Button btnLeitura;

  @NonNull
  public final ListView listaCaixas;

  @NonNull
  public final TextView textTitulo;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityColetaCaixaBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFinalizarColeta, @NonNull Button btnLeitura, @NonNull ListView listaCaixas,
      @NonNull TextView textTitulo, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnFinalizarColeta = btnFinalizarColeta;
    this.btnLeitura = btnLeitura;
    this.listaCaixas = listaCaixas;
    this.textTitulo = textTitulo;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColetaCaixaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColetaCaixaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; passing false keeps the returned value the
    // inflated root, which bind then receives.
    View root = inflater.inflate(R.layout.activity_coleta_caixa, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColetaCaixaBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.btnFinalizarColeta;
      // Each find returns null when no view beneath rootView carries the id, and that null sends
      // control past the block with id still set.
      Button btnFinalizarColeta = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizarColeta == null) {
        break missingId;
      }

      id = R.id.btnLeitura;
      Button btnLeitura = ViewBindings.findChildViewById(rootView, id);
      if (btnLeitura == null) {
        break missingId;
      }

      id = R.id.listaCaixas;
      ListView listaCaixas = ViewBindings.findChildViewById(rootView, id);
      if (listaCaixas == null) {
        break missingId;
      }

      id = R.id.text_titulo;
      TextView textTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textTitulo == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // The include is checked for presence like any other view before its nested binding is
      // built.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Built only after every earlier lookup succeeded, so a missing toolbar is reported only
      // when the four views above it exist.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // Casting to RelativeLayout means this bind only works on a tree whose root is a
      // RelativeLayout; any other root type throws ClassCastException here.
      return new ActivityColetaCaixaBinding((RelativeLayout) rootView, btnFinalizarColeta,
          btnLeitura, listaCaixas, textTitulo, binding_toolbarInclude);
    }
    // Example: with text_titulo absent, id is R.id.text_titulo and the message ends with
    // id/text_titulo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
