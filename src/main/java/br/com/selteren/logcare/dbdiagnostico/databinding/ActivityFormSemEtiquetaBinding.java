/*
 * Maps the views of the activity_form_sem_etiqueta layout onto typed fields. The layout includes
 * three list views with their titles, two guidelines, a photo view, a finishing button and nested
 * bindings for the loading and toolbar includes. The inflate methods build the tree and pass its
 * root to bind. bind resolves the children one by one, wraps each include in its own binding, and
 * calls the private constructor only after every lookup succeeds. A missing view stops binding
 * with a NullPointerException naming its resource id.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

/**
 * Instances exist only through bind, and all fields are final, so each binding stays tied to the
 * tree it was created from.
 */
public final class ActivityFormSemEtiquetaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxDados;

  @NonNull
  public final ConstraintLayout boxDadosFinalizacao;

  @NonNull
  public final ConstraintLayout boxTitulo;

  @NonNull
  public final Button btnFinalizarColetaMaterial;

  @NonNull
  public final ImageView imgFoto;

  /**
   * The three lists are only located by bind; no adapter is attached to any of them here.
   */
  @NonNull
  public final ListView listaMaterial;

  @NonNull
  public final ListView listaTemperatura;

  @NonNull
  public final ListView listaTipoMaterial;

  /**
   * Binding of the included loading layout, built in bind from the include's root view.
   */
  @NonNull
  public final IncludeLoadingBinding progressBar;

  /**
   * Guidelines are required like any other view; this field is bound from resource id regua_1_3,
   * and regua23 from regua_2_3.
   */
  @NonNull
  public final Guideline regua13;

  @NonNull
  public final Guideline regua23;

  @NonNull
  public final TextView textTotBags;

  @NonNull
  public final TextView tituloMaterial;

  @NonNull
  public final TextView tituloTemperatura;

  @NonNull
  public final TextView tituloTipoMaterial;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Stores the views that bind already resolved and null-checked, in field order, without further
   * checks.
   */
  private ActivityFormSemEtiquetaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxDados, @NonNull ConstraintLayout boxDadosFinalizacao,
      @NonNull ConstraintLayout boxTitulo, @NonNull Button btnFinalizarColetaMaterial,
      @NonNull ImageView imgFoto, @NonNull ListView listaMaterial,
      @NonNull ListView listaTemperatura, @NonNull ListView listaTipoMaterial,
      @NonNull IncludeLoadingBinding progressBar, @NonNull Guideline regua13,
      @NonNull Guideline regua23, @NonNull TextView textTotBags, @NonNull TextView tituloMaterial,
      @NonNull TextView tituloTemperatura, @NonNull TextView tituloTipoMaterial,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.boxDados = boxDados;
    this.boxDadosFinalizacao = boxDadosFinalizacao;
    this.boxTitulo = boxTitulo;
    this.btnFinalizarColetaMaterial = btnFinalizarColetaMaterial;
    this.imgFoto = imgFoto;
    this.listaMaterial = listaMaterial;
    this.listaTemperatura = listaTemperatura;
    this.listaTipoMaterial = listaTipoMaterial;
    this.progressBar = progressBar;
    this.regua13 = regua13;
    this.regua23 = regua23;
    this.textTotBags = textTotBags;
    this.tituloMaterial = tituloMaterial;
    this.tituloTemperatura = tituloTemperatura;
    this.tituloTipoMaterial = tituloTipoMaterial;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormSemEtiquetaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so root layout attributes that need a container are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormSemEtiquetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater would otherwise return the parent
    // instead of the inflated root that bind expects; parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_form_sem_etiqueta, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormSemEtiquetaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any null lookup breaks out of this labeled block, so the return inside is reached only when
    // every view exists. The code after the block runs only on failure. The alphabetical field
    // order of lookups decides which id is reported if several are missing.
    missingId: {
      id = R.id.boxDados;
      ConstraintLayout boxDados = ViewBindings.findChildViewById(rootView, id);
      if (boxDados == null) {
        break missingId;
      }

      id = R.id.boxDadosFinalizacao;
      ConstraintLayout boxDadosFinalizacao = ViewBindings.findChildViewById(rootView, id);
      if (boxDadosFinalizacao == null) {
        break missingId;
      }

      id = R.id.boxTitulo;
      ConstraintLayout boxTitulo = ViewBindings.findChildViewById(rootView, id);
      if (boxTitulo == null) {
        break missingId;
      }

      id = R.id.btnFinalizarColetaMaterial;
      Button btnFinalizarColetaMaterial = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizarColetaMaterial == null) {
        break missingId;
      }

      id = R.id.imgFoto;
      ImageView imgFoto = ViewBindings.findChildViewById(rootView, id);
      if (imgFoto == null) {
        break missingId;
      }

      id = R.id.listaMaterial;
      ListView listaMaterial = ViewBindings.findChildViewById(rootView, id);
      if (listaMaterial == null) {
        break missingId;
      }

      id = R.id.listaTemperatura;
      ListView listaTemperatura = ViewBindings.findChildViewById(rootView, id);
      if (listaTemperatura == null) {
        break missingId;
      }

      id = R.id.listaTipoMaterial;
      ListView listaTipoMaterial = ViewBindings.findChildViewById(rootView, id);
      if (listaTipoMaterial == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      IncludeLoadingBinding binding_progressBar = IncludeLoadingBinding.bind(progressBar);

      // The underscored resource id differs from the field name, so a missing guideline is
      // reported as a package:id/regua_1_3 style name, not as regua13.
      id = R.id.regua_1_3;
      Guideline regua13 = ViewBindings.findChildViewById(rootView, id);
      if (regua13 == null) {
        break missingId;
      }

      id = R.id.regua_2_3;
      Guideline regua23 = ViewBindings.findChildViewById(rootView, id);
      if (regua23 == null) {
        break missingId;
      }

      id = R.id.textTotBags;
      TextView textTotBags = ViewBindings.findChildViewById(rootView, id);
      if (textTotBags == null) {
        break missingId;
      }

      id = R.id.tituloMaterial;
      TextView tituloMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tituloMaterial == null) {
        break missingId;
      }

      id = R.id.tituloTemperatura;
      TextView tituloTemperatura = ViewBindings.findChildViewById(rootView, id);
      if (tituloTemperatura == null) {
        break missingId;
      }

      id = R.id.tituloTipoMaterial;
      TextView tituloTipoMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tituloTipoMaterial == null) {
        break missingId;
      }

      // This lookup uses the R.id constant of the toolbar include. A missing view is still
      // reported under whatever resource name that id resolves to.
      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast requires rootView to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ActivityFormSemEtiquetaBinding((ConstraintLayout) rootView, boxDados,
          boxDadosFinalizacao, boxTitulo, btnFinalizarColetaMaterial, imgFoto, listaMaterial,
          listaTemperatura, listaTipoMaterial, binding_progressBar, regua13, regua23, textTotBags,
          tituloMaterial, tituloTemperatura, tituloTipoMaterial, binding_toolbarInclude);
    }
    // Example: without listaTemperatura, id still holds R.id.listaTemperatura and the message
    // names it. The later lookups, from listaTipoMaterial on, never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
