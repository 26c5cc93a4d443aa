/*
 * Connects the adapter_ponto layout to typed fields: the root ConstraintLayout, a nested
 * ConstraintLayout and seven TextViews. Both inflate overloads produce the tree and hand it to
 * bind. bind resolves each child by id in declaration order and either returns an instance with
 * every field set or throws. The throw names the first id that was missing. The field layoutPai is
 * the root itself, not a separate child, so it and getRoot return the same object.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class AdapterPontoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxNotificacao;

  /**
   * Holds the same reference as rootView; code can use either one to reach the row's outer
   * container.
   */
  @NonNull
  public final ConstraintLayout layoutPai;

  @NonNull
  public final TextView textDZero;

  @NonNull
  public final TextView textEndereco;

  @NonNull
  public final TextView textJanela;

  @NonNull
  public final TextView textNome;

  @NonNull
  public final TextView textRefeito;

  @NonNull
  public final TextView textSituacao;

  @NonNull
  public final TextView textTipoPonto;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private AdapterPontoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxNotificacao, @NonNull ConstraintLayout layoutPai,
      @NonNull TextView textDZero, @NonNull TextView textEndereco, @NonNull TextView textJanela,
      @NonNull TextView textNome, @NonNull TextView textRefeito, @NonNull TextView textSituacao,
      @NonNull TextView textTipoPonto) {
    this.rootView = rootView;
    this.boxNotificacao = boxNotificacao;
    this.layoutPai = layoutPai;
    this.textDZero = textDZero;
    this.textEndereco = textEndereco;
    this.textJanela = textJanela;
    this.textNome = textNome;
    this.textRefeito = textRefeito;
    this.textSituacao = textSituacao;
    this.textTipoPonto = textTipoPonto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root gets no container layout params and stays detached.
   */
  @NonNull
  public static AdapterPontoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPontoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. Any parent only supplies layout params, and attaching happens
    // in the branch below.
    View root = inflater.inflate(R.layout.adapter_ponto, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPontoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.boxNotificacao;
      ConstraintLayout boxNotificacao = ViewBindings.findChildViewById(rootView, id);
      if (boxNotificacao == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups. A root of the wrong type therefore
      // fails with a ClassCastException even when a later child is also missing.
      ConstraintLayout layoutPai = (ConstraintLayout) rootView;

      // The lookups run in a fixed order: textDZero, textEndereco, textJanela, textNome,
      // textRefeito, textSituacao, textTipoPonto. If textJanela and textNome were both absent, id
      // would still hold textJanela at the break.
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

      id = R.id.textJanela;
      TextView textJanela = ViewBindings.findChildViewById(rootView, id);
      if (textJanela == null) {
        break missingId;
      }

      id = R.id.textNome;
      TextView textNome = ViewBindings.findChildViewById(rootView, id);
      if (textNome == null) {
        break missingId;
      }

      id = R.id.textRefeito;
      TextView textRefeito = ViewBindings.findChildViewById(rootView, id);
      if (textRefeito == null) {
        break missingId;
      }

      id = R.id.textSituacao;
      TextView textSituacao = ViewBindings.findChildViewById(rootView, id);
      if (textSituacao == null) {
        break missingId;
      }

      id = R.id.textTipoPonto;
      TextView textTipoPonto = ViewBindings.findChildViewById(rootView, id);
      if (textTipoPonto == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as layoutPai via the earlier cast.
      return new AdapterPontoBinding((ConstraintLayout) rootView, boxNotificacao, layoutPai,
          textDZero, textEndereco, textJanela, textNome, textRefeito, textSituacao, textTipoPonto);
    }
    // The resource name has the form package:id/entry, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
