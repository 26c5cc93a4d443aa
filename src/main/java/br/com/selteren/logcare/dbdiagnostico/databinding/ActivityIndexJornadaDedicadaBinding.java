/*
 * Gives typed access to the views of the activity_index_jornada_dedicada layout: three buttons, a
 * scroll view, three text views and an included toolbar's binding, all under a ConstraintLayout
 * root. The inflate methods build the tree from the layout resource and pass its root to bind.
 * bind resolves every child by id and returns an instance only if all of them are found, so no
 * field is ever null afterwards.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityIndexJornadaDedicadaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinalizar;

  @NonNull
  public final Button btnIniciar;

  @NonNull
  public final Button btnIniciarRota;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textInfoFim;

  @NonNull
  public final TextView textInfoInicio;

  /**
   * Holds the toolbar include as its own binding, so its children are reached through
   * toolbarInclude's fields rather than looked up here.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityIndexJornadaDedicadaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFinalizar, @NonNull Button btnIniciar, @NonNull Button btnIniciarRota,
      @NonNull ScrollView scroll, @NonNull TextView textInfo, @NonNull TextView textInfoFim,
      @NonNull TextView textInfoInicio, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnFinalizar = btnFinalizar;
    this.btnIniciar = btnIniciar;
    this.btnIniciarRota = btnIniciarRota;
    this.scroll = scroll;
    this.textInfo = textInfo;
    this.textInfoFim = textInfoFim;
    this.textInfoInicio = textInfoInicio;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexJornadaDedicadaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexJornadaDedicadaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the layout's own root
    // comes back instead of parent. Attaching is done by hand below, and in that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_index_jornada_dedicada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexJornadaDedicadaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, and the first miss leaves this block with id still
    // naming that view. For example, if btnFinalizar and btnIniciar are found but btnIniciarRota
    // isn't, the exception reports btnIniciarRota and no later id is checked.
    missingId: {
      id = R.id.btnFinalizar;
      // Searches the descendants of rootView, not rootView itself.
      Button btnFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizar == null) {
        break missingId;
      }

      id = R.id.btnIniciar;
      Button btnIniciar = ViewBindings.findChildViewById(rootView, id);
      if (btnIniciar == null) {
        break missingId;
      }

      id = R.id.btnIniciarRota;
      Button btnIniciarRota = ViewBindings.findChildViewById(rootView, id);
      if (btnIniciarRota == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textInfoFim;
      TextView textInfoFim = ViewBindings.findChildViewById(rootView, id);
      if (textInfoFim == null) {
        break missingId;
      }

      id = R.id.textInfoInicio;
      TextView textInfoInicio = ViewBindings.findChildViewById(rootView, id);
      if (textInfoInicio == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      return new ActivityIndexJornadaDedicadaBinding((ConstraintLayout) rootView, btnFinalizar,
          btnIniciar, btnIniciarRota, scroll, textInfo, textInfoFim, textInfoInicio,
          binding_toolbarInclude);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
