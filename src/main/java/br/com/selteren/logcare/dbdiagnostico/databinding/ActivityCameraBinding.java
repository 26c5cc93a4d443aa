/*
 * Collects typed references to the twelve id-bearing views of the camera screen layout, so callers
 * use fields instead of repeated lookups. An instance comes either from inflate, which builds the
 * tree from R.layout.activity_camera and hands its root to bind, or from calling bind on a tree
 * that already exists. bind searches beneath the root for each required id and constructs the
 * object only when all twelve are found; otherwise it throws, naming the first id it could not
 * find. Every field is final and set once in the private constructor, so a returned binding never
 * changes.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnAceitar;

  @NonNull
  public final FloatingActionButton btnExcluir;

  @NonNull
  public final ImageView btnReiniciar;

  @NonNull
  public final ImageButton buttonCapture;

  @NonNull
  public final RelativeLayout buttonFlash;

  @NonNull
  public final ImageView icCapture;

  @NonNull
  public final ImageView icFlash;

  @NonNull
  public final ImageView ivBitmap;

  @NonNull
  public final ConstraintLayout layoutAceitarRejeitarButtons;

  @NonNull
  public final ConstraintLayout layoutTirarFoto;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null
   * before calling this.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnAceitar, @NonNull FloatingActionButton btnExcluir,
      @NonNull ImageView btnReiniciar, @NonNull ImageButton buttonCapture,
      @NonNull RelativeLayout buttonFlash, @NonNull ImageView icCapture,
      @NonNull ImageView icFlash, @NonNull ImageView ivBitmap,
      @NonNull ConstraintLayout layoutAceitarRejeitarButtons,
      @NonNull ConstraintLayout layoutTirarFoto, @NonNull TextureView textureView,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAceitar = btnAceitar;
    this.btnExcluir = btnExcluir;
    this.btnReiniciar = btnReiniciar;
    this.buttonCapture = buttonCapture;
    this.buttonFlash = buttonFlash;
    this.icCapture = icCapture;
    this.icFlash = icFlash;
    this.ivBitmap = ivBitmap;
    this.layoutAceitarRejeitarButtons = layoutAceitarRejeitarButtons;
    this.layoutTirarFoto = layoutTirarFoto;
    this.textureView = textureView;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the returned root is detached, and the caller must add getRoot() to a container
   * or activity itself.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is then
   * called on it directly.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root from it;
    // attaching is left to the step below because inflating with attach set would return the
    // parent rather than the inflated view that bind needs.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes after the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Views are found with ViewBindings.findChildViewById beneath rootView, in the same order as the
   * fields, and the lookup stops at the first absent one.
   */
  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_aceitar;
      // Example: if this lookup succeeds but the next one fails, id still holds R.id.btn_excluir
      // when the block is left, so the message names btn_excluir and the later ids are never
      // searched.
      FloatingActionButton btnAceitar = ViewBindings.findChildViewById(rootView, id);
      if (btnAceitar == null) {
        break missingId;
      }

      id = R.id.btn_excluir;
      FloatingActionButton btnExcluir = ViewBindings.findChildViewById(rootView, id);
      if (btnExcluir == null) {
        break missingId;
      }

      id = R.id.btn_reiniciar;
      ImageView btnReiniciar = ViewBindings.findChildViewById(rootView, id);
      if (btnReiniciar == null) {
        break missingId;
      }

      id = R.id.button_capture;
      ImageButton buttonCapture = ViewBindings.findChildViewById(rootView, id);
      if (buttonCapture == null) {
        break missingId;
      }

      id = R.id.button_flash;
      RelativeLayout buttonFlash = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlash == null) {
        break missingId;
      }

      id = R.id.ic_capture;
      ImageView icCapture = ViewBindings.findChildViewById(rootView, id);
      if (icCapture == null) {
        break missingId;
      }

      id = R.id.ic_flash;
      ImageView icFlash = ViewBindings.findChildViewById(rootView, id);
      if (icFlash == null) {
        break missingId;
      }

      id = R.id.ivBitmap;
      ImageView ivBitmap = ViewBindings.findChildViewById(rootView, id);
      if (ivBitmap == null) {
        break missingId;
      }

      id = R.id.layout_aceitar_rejeitar_buttons;
      ConstraintLayout layoutAceitarRejeitarButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutAceitarRejeitarButtons == null) {
        break missingId;
      }

      id = R.id.layout_tirar_foto;
      ConstraintLayout layoutTirarFoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutTirarFoto == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view; the cast requires the layout root to
      // be a ConstraintLayout, and any other root type fails here with ClassCastException rather
      // than with the missing-view error.
      return new ActivityCameraBinding((ConstraintLayout) rootView, btnAceitar, btnExcluir,
          btnReiniciar, buttonCapture, buttonFlash, icCapture, icFlash, ivBitmap,
          layoutAceitarRejeitarButtons, layoutTirarFoto, textureView, txtTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, ending for
    // example in id/btn_excluir, so the message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown because a @NonNull field could not be filled, so the failure surfaces at bind or
    // inflate time rather than later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
