/*
 * Binds the adapter_form_sem_etiqueta_pergunta row: a guideline and two text views, plus box,
 * which is the root layout itself rather than a child. inflate creates the view and passes it to
 * bind, and bind can also be applied to any view inflated from the same layout. A missing child
 * ends in a NullPointerException naming its id.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class AdapterFormSemEtiquetaPerguntaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as getRoot, because bind assigns the cast root to it.
   */
  @NonNull
  public final ConstraintLayout box;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView textPergunta;

  @NonNull
  public final TextView textQuantidade;

  private AdapterFormSemEtiquetaPerguntaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout box, @NonNull Guideline guideline4,
      @NonNull TextView textPergunta, @NonNull TextView textQuantidade) {
    this.rootView = rootView;
    this.box = box;
    this.guideline4 = guideline4;
    this.textPergunta = textPergunta;
    this.textQuantidade = textQuantidade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFormSemEtiquetaPerguntaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFormSemEtiquetaPerguntaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent instead of the row, so attaching is
    // left to the addView call below.
    View root = inflater.inflate(R.layout.adapter_form_sem_etiqueta_pergunta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFormSemEtiquetaPerguntaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with a missing-view error.
      ConstraintLayout box = (ConstraintLayout) rootView;

      // The guideline is looked up like any other child; without it the exception names
      // guideline4.
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.textPergunta;
      TextView textPergunta = ViewBindings.findChildViewById(rootView, id);
      if (textPergunta == null) {
        break missingId;
      }

      id = R.id.textQuantidade;
      TextView textQuantidade = ViewBindings.findChildViewById(rootView, id);
      if (textQuantidade == null) {
        break missingId;
      }

      return new AdapterFormSemEtiquetaPerguntaBinding((ConstraintLayout) rootView, box,
          guideline4, textPergunta, textQuantidade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
