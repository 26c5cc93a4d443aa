/*
 * Binds the activity_index_ponto layout: three buttons, a scroll view and three included layouts
 * (includeLoading, infoPonto and toolbarInclude), each wrapped in its own binding class, under a
 * ConstraintLayout root. inflate builds the tree from the layout resource and passes the root to
 * bind. bind checks the views in a fixed order and builds the object only when all seven are
 * present.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityIndexPontoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnIniciarAtendimento;

  @NonNull
  public final Button btnOcorrencia;

  @NonNull
  public final Button btnRetornar;

  /**
   * The three include fields hold nested bindings, not views; their children are reached through
   * those objects.
   */
  @NonNull
  public final IncludeLoadingBinding includeLoading;

  @NonNull
  public final IncludeInfoPontoBinding infoPonto;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityIndexPontoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnIniciarAtendimento, @NonNull Button btnOcorrencia,
      @NonNull Button btnRetornar, @NonNull IncludeLoadingBinding includeLoading,
      @NonNull IncludeInfoPontoBinding infoPonto, @NonNull ScrollView scroll,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnIniciarAtendimento = btnIniciarAtendimento;
    this.btnOcorrencia = btnOcorrencia;
    this.btnRetornar = btnRetornar;
    this.includeLoading = includeLoading;
    this.infoPonto = infoPonto;
    this.scroll = scroll;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexPontoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexPontoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned View is this layout's root, not parent. When
    // attachToParent is true the root is added to parent afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_index_ponto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexPontoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters for error reporting: lookups stop at the first null, so if both btnRetornar
    // and scroll were missing, only btnRetornar would be named.
    missingId: {
      id = R.id.btnIniciarAtendimento;
      Button btnIniciarAtendimento = ViewBindings.findChildViewById(rootView, id);
      if (btnIniciarAtendimento == null) {
        break missingId;
      }

      id = R.id.btnOcorrencia;
      Button btnOcorrencia = ViewBindings.findChildViewById(rootView, id);
      if (btnOcorrencia == null) {
        break missingId;
      }

      id = R.id.btnRetornar;
      Button btnRetornar = ViewBindings.findChildViewById(rootView, id);
      if (btnRetornar == null) {
        break missingId;
      }

      id = R.id.includeLoading;
      // Found as a plain View because the include's root type belongs to the included layout; the
      // nested bind then resolves its content.
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure it raises surfaces
      // before infoPonto, scroll and toolbarInclude are checked.
      IncludeLoadingBinding binding_includeLoading = IncludeLoadingBinding.bind(includeLoading);

      id = R.id.infoPonto;
      View infoPonto = ViewBindings.findChildViewById(rootView, id);
      if (infoPonto == null) {
        break missingId;
      }
      IncludeInfoPontoBinding binding_infoPonto = IncludeInfoPontoBinding.bind(infoPonto);

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // Every value passed here has been checked non-null, which is what makes the @NonNull fields
      // hold.
      return new ActivityIndexPontoBinding((ConstraintLayout) rootView, btnIniciarAtendimento,
          btnOcorrencia, btnRetornar, binding_includeLoading, binding_infoPonto, scroll,
          binding_toolbarInclude);
    }
    // getResourceName gives the full package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
