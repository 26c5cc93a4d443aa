/*
 * Binds the eight text views of the include_info_celular layout to public final fields behind a
 * FrameLayout root. inflate creates the tree and always ends in bind. bind resolves each child by
 * ID in a fixed order and constructs the object only after all eight are found. A layout that
 * lacks any of them makes bind throw NullPointerException naming the first absent ID, so callers
 * never see an instance with a null field.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class IncludeInfoCelularBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to FrameLayout, so the layout's root
   * element must be a FrameLayout or ViewGroup subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textData;

  @NonNull
  public final TextView textNumCel;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textTitData;

  @NonNull
  public final TextView textTitNumCel;

  @NonNull
  public final TextView textTitStatus;

  @NonNull
  public final TextView textTitVersao;

  @NonNull
  public final TextView textVersao;

  /**
   * Arguments are positional and all TextView, so swapping two of them still compiles but fills
   * the wrong fields. Keep this order in step with the call in bind.
   */
  private IncludeInfoCelularBinding(@NonNull FrameLayout rootView, @NonNull TextView textData,
      @NonNull TextView textNumCel, @NonNull TextView textStatus, @NonNull TextView textTitData,
      @NonNull TextView textTitNumCel, @NonNull TextView textTitStatus,
      @NonNull TextView textTitVersao, @NonNull TextView textVersao) {
    this.rootView = rootView;
    this.textData = textData;
    this.textNumCel = textNumCel;
    this.textStatus = textStatus;
    this.textTitData = textTitData;
    this.textTitNumCel = textTitNumCel;
    this.textTitStatus = textTitStatus;
    this.textTitVersao = textTitVersao;
    this.textVersao = textVersao;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeInfoCelularBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attachment. The root then
    // has no container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeInfoCelularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false so that it returns the layout's own root, which bind
    // needs. Attaching, when asked, is done separately below.
    View root = inflater.inflate(R.layout.include_info_celular, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeInfoCelularBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // The lookup order decides which ID is reported. If textStatus and textVersao are both
    // missing, textStatus is named, because it is checked third and the block exits there before
    // textVersao is tried.
    missingId: {
      id = R.id.textData;
      TextView textData = ViewBindings.findChildViewById(rootView, id);
      if (textData == null) {
        break missingId;
      }

      id = R.id.textNumCel;
      TextView textNumCel = ViewBindings.findChildViewById(rootView, id);
      if (textNumCel == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textTitData;
      TextView textTitData = ViewBindings.findChildViewById(rootView, id);
      if (textTitData == null) {
        break missingId;
      }

      id = R.id.textTitNumCel;
      TextView textTitNumCel = ViewBindings.findChildViewById(rootView, id);
      if (textTitNumCel == null) {
        break missingId;
      }

      id = R.id.textTitStatus;
      TextView textTitStatus = ViewBindings.findChildViewById(rootView, id);
      if (textTitStatus == null) {
        break missingId;
      }

      id = R.id.textTitVersao;
      TextView textTitVersao = ViewBindings.findChildViewById(rootView, id);
      if (textTitVersao == null) {
        break missingId;
      }

      id = R.id.textVersao;
      TextView textVersao = ViewBindings.findChildViewById(rootView, id);
      if (textVersao == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null.
      return new IncludeInfoCelularBinding((FrameLayout) rootView, textData, textNumCel, textStatus,
          textTitData, textTitNumCel, textTitStatus, textTitVersao, textVersao);
    }
    // id still holds the ID whose lookup failed, because every break happens right after that
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
