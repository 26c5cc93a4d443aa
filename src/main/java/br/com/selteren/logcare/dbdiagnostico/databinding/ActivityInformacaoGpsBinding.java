/*
 * Binds the activity_informacao_gps layout: three buttons, five text views and the included
 * toolbar's binding, under a ConstraintLayout root. Both inflate overloads end in bind, which
 * walks the required ids in a fixed order and returns an instance only when all nine are found.
 * Otherwise bind throws a NullPointerException naming the first missing view. The fields are final
 * and set once in the private constructor, so an instance always reflects the tree it was bound
 * to.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityInformacaoGpsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinalizar;

  @NonNull
  public final Button btnGPS;

  @NonNull
  public final Button btnPermissoes;

  @NonNull
  public final TextView textMensagem;

  @NonNull
  public final TextView textMensagem2;

  @NonNull
  public final TextView textTitPernmissoes;

  @NonNull
  public final TextView textTitulo;

  @NonNull
  public final TextView textTituloGPS;

  /**
   * A nested binding for the included toolbar layout, not the include's View itself.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Private: instances come only from bind, which ensures none of these arguments is null.
   */
  private ActivityInformacaoGpsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFinalizar, @NonNull Button btnGPS, @NonNull Button btnPermissoes,
      @NonNull TextView textMensagem, @NonNull TextView textMensagem2,
      @NonNull TextView textTitPernmissoes, @NonNull TextView textTitulo,
      @NonNull TextView textTituloGPS, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnFinalizar = btnFinalizar;
    this.btnGPS = btnGPS;
    this.btnPermissoes = btnPermissoes;
    this.textMensagem = textMensagem;
    this.textMensagem2 = textMensagem2;
    this.textTitPernmissoes = textTitPernmissoes;
    this.textTitulo = textTitulo;
    this.textTituloGPS = textTituloGPS;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformacaoGpsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformacaoGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning this layout's root, and attaching to parent is
    // done separately. With attachToParent true, a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_informacao_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformacaoGpsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every lookup share one failure exit: a break jumps past the return to
    // the throw, with id left at the failing view's id. For example, id holds textMensagem2 if
    // that view alone is absent.
    missingId: {
      id = R.id.btnFinalizar;
      Button btnFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizar == null) {
        break missingId;
      }

      id = R.id.btnGPS;
      Button btnGPS = ViewBindings.findChildViewById(rootView, id);
      if (btnGPS == null) {
        break missingId;
      }

      id = R.id.btnPermissoes;
      Button btnPermissoes = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissoes == null) {
        break missingId;
      }

      id = R.id.textMensagem;
      TextView textMensagem = ViewBindings.findChildViewById(rootView, id);
      if (textMensagem == null) {
        break missingId;
      }

      id = R.id.textMensagem2;
      TextView textMensagem2 = ViewBindings.findChildViewById(rootView, id);
      if (textMensagem2 == null) {
        break missingId;
      }

      id = R.id.textTitPernmissoes;
      TextView textTitPernmissoes = ViewBindings.findChildViewById(rootView, id);
      if (textTitPernmissoes == null) {
        break missingId;
      }

      id = R.id.textTitulo;
      TextView textTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textTitulo == null) {
        break missingId;
      }

      id = R.id.textTituloGPS;
      TextView textTituloGPS = ViewBindings.findChildViewById(rootView, id);
      if (textTituloGPS == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new ActivityInformacaoGpsBinding((ConstraintLayout) rootView, btnFinalizar, btnGPS,
          btnPermissoes, textMensagem, textMensagem2, textTitPernmissoes, textTitulo, textTituloGPS,
          binding_toolbarInclude);
    }
    // Converts the failing id to its resource name, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
