/*
 * Holds typed references to the views of the activity_lista_pontos layout. The layout's root is a
 * RelativeLayout holding one ListView, one ConstraintLayout, twelve TextViews and two included
 * layouts, each wrapped in its own binding type. Callers either inflate the layout through one of
 * the two inflate methods or pass an already inflated root to bind. Both paths end in bind, which
 * resolves every view by id and hands them to the private constructor. All views are resolved
 * once, up front, so a layout missing any of them fails at bind time rather than on first use.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

/**
 * Instances come only from bind, so every field is non-null and points into the same view tree as
 * rootView.
 */
public final class ActivityListaPontosBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and exposed through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding built over the included layout's root rather than a raw view, so the
   * included layout's child views are reached through it.
   */
  @NonNull
  public final IncludeQtdePendenteBinding fotosPendentes;

  @NonNull
  public final ConstraintLayout layoutResumo;

  @NonNull
  public final ListView listaPontos;

  @NonNull
  public final TextView textCelular;

  @NonNull
  public final TextView textDataMovExc;

  @NonNull
  public final TextView textOcorrencias;

  @NonNull
  public final TextView textQtdeOcorrencias;

  @NonNull
  public final TextView textQtdeRealizados;

  @NonNull
  public final TextView textQtdeTotal;

  @NonNull
  public final TextView textRealizados;

  @NonNull
  public final TextView textRota;

  @NonNull
  public final TextView textTipoOperacao;

  @NonNull
  public final TextView textTitCelular;

  @NonNull
  public final TextView textTitRota;

  @NonNull
  public final TextView textTotal;

  /**
   * Follows the same pattern as fotosPendentes: IncludeToolbarBinding.bind wraps the view found
   * under R.id.toolbarInclude before it is stored.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Private so that the only way in is bind, which has already checked each argument for null.
   */
  private ActivityListaPontosBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeQtdePendenteBinding fotosPendentes,
      @NonNull ConstraintLayout layoutResumo, @NonNull ListView listaPontos,
      @NonNull TextView textCelular, @NonNull TextView textDataMovExc,
      @NonNull TextView textOcorrencias, @NonNull TextView textQtdeOcorrencias,
      @NonNull TextView textQtdeRealizados, @NonNull TextView textQtdeTotal,
      @NonNull TextView textRealizados, @NonNull TextView textRota,
      @NonNull TextView textTipoOperacao, @NonNull TextView textTitCelular,
      @NonNull TextView textTitRota, @NonNull TextView textTotal,
      @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.fotosPendentes = fotosPendentes;
    this.layoutResumo = layoutResumo;
    this.listaPontos = listaPontos;
    this.textCelular = textCelular;
    this.textDataMovExc = textDataMovExc;
    this.textOcorrencias = textOcorrencias;
    this.textQtdeOcorrencias = textQtdeOcorrencias;
    this.textQtdeRealizados = textQtdeRealizados;
    this.textQtdeTotal = textQtdeTotal;
    this.textRealizados = textRealizados;
    this.textRota = textRota;
    this.textTipoOperacao = textTipoOperacao;
    this.textTitCelular = textTitCelular;
    this.textTitRota = textTitRota;
    this.textTotal = textTotal;
    this.toolbarInclude = toolbarInclude;
  }

  /**
   * Returns the RelativeLayout handed to the constructor, the view an activity would pass to
   * setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching, so the root gets no layout params from
   * a parent.
   */
  @NonNull
  public static ActivityListaPontosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityListaPontosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while attachToRoot false
    // keeps the return value the inflated root instead of parent; attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_lista_pontos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the new root whether or not it was attached.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the expected ids, but the cast at the end also requires
   * rootView itself to be a RelativeLayout, or a ClassCastException is thrown.
   */
  @NonNull
  public static ActivityListaPontosBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported after the block.
    int id;
    // Each lookup sets id before searching, so after a break the variable still names the view
    // that was not found. Lookups run in a fixed order and stop at the first miss, so if both
    // textCelular and textRota are absent only textCelular is reported.
    missingId: {
      id = R.id.fotosPendentes;
      View fotosPendentes = ViewBindings.findChildViewById(rootView, id);
      if (fotosPendentes == null) {
        break missingId;
      }
      // The included layout is bound right after it is found and before the later lookups, and any
      // exception from that nested bind propagates unchanged.
      IncludeQtdePendenteBinding binding_fotosPendentes = IncludeQtdePendenteBinding.bind(fotosPendentes);

      id = R.id.layoutResumo;
      ConstraintLayout layoutResumo = ViewBindings.findChildViewById(rootView, id);
      if (layoutResumo == null) {
        break missingId;
      }

      id = R.id.listaPontos;
      ListView listaPontos = ViewBindings.findChildViewById(rootView, id);
      if (listaPontos == null) {
        break missingId;
      }

      id = R.id.textCelular;
      TextView textCelular = ViewBindings.findChildViewById(rootView, id);
      if (textCelular == null) {
        break missingId;
      }

      id = R.id.textDataMovExc;
      TextView textDataMovExc = ViewBindings.findChildViewById(rootView, id);
      if (textDataMovExc == null) {
        break missingId;
      }

      id = R.id.textOcorrencias;
      TextView textOcorrencias = ViewBindings.findChildViewById(rootView, id);
      if (textOcorrencias == null) {
        break missingId;
      }

      id = R.id.textQtdeOcorrencias;
      TextView textQtdeOcorrencias = ViewBindings.findChildViewById(rootView, id);
      if (textQtdeOcorrencias == null) {
        break missingId;
      }

      id = R.id.textQtdeRealizados;
      TextView textQtdeRealizados = ViewBindings.findChildViewById(rootView, id);
      if (textQtdeRealizados == null) {
        break missingId;
      }

      id = R.id.textQtdeTotal;
      TextView textQtdeTotal = ViewBindings.findChildViewById(rootView, id);
      if (textQtdeTotal == null) {
        break missingId;
      }

      id = R.id.textRealizados;
      TextView textRealizados = ViewBindings.findChildViewById(rootView, id);
      if (textRealizados == null) {
        break missingId;
      }

      id = R.id.textRota;
      TextView textRota = ViewBindings.findChildViewById(rootView, id);
      if (textRota == null) {
        break missingId;
      }

      id = R.id.textTipoOperacao;
      TextView textTipoOperacao = ViewBindings.findChildViewById(rootView, id);
      if (textTipoOperacao == null) {
        break missingId;
      }

      id = R.id.textTitCelular;
      TextView textTitCelular = ViewBindings.findChildViewById(rootView, id);
      if (textTitCelular == null) {
        break missingId;
      }

      id = R.id.textTitRota;
      TextView textTitRota = ViewBindings.findChildViewById(rootView, id);
      if (textTitRota == null) {
        break missingId;
      }

      id = R.id.textTotal;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // Reached only when every lookup succeeded, so every argument is non-null.
      return new ActivityListaPontosBinding((RelativeLayout) rootView, binding_fotosPendentes,
          layoutResumo, listaPontos, textCelular, textDataMovExc, textOcorrencias,
          textQtdeOcorrencias, textQtdeRealizados, textQtdeTotal, textRealizados, textRota,
          textTipoOperacao, textTitCelular, textTitRota, textTotal, binding_toolbarInclude);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first missing view, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
