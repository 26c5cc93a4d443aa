/*
 * View binding for the app update screen. inflate builds the layout and passes it to bind, which
 * checks that the download box, update button, two texts and toolbar include are all present. bind
 * then returns a binding that holds them in final fields. A missing child ends binding with a
 * NullPointerException that names the child's resource. getRoot returns the ConstraintLayout root.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityAtualizarAppBinding implements ViewBinding{

  private final ConstraintLayout rootView;
  public final ConstraintLayout boxLoadDownload;
  public final Button btnAtualizar;
  public final TextView textTitulo;
  public final TextView textView;
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityAtualizarAppBinding(ConstraintLayout rootView, ConstraintLayout boxLoadDownload, Button btnAtualizar, TextView textTitulo, TextView textView, IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.boxLoadDownload = boxLoadDownload;
    this.btnAtualizar = btnAtualizar;
    this.textTitulo = textTitulo;
    this.textView = textView;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  public static ActivityAtualizarAppBinding inflate(LayoutInflater inflater) {
    // The root is left detached and keeps no parent layout params; the caller decides where it
    // goes.
    return inflate(inflater, null, false);
  }

  public static ActivityAtualizarAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent false here stops the inflater from adding the view itself, which would
    // otherwise repeat the addView below.
    View root = inflater.inflate(R.layout.activity_atualizar_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAtualizarAppBinding bind(View rootView) {
    int id;
    // Every null check leaves this block with id set to the child that failed, so the code after
    // the block reports that ID instead of the last one tried.
    missingId: {
      id = R.id.boxLoadDownload;
      // boxLoadDownload is required even while it is hidden, because the lookup only needs the
      // view to exist in the tree.
      ConstraintLayout boxLoadDownload = ViewBindings.findChildViewById(rootView, id);
      if (boxLoadDownload == null) {
        break missingId;
      }

      id = R.id.btnAtualizar;
      Button btnAtualizar = ViewBindings.findChildViewById(rootView, id);
      if (btnAtualizar == null) {
        break missingId;
      }

      id = R.id.textTitulo;
      TextView textTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textTitulo == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      // The include is looked up as a plain View because only its own binding knows the types of
      // its children.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast relies on the layout's root being a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ActivityAtualizarAppBinding((ConstraintLayout) rootView, boxLoadDownload, btnAtualizar, textTitulo, textView, binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name, such as the package:id/textTitulo form, to the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
