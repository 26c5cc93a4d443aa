/*
 * Binds the views of the activity_form_cod_barras_coleta layout to typed fields. The widgets
 * include buttons, text fields, two radio groups with their yes and no buttons, three spinners,
 * and two nested bindings for included loading and toolbar layouts. The inflate methods create the
 * tree and delegate to bind. bind looks up every child in a fixed order, wraps each include in its
 * own binding as soon as it is found, and builds the instance only when nothing is missing. The
 * first absent view aborts binding with a NullPointerException carrying that view's resource name.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

/**
 * Its only state is the final fields set once by the private constructor; bind is the sole place
 * an instance is created.
 */
public final class ActivityFormCodBarrasColetaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxGeral;

  @NonNull
  public final Button buttonConfirmar;

  @NonNull
  public final Button buttonRecusar;

  /**
   * Declared and looked up as a TextView, not an EditText, so callers get only TextView methods on
   * it.
   */
  @NonNull
  public final TextView editCodBarras;

  @NonNull
  public final EditText editObs;

  @NonNull
  public final EditText editQtdeAmostra;

  /**
   * Holds the binding of the included loading layout, created in bind from the include's root
   * view, not the raw view.
   */
  @NonNull
  public final IncludeLoadingBinding progressBar;

  /**
   * The group and each of its two buttons are separate required lookups, so a layout that has the
   * group but lacks one button still fails to bind.
   */
  @NonNull
  public final RadioGroup radioConfereAmostraNobre;

  @NonNull
  public final RadioButton radioConfereAmostraNobreNao;

  @NonNull
  public final RadioButton radioConfereAmostraNobreSim;

  @NonNull
  public final RadioGroup radioConfereBag;

  @NonNull
  public final RadioButton radioConfereBagNao;

  @NonNull
  public final RadioButton radioConfereBagSim;

  @NonNull
  public final ScrollView scroll;

  /**
   * The three spinners are only located here; bind sets no adapter or selection on them.
   */
  @NonNull
  public final Spinner spinnerAcondicionamento;

  @NonNull
  public final Spinner spinnerExame;

  @NonNull
  public final Spinner spinnerLotoes;

  @NonNull
  public final TextView textAcondicionamento;

  @NonNull
  public final TextView textCodBarras;

  @NonNull
  public final TextView textConfereAmostraNobre;

  @NonNull
  public final TextView textConfereBag;

  @NonNull
  public final TextView textExame;

  @NonNull
  public final TextView textLimit;

  @NonNull
  public final TextView textLotoes;

  @NonNull
  public final TextView textQtdeAmostra;

  /**
   * Nested binding for the included toolbar, built from the include's root view after all other
   * lookups succeed.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Only stores the already resolved views and nested bindings in field order; no null check is
   * repeated here, since bind has rejected nulls before calling.
   */
  private ActivityFormCodBarrasColetaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxGeral, @NonNull Button buttonConfirmar,
      @NonNull Button buttonRecusar, @NonNull TextView editCodBarras, @NonNull EditText editObs,
      @NonNull EditText editQtdeAmostra, @NonNull IncludeLoadingBinding progressBar,
      @NonNull RadioGroup radioConfereAmostraNobre, @NonNull RadioButton radioConfereAmostraNobreNao,
      @NonNull RadioButton radioConfereAmostraNobreSim, @NonNull RadioGroup radioConfereBag,
      @NonNull RadioButton radioConfereBagNao, @NonNull RadioButton radioConfereBagSim,
      @NonNull ScrollView scroll, @NonNull Spinner spinnerAcondicionamento,
      @NonNull Spinner spinnerExame, @NonNull Spinner spinnerLotoes,
      @NonNull TextView textAcondicionamento, @NonNull TextView textCodBarras,
      @NonNull TextView textConfereAmostraNobre, @NonNull TextView textConfereBag,
      @NonNull TextView textExame, @NonNull TextView textLimit, @NonNull TextView textLotoes,
      @NonNull TextView textQtdeAmostra, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.boxGeral = boxGeral;
    this.buttonConfirmar = buttonConfirmar;
    this.buttonRecusar = buttonRecusar;
    this.editCodBarras = editCodBarras;
    this.editObs = editObs;
    this.editQtdeAmostra = editQtdeAmostra;
    this.progressBar = progressBar;
    this.radioConfereAmostraNobre = radioConfereAmostraNobre;
    this.radioConfereAmostraNobreNao = radioConfereAmostraNobreNao;
    this.radioConfereAmostraNobreSim = radioConfereAmostraNobreSim;
    this.radioConfereBag = radioConfereBag;
    this.radioConfereBagNao = radioConfereBagNao;
    this.radioConfereBagSim = radioConfereBagSim;
    this.scroll = scroll;
    this.spinnerAcondicionamento = spinnerAcondicionamento;
    this.spinnerExame = spinnerExame;
    this.spinnerLotoes = spinnerLotoes;
    this.textAcondicionamento = textAcondicionamento;
    this.textCodBarras = textCodBarras;
    this.textConfereAmostraNobre = textConfereAmostraNobre;
    this.textConfereBag = textConfereBag;
    this.textExame = textExame;
    this.textLimit = textLimit;
    this.textLotoes = textLotoes;
    this.textQtdeAmostra = textQtdeAmostra;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityFormCodBarrasColetaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so root layout attributes that depend on a
    // container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormCodBarrasColetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater would otherwise return the parent
    // rather than the inflated root that bind needs; parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_form_cod_barras_coleta, parent, false);
    // Precondition: a true attachToParent with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormCodBarrasColetaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break on any null lookup leaves this labeled block, so the return inside runs only when
    // all views exist. The statements after the block run only on failure. Views are checked in
    // alphabetical field order, which decides the reported id when several are missing.
    missingId: {
      id = R.id.boxGeral;
      ConstraintLayout boxGeral = ViewBindings.findChildViewById(rootView, id);
      if (boxGeral == null) {
        break missingId;
      }

      id = R.id.buttonConfirmar;
      Button buttonConfirmar = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmar == null) {
        break missingId;
      }

      id = R.id.buttonRecusar;
      Button buttonRecusar = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecusar == null) {
        break missingId;
      }

      id = R.id.editCodBarras;
      TextView editCodBarras = ViewBindings.findChildViewById(rootView, id);
      if (editCodBarras == null) {
        break missingId;
      }

      id = R.id.editObs;
      EditText editObs = ViewBindings.findChildViewById(rootView, id);
      if (editObs == null) {
        break missingId;
      }

      id = R.id.editQtdeAmostra;
      EditText editQtdeAmostra = ViewBindings.findChildViewById(rootView, id);
      if (editQtdeAmostra == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The include is fetched as a plain View and null-checked under its own id before it is
      // wrapped, so IncludeLoadingBinding.bind runs before the remaining lookups and never
      // receives null.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      IncludeLoadingBinding binding_progressBar = IncludeLoadingBinding.bind(progressBar);

      id = R.id.radioConfereAmostraNobre;
      RadioGroup radioConfereAmostraNobre = ViewBindings.findChildViewById(rootView, id);
      if (radioConfereAmostraNobre == null) {
        break missingId;
      }

      id = R.id.radioConfereAmostraNobreNao;
      RadioButton radioConfereAmostraNobreNao = ViewBindings.findChildViewById(rootView, id);
      if (radioConfereAmostraNobreNao == null) {
        break missingId;
      }

      id = R.id.radioConfereAmostraNobreSim;
      RadioButton radioConfereAmostraNobreSim = ViewBindings.findChildViewById(rootView, id);
      if (radioConfereAmostraNobreSim == null) {
        break missingId;
      }

      id = R.id.radioConfereBag;
      RadioGroup radioConfereBag = ViewBindings.findChildViewById(rootView, id);
      if (radioConfereBag == null) {
        break missingId;
      }

      id = R.id.radioConfereBagNao;
      RadioButton radioConfereBagNao = ViewBindings.findChildViewById(rootView, id);
      if (radioConfereBagNao == null) {
        break missingId;
      }

      id = R.id.radioConfereBagSim;
      RadioButton radioConfereBagSim = ViewBindings.findChildViewById(rootView, id);
      if (radioConfereBagSim == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.spinnerAcondicionamento;
      Spinner spinnerAcondicionamento = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAcondicionamento == null) {
        break missingId;
      }

      id = R.id.spinnerExame;
      Spinner spinnerExame = ViewBindings.findChildViewById(rootView, id);
      if (spinnerExame == null) {
        break missingId;
      }

      id = R.id.spinnerLotoes;
      Spinner spinnerLotoes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLotoes == null) {
        break missingId;
      }

      id = R.id.textAcondicionamento;
      TextView textAcondicionamento = ViewBindings.findChildViewById(rootView, id);
      if (textAcondicionamento == null) {
        break missingId;
      }

      id = R.id.textCodBarras;
      TextView textCodBarras = ViewBindings.findChildViewById(rootView, id);
      if (textCodBarras == null) {
        break missingId;
      }

      id = R.id.textConfereAmostraNobre;
      TextView textConfereAmostraNobre = ViewBindings.findChildViewById(rootView, id);
      if (textConfereAmostraNobre == null) {
        break missingId;
      }

      id = R.id.textConfereBag;
      TextView textConfereBag = ViewBindings.findChildViewById(rootView, id);
      if (textConfereBag == null) {
        break missingId;
      }

      id = R.id.textExame;
      TextView textExame = ViewBindings.findChildViewById(rootView, id);
      if (textExame == null) {
        break missingId;
      }

      id = R.id.textLimit;
      TextView textLimit = ViewBindings.findChildViewById(rootView, id);
      if (textLimit == null) {
        break missingId;
      }

      id = R.id.textLotoes;
      TextView textLotoes = ViewBindings.findChildViewById(rootView, id);
      if (textLotoes == null) {
        break missingId;
      }

      id = R.id.textQtdeAmostra;
      TextView textQtdeAmostra = ViewBindings.findChildViewById(rootView, id);
      if (textQtdeAmostra == null) {
        break missingId;
      }

      // This lookup uses the R.id constant of the toolbar include. A missing view is still
      // reported under whatever resource name that id resolves to.
      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast needs rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFormCodBarrasColetaBinding((ConstraintLayout) rootView, boxGeral,
          buttonConfirmar, buttonRecusar, editCodBarras, editObs, editQtdeAmostra,
          binding_progressBar, radioConfereAmostraNobre, radioConfereAmostraNobreNao,
          radioConfereAmostraNobreSim, radioConfereBag, radioConfereBagNao, radioConfereBagSim,
          scroll, spinnerAcondicionamento, spinnerExame, spinnerLotoes, textAcondicionamento,
          textCodBarras, textConfereAmostraNobre, textConfereBag, textExame, textLimit, textLotoes,
          textQtdeAmostra, binding_toolbarInclude);
    }
    // Example: a layout with radioConfereBag but no radioConfereBagSim leaves id at
    // R.id.radioConfereBagSim, so the message names that id. Later views such as scroll are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
