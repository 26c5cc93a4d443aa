/*
 * Holds direct, final references to the views of the activity_inicio_rota layout, so callers reach
 * each widget without looking it up themselves. Both inflate overloads build the layout and pass
 * its root to bind. bind looks up every required id in a fixed order, wraps the toolbar_include
 * subtree in its own IncludeToolbarBinding, and hands all results to the private constructor. The
 * object holds only those references and the root that getRoot returns. If any id is absent, bind
 * throws instead of returning a partial binding, so every public field is set whenever an instance
 * exists.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityInicioRotaBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree, and getRoot is its only accessor; the cast in bind
   * requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEnviar;

  @NonNull
  public final Button btnExcluirFoto;

  @NonNull
  public final Button btnTirarFoto;

  @NonNull
  public final EditText editObs;

  @NonNull
  public final EditText editOdometro;

  @NonNull
  public final EditText editPlaca;

  @NonNull
  public final EditText editTermometro;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout lyObsPlaca;

  @NonNull
  public final RadioGroup radioGroupMotivo;

  @NonNull
  public final RadioButton radioManutencao;

  @NonNull
  public final RadioButton radioOutros;

  @NonNull
  public final RadioButton radioRodizio;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final TextView textConservadora;

  @NonNull
  public final TextView textEdicaoPlaca;

  @NonNull
  public final TextView textEditarPlaca;

  @NonNull
  public final TextView textGps;

  @NonNull
  public final TextView textLimit;

  @NonNull
  public final TextView textMotorista;

  @NonNull
  public final TextView textNomeRota;

  @NonNull
  public final TextView textOdometroInfo;

  @NonNull
  public final TextView textPlaca;

  @NonNull
  public final TextView textTermometro;

  @NonNull
  public final TextView textVeiculo;

  /**
   * This is a nested binding for the toolbar_include subtree rather than a raw View, so the
   * toolbar's own widgets are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * The constructor is private so instances come only from bind, which has already null-checked
   * every argument before calling it.
   */
  private ActivityInicioRotaBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEnviar,
      @NonNull Button btnExcluirFoto, @NonNull Button btnTirarFoto, @NonNull EditText editObs,
      @NonNull EditText editOdometro, @NonNull EditText editPlaca, @NonNull EditText editTermometro,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout lyObsPlaca,
      @NonNull RadioGroup radioGroupMotivo, @NonNull RadioButton radioManutencao,
      @NonNull RadioButton radioOutros, @NonNull RadioButton radioRodizio,
      @NonNull ScrollView scrollView3, @NonNull TextView textConservadora,
      @NonNull TextView textEdicaoPlaca, @NonNull TextView textEditarPlaca,
      @NonNull TextView textGps, @NonNull TextView textLimit, @NonNull TextView textMotorista,
      @NonNull TextView textNomeRota, @NonNull TextView textOdometroInfo,
      @NonNull TextView textPlaca, @NonNull TextView textTermometro, @NonNull TextView textVeiculo,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnEnviar = btnEnviar;
    this.btnExcluirFoto = btnExcluirFoto;
    this.btnTirarFoto = btnTirarFoto;
    this.editObs = editObs;
    this.editOdometro = editOdometro;
    this.editPlaca = editPlaca;
    this.editTermometro = editTermometro;
    this.linearLayout = linearLayout;
    this.lyObsPlaca = lyObsPlaca;
    this.radioGroupMotivo = radioGroupMotivo;
    this.radioManutencao = radioManutencao;
    this.radioOutros = radioOutros;
    this.radioRodizio = radioRodizio;
    this.scrollView3 = scrollView3;
    this.textConservadora = textConservadora;
    this.textEdicaoPlaca = textEdicaoPlaca;
    this.textEditarPlaca = textEditarPlaca;
    this.textGps = textGps;
    this.textLimit = textLimit;
    this.textMotorista = textMotorista;
    this.textNomeRota = textNomeRota;
    this.textOdometroInfo = textOdometroInfo;
    this.textPlaca = textPlaca;
    this.textTermometro = textTermometro;
    this.textVeiculo = textVeiculo;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInicioRotaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are ignored and the view is not attached
    // anywhere until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInicioRotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here, even when attaching, because inflate would
    // otherwise return parent instead of the layout root, and bind needs the root; parent is still
    // passed so the root's layout params are built for that container.
    View root = inflater.inflate(R.layout.activity_inicio_rota, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInicioRotaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming exactly the first
    // failure; e.g. if btnEnviar and btnExcluirFoto are found but btnTirarFoto is not, id ends as
    // R.id.btnTirarFoto and the later ids are never checked.
    missingId: {
      id = R.id.btnEnviar;
      // The lookup is generic, so a view of another class registered under this id fails at this
      // assignment with ClassCastException rather than reaching the null check.
      Button btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.btnExcluirFoto;
      Button btnExcluirFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnExcluirFoto == null) {
        break missingId;
      }

      id = R.id.btnTirarFoto;
      Button btnTirarFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTirarFoto == null) {
        break missingId;
      }

      id = R.id.editObs;
      EditText editObs = ViewBindings.findChildViewById(rootView, id);
      if (editObs == null) {
        break missingId;
      }

      id = R.id.editOdometro;
      EditText editOdometro = ViewBindings.findChildViewById(rootView, id);
      if (editOdometro == null) {
        break missingId;
      }

      id = R.id.editPlaca;
      EditText editPlaca = ViewBindings.findChildViewById(rootView, id);
      if (editPlaca == null) {
        break missingId;
      }

      id = R.id.editTermometro;
      EditText editTermometro = ViewBindings.findChildViewById(rootView, id);
      if (editTermometro == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.lyObsPlaca;
      ConstraintLayout lyObsPlaca = ViewBindings.findChildViewById(rootView, id);
      if (lyObsPlaca == null) {
        break missingId;
      }

      id = R.id.radioGroupMotivo;
      RadioGroup radioGroupMotivo = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMotivo == null) {
        break missingId;
      }

      id = R.id.radioManutencao;
      RadioButton radioManutencao = ViewBindings.findChildViewById(rootView, id);
      if (radioManutencao == null) {
        break missingId;
      }

      id = R.id.radioOutros;
      RadioButton radioOutros = ViewBindings.findChildViewById(rootView, id);
      if (radioOutros == null) {
        break missingId;
      }

      id = R.id.radioRodizio;
      RadioButton radioRodizio = ViewBindings.findChildViewById(rootView, id);
      if (radioRodizio == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.textConservadora;
      TextView textConservadora = ViewBindings.findChildViewById(rootView, id);
      if (textConservadora == null) {
        break missingId;
      }

      id = R.id.textEdicaoPlaca;
      TextView textEdicaoPlaca = ViewBindings.findChildViewById(rootView, id);
      if (textEdicaoPlaca == null) {
        break missingId;
      }

      id = R.id.textEditarPlaca;
      TextView textEditarPlaca = ViewBindings.findChildViewById(rootView, id);
      if (textEditarPlaca == null) {
        break missingId;
      }

      id = R.id.textGps;
      TextView textGps = ViewBindings.findChildViewById(rootView, id);
      if (textGps == null) {
        break missingId;
      }

      id = R.id.textLimit;
      TextView textLimit = ViewBindings.findChildViewById(rootView, id);
      if (textLimit == null) {
        break missingId;
      }

      id = R.id.textMotorista;
      TextView textMotorista = ViewBindings.findChildViewById(rootView, id);
      if (textMotorista == null) {
        break missingId;
      }

      id = R.id.textNomeRota;
      TextView textNomeRota = ViewBindings.findChildViewById(rootView, id);
      if (textNomeRota == null) {
        break missingId;
      }

      id = R.id.textOdometroInfo;
      TextView textOdometroInfo = ViewBindings.findChildViewById(rootView, id);
      if (textOdometroInfo == null) {
        break missingId;
      }

      id = R.id.textPlaca;
      TextView textPlaca = ViewBindings.findChildViewById(rootView, id);
      if (textPlaca == null) {
        break missingId;
      }

      id = R.id.textTermometro;
      TextView textTermometro = ViewBindings.findChildViewById(rootView, id);
      if (textTermometro == null) {
        break missingId;
      }

      id = R.id.textVeiculo;
      TextView textVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (textVeiculo == null) {
        break missingId;
      }

      // This one is fetched as a plain View because it is only the include's root; its children
      // are resolved by IncludeToolbarBinding.bind below.
      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The nested bind runs only after the include's root was found, so a missing toolbar_include
      // is reported by its own id from this method.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast assumes the passed root is a ConstraintLayout; any other root type throws
      // ClassCastException even when every child lookup succeeded.
      return new ActivityInicioRotaBinding((ConstraintLayout) rootView, btnEnviar, btnExcluirFoto,
          btnTirarFoto, editObs, editOdometro, editPlaca, editTermometro, linearLayout, lyObsPlaca,
          radioGroupMotivo, radioManutencao, radioOutros, radioRodizio, scrollView3,
          textConservadora, textEdicaoPlaca, textEditarPlaca, textGps, textLimit, textMotorista,
          textNomeRota, textOdometroInfo, textPlaca, textTermometro, textVeiculo,
          binding_toolbarInclude);
    }
    // This is reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract of bind and of both inflate overloads, which let
    // the exception propagate to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
