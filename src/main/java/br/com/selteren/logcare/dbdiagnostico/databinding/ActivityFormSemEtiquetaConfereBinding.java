/*
 * Holds typed references to the views of the activity_form_sem_etiqueta_confere layout, so callers
 * can reach them without repeated lookups. Either inflate overload creates the view tree and
 * passes it to bind. bind can also take a tree inflated elsewhere. It resolves each required view
 * by id, wraps the two included layouts in their own binding objects and builds the instance. All
 * fields are final, so a binding describes one tree for its whole life, and getRoot returns that
 * tree's top-level ConstraintLayout.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityFormSemEtiquetaConfereBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts the passed view to ConstraintLayout, so a layout whose root
   * has another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinalizarColeta;

  @NonNull
  public final EditText editObs;

  /**
   * This is the binding of the included loading layout, not a widget; the views inside that layout
   * are reached through this object's own fields.
   */
  @NonNull
  public final IncludeLoadingBinding progressBar;

  @NonNull
  public final RadioButton radioNao;

  @NonNull
  public final RadioGroup radioPergunta;

  @NonNull
  public final RadioButton radioSim;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textConformidade;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textLimit;

  /**
   * Binding of the included toolbar layout, produced by IncludeToolbarBinding.bind on the view
   * found under R.id.toolbarInclude.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument reaches
   * it as null.
   */
  private ActivityFormSemEtiquetaConfereBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFinalizarColeta, @NonNull EditText editObs,
      @NonNull IncludeLoadingBinding progressBar, @NonNull RadioButton radioNao,
      @NonNull RadioGroup radioPergunta, @NonNull RadioButton radioSim, @NonNull ScrollView scroll,
      @NonNull TextView textConformidade, @NonNull TextView textInfo, @NonNull TextView textLimit,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnFinalizarColeta = btnFinalizarColeta;
    this.editObs = editObs;
    this.progressBar = progressBar;
    this.radioNao = radioNao;
    this.radioPergunta = radioPergunta;
    this.radioSim = radioSim;
    this.scroll = scroll;
    this.textConformidade = textConformidade;
    this.textInfo = textInfo;
    this.textLimit = textLimit;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormSemEtiquetaConfereBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormSemEtiquetaConfereBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; attaching is done in the
    // next step, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_form_sem_etiqueta_confere, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormSemEtiquetaConfereBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out of this
    // block, id still names the missing view. For example, if btnFinalizarColeta is found but
    // editObs is not, id holds R.id.editObs, the message names editObs, and the later ids are
    // never checked.
    missingId: {
      id = R.id.btnFinalizarColeta;
      Button btnFinalizarColeta = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizarColeta == null) {
        break missingId;
      }

      id = R.id.editObs;
      EditText editObs = ViewBindings.findChildViewById(rootView, id);
      if (editObs == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root view is found, so anything thrown by
      // IncludeLoadingBinding.bind happens before the remaining ids here are checked.
      IncludeLoadingBinding binding_progressBar = IncludeLoadingBinding.bind(progressBar);

      id = R.id.radioNao;
      RadioButton radioNao = ViewBindings.findChildViewById(rootView, id);
      if (radioNao == null) {
        break missingId;
      }

      id = R.id.radioPergunta;
      RadioGroup radioPergunta = ViewBindings.findChildViewById(rootView, id);
      if (radioPergunta == null) {
        break missingId;
      }

      id = R.id.radioSim;
      RadioButton radioSim = ViewBindings.findChildViewById(rootView, id);
      if (radioSim == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.textConformidade;
      TextView textConformidade = ViewBindings.findChildViewById(rootView, id);
      if (textConformidade == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textLimit;
      TextView textLimit = ViewBindings.findChildViewById(rootView, id);
      if (textLimit == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      return new ActivityFormSemEtiquetaConfereBinding((ConstraintLayout) rootView,
          btnFinalizarColeta, editObs, binding_progressBar, radioNao, radioPergunta, radioSim,
          scroll, textConformidade, textInfo, textLimit, binding_toolbarInclude);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the
    // exception message shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
