/*
 * Holds final, non-null references to the activity_inicio_rota_dedicada layout: a button, two
 * EditTexts, a ScrollView, five TextViews and the toolbar include. inflate builds the layout and
 * always routes through bind. bind resolves each id in declaration order, binds toolbar_include
 * through IncludeToolbarBinding, and only then calls the private constructor. A missing id makes
 * bind throw, so no instance has an unset field.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityInicioRotaDedicadaBinding implements ViewBinding {
  /**
   * This is the layout root returned by getRoot; bind fills it by casting the passed view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEnviar;

  @NonNull
  public final EditText editOdometro;

  @NonNull
  public final EditText editPlaca;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textGps;

  @NonNull
  public final TextView textNomeMotorista;

  /**
   * textView7, textView8 and textView9 are required like every other id, so removing any of them
   * from the layout makes bind fail at runtime.
   */
  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * The constructor is private; its arguments arrive from bind already checked for null.
   */
  private ActivityInicioRotaDedicadaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEnviar, @NonNull EditText editOdometro, @NonNull EditText editPlaca,
      @NonNull ScrollView scroll, @NonNull TextView textGps, @NonNull TextView textNomeMotorista,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnEnviar = btnEnviar;
    this.editOdometro = editOdometro;
    this.editPlaca = editPlaca;
    this.scroll = scroll;
    this.textGps = textGps;
    this.textNomeMotorista = textNomeMotorista;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInicioRotaDedicadaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInicioRotaDedicadaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, which keeps the returned view the layout root; parent only
    // supplies layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_inicio_rota_dedicada, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInicioRotaDedicadaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, with btnEnviar present but editOdometro missing, id is R.id.editOdometro when
    // the block is left, and the message names that entry.
    missingId: {
      id = R.id.btnEnviar;
      // A view of a different class under this id fails here with ClassCastException, because the
      // generic result is assigned straight to a Button.
      Button btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.editOdometro;
      EditText editOdometro = ViewBindings.findChildViewById(rootView, id);
      if (editOdometro == null) {
        break missingId;
      }

      id = R.id.editPlaca;
      EditText editPlaca = ViewBindings.findChildViewById(rootView, id);
      if (editPlaca == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.textGps;
      TextView textGps = ViewBindings.findChildViewById(rootView, id);
      if (textGps == null) {
        break missingId;
      }

      id = R.id.textNomeMotorista;
      TextView textNomeMotorista = ViewBindings.findChildViewById(rootView, id);
      if (textNomeMotorista == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The nested bind for the toolbar subtree runs only after the include's own root was found
      // under rootView.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      return new ActivityInicioRotaDedicadaBinding((ConstraintLayout) rootView, btnEnviar,
          editOdometro, editPlaca, scroll, textGps, textNomeMotorista, textView7, textView8,
          textView9, binding_toolbarInclude);
    }
    // This is only reached via break, with id holding the id of the failed lookup, which
    // getResourceName renders as a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
