/*
 * Gives typed access to the twenty-one TextViews of the include_info_ponto layout under a
 * FrameLayout root. Each inflate overload builds the tree and passes its root to bind. bind
 * searches for every child by ID, in the same order as the fields, and calls the private
 * constructor only after all twenty-one lookups succeed. A missing child ends bind with a
 * NullPointerException that names the first ID not found.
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

public final class IncludeInfoPontoBinding implements ViewBinding {
  /**
   * Returned by getRoot. The view given to bind must be a FrameLayout, because bind casts it
   * before construction.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Most fields come in pairs, a plain name and the same name ending in 2, each bound to its own
   * ID. textDZero is the only one without a counterpart, giving ten pairs plus one.
   */
  @NonNull
  public final TextView textBairro;

  @NonNull
  public final TextView textBairro2;

  /**
   * Shares its name with a field of IncludeEderecoOrdemServicoBinding. Each binding searches only
   * inside its own root, so the two refer to different views.
   */
  @NonNull
  public final TextView textChegada;

  @NonNull
  public final TextView textChegada2;

  @NonNull
  public final TextView textCidade;

  @NonNull
  public final TextView textCidade2;

  @NonNull
  public final TextView textComplemento;

  @NonNull
  public final TextView textComplemento2;

  @NonNull
  public final TextView textContato;

  @NonNull
  public final TextView textContato2;

  @NonNull
  public final TextView textDZero;

  @NonNull
  public final TextView textEndereco;

  @NonNull
  public final TextView textEndereco2;

  @NonNull
  public final TextView textJanela;

  @NonNull
  public final TextView textJanela2;

  @NonNull
  public final TextView textNome;

  @NonNull
  public final TextView textNome2;

  @NonNull
  public final TextView textRota;

  @NonNull
  public final TextView textRota2;

  @NonNull
  public final TextView textTipo;

  @NonNull
  public final TextView textTipo2;

  /**
   * Takes twenty-two positional arguments: the root, then the TextViews in declaration order.
   * Since all TextViews share one type, a misplaced argument compiles yet binds a field to the
   * wrong view.
   */
  private IncludeInfoPontoBinding(@NonNull FrameLayout rootView, @NonNull TextView textBairro,
      @NonNull TextView textBairro2, @NonNull TextView textChegada, @NonNull TextView textChegada2,
      @NonNull TextView textCidade, @NonNull TextView textCidade2, @NonNull TextView textComplemento,
      @NonNull TextView textComplemento2, @NonNull TextView textContato,
      @NonNull TextView textContato2, @NonNull TextView textDZero, @NonNull TextView textEndereco,
      @NonNull TextView textEndereco2, @NonNull TextView textJanela, @NonNull TextView textJanela2,
      @NonNull TextView textNome, @NonNull TextView textNome2, @NonNull TextView textRota,
      @NonNull TextView textRota2, @NonNull TextView textTipo, @NonNull TextView textTipo2) {
    this.rootView = rootView;
    this.textBairro = textBairro;
    this.textBairro2 = textBairro2;
    this.textChegada = textChegada;
    this.textChegada2 = textChegada2;
    this.textCidade = textCidade;
    this.textCidade2 = textCidade2;
    this.textComplemento = textComplemento;
    this.textComplemento2 = textComplemento2;
    this.textContato = textContato;
    this.textContato2 = textContato2;
    this.textDZero = textDZero;
    this.textEndereco = textEndereco;
    this.textEndereco2 = textEndereco2;
    this.textJanela = textJanela;
    this.textJanela2 = textJanela2;
    this.textNome = textNome;
    this.textNome2 = textNome2;
    this.textRota = textRota;
    this.textRota2 = textRota2;
    this.textTipo = textTipo;
    this.textTipo2 = textTipo2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeInfoPontoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add the returned root to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeInfoPontoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag given to the inflater is false so that it returns the inflated root itself. With
    // true it would return parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.include_info_ponto, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeInfoPontoBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run pair by pair in field order, and the first null breaks out with id still set.
    // For example, if textContato2 and textRota are both missing, textContato2 is reported, since
    // it is checked tenth and textRota eighteenth.
    missingId: {
      id = R.id.textBairro;
      TextView textBairro = ViewBindings.findChildViewById(rootView, id);
      if (textBairro == null) {
        break missingId;
      }

      id = R.id.textBairro2;
      TextView textBairro2 = ViewBindings.findChildViewById(rootView, id);
      if (textBairro2 == null) {
        break missingId;
      }

      id = R.id.textChegada;
      TextView textChegada = ViewBindings.findChildViewById(rootView, id);
      if (textChegada == null) {
        break missingId;
      }

      id = R.id.textChegada2;
      TextView textChegada2 = ViewBindings.findChildViewById(rootView, id);
      if (textChegada2 == null) {
        break missingId;
      }

      id = R.id.textCidade;
      TextView textCidade = ViewBindings.findChildViewById(rootView, id);
      if (textCidade == null) {
        break missingId;
      }

      id = R.id.textCidade2;
      TextView textCidade2 = ViewBindings.findChildViewById(rootView, id);
      if (textCidade2 == null) {
        break missingId;
      }

      id = R.id.textComplemento;
      TextView textComplemento = ViewBindings.findChildViewById(rootView, id);
      if (textComplemento == null) {
        break missingId;
      }

      id = R.id.textComplemento2;
      TextView textComplemento2 = ViewBindings.findChildViewById(rootView, id);
      if (textComplemento2 == null) {
        break missingId;
      }

      id = R.id.textContato;
      TextView textContato = ViewBindings.findChildViewById(rootView, id);
      if (textContato == null) {
        break missingId;
      }

      id = R.id.textContato2;
      TextView textContato2 = ViewBindings.findChildViewById(rootView, id);
      if (textContato2 == null) {
        break missingId;
      }

      // The single unpaired lookup, placed between the Contato and Endereco pairs to follow field
      // order.
      id = R.id.textDZero;
      TextView textDZero = ViewBindings.findChildViewById(rootView, id);
      if (textDZero == null) {
        break missingId;
      }

      id = R.id.textEndereco;
      TextView textEndereco = ViewBindings.findChildViewById(rootView, id);
      if (textEndereco == null) {
        break missingId;
      }

      id = R.id.textEndereco2;
      TextView textEndereco2 = ViewBindings.findChildViewById(rootView, id);
      if (textEndereco2 == null) {
        break missingId;
      }

      id = R.id.textJanela;
      TextView textJanela = ViewBindings.findChildViewById(rootView, id);
      if (textJanela == null) {
        break missingId;
      }

      id = R.id.textJanela2;
      TextView textJanela2 = ViewBindings.findChildViewById(rootView, id);
      if (textJanela2 == null) {
        break missingId;
      }

      id = R.id.textNome;
      TextView textNome = ViewBindings.findChildViewById(rootView, id);
      if (textNome == null) {
        break missingId;
      }

      id = R.id.textNome2;
      TextView textNome2 = ViewBindings.findChildViewById(rootView, id);
      if (textNome2 == null) {
        break missingId;
      }

      id = R.id.textRota;
      TextView textRota = ViewBindings.findChildViewById(rootView, id);
      if (textRota == null) {
        break missingId;
      }

      id = R.id.textRota2;
      TextView textRota2 = ViewBindings.findChildViewById(rootView, id);
      if (textRota2 == null) {
        break missingId;
      }

      id = R.id.textTipo;
      TextView textTipo = ViewBindings.findChildViewById(rootView, id);
      if (textTipo == null) {
        break missingId;
      }

      id = R.id.textTipo2;
      TextView textTipo2 = ViewBindings.findChildViewById(rootView, id);
      if (textTipo2 == null) {
        break missingId;
      }

      // Reached only when all twenty-one references are non-null. The arguments follow the
      // constructor's positional order exactly.
      return new IncludeInfoPontoBinding((FrameLayout) rootView, textBairro, textBairro2,
          textChegada, textChegada2, textCidade, textCidade2, textComplemento, textComplemento2,
          textContato, textContato2, textDZero, textEndereco, textEndereco2, textJanela,
          textJanela2, textNome, textNome2, textRota, textRota2, textTipo, textTipo2);
    }
    // getResourceName yields the package:type/name form of the failing ID, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
