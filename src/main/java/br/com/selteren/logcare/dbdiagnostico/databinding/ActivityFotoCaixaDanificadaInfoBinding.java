/*
 * Provides typed access to the activity_foto_caixa_danificada_info layout, a ConstraintLayout
 * holding two buttons, a guideline and a text view, with no included layouts. Callers either use
 * one of the inflate overloads or pass an existing tree to bind. Both paths end in bind, which
 * checks the four ids in order and throws at the first one that is absent.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityFotoCaixaDanificadaInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirmar;

  @NonNull
  public final Button btnRecusar;

  /**
   * Required like the other views even though a Guideline draws nothing; removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView info;

  private ActivityFotoCaixaDanificadaInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmar, @NonNull Button btnRecusar, @NonNull Guideline guideline,
      @NonNull TextView info) {
    this.rootView = rootView;
    this.btnConfirmar = btnConfirmar;
    this.btnRecusar = btnRecusar;
    this.guideline = guideline;
    this.info = info;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFotoCaixaDanificadaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFotoCaixaDanificadaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_foto_caixa_danificada_info, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFotoCaixaDanificadaInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id tracks the current lookup, so a break leaves it pointing at the first view found missing.
    // For example, with both buttons present but no guideline, the message names guideline and
    // info is never looked up.
    missingId: {
      id = R.id.btnConfirmar;
      Button btnConfirmar = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmar == null) {
        break missingId;
      }

      id = R.id.btnRecusar;
      Button btnRecusar = ViewBindings.findChildViewById(rootView, id);
      if (btnRecusar == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // No included bindings are needed here, so the four found views go straight into the
      // constructor, with the root cast to ConstraintLayout.
      return new ActivityFotoCaixaDanificadaInfoBinding((ConstraintLayout) rootView, btnConfirmar,
          btnRecusar, guideline, info);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
