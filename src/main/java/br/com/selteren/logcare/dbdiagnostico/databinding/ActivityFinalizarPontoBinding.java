/*
 * Wraps the layout activity_finalizar_ponto, whose root is a LinearLayout, holding a typed final
 * reference to each id-bearing child view and a nested toolbar binding. Callers either inflate,
 * which creates the layout and may attach it to a parent, or call bind on a view already created;
 * inflate always ends in bind. bind resolves the views one by one in a fixed order and passes them
 * to the private constructor, so an instance only exists with every view found. A missing view
 * ends bind with a NullPointerException naming the first id it could not find.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityFinalizarPontoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout boxAssinatura;

  @NonNull
  public final ConstraintLayout boxAwb;

  @NonNull
  public final ConstraintLayout boxFolhaRotina;

  @NonNull
  public final ConstraintLayout boxOcorrencia;

  @NonNull
  public final Button btnAssinar;

  /**
   * Typed as ImageButton unlike the other buttons; changing the widget in the layout to Button
   * would make the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final ImageButton btnAwb;

  @NonNull
  public final Button btnConcluir;

  @NonNull
  public final Button btnExcluirAssinatura;

  @NonNull
  public final Button btnExcluirFotoFolhaRotina;

  @NonNull
  public final Button btnFotoFolhaRotina;

  @NonNull
  public final Button btnOcorrencia;

  @NonNull
  public final EditText editAwb;

  @NonNull
  public final EditText editNome;

  @NonNull
  public final EditText editRg;

  @NonNull
  public final Guideline guideAssinatura;

  /**
   * Named as the id stands in the layout; the field name must track that id, spelling included.
   */
  @NonNull
  public final Guideline guideFolhaRotinha;

  @NonNull
  public final ImageView imgAssinatura;

  @NonNull
  public final ImageView imgFolhaRotina;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textAssinaturaInfo;

  @NonNull
  public final TextView textAwb;

  @NonNull
  public final TextView textFotoRotinaInfo;

  @NonNull
  public final TextView textNome;

  @NonNull
  public final TextView textOcorrencia;

  @NonNull
  public final TextView textRg;

  /**
   * Holds the nested binding for the included toolbar, whose own views are reached through its
   * fields rather than through this class.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityFinalizarPontoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout boxAssinatura, @NonNull ConstraintLayout boxAwb,
      @NonNull ConstraintLayout boxFolhaRotina, @NonNull ConstraintLayout boxOcorrencia,
      @NonNull Button btnAssinar, @NonNull ImageButton btnAwb, @NonNull Button btnConcluir,
      @NonNull Button btnExcluirAssinatura, @NonNull Button btnExcluirFotoFolhaRotina,
      @NonNull Button btnFotoFolhaRotina, @NonNull Button btnOcorrencia, @NonNull EditText editAwb,
      @NonNull EditText editNome, @NonNull EditText editRg, @NonNull Guideline guideAssinatura,
      @NonNull Guideline guideFolhaRotinha, @NonNull ImageView imgAssinatura,
      @NonNull ImageView imgFolhaRotina, @NonNull ScrollView scroll,
      @NonNull TextView textAssinaturaInfo, @NonNull TextView textAwb,
      @NonNull TextView textFotoRotinaInfo, @NonNull TextView textNome,
      @NonNull TextView textOcorrencia, @NonNull TextView textRg,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.boxAssinatura = boxAssinatura;
    this.boxAwb = boxAwb;
    this.boxFolhaRotina = boxFolhaRotina;
    this.boxOcorrencia = boxOcorrencia;
    this.btnAssinar = btnAssinar;
    this.btnAwb = btnAwb;
    this.btnConcluir = btnConcluir;
    this.btnExcluirAssinatura = btnExcluirAssinatura;
    this.btnExcluirFotoFolhaRotina = btnExcluirFotoFolhaRotina;
    this.btnFotoFolhaRotina = btnFotoFolhaRotina;
    this.btnOcorrencia = btnOcorrencia;
    this.editAwb = editAwb;
    this.editNome = editNome;
    this.editRg = editRg;
    this.guideAssinatura = guideAssinatura;
    this.guideFolhaRotinha = guideFolhaRotinha;
    this.imgAssinatura = imgAssinatura;
    this.imgFolhaRotina = imgFolhaRotina;
    this.scroll = scroll;
    this.textAssinaturaInfo = textAssinaturaInfo;
    this.textAwb = textAwb;
    this.textFotoRotinaInfo = textFotoRotinaInfo;
    this.textNome = textNome;
    this.textOcorrencia = textOcorrencia;
    this.textRg = textRg;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root; pass it to setContentView, or use it to remove the view when
    // it was attached to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityFinalizarPontoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinalizarPontoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout root even when
    // attaching; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_finalizar_ponto, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Same checks as a direct bind call, so inflating a layout that lacks a required view throws
    // rather than returning a partial binding.
    return bind(root);
  }

  @NonNull
  public static ActivityFinalizarPontoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw, with id naming the view that was not found.
    missingId: {
      id = R.id.boxAssinatura;
      ConstraintLayout boxAssinatura = ViewBindings.findChildViewById(rootView, id);
      if (boxAssinatura == null) {
        break missingId;
      }

      id = R.id.boxAwb;
      ConstraintLayout boxAwb = ViewBindings.findChildViewById(rootView, id);
      if (boxAwb == null) {
        break missingId;
      }

      id = R.id.boxFolhaRotina;
      ConstraintLayout boxFolhaRotina = ViewBindings.findChildViewById(rootView, id);
      if (boxFolhaRotina == null) {
        break missingId;
      }

      id = R.id.boxOcorrencia;
      ConstraintLayout boxOcorrencia = ViewBindings.findChildViewById(rootView, id);
      if (boxOcorrencia == null) {
        break missingId;
      }

      id = R.id.btnAssinar;
      Button btnAssinar = ViewBindings.findChildViewById(rootView, id);
      if (btnAssinar == null) {
        break missingId;
      }

      // If a view with this id exists but is not an ImageButton, the assignment throws
      // ClassCastException instead of the missing-view exception.
      id = R.id.btnAwb;
      ImageButton btnAwb = ViewBindings.findChildViewById(rootView, id);
      if (btnAwb == null) {
        break missingId;
      }

      id = R.id.btnConcluir;
      Button btnConcluir = ViewBindings.findChildViewById(rootView, id);
      if (btnConcluir == null) {
        break missingId;
      }

      id = R.id.btnExcluirAssinatura;
      Button btnExcluirAssinatura = ViewBindings.findChildViewById(rootView, id);
      if (btnExcluirAssinatura == null) {
        break missingId;
      }

      id = R.id.btnExcluirFotoFolhaRotina;
      Button btnExcluirFotoFolhaRotina = ViewBindings.findChildViewById(rootView, id);
      if (btnExcluirFotoFolhaRotina == null) {
        break missingId;
      }

      id = R.id.btnFotoFolhaRotina;
      Button btnFotoFolhaRotina = ViewBindings.findChildViewById(rootView, id);
      if (btnFotoFolhaRotina == null) {
        break missingId;
      }

      id = R.id.btnOcorrencia;
      Button btnOcorrencia = ViewBindings.findChildViewById(rootView, id);
      if (btnOcorrencia == null) {
        break missingId;
      }

      id = R.id.editAwb;
      EditText editAwb = ViewBindings.findChildViewById(rootView, id);
      if (editAwb == null) {
        break missingId;
      }

      id = R.id.editNome;
      EditText editNome = ViewBindings.findChildViewById(rootView, id);
      if (editNome == null) {
        break missingId;
      }

      id = R.id.editRg;
      EditText editRg = ViewBindings.findChildViewById(rootView, id);
      if (editRg == null) {
        break missingId;
      }

      // Guidelines do not draw anything but are still required; a layout without this id fails
      // bind.
      id = R.id.guideAssinatura;
      Guideline guideAssinatura = ViewBindings.findChildViewById(rootView, id);
      if (guideAssinatura == null) {
        break missingId;
      }

      id = R.id.guideFolhaRotinha;
      Guideline guideFolhaRotinha = ViewBindings.findChildViewById(rootView, id);
      if (guideFolhaRotinha == null) {
        break missingId;
      }

      id = R.id.imgAssinatura;
      ImageView imgAssinatura = ViewBindings.findChildViewById(rootView, id);
      if (imgAssinatura == null) {
        break missingId;
      }

      id = R.id.imgFolhaRotina;
      ImageView imgFolhaRotina = ViewBindings.findChildViewById(rootView, id);
      if (imgFolhaRotina == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.textAssinaturaInfo;
      TextView textAssinaturaInfo = ViewBindings.findChildViewById(rootView, id);
      if (textAssinaturaInfo == null) {
        break missingId;
      }

      id = R.id.textAwb;
      TextView textAwb = ViewBindings.findChildViewById(rootView, id);
      if (textAwb == null) {
        break missingId;
      }

      id = R.id.textFotoRotinaInfo;
      TextView textFotoRotinaInfo = ViewBindings.findChildViewById(rootView, id);
      if (textFotoRotinaInfo == null) {
        break missingId;
      }

      id = R.id.textNome;
      TextView textNome = ViewBindings.findChildViewById(rootView, id);
      if (textNome == null) {
        break missingId;
      }

      id = R.id.textOcorrencia;
      TextView textOcorrencia = ViewBindings.findChildViewById(rootView, id);
      if (textOcorrencia == null) {
        break missingId;
      }

      id = R.id.textRg;
      TextView textRg = ViewBindings.findChildViewById(rootView, id);
      if (textRg == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      // Looked up as a plain View since only the include's root has this id; its children are
      // resolved by the nested bind.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The nested bind may throw its own missing-view exception, so a broken toolbar layout fails
      // this binding too.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The root is cast without a prior type check; changing the layout root away from
      // LinearLayout surfaces as a ClassCastException here.
      return new ActivityFinalizarPontoBinding((LinearLayout) rootView, boxAssinatura, boxAwb,
          boxFolhaRotina, boxOcorrencia, btnAssinar, btnAwb, btnConcluir, btnExcluirAssinatura,
          btnExcluirFotoFolhaRotina, btnFotoFolhaRotina, btnOcorrencia, editAwb, editNome, editRg,
          guideAssinatura, guideFolhaRotinha, imgAssinatura, imgFolhaRotina, scroll,
          textAssinaturaInfo, textAwb, textFotoRotinaInfo, textNome, textOcorrencia, textRg,
          binding_toolbarInclude);
    }
    // getResourceName gives the package-qualified name of the failed id; for example, if boxAwb is
    // absent, boxAssinatura has already passed, id holds R.id.boxAwb, and the message ends in
    // id/boxAwb.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named; fixing it may reveal another missing
    // id on the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
