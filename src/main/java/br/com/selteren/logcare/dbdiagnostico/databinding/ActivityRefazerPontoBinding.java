/*
 * Holds typed references to the views of the activity_refazer_ponto layout: one ListView and the
 * included toolbar wrapped in IncludeToolbarBinding, under a RelativeLayout root. The inflate
 * methods create the tree and pass it to bind. bind looks up both ids and throws for the first one
 * missing. When both are found, bind returns an object whose fields never change.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

/**
 * Constructed only through bind, so both fields and the root are non-null.
 */
public final class ActivityRefazerPontoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listaPontos;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityRefazerPontoBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listaPontos, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.listaPontos = listaPontos;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefazerPontoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefazerPontoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root; when attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.activity_refazer_ponto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefazerPontoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported after the block.
    int id;
    // If both ids are missing, only listaPontos is reported, since it is looked up first.
    missingId: {
      id = R.id.listaPontos;
      ListView listaPontos = ViewBindings.findChildViewById(rootView, id);
      if (listaPontos == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // rootView must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityRefazerPontoBinding((RelativeLayout) rootView, listaPontos,
          binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
