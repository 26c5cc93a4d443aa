/*
 * Holds typed references to the views of the activity_nova_sol_dzero layout: a Button, an
 * EditText, a TextView and the included toolbar wrapped in IncludeToolbarBinding, all under a
 * ConstraintLayout root. Both inflate methods produce the tree and pass it to bind. bind resolves
 * the four ids in order and throws a NullPointerException naming the first one that is absent.
 * When all four are present, bind builds the object through the private constructor.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

/**
 * Only bind creates instances, so every field is non-null and belongs to the tree under rootView.
 */
public final class ActivityNovaSolDzeroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPesquisar;

  @NonNull
  public final EditText editIdSolDZero;

  @NonNull
  public final TextView textInfoNovaSolDZero;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityNovaSolDzeroBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPesquisar, @NonNull EditText editIdSolDZero,
      @NonNull TextView textInfoNovaSolDZero, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnPesquisar = btnPesquisar;
    this.editIdSolDZero = editIdSolDZero;
    this.textInfoNovaSolDZero = textInfoNovaSolDZero;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovaSolDzeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovaSolDzeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the inflated root; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_nova_sol_dzero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovaSolDzeroBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported after the block.
    int id;
    // Lookup order is btnPesquisar, editIdSolDZero, textInfoNovaSolDZero, toolbarInclude, and the
    // first miss ends the block with id set to that view's id.
    missingId: {
      id = R.id.btnPesquisar;
      Button btnPesquisar = ViewBindings.findChildViewById(rootView, id);
      if (btnPesquisar == null) {
        break missingId;
      }

      id = R.id.editIdSolDZero;
      EditText editIdSolDZero = ViewBindings.findChildViewById(rootView, id);
      if (editIdSolDZero == null) {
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

      // The cast requires rootView to be a ConstraintLayout; otherwise a ClassCastException is
      // thrown after all lookups succeed.
      return new ActivityNovaSolDzeroBinding((ConstraintLayout) rootView, btnPesquisar,
          editIdSolDZero, textInfoNovaSolDZero, binding_toolbarInclude);
    }
    // Runs only after a break, turning the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
