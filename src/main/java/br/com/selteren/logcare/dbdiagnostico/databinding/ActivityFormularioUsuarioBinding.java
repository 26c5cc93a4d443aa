/*
 * Gives typed access to the views of the activity_formulario_usuario layout, whose root is a
 * LinearLayout. The inflate overloads build the tree and hand it to bind. bind looks up each
 * required view in turn and wraps the two included layouts in their own bindings. It then either
 * returns a filled instance or throws, naming the first id it could not find.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityFormularioUsuarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEnviar;

  @NonNull
  public final EditText editNumCel;

  @NonNull
  public final EditText editSenha;

  /**
   * Binding of the included layout looked up by R.id.include_info_celular. The id keeps its
   * underscored form while the field is camelCase, so searching for the field name will not find
   * the layout id.
   */
  @NonNull
  public final IncludeInfoCelularBinding includeInfoCelular;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityFormularioUsuarioBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEnviar, @NonNull EditText editNumCel, @NonNull EditText editSenha,
      @NonNull IncludeInfoCelularBinding includeInfoCelular,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnEnviar = btnEnviar;
    this.editNumCel = editNumCel;
    this.editSenha = editSenha;
    this.includeInfoCelular = includeInfoCelular;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormularioUsuarioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormularioUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches separately, so a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_formulario_usuario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormularioUsuarioBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before every lookup, so after a break it holds the id that returned null.
    // The checks run in field order, so if both editSenha and toolbarInclude are absent, only
    // editSenha is reported.
    missingId: {
      id = R.id.btnEnviar;
      Button btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.editNumCel;
      EditText editNumCel = ViewBindings.findChildViewById(rootView, id);
      if (editNumCel == null) {
        break missingId;
      }

      id = R.id.editSenha;
      EditText editSenha = ViewBindings.findChildViewById(rootView, id);
      if (editSenha == null) {
        break missingId;
      }

      id = R.id.include_info_celular;
      View includeInfoCelular = ViewBindings.findChildViewById(rootView, id);
      if (includeInfoCelular == null) {
        break missingId;
      }
      IncludeInfoCelularBinding binding_includeInfoCelular = IncludeInfoCelularBinding.bind(includeInfoCelular);

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The root cast throws a ClassCastException if the bound view is not a LinearLayout.
      return new ActivityFormularioUsuarioBinding((LinearLayout) rootView, btnEnviar, editNumCel,
          editSenha, binding_includeInfoCelular, binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
