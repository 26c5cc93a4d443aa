/*
 * Holds typed references to the five views of the dialog_form_etiqueta layout under its
 * ConstraintLayout root: a checkbox, an error TextView, a spinner and two EditTexts. The inflate
 * overloads create the view tree and hand it to bind. bind looks each view up by id in a fixed
 * order and stops at the first one it cannot find. A holder is built only after all five lookups
 * succeed, so none of its final fields is ever null.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class DialogFormEtiquetaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxRecusa;

  @NonNull
  public final TextView erroSpinnerTemperatura;

  @NonNull
  public final EditText etiqueta;

  @NonNull
  public final Spinner spinnerTemperatura;

  @NonNull
  public final EditText temperatura;

  private DialogFormEtiquetaBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxRecusa, @NonNull TextView erroSpinnerTemperatura,
      @NonNull EditText etiqueta, @NonNull Spinner spinnerTemperatura,
      @NonNull EditText temperatura) {
    this.rootView = rootView;
    this.checkboxRecusa = checkboxRecusa;
    this.erroSpinnerTemperatura = erroSpinnerTemperatura;
    this.etiqueta = etiqueta;
    this.spinnerTemperatura = spinnerTemperatura;
    this.temperatura = temperatura;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormEtiquetaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build layout params from, so any layout_
    // attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormEtiquetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves the parent as a source of layout params only. The attach step below
    // adds the view exactly once, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_form_etiqueta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormEtiquetaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the id that failed.
    // Example: if checkboxRecusa is found but erroSpinnerTemperatura is not, id is
    // R.id.erroSpinnerTemperatura and the message names that view. When several views are missing,
    // the order of these checks decides which one is reported.
    missingId: {
      id = R.id.checkboxRecusa;
      CheckBox checkboxRecusa = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRecusa == null) {
        break missingId;
      }

      id = R.id.erroSpinnerTemperatura;
      TextView erroSpinnerTemperatura = ViewBindings.findChildViewById(rootView, id);
      if (erroSpinnerTemperatura == null) {
        break missingId;
      }

      id = R.id.etiqueta;
      EditText etiqueta = ViewBindings.findChildViewById(rootView, id);
      if (etiqueta == null) {
        break missingId;
      }

      id = R.id.spinnerTemperatura;
      Spinner spinnerTemperatura = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTemperatura == null) {
        break missingId;
      }

      id = R.id.temperatura;
      EditText temperatura = ViewBindings.findChildViewById(rootView, id);
      if (temperatura == null) {
        break missingId;
      }

      // Only reached when all five lookups returned non-null. The cast requires the root to be a
      // ConstraintLayout.
      return new DialogFormEtiquetaBinding((ConstraintLayout) rootView, checkboxRecusa,
          erroSpinnerTemperatura, etiqueta, spinnerTemperatura, temperatura);
    }
    // The resource name, rather than the raw integer, makes the failing view identifiable in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
