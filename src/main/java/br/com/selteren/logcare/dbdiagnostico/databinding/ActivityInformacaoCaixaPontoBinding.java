/*
 * Binds the activity_informacao_caixa_ponto layout: a scroll view, four text views and the
 * included toolbar's binding, rooted in a ConstraintLayout. The static inflate methods create the
 * view tree from the layout resource and delegate to bind. bind resolves each view by id and
 * either returns a fully populated instance or throws, naming the first view it could not find.
 * The class holds no state beyond these final references.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityInformacaoCaixaPontoBinding implements ViewBinding {
  /**
   * Kept private; getRoot() returns it typed as ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textInfoAmbiente;

  @NonNull
  public final TextView textInfoCongelado;

  @NonNull
  public final TextView textInfoPonto;

  @NonNull
  public final TextView textInfoRefrigerado;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityInformacaoCaixaPontoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView scroll, @NonNull TextView textInfoAmbiente,
      @NonNull TextView textInfoCongelado, @NonNull TextView textInfoPonto,
      @NonNull TextView textInfoRefrigerado, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.scroll = scroll;
    this.textInfoAmbiente = textInfoAmbiente;
    this.textInfoCongelado = textInfoCongelado;
    this.textInfoPonto = textInfoPonto;
    this.textInfoRefrigerado = textInfoRefrigerado;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformacaoCaixaPontoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformacaoCaixaPontoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is what bind receives, whether or not it is then attached to parent.
    View root = inflater.inflate(R.layout.activity_informacao_caixa_ponto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformacaoCaixaPontoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block early means a view is missing, and id then holds the one that failed. For
    // example, if only textInfoPonto is absent, the lookups of scroll, textInfoAmbiente and
    // textInfoCongelado succeed and the error names textInfoPonto.
    missingId: {
      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.textInfoAmbiente;
      TextView textInfoAmbiente = ViewBindings.findChildViewById(rootView, id);
      if (textInfoAmbiente == null) {
        break missingId;
      }

      id = R.id.textInfoCongelado;
      TextView textInfoCongelado = ViewBindings.findChildViewById(rootView, id);
      if (textInfoCongelado == null) {
        break missingId;
      }

      id = R.id.textInfoPonto;
      TextView textInfoPonto = ViewBindings.findChildViewById(rootView, id);
      if (textInfoPonto == null) {
        break missingId;
      }

      id = R.id.textInfoRefrigerado;
      TextView textInfoRefrigerado = ViewBindings.findChildViewById(rootView, id);
      if (textInfoRefrigerado == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar include is found as a generic View and handed to its own binding's bind.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      return new ActivityInformacaoCaixaPontoBinding((ConstraintLayout) rootView, scroll,
          textInfoAmbiente, textInfoCongelado, textInfoPonto, textInfoRefrigerado,
          binding_toolbarInclude);
    }
    // Reached only through a break; the NullPointerException carries the resource name of the
    // first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
