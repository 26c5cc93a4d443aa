/*
 * Wraps the activity_foto_caixa_danificada layout: a ConstraintLayout root with two buttons, a
 * guideline, a RecyclerView, a text view and an included toolbar. Either inflate overload creates
 * the tree and calls bind. bind resolves each view by id in a fixed order and returns the binding
 * only when all are present; otherwise it throws, naming the first missing one. The view types and
 * their order match ActivityFotosBinding, with textInfoNovaSolDZero in place of textInfoFotos.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityFotoCaixaDanificadaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinalizar;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing, yet it is still a required view:
   * bind fails if its id is absent.
   */
  @NonNull
  public final Guideline btnLine;

  @NonNull
  public final Button btnTirarFoto;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView listaFotos;

  @NonNull
  public final TextView textInfoNovaSolDZero;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityFotoCaixaDanificadaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFinalizar, @NonNull Guideline btnLine, @NonNull Button btnTirarFoto,
      @NonNull RecyclerView listaFotos, @NonNull TextView textInfoNovaSolDZero,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnFinalizar = btnFinalizar;
    this.btnLine = btnLine;
    this.btnTirarFoto = btnTirarFoto;
    this.listaFotos = listaFotos;
    this.textInfoNovaSolDZero = textInfoNovaSolDZero;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFotoCaixaDanificadaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFotoCaixaDanificadaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is never attached twice. Attaching, when asked for, is
    // done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_foto_caixa_danificada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFotoCaixaDanificadaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every lookup assigns id first, so a break leaves id set to the missing view. For instance, a
    // layout that has btnFinalizar but lacks btnLine ends with id equal to R.id.btnLine.
    missingId: {
      id = R.id.btnFinalizar;
      Button btnFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizar == null) {
        break missingId;
      }

      id = R.id.btnLine;
      Guideline btnLine = ViewBindings.findChildViewById(rootView, id);
      if (btnLine == null) {
        break missingId;
      }

      id = R.id.btnTirarFoto;
      Button btnTirarFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTirarFoto == null) {
        break missingId;
      }

      id = R.id.listaFotos;
      RecyclerView listaFotos = ViewBindings.findChildViewById(rootView, id);
      if (listaFotos == null) {
        break missingId;
      }

      id = R.id.textInfoNovaSolDZero;
      TextView textInfoNovaSolDZero = ViewBindings.findChildViewById(rootView, id);
      if (textInfoNovaSolDZero == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      return new ActivityFotoCaixaDanificadaBinding((ConstraintLayout) rootView, btnFinalizar,
          btnLine, btnTirarFoto, listaFotos, textInfoNovaSolDZero, binding_toolbarInclude);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
