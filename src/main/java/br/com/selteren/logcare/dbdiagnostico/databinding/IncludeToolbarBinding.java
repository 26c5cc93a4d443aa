/*
 * Binds the include_toolbar layout, whose root is an AppBarLayout holding an appcompat Toolbar and
 * two TextViews. The inflate overloads create the tree and pass its root to bind. bind looks up
 * the three children in order and returns a binding only when all are found, otherwise throwing
 * with the first missing ID. getRoot returns AppBarLayout here rather than FrameLayout, matching
 * the cast in bind.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

import com.google.android.material.appbar.AppBarLayout;

public final class IncludeToolbarBinding implements ViewBinding {
  /**
   * bind casts the supplied view to AppBarLayout, so the layout's root must be that class or a
   * subclass.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final TextView textToolbarInfoInternet;

  @NonNull
  public final TextView textToolbarSubTitulo;

  /**
   * Typed as androidx.appcompat.widget.Toolbar, so the view with this ID must be that class. A
   * platform Toolbar would throw ClassCastException at the assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private IncludeToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull TextView textToolbarInfoInternet, @NonNull TextView textToolbarSubTitulo,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.textToolbarInfoInternet = textToolbarInfoInternet;
    this.textToolbarSubTitulo = textToolbarSubTitulo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the AppBarLayout root itself, which bind needs to cast.
    View root = inflater.inflate(R.layout.include_toolbar, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // If textToolbarSubTitulo is missing, id stays at its ID and the toolbar lookup never runs,
    // even if the toolbar is also absent.
    missingId: {
      id = R.id.textToolbarInfoInternet;
      TextView textToolbarInfoInternet = ViewBindings.findChildViewById(rootView, id);
      if (textToolbarInfoInternet == null) {
        break missingId;
      }

      id = R.id.textToolbarSubTitulo;
      TextView textToolbarSubTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textToolbarSubTitulo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new IncludeToolbarBinding((AppBarLayout) rootView, textToolbarInfoInternet,
          textToolbarSubTitulo, toolbar);
    }
    // Gives the package:type/name of the failing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
