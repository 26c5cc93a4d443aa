/*
 * Wraps the views of the include_edereco_ordem_servico layout in one object with a typed field for
 * each required child. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds all six children by ID before calling the private constructor, so every instance holds
 * non-null references for each of them. If a child is missing, bind throws instead of returning a
 * partial object.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class IncludeEderecoOrdemServicoBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts it to FrameLayout, so a layout whose root is
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintInfoSol;

  @NonNull
  public final TextView texInfo;

  @NonNull
  public final TextView textChegada;

  @NonNull
  public final TextView textEndereco;

  @NonNull
  public final TextView textLine;

  @NonNull
  public final TextView textMateriais;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private IncludeEderecoOrdemServicoBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintInfoSol, @NonNull TextView texInfo,
      @NonNull TextView textChegada, @NonNull TextView textEndereco, @NonNull TextView textLine,
      @NonNull TextView textMateriais) {
    this.rootView = rootView;
    this.constraintInfoSol = constraintInfoSol;
    this.texInfo = texInfo;
    this.textChegada = textChegada;
    this.textEndereco = textEndereco;
    this.textLine = textLine;
    this.textMateriais = textMateriais;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEderecoOrdemServicoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEderecoOrdemServicoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, because with true it would return the parent rather
    // than the inflated root, and bind would then search the wrong view. The parent is still
    // passed so the root can take layout parameters from it.
    View root = inflater.inflate(R.layout.include_edereco_ordem_servico, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEderecoOrdemServicoBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves id holding the ID that failed. For example, with texInfo and textLine both
    // absent, the block exits at texInfo, so that ID is the one named.
    missingId: {
      id = R.id.constraintInfoSol;
      ConstraintLayout constraintInfoSol = ViewBindings.findChildViewById(rootView, id);
      if (constraintInfoSol == null) {
        break missingId;
      }

      id = R.id.texInfo;
      TextView texInfo = ViewBindings.findChildViewById(rootView, id);
      if (texInfo == null) {
        break missingId;
      }

      id = R.id.textChegada;
      TextView textChegada = ViewBindings.findChildViewById(rootView, id);
      if (textChegada == null) {
        break missingId;
      }

      id = R.id.textEndereco;
      TextView textEndereco = ViewBindings.findChildViewById(rootView, id);
      if (textEndereco == null) {
        break missingId;
      }

      id = R.id.textLine;
      TextView textLine = ViewBindings.findChildViewById(rootView, id);
      if (textLine == null) {
        break missingId;
      }

      id = R.id.textMateriais;
      TextView textMateriais = ViewBindings.findChildViewById(rootView, id);
      if (textMateriais == null) {
        break missingId;
      }

      return new IncludeEderecoOrdemServicoBinding((FrameLayout) rootView, constraintInfoSol,
          texInfo, textChegada, textEndereco, textLine, textMateriais);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
