/*
 * Binds the activity_fotos layout, a ConstraintLayout root with two buttons, a guideline, a
 * RecyclerView, a text view and an included toolbar. inflate creates the tree and passes it to
 * bind, and bind can also take a tree inflated elsewhere. bind resolves the six ids in field order
 * and wraps the toolbar in IncludeToolbarBinding. It returns a binding only when every view
 * exists.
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

public final class ActivityFotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinalizar;

  /**
   * A Guideline draws nothing but still counts as required; bind throws if the layout loses it.
   */
  @NonNull
  public final Guideline btnLine;

  @NonNull
  public final Button btnTirarFoto;

  @NonNull
  public final RecyclerView listaFotos;

  @NonNull
  public final TextView textInfoFotos;

  /**
   * Nested binding for the included toolbar, so its inner views are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityFotosBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFinalizar,
      @NonNull Guideline btnLine, @NonNull Button btnTirarFoto, @NonNull RecyclerView listaFotos,
      @NonNull TextView textInfoFotos, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnFinalizar = btnFinalizar;
    this.btnLine = btnLine;
    this.btnTirarFoto = btnTirarFoto;
    this.listaFotos = listaFotos;
    this.textInfoFotos = textInfoFotos;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it shape the root's layout params without
    // attaching it. addView then attaches only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_fotos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFotosBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Assigning id before each lookup makes the later error precise: if listaFotos is the first
    // absent view, id is R.id.listaFotos when the block is left.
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

      id = R.id.textInfoFotos;
      TextView textInfoFotos = ViewBindings.findChildViewById(rootView, id);
      if (textInfoFotos == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Runs only after the toolbar's root view is found, so anything thrown here comes before the
      // binding object exists.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      return new ActivityFotosBinding((ConstraintLayout) rootView, btnFinalizar, btnLine,
          btnTirarFoto, listaFotos, textInfoFotos, binding_toolbarInclude);
    }
    // Turns the id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
